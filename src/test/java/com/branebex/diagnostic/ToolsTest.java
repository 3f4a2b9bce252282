/*
 * Opens the Tools tab after accepting the terms and checks the Free Space and Signal Strength
 * views against values fed to Robolectric's shadows: memory info, StatFs figures and the telephony
 * cell list. Switching away from a tab and back makes the app read these values again, and the
 * tests use this to change inputs partway through. Permission answers are replayed through the
 * activity-result path, with one result for each requested permission.
 */
package com.branebex.diagnostic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.view.View;

import com.branebex.diagnostic.activities.DiagnosticActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Arrays;
import java.util.List;

/** Jobs 9 and 10: the Tools tab's free space (its default) and signal strength. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /**
     * Each test sets this from AppRun.prepare before openTools or setCells, and both of them read
     * it.
     */
    private Application app;

    private DiagnosticActivity openTools() {
        DiagnosticActivity main = AppRun.launch(app);
        AppRun.tap("CONTINUE");
        AppRun.tap("Tools");
        return main;
    }

    /**
     * Replaces the whole cell list the telephony shadow reports; the app sees it at its next read.
     */
    private void setCells(CellInfo... cells) {
        shadowOf(app.getSystemService(TelephonyManager.class)).setAllCellInfo(Arrays.asList(cells));
    }

    private static CellInfo lte(boolean registered, int rsrp) {
        return CellInfoLteBuilder.newBuilder().setRegistered(registered)
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(rsrp).build()).build();
    }

    /** Asserts that the screen shows the first text and not the others. */
    private static void shows(String text, String... not) {
        List<String> texts = AppRun.screenTexts();
        assertTrue(texts.toString(), texts.contains(text));
        for (String other : not) {
            assertFalse(texts.toString(), texts.contains(other));
        }
    }

    /**
     * Reads a private double field of the indicator view by reflection, such as progress or
     * maxProgress.
     */
    private static double field(Object indicator, String name) throws Exception {
        java.lang.reflect.Field f = indicator.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.getDouble(indicator);
    }

    @Test
    public void freeSpaceShowsRamAndStorage() throws Exception {
        app = AppRun.prepare();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 3_500_000_000L;
        memory.totalMem = 6_000_000_000L;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        // A 64 GB phone (4 KiB blocks), 20.48 GB of it free for apps; shared storage lies on the same volume.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 15_625_000, 5_200_000, 5_000_000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 15_625_000, 5_200_000, 5_000_000);
        DiagnosticActivity main = openTools();

        // RAM is divided by 10^9: 3,500,000,000 gives 3.50 and 6,000,000,000 gives 6.00, unlike
        // the 2^30 divisor for storage.
        shows("RAM - 3.50GB Free of 6.00GB");
        shows("Storage - 19.07GB Free of 59.6GB");
        View ram = main.findViewById(R.id.ram_status);
        View storage = main.findViewById(R.id.memory_status);
        // Progress is the used part: RAM 6.0 − 3.5 = 2.5, and storage 59.6 − 19.07 = 40.53.
        assertEquals(2.5, field(ram, "progress"), 0.001);
        assertEquals(6.0, field(ram, "maxProgress"), 0.001);
        assertEquals(40.53, field(storage, "progress"), 0.001);
        assertEquals(59.6, field(storage, "maxProgress"), 0.001);

        // Under one GB free is still shown in GB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 15_625_000, 128_000, 128_000);
        // Leaving and reopening Free Space re-reads storage: 128,000 × 4096 = 524,288,000 bytes ÷
        // 2^30 = 0.488, shown as 0.49.
        AppRun.tap("Signal Strength");
        AppRun.tap("Free Space");
        shows("Storage - 0.49GB Free of 59.6GB");
    }

    @Test
    public void signalStrengthShowsRegisteredCells() throws Exception {
        app = AppRun.prepare();
        // The unregistered -70 LTE cell is skipped. The registered -95 LTE cell becomes SIM1 and
        // the registered GSM cell with RSSI -81 becomes SIM2.
        setCells(lte(false, -70), lte(true, -95), CellInfoGsmBuilder.newBuilder().setRegistered(true)
                .setCellSignalStrength(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-81).build()).build(),
                lte(true, -110));
        openTools();
        AppRun.tap("Signal Strength");
        shows("SIM1 :   -95 dBm", "No registered network found.");
        shows("SIM2 :   -81 dBm");

        // No registered cell, then one: reopening the tab reads them again.
        setCells(lte(false, -70));
        AppRun.tap("Free Space");
        AppRun.tap("Signal Strength");
        // With no registered cell, the message replaces the readings.
        shows("No registered network found.", "SIM1 :   -95 dBm");
        setCells(lte(true, -88));
        AppRun.tap("Free Space");
        AppRun.tap("Signal Strength");
        // A single registered cell is labelled SIM with no number, and SIM2 is gone.
        shows("SIM :   -88 dBm", "SIM2 :   -81 dBm", "No registered network found.");
    }

    /** The user answers the system's permission request. */
    private static void answer(DiagnosticActivity main, int phoneState, int location) {
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The app must ask for both permissions in this order, since results are matched to
        // permissions by position.
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(asked.requestedPermissions));
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{phoneState, location});
        // The request was recorded as an activity started for result, so the answer goes back
        // through that intent.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        AppRun.settle();
    }

    @Test
    public void signalStrengthAsksForLocationAndReloads() throws Exception {
        app = AppRun.prepare();
        // Approximate location alone doesn't give the cells.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        setCells(lte(true, -99));
        DiagnosticActivity main = openTools();
        AppRun.tap("Signal Strength");

        // The user refuses: the reload view and the reason.
        answer(main, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        // The reading stays hidden while the reload view shows.
        shows("Tap to reload", "SIM :   -99 dBm");
        shows("Phone state permission must be granted for checking signal strength.");

        // Reload asks again; this time the user allows it and the reading shows.
        main.findViewById(R.id.refresh_image).performClick();
        // Granting before the answer lets the app's permission check pass when it reloads.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        answer(main, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        shows("SIM :   -99 dBm", "Tap to reload");
    }
}
