/*
 * Checks the main activity right after launch: the battery-saver block, the permission outcome,
 * the four bottom tabs and back navigation. shown reads whatever fragment sits in fragment_holder.
 * click taps by id and then settles, so replies the new screen asks for can arrive before the
 * asserts. assertHighlighted checks each tab's title against TABS in the order of TAB_IDS, and
 * that only the chosen tab uses the primary color.
 */
package com.branebex.diagnostic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.PowerManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.branebex.diagnostic.activities.DiagnosticActivity;
import com.branebex.diagnostic.fragments.DiagnoseHomeScreen;
import com.branebex.diagnostic.fragments.DiagnoseListingFragment;
import com.branebex.diagnostic.fragments.DiagnoseResultFragment;
import com.branebex.diagnostic.fragments.DiagnoseSettingsFragment;
import com.branebex.diagnostic.fragments.DiagnoseToolsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: the main screen's battery-saver warning, permission outcome, bottom tabs and back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static final String SAVER = "Please turn off battery saver to allow diagnosis.";
    private static final String[] TABS = {"Diagnose", "Results", "Tools", "Settings"};
    private static final int[] TAB_IDS = {R.id.diagnosis_tab, R.id.search_tab, R.id.tools_tab, R.id.settings_tab};

    private static Fragment shown(DiagnosticActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    private static void click(DiagnosticActivity main, int id) {
        main.findViewById(id).performClick();
        AppRun.settle();
    }

    private static void assertHighlighted(DiagnosticActivity main, int chosen) {
        int primary = ContextCompat.getColor(main, R.color.colorPrimary);
        for (int i = 0; i < TABS.length; i++) {
            TextView title = main.findViewById(TAB_IDS[i]).findViewById(R.id.tv);
            assertEquals(TABS[i], title.getText().toString());
            // The message names the tab. The check is an equivalence: the chosen tab must use the
            // primary color and every other tab must not.
            assertEquals(TABS[i], i == chosen, title.getCurrentTextColor() == primary);
        }
    }

    @Test
    public void permissionsGrantedOrDeniedBothOpenTheHomeTab() throws Exception {
        Application app = AppRun.prepare();
        // Grants the remaining permissions on top of prepare's set before the first launch.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.VIBRATE);
        DiagnosticActivity granted = AppRun.launch(app);
        assertTrue(shown(granted) instanceof DiagnoseHomeScreen);
        assertHighlighted(granted, 0);
        // A second launch after denying the camera must still reach the home tab, so one refused
        // permission does not block the main screen.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        DiagnosticActivity denied = AppRun.launch(app);
        assertTrue(shown(denied) instanceof DiagnoseHomeScreen);
    }

    @Test
    public void batterySaverWarningHoldsUntilRetryWithSaverOff() throws Exception {
        Application app = AppRun.prepare();
        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        // With power saving on, launch shows the warning and puts no fragment in fragment_holder.
        // Retry checks the setting again, so the first Retry keeps the warning, and only the Retry
        // after saving is off opens home.
        shadowOf(power).setIsPowerSaveMode(true);
        DiagnosticActivity main = AppRun.launch(app);
        assertTrue(AppRun.screenTexts().contains(SAVER));
        assertNull(shown(main));
        AppRun.tap("Retry");
        assertTrue(AppRun.screenTexts().contains(SAVER));
        assertNull(shown(main));
        shadowOf(power).setIsPowerSaveMode(false);
        AppRun.tap("Retry");
        assertFalse(AppRun.screenTexts().contains(SAVER));
        assertTrue(shown(main) instanceof DiagnoseHomeScreen);
    }

    @Test
    public void eachTabOpensItsScreenHighlighted() throws Exception {
        DiagnosticActivity main = AppRun.launch(AppRun.prepare());
        AppRun.tap("CONTINUE");
        Class<?>[] screens = {DiagnoseHomeScreen.class, DiagnoseResultFragment.class,
                DiagnoseToolsFragment.class, DiagnoseSettingsFragment.class};
        // Visits Results, Tools and Settings, then Diagnose, so every tab is reached from another
        // tab and home is checked after it was left.
        for (int i : new int[]{1, 2, 3, 0}) {
            click(main, TAB_IDS[i]);
            assertEquals(screens[i], shown(main).getClass());
            assertHighlighted(main, i);
        }
        // The chosen tab again keeps its screen.
        Fragment home = shown(main);
        click(main, R.id.diagnosis_tab);
        // assertSame checks identity: tapping the chosen tab must not replace its fragment with a
        // new instance.
        assertSame(home, shown(main));
    }

    @Test
    public void backLeavesAnOpenedScreenThenTheApp() throws Exception {
        DiagnosticActivity main = AppRun.launch(AppRun.prepare());
        AppRun.tap("CONTINUE");
        click(main, R.id.custom_analysis);
        assertTrue(shown(main) instanceof DiagnoseListingFragment);
        // Back from the listing returns to home and leaves the activity running.
        main.onBackPressed();
        AppRun.settle();
        assertTrue(shown(main) instanceof DiagnoseHomeScreen);
        assertFalse(main.isFinishing());
        // A tab switch drops the opened screens, so back then leaves.
        click(main, R.id.custom_analysis);
        click(main, R.id.tools_tab);
        main.onBackPressed();
        AppRun.settle();
        // isFinishing shows that back closed the activity instead of reopening the listing opened
        // before the tab switch.
        assertTrue(main.isFinishing());
    }
}
