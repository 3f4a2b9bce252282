/*
 * Drives the diagnosis run end to end under Robolectric. startRun sends a battery broadcast,
 * declares a proximity sensor, launches the activity, accepts the terms and taps the chosen
 * components in Custom Analysis; each test then taps START and answers the run's dialogs. Helpers
 * find the run fragment by its tag, wait for a resumed child dialog and read a row's status text.
 * Other helpers read back what the StubServer stored, either over HTTP for one IMEI or by
 * reflection into its private maps. awaitReport marks the end of a run: the run fragment is gone
 * and the result detail dialog shows.
 */
package com.branebex.diagnostic.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.BatteryManager;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branebex.diagnostic.AppRun;
import com.branebex.diagnostic.R;
import com.branebex.diagnostic.activities.DiagnosticActivity;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseInputCountAndConfirmationDialog;
import com.branebex.diagnostic.pojos.DiagnoseOptionItem;
import com.branebex.diagnostic.pojos.DiagnoseOptionItem.ComponentStatus;
import com.branebex.diagnostic.stub.StubServer;
import com.branebex.diagnostic.util.DiagnoseUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

/** Job 6, the diagnosis run: from the listing's START to the submitted, completed report and its Retest. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisRunTest {

    /**
     * The phone id the server is queried by; every stored report key is expected to start with it,
     * followed by an underscore.
     */
    private static final String IMEI = "5f2c8e1a9b3d4c70";
    /**
     * Set by startRun; statusOfEachDialogResult never launches the activity, so it leaves this
     * null.
     */
    private DiagnosticActivity main;

    @After
    public void stopServer() {
        // Stops whichever server AppRun.server holds when the test ends, which in
        // failedSubmitIsToldAndCanBeSentAgain is the replacement started there.
        AppRun.server.stop();
    }

    /** Launches, accepts the terms and picks the components in Custom Analysis. */
    private void startRun(String... components) throws Exception {
        Application app = AppRun.prepare();
        // A sticky broadcast stays retrievable after it is sent, so the battery check reads a
        // present battery at 80 of 100 with good health even if it registers later; the run test
        // expects this to show as Working.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD));
        // Declared before launch so the feature is already present whenever the app looks it up.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY, true);
        main = AppRun.launch(app);
        AppRun.tap("CONTINUE");
        main.findViewById(R.id.custom_analysis).performClick();
        // Lets the listing load before its rows are searched for component names.
        AppRun.settle();
        RecyclerView list = main.findViewById(R.id.option_listing_rv);
        List<DiagnoseOptionItem> all = DiagnoseUtils.getOptionItemList();
        // Rows are recycled, so an off-screen component has no view to tap; scrolling to its index
        // in getOptionItemList first brings it into view, which relies on the listing using that
        // same order.
        for (String component : components) {
            for (int i = 0; i < all.size(); i++) {
                // The loop does not stop at a match, so a repeated name would scroll to its last
                // occurrence.
                if (all.get(i).component.equals(component)) list.scrollToPosition(i);
            }
            AppRun.settle();
            AppRun.tap(component);
        }
    }

    private DiagnoseFragment run() {
        // Null before START and again once the run ends; awaitReport treats that null as the sign
        // the run is over.
        return (DiagnoseFragment) main.getSupportFragmentManager().findFragmentByTag("diagnose_fragment");
    }

    private Fragment dialog(String tag) {
        // A one-slot array lets the lambda hand back what it found, since a lambda can only
        // capture effectively final locals.
        Fragment[] found = new Fragment[1];
        // The dialog must be resumed, not merely added, so its view exists before the test clicks
        // inside it; run() is looked up on every poll because the run fragment may appear only
        // after START takes effect.
        assertTrue("no " + tag, AppRun.waitFor(() -> run() != null
                && (found[0] = run().getChildFragmentManager().findFragmentByTag(tag)) != null && found[0].isResumed()));
        return found[0];
    }

    /** The status text of a component's row on the run screen. */
    private String row(String component) {
        View name = AppRun.findText(component);
        assertNotNull(component, name);
        // The status views are siblings of the name text, so they are looked up in its parent row.
        View line = (View) name.getParent();
        TextView status = line.findViewById(R.id.status_text), checking = line.findViewById(R.id.checking_status);
        // status_text holds the verdict and wins when shown; checking_status shows while a check
        // is pending, as with Checking...; if neither is shown the result is an empty string.
        return status.isShown() ? status.getText().toString() : checking.isShown() ? checking.getText().toString() : "";
    }

    /** The stand-in server's stored runs of the phone, by diagnosis_key. */
    private static JsonObject storedRuns() throws Exception {
        // Queries results for the one IMEI with the same token header the app uses.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("branebex.server")
                + "mobile-diagnosis/result?imeis=" + IMEI).openConnection();
        c.setRequestProperty("Authorization", "Token " + DiagnoseUtils.getLabel());
        try (InputStreamReader in = new InputStreamReader(c.getInputStream())) {
            // The reply nests runs under data and then the IMEI, each key a diagnosis_key whose
            // value is an array of component items.
            return new Gson().fromJson(in, JsonObject.class).getAsJsonObject("data").getAsJsonObject(IMEI);
        }
    }

    /**
     * Throws NullPointerException if the component is missing, since item then returns null.
     */
    private static int status(JsonArray stored, int componentId) {
        return item(stored, componentId).get("component_status").getAsInt();
    }

    /**
     * Linear search by component_id; the first match wins.
     */
    private static JsonObject item(JsonArray stored, int componentId) {
        for (JsonElement e : stored) {
            if (e.getAsJsonObject().get("component_id").getAsInt() == componentId) return e.getAsJsonObject();
        }
        return null;
    }

    /** What the stand-in server holds in one of its stores under the key. */
    @SuppressWarnings("unchecked")
    private static <T> T held(String store, String key) throws Exception {
        // getDeclaredField reads a private map of StubServer by name, such as media or runInfo, on
        // the running instance; the cast to T is unchecked, so a wrong type fails only where the
        // value is used.
        Field field = StubServer.class.getDeclaredField(store);
        field.setAccessible(true);
        return ((Map<String, T>) field.get(AppRun.server)).get(key);
    }

    private void awaitReport(String total) {
        // On failure the message lists every text on screen, which shows where the run stopped.
        assertTrue(AppRun.screenTexts().toString(), AppRun.waitFor(() -> run() == null && AppRun.findText(total) != null));
        // Also requires the detail dialog to have been opened with isJustAfterDiagnose true;
        // missing arguments would end here with NullPointerException.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("DiagnoseResultDetailDialog")
                .getArguments().getBoolean("isJustAfterDiagnose"));
    }

    @Test
    public void runIsSubmittedAndOpensAsCompletedThenRetestKeepsTheReportId() throws Exception {
        startRun("Battery", "Proximity", "Vibrator");
        AppRun.tap("START");
        // Battery is read on its own; proximity asks yes/no; the answer goes on its row.
        Fragment confirm = dialog("ConfirmationDialog");
        // Battery needs no answer and is already Working while the proximity question is still
        // open.
        assertEquals("Working", row("Battery"));
        assertEquals("Checking...", row("Proximity"));
        confirm.getView().findViewById(R.id.btn_no).performClick();
        // The vibrator buzzes a few times and the user enters the count.
        Fragment count = dialog("DiagnoseInputCountAndConfirmationDialog");
        assertEquals("Not Working", row("Proximity"));
        // expectedCount is private, so reflection reads how many buzzes the dialog played; the
        // buttons are ordered one to five, so a count of 3 clicks buttons[2], ok_three.
        Field expected = DiagnoseInputCountAndConfirmationDialog.class.getDeclaredField("expectedCount");
        expected.setAccessible(true);
        int[] buttons = {R.id.ok_one, R.id.ok_two, R.id.ok_three, R.id.ok_four, R.id.ok_five};
        count.getView().findViewById(buttons[expected.getInt(count) - 1]).performClick();

        // Three components were picked, so the summary reads 3.
        awaitReport("Total Components : 3");
        JsonObject runs = storedRuns();
        // Exactly one run is stored for the phone.
        assertEquals(1, runs.size());
        String key = runs.keySet().iterator().next();
        assertTrue(key, key.startsWith(IMEI + "_"));
        JsonArray stored = runs.getAsJsonArray(key);
        assertEquals(ComponentStatus.WORKING, status(stored, 3));
        // Only the proximity question was answered No, so exactly one of the three items is
        // NOT_WORKING.
        assertEquals(ComponentStatus.NOT_WORKING, status(stored, 11));
        assertEquals(ComponentStatus.WORKING, status(stored, 13));

        // Retest runs the component that is not working again, under the same report.
        AppRun.tap("Retest");
        // Retest repeats only the not-working proximity check; Yes now makes it working.
        dialog("ConfirmationDialog").getView().findViewById(R.id.btn_yes).performClick();
        awaitReport("Total Components : 1");
        runs = storedRuns();
        // One key, and the same one as before, so the retest did not open a new report.
        assertEquals(key, String.join(",", runs.keySet()));
        // Still three items, with component 11 now WORKING: item returns the first match, so an
        // appended entry would leave the old NOT_WORKING visible and raise the count to four,
        // which means the retest result replaced the old one.
        assertEquals(3, runs.getAsJsonArray(key).size());
        assertEquals(ComponentStatus.WORKING, status(runs.getAsJsonArray(key), 11));
    }

    @Test
    public void cameraPhotoIsUploadedAndEstimatedActivationDateSubmitted() throws Exception {
        startRun("Back Camera", "Activation Date");
        PackageInfo old = new PackageInfo();
        old.packageName = "com.example.first";
        // GregorianCalendar months start at zero, so 2 is March; the package was first installed
        // on 4 March 2021 at 15:30.
        old.firstInstallTime = new GregorianCalendar(2021, 2, 4, 15, 30).getTimeInMillis();
        shadowOf(main.getPackageManager()).installPackage(old);
        // The camera feature is declared after launch but before START, when the run checks for
        // it.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        AppRun.tap("START");
        // The earliest install day is the estimate; Yes keeps it.
        assertTrue(AppRun.waitFor(() -> AppRun.findText("Mar 04, 2021") != null));
        AppRun.tap("YES");
        Fragment sheet = dialog("CameraConfirmationDialog");
        AppRun.tap("CAPTURE");
        assertTrue(AppRun.waitFor(() -> AppRun.findText("Is the photo clear?") != null));
        // The sheet shows the 4:3 photo, not the square placeholder; once answered, its file is gone.
        ImageView shown = sheet.getView().findViewById(R.id.image);
        // Polls until the drawable is 4:3 landscape; for example 320 by 240 gives 320*3 = 960 =
        // 240*4, while a square placeholder fails the test.
        assertTrue(AppRun.waitFor(() -> shown.getDrawable().getIntrinsicWidth() * 3 == shown.getDrawable().getIntrinsicHeight() * 4));
        AppRun.tap("YES");

        awaitReport("Total Components : 2");
        // The external storage directory must be empty, so the captured photo file is removed once
        // the report is shown.
        assertEquals(0, Environment.getExternalStorageDirectory().list().length);
        JsonObject runs = storedRuns();
        // Takes the only run's key and the item whose component_id is 19, the one carrying the
        // image.
        JsonObject camera = item(runs.getAsJsonArray(runs.keySet().iterator().next()), 19);
        assertEquals(ComponentStatus.WORKING, camera.get("component_status").getAsInt());
        // The item's image string is the key under which the StubServer's media store holds the
        // uploaded bytes.
        byte[] photo = held("media", camera.get("image").getAsString());
        // The 640x480 frame, saved scaled down to 60% of dp_400 (240 px), is what the server got.
        assertEquals(240, BitmapFactory.decodeByteArray(photo, 0, photo.length).getHeight());
        JsonObject info = held("runInfo", IMEI);
        // The estimate is midnight of the install day in the default time zone, so the 15:30 time
        // part is dropped before submitting.
        assertEquals(new GregorianCalendar(2021, 2, 4).getTimeInMillis(), info.get("estimated_date").getAsLong());
    }

    @Test
    public void speakerSheetShutsItsSpeechEngineDownWhenClosed() throws Exception {
        startRun("Speaker");
        AppRun.tap("START");
        dialog("SpeakerOrEarPieceSpeaker");
        // Taken right after the sheet resumes, so the most recently created engine is expected to
        // be the sheet's.
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        AppRun.tap("SKIP");
        awaitReport("Total Components : 1");
        // SKIP closes the sheet, and its engine must be shut down, not just left idle.
        assertTrue(shadowOf(engine).isShutdown());
    }

    @Test
    public void statusOfEachDialogResult() {
        // Confirm, camera (yes, no) and touch screen (all boxes swiped, user says swiped).
        assertEquals(ComponentStatus.WORKING, DiagnoseFragment.statusOf(true, false));
        assertEquals(ComponentStatus.NOT_WORKING, DiagnoseFragment.statusOf(false, true));
        assertEquals(ComponentStatus.SKIPPED, DiagnoseFragment.statusOf(false, false));
        // Speaker, earpiece, microphone, vibrator, flash: 1 right, 2 wrong, 3 skipped, 0 closed.
        assertEquals(ComponentStatus.WORKING, DiagnoseFragment.statusOf(1));
        assertEquals(ComponentStatus.NOT_WORKING, DiagnoseFragment.statusOf(2));
        assertEquals(ComponentStatus.SKIPPED, DiagnoseFragment.statusOf(3));
        // A code of 0, as when the sheet is closed, counts the same as an explicit skip.
        assertEquals(ComponentStatus.SKIPPED, DiagnoseFragment.statusOf(0));
        // Volume buttons and multi-touch: 3 both keys / two fingers, 2 not detected, 1 skipped.
        assertEquals(ComponentStatus.WORKING, DiagnoseFragment.statusOfCountdown(3));
        assertEquals(ComponentStatus.NOT_WORKING, DiagnoseFragment.statusOfCountdown(2));
        assertEquals(ComponentStatus.SKIPPED, DiagnoseFragment.statusOfCountdown(1));
    }

    @Test
    public void failedSubmitIsToldAndCanBeSentAgain() throws Exception {
        startRun("Battery");
        // Saved before stopping so the replacement server can listen on the port the app still
        // points at.
        String server = System.getProperty("branebex.server");
        AppRun.server.stop();
        AppRun.tap("START");
        assertTrue(AppRun.waitFor(() -> AppRun.findText("Retry") != null));
        // Retry is a snackbar action; the message text is found from the root of the action's
        // view.
        TextView text = AppRun.findText("Retry").getRootView().findViewById(R.id.snackbar_text);
        assertEquals("Uploading diagnose result failed", text.getText().toString());
        // The row keeps its local verdict although the upload failed.
        assertEquals("Working", row("Battery"));

        AppRun.server = new StubServer();
        AppRun.server.start(Integer.parseInt(server.replaceAll(".*:(\\d+)/$", "$1")));
        // Retry resends the result to the new server, which then stores it.
        AppRun.tap("Retry");
        awaitReport("Total Components : 1");
        JsonObject runs = storedRuns();
        assertEquals(ComponentStatus.WORKING, status(runs.getAsJsonArray(runs.keySet().iterator().next()), 3));
    }
}
