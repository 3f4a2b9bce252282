/*
 * Tests the Results tab and the report detail against runs posted straight to the StubServer.
 * setUp launches the activity, accepts the terms and posts an older report with WiFi, Bluetooth
 * and GPS and a newer one with Battery and RAM, keyed by the ID, an underscore and a millisecond
 * time. Tests then open the tab and wait for its list, tap a report, or call main.onResult to show
 * a fresh report. They read visible texts depth first and the retest fragment's private fields by
 * reflection.
 */
package com.branebex.diagnostic.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branebex.diagnostic.AppRun;
import com.branebex.diagnostic.R;
import com.branebex.diagnostic.activities.DiagnosticActivity;
import com.branebex.diagnostic.di2.HttpClientProvider;
import com.branebex.diagnostic.pojos.DiagnoseOptionItem;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitRequest;
import com.branebex.diagnostic.util.DiagnoseUtils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 7 and 8: the Results tab lists past reports from the server; a report opens, retests, closes. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    private static final String ID = "5f2c8e1a9b3d4c70";
    /**
     * Epoch milliseconds; OLD is earlier, so the NEW report is listed first.
     */
    private static final long OLD = 1600000000000L, NEW = 1700000000000L;
    private DiagnosticActivity main;

    @Before
    public void setUp() throws Exception {
        main = AppRun.launch(AppRun.prepare());
        AppRun.tap("CONTINUE");
        // Statuses 3, 4 and 5 appear as Working, Defective and Skipped, as the tests show: WiFi,
        // Bluetooth and GPS give one of each.
        DiagnoseOptionItem wifi = item(1, "WiFi", 3);
        // Shown under WiFi in the detail as Address : value.
        wifi.addNewInfo("Address", "02:00:00:00:00:00");
        submit(ID + "_" + OLD, wifi, item(2, "Bluetooth", 4), item(5, "GPS", 5));
        submit(ID + "_" + NEW, item(3, "Battery", 3), item(4, "RAM", 3));
    }

    @Test
    public void resultsTabListsReportsNewestFirstWithDateAndCounts() throws Exception {
        // A report whose id carries no time is listed too.
        submit("imported", item(6, "CPU", 3));
        // Rows 0 and 1 are the timed reports, newest first, so the keyless report comes after
        // both.
        RecyclerView list = openResults(3);
        // Row texts in tree order: date, total, then a count and label for working, defective and
        // skipped.
        assertEquals(Arrays.asList(DiagnoseUtils.formatDate(NEW), "Total Components : 2", "2", "Working", "0", "Defective",
                "0", "Skipped", "Full Report"), texts(list.getChildAt(0)));
        assertEquals(Arrays.asList(DiagnoseUtils.formatDate(OLD), "Total Components : 3", "1", "Working", "1", "Defective",
                "1", "Skipped", "Full Report"), texts(list.getChildAt(1)));
    }

    @Test
    public void tappedReportGroupsComponentsAndRetestHandsOnTheNonWorkingOnes() throws Exception {
        // Row 1 is the older report with three components.
        openResults(2).getChildAt(1).performClick();
        idle();
        View view = detail().getView();
        // The date follows Dated: with no space.
        assertTrue(texts(view).contains("Dated:" + DiagnoseUtils.formatDate(OLD)));
        // Each group shows its heading, then each component and its extra info lines.
        assertEquals("[Working, WiFi, Address : 02:00:00:00:00:00]", texts(view.findViewById(R.id.working_parent)).toString());
        assertEquals(Arrays.asList("Not working", "Bluetooth"), texts(view.findViewById(R.id.defective_parent)));
        assertEquals(Arrays.asList("Skipped", "GPS"), texts(view.findViewById(R.id.skipped_parent)));

        // Retest takes the not-working and skipped components, Bluetooth and GPS, leaves WiFi out
        // and keeps the report's key.
        view.findViewById(R.id.retest_text).performClick();
        idle();
        DiagnoseFragment run = (DiagnoseFragment) main.getSupportFragmentManager().findFragmentByTag("diagnose_fragment");
        List<String> names = new ArrayList<>();
        // items and diagnosisKey are private in DiagnoseFragment and read by reflection; the cast
        // to the list is unchecked.
        for (DiagnoseOptionItem item : (List<DiagnoseOptionItem>) field(run, "items")) {
            names.add(item.component);
        }
        assertEquals(Arrays.asList("Bluetooth", "GPS"), names);
        assertEquals(ID + "_" + OLD, field(run, "diagnosisKey"));
    }

    @Test
    public void closingTheReportOfAFreshRunGoesToTheResultsTab() {
        ArrayList<DiagnoseOptionItem> items = new ArrayList<>(Arrays.asList(item(3, "Battery", 3)));
        // The two onResult calls differ only in their second value: after 4, closing the report
        // shows the home screen; after 3, it shows the Results tab.
        main.onResult(7, 4, items, ID + "_" + NEW);
        idle();
        detail().getView().findViewById(R.id.back_image).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_holder) instanceof DiagnoseHomeScreen);

        main.onResult(7, 3, items, ID + "_" + NEW);
        idle();
        detail().getView().findViewById(R.id.back_image).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_holder) instanceof DiagnoseResultFragment);
        // The Results tab label takes colorPrimary when that tab is selected.
        assertEquals(main.getResources().getColor(R.color.colorPrimary),
                ((TextView) AppRun.findText("Results")).getCurrentTextColor());
    }

    @Test
    public void recreatingTheScreenWhileAFreshReportIsShownOpensTheHomeTab() {
        main.onResult(7, 3, new ArrayList<>(Arrays.asList(item(3, "Battery", 3))), ID + "_" + NEW);
        idle();
        // The main screen keeps no state: closing the old report must not switch tabs on the stopped one.
        main.recreate();
        // The rebuilt activity shows the home tab with Analyse Remaining, and no report title.
        assertTrue(AppRun.waitFor(() -> AppRun.findText("Analyse Remaining") != null));
        assertFalse(AppRun.screenTexts().contains("Mobile Health Report"));
    }

    private RecyclerView openResults(int reports) {
        main.findViewById(R.id.search_tab).performClick();
        // Waits for the list, the expected adapter count and at least two laid-out rows, since
        // tests read children 0 and 1 and getChildCount counts only laid-out rows.
        assertTrue(AppRun.waitFor(() -> main.findViewById(R.id.result_listing) != null
                && ((RecyclerView) main.findViewById(R.id.result_listing)).getAdapter().getItemCount() == reports
                && ((RecyclerView) main.findViewById(R.id.result_listing)).getChildCount() >= 2));
        return main.findViewById(R.id.result_listing);
    }

    /** Runs what is due on the main looper without moving the clock (the retested run stays unstarted). */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment detail() {
        // Null when no detail dialog is showing.
        return main.getSupportFragmentManager().findFragmentByTag("DiagnoseResultDetailDialog");
    }

    /**
     * Collects trimmed non-empty texts of visible views, parent before children; a hidden or gone
     * view hides its whole subtree.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        // The visibility and type checks sit in the loop condition, so non-groups and hidden
        // groups add no children.
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the object's own class, not its superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static DiagnoseOptionItem item(int id, String name, int status) {
        DiagnoseOptionItem item = new DiagnoseOptionItem(id, name, 0);
        item.component_status = status;
        return item;
    }

    /** Sends a run to the stand-in server as the app does: DiagnosisSubmitRequest JSON under its key (IMEI1_time). */
    private static void submit(String key, DiagnoseOptionItem... items) throws Exception {
        DiagnosisSubmitRequest request = new DiagnosisSubmitRequest(ID, key, new ArrayList<>(Arrays.asList(items)), null, null, null);
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty(HttpClientProvider.SERVER_PROPERTY) + "mobile-diagnosis/result").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        http.setRequestProperty("Authorization", "Token " + DiagnoseUtils.getLabel());
        http.getOutputStream().write(new Gson().toJson(request).getBytes(StandardCharsets.UTF_8));
        // Any status other than 200 fails setup before a test runs.
        assertEquals(200, http.getResponseCode());
    }
}
