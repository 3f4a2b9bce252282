/*
 * Walks the Settings tab on a phone-sized screen; each test starts from a fresh prepare and
 * launch, accepts the terms with CONTINUE and opens the tab. Tests tap rows by their text and
 * check what appears. They cover feedback sent to the StubServer across a stop and restart, the
 * privacy page loaded in a dialog's WebView, and the Rate us intent falling back to a web address
 * when no store handles it.
 */
package com.branebex.diagnostic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.branebex.diagnostic.activities.DiagnosticActivity;
import com.branebex.diagnostic.di2.HttpClientProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/** Job 11: the Settings tab, on a phone-sized screen that holds all its rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp")
public class SettingsTest {

    /**
     * Set by openSettings and read later to inspect started activities and the package manager, so
     * openSettings must run first.
     */
    private Application app;

    private DiagnosticActivity openSettings() throws Exception {
        app = AppRun.prepare();
        DiagnosticActivity main = AppRun.launch(app);
        AppRun.tap("CONTINUE");
        AppRun.tap("Settings");
        return main;
    }

    private static boolean shown(String text) {
        return AppRun.findText(text) != null;
    }

    /**
     * A prefix match, because an expanded row shows a longer text that only begins with the given
     * words.
     */
    private static boolean opened(String start) {
        return AppRun.screenTexts().stream().anyMatch(t -> t.startsWith(start));
    }

    @Test
    public void rowsExpandAndCollapse() throws Exception {
        openSettings();
        assertTrue(AppRun.screenTexts().containsAll(Arrays.asList(
                "About App", "Give us feedback", "FAQs", "Help", "Privacy Policy", "Rate us")));
        // Each pair is a row title and the start of the text it reveals; tapping the title twice
        // must open the row and then close it.
        for (String[] row : new String[][]{{"About App", "Acme is an insurtech company"},
                {"FAQs", "What does this app do?"}, {"Help", "Starting a diagnosis"}}) {
            assertFalse(row[0], opened(row[1]));
            AppRun.tap(row[0]);
            assertTrue(row[0], opened(row[1]));
            AppRun.tap(row[0]);
            assertFalse(row[0], opened(row[1]));
        }
    }

    @Test
    public void feedbackIsSentToTheServer() throws Exception {
        DiagnosticActivity main = openSettings();
        AppRun.tap("Give us feedback");
        assertTrue(shown("SUBMIT"));

        // With the box empty, submit is refused with a toast and nothing is sent.
        AppRun.tap("SUBMIT");
        assertEquals("Please check feedback comments..", ShadowToast.getTextOfLatestToast());

        // The server is down: the row stays open with the text for another try.
        EditText comments = main.findViewById(R.id.feedback_et);
        comments.setText("The earpiece check was easy");
        AppRun.server.stop();
        AppRun.tap("SUBMIT");
        assertTrue(AppRun.waitFor(() -> shown("Uploading user feedback failed")));
        assertTrue(shown("SUBMIT"));
        assertEquals("The earpiece check was easy", comments.getText().toString());

        // Back up: sent, thanked, the row closes.
        AppRun.server.start(Uri.parse(System.getProperty(HttpClientProvider.SERVER_PROPERTY)).getPort());
        AppRun.tap("SUBMIT");
        assertTrue(AppRun.waitFor(() -> "Feedback saved".equals(ShadowToast.getTextOfLatestToast())));
        // Settling lets the row close after the success toast, before the checks below.
        AppRun.settle();
        assertFalse(shown("SUBMIT"));
        assertEquals("", comments.getText().toString());
        // The server's private feedback map is read by reflection. It is keyed by device id, and
        // its single entry shows the failed attempt stored nothing.
        Field stored = AppRun.server.getClass().getDeclaredField("feedback");
        stored.setAccessible(true);
        assertEquals(Collections.singletonList("The earpiece check was easy"),
                ((Map<?, ?>) stored.get(AppRun.server)).get("5f2c8e1a9b3d4c70"));
    }

    @Test
    public void privacyPolicyAndRateUs() throws Exception {
        DiagnosticActivity main = openSettings();
        AppRun.tap("Privacy Policy");
        // The dialog is found by the tag the app gives it; null means the tap opened no dialog.
        DialogFragment terms = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("TnCDialog");
        assertNotNull(terms);
        assertTrue(terms.getDialog().isShowing());
        WebView page = terms.getDialog().findViewById(R.id.payment_web_view);
        assertEquals("https://www.diagnostics.example/mdprivacypolicy", shadowOf(page).getLastLoadedUrl());
        terms.dismiss();
        AppRun.settle();

        // Clears the intents queued so far, so the next read returns the one Rate us starts.
        shadowOf(app).clearNextStartedActivities();
        AppRun.tap("Rate us");
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.branebex.diagnostic", store.getDataString());

        // No store app on the phone: its web page opens in the browser.
        shadowOf(app).checkActivities(true);
        // With activity checks on, Robolectric refuses a start that no activity resolves, so the
        // market link fails. A browser is registered only for this http page, so only the fallback
        // can start.
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.branebex.diagnostic");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        AppRun.tap("Rate us");
        assertEquals(web, shadowOf(app).getNextStartedActivity().getData());
    }
}
