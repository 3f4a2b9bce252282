/*
 * Drives the app under Robolectric against the StubServer held by AppRun and checks phone
 * registration, the home screen's summary of the last results, and how permission answers supply
 * the ids. Helpers read the server's private phone map by reflection, submit runs through the
 * app's own diagnose client, and replay permission results the way the platform delivers them.
 * Each test starts from AppRun.prepare() and waits with AppRun.waitFor or AppRun.settle, because
 * network replies arrive off the main thread. With the default SDK the tests expect the Android id
 * as imei1, imei2 and the stored IMEI1; under Android 9 they expect the telephony device ids
 * instead.
 */
package com.branebex.diagnostic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.branebex.diagnostic.activities.DiagnoseSplashActivity;
import com.branebex.diagnostic.activities.DiagnosticActivity;
import com.branebex.diagnostic.di2.HttpClientProvider;
import com.branebex.diagnostic.diagnosis.DiagnoseModule;
import com.branebex.diagnostic.pojos.DiagnoseOptionItem;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitRequest;
import com.branebex.diagnostic.prefs.PreferenceStore;
import com.branebex.diagnostic.stub.StubServer;
import com.branebex.diagnostic.util.DiagnoseUtils;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** Job 4: device ids, the one registration with the server, and the last results on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * The id the tests expect the app to report for this device; it keys the server's phone map
     * and prefixes every run id that submit sends.
     */
    static final String ANDROID_ID = "5f2c8e1a9b3d4c70";

    /** The phones the stand-in server was sent, by imei1. */
    @SuppressWarnings("unchecked")
    static Map<String, JsonObject> registered() throws Exception {
        // The map is private to StubServer, so it is read by reflection; if the field is renamed,
        // getDeclaredField throws NoSuchFieldException and the calling test fails.
        Field phones = StubServer.class.getDeclaredField("phones");
        phones.setAccessible(true);
        return (Map<String, JsonObject>) phones.get(AppRun.server);
    }

    /** Submits a run to the stand-in server through the app's repository; pairs of component id and status. */
    static void submit(long startMillis, int... idStatus) {
        // idStatus is read as (component id, status) pairs, so submit(1000, 1, 4, 2, 5) sends
        // component 1 with status 4 and component 2 with status 5. An odd length throws on
        // idStatus[i + 1], and an id missing from getOptionItemMap gives null and a
        // NullPointerException.
        ArrayList<DiagnoseOptionItem> items = new ArrayList<>();
        for (int i = 0; i < idStatus.length; i += 2) {
            DiagnoseOptionItem item = DiagnoseUtils.getOptionItemMap().get(idStatus[i]);
            item.component_status = idStatus[i + 1];
            items.add(item);
        }
        DiagnoseModule module = new DiagnoseModule();
        // Builds the client the way the app's module does, so the run travels the app's real HTTP
        // path. blockingFirst waits for the first reply, so the run is on the server before the
        // caller launches a screen. The run id is the Android id, an underscore and startMillis,
        // e.g. "5f2c8e1a9b3d4c70_1000"; the tests give the newer run the larger startMillis.
        module.provideDiagnoseClient(module.provideDiagnosisApi(new HttpClientProvider().provideOkHttpClient()), null)
                .submitDiagnosis(new DiagnosisSubmitRequest(ANDROID_ID, ANDROID_ID + "_" + startMillis, items, null, null, null))
                .blockingFirst();
    }

    static String text(DiagnosticActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * isShown is true only when the view and every ancestor are visible and the view is attached
     * to a window, so a hidden parent section also counts as not shown.
     */
    static boolean shown(DiagnosticActivity main, int id) {
        return main.findViewById(id).isShown();
    }

    /** The user answers the last permission request, delivered as the system delivers it. */
    static void answer(Activity main, boolean allow) {
        // Answers the most recent request only; if no request was recorded, request is null and
        // the next use throws.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        if (allow) {
            // Granting before the result is dispatched lets a checkSelfPermission call inside the
            // callback see the new state.
            shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // The extras use the keys the platform puts in a permission result, with one result entry,
        // so this helper fits a request for a single permission.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // "@android:requestPermissions:" is the target the platform uses for permission results,
        // so the activity routes this to onRequestPermissionsResult rather than onActivityResult.
        shadowOf(main).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, data);
        // Settling runs whatever the callback posts before the caller asserts.
        AppRun.settle();
    }

    @Test
    public void registersThePhoneOnceAndOnlyWhenTheServerTookIt() throws Exception {
        Application app = AppRun.prepare();
        PreferenceStore prefs = new PreferenceStore(app);
        // With the server stopped, the first registration fails; the flag must stay false so that
        // a later start tries again.
        AppRun.server.stop();
        AppRun.launch(app);
        AppRun.tap("CONTINUE");
        assertTrue(AppRun.waitFor(() -> AppRun.findText("Sorry registering phone info failed") != null));
        assertFalse(prefs.getBoolean("PHONE_INFO_REGISTERED", false));

        // The result is unused: the test relies on this call making the server reachable again,
        // and it keeps the same Application so the stored preferences carry over.
        AppRun.prepare();
        DiagnosticActivity main = AppRun.launch(app);
        // Registration answers asynchronously, so the flag is polled.
        assertTrue(AppRun.waitFor(() -> prefs.getBoolean("PHONE_INFO_REGISTERED", false)));
        JsonObject phone = registered().get(ANDROID_ID);
        // imei2 and the stored IMEI1 both equal the Android id here, so with this SDK one id fills
        // both slots.
        assertEquals(ANDROID_ID, phone.get("imei2").getAsString());
        assertEquals(Build.MANUFACTURER, phone.get("brand").getAsString());
        assertEquals(ANDROID_ID, prefs.getString("IMEI1", null));
        // No results yet: the home options, the loader gone.
        assertTrue(AppRun.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_holder)
                .getChildFragmentManager().findFragmentByTag("RigidLoadingDialog") == null));
        assertTrue(shown(main, R.id.home_screen));

        // A later start against a fresh server holding an all-working run only fetches it.
        AppRun.prepare();
        // 46 entries are 23 pairs, one for each option in getOptionItemList, each with status 3.
        // For example, i = 0 fills the id of item 0 and i = 44 fills the id of item 22.
        int[] allWorking = new int[46];
        for (int i = 0; i < 46; i += 2) {
            allWorking[i] = DiagnoseUtils.getOptionItemList().get(i / 2).component_id;
            allWorking[i + 1] = 3;
        }
        // Submitted after the fresh prepare, so the server holds exactly this run when the app
        // starts.
        submit(1000, allWorking);
        DiagnosticActivity again = AppRun.launch(app);
        assertTrue(AppRun.waitFor(() -> shown(again, R.id.congrates_card)));
        assertFalse(shown(again, R.id.home_screen) || shown(again, R.id.remaining_analyse_parent));
        // The fresh server holds no phones, so an empty map shows the relaunch skipped
        // registration because the stored flag was already true.
        assertTrue(registered().isEmpty());
    }

    @Test
    public void aFetchFailingAfterTheUserLeftIsDropped() throws Exception {
        Application app = AppRun.prepare();
        AppRun.launch(app);
        AppRun.tap("CONTINUE");
        // A later start fetches the last results from a server that answers 503 only once the user has left.
        CountDownLatch left = new CountDownLatch(1);
        CountDownLatch answered = new CountDownLatch(1);
        // Port 0 takes any free loopback port; the chosen port is read back from getAddress() when
        // the URL is built.
        HttpServer held = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        held.createContext("/", exchange -> {
            try {
                // The server's handler thread blocks here, so the app's fetch stays in flight; an
                // interrupt is swallowed and the 503 is still sent.
                left.await();
            } catch (InterruptedException ignored) {
            }
            // A length of -1 sends the headers with no body.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
            answered.countDown();
        });
        held.start();
        // A callback that throws reaches the thread's handler, which on a phone ends the app.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        // Any throwable that reaches this thread's handler is collected instead of ending the run;
        // the previous handler is restored in finally.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // Points the app's HTTP client at the held server for the screens built after this
            // call.
            System.setProperty(HttpClientProvider.SERVER_PROPERTY, "http://127.0.0.1:" + held.getAddress().getPort() + "/");
            Robolectric.buildActivity(DiagnoseSplashActivity.class).setup();
            // A one-slot array is used because the lambda can only write through an effectively
            // final reference; the intent the splash starts is captured and replayed into
            // DiagnosticActivity.
            Intent[] next = new Intent[1];
            AppRun.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
            ActivityController<DiagnosticActivity> main = Robolectric.buildActivity(DiagnosticActivity.class, next[0]).setup();
            AppRun.settle();
            // Destroying the activity before releasing left makes the 503 arrive only after the
            // screen is gone.
            main.pause().stop().destroy();
            left.countDown();
            assertTrue(AppRun.waitFor(() -> answered.getCount() == 0));
            // Settling runs the failure callback on the main looper, so any crash it throws lands
            // in crashes before the check.
            AppRun.settle();
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
            held.stop(0);
        }
    }

    @Test
    public void lastResultsCountTheNewestStatusOfEachComponent() throws Exception {
        Application app = AppRun.prepare();
        // The newest status wins for each component. Component 1 has 4, then 3 in run 2000;
        // component 2 has 5, component 3 has 3 and component 5 has 4. Two components end at 3 and
        // one each at 4 and 5, giving OK 2, defective 1 and skipped 1; the older 4 of component 1
        // is not counted.
        submit(1000, 1, 4, 2, 5, 3, 3);
        submit(2000, 1, 3, 5, 4);
        DiagnosticActivity main = AppRun.launch(app);
        assertTrue(AppRun.waitFor(() -> shown(main, R.id.remaining_analyse_parent)));
        assertFalse(shown(main, R.id.home_screen));
        assertEquals("2", text(main, R.id.ok_no_text));
        assertEquals("1", text(main, R.id.defective_no_text));
        assertEquals("1", text(main, R.id.skipped_no_text));
        // The total counts every option, 23, not only the components submitted.
        assertEquals("Total Components : 23", text(main, R.id.totalComponents));
        String remaining = text(main, R.id.remaining_components);
        assertTrue(remaining, remaining.contains("Bluetooth") && remaining.contains("GPS"));
        assertFalse(remaining, remaining.contains("Wifi") || remaining.contains("Battery"));
    }

    @Test
    public void beforeAndroid10TheImeiIsReadAfterThePhoneStatePermission() throws Exception {
        Application app = AppRun.prepare();
        String phoneState = Manifest.permission.READ_PHONE_STATE;
        // The permission is denied and a rationale is to be shown, so the app first shows its own
        // explanation and asks only after OK.
        shadowOf(app).denyPermissions(phoneState);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(phoneState, true);
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // Device ids for slot 0 and slot 1; the test expects the first as imei1 and IMEI1, and the
        // second as imei2.
        shadowOf(telephony).setDeviceId("351234560000010");
        shadowOf(telephony).setDeviceId(1, "352345670000028");
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field seen by later tests in the same sandbox, so the original value
        // is saved and restored in finally.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            DiagnosticActivity main = AppRun.launch(app);
            AppRun.tap("CONTINUE");
            assertNotNull(AppRun.findText("Please provide permission to get the details of the phone and network"));
            AppRun.tap("OK");
            assertEquals(phoneState, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
            answer(main, false);
            assertTrue(AppRun.waitFor(() -> AppRun.findText("'PHONE STATE' permission must be granted for getting phone details.") != null));
            // A refused permission must not register anything.
            assertTrue(registered().isEmpty());

            // Without ids every home button asks again; this time the user allows it.
            main.findViewById(R.id.full_analysis).performClick();
            // Settling lets the explanation dialog appear before OK is tapped.
            AppRun.settle();
            AppRun.tap("OK");
            answer(main, true);
            PreferenceStore prefs = new PreferenceStore(app);
            // isManufactured is used as the wait condition for the registration to finish.
            assertTrue(AppRun.waitFor(() -> prefs.isManufactured()));
            assertEquals(2018, prefs.getInt("manufactured_date", 0));
            assertEquals("351234560000010", prefs.getString("IMEI1", null));
            assertEquals("352345670000028", registered().get("351234560000010").get("imei2").getAsString());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
