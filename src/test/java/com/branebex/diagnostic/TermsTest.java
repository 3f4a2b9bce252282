/*
 * Checks the terms dialog shown on a fresh launch. CONTINUE hides it and is remembered, so a
 * second launch on the same Application skips it; CANCEL finishes the activity without
 * remembering. Tapping the terms text loads the privacy page in a WebView while the dialog stays
 * open, and webView searches the last window's view tree for that page.
 */
package com.branebex.diagnostic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.branebex.diagnostic.activities.DiagnosticActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: the terms dialog on the first start. */
@RunWith(RobolectricTestRunner.class)
public class TermsTest {

    /**
     * Must match the shown text exactly, since AppRun taps and finds views by their full text.
     */
    private static final String TERMS = "By continuing in you agree to our Terms and Conditions & Privacy Policy";

    @Test
    public void continueStoresAcceptanceSoLaterStartsSkipIt() throws Exception {
        Application app = AppRun.prepare();
        AppRun.launch(app);
        assertTrue(AppRun.screenTexts().containsAll(java.util.Arrays.asList(TERMS, "CONTINUE", "CANCEL")));
        AppRun.tap("CONTINUE");
        assertFalse(AppRun.screenTexts().contains(TERMS));
        DiagnosticActivity again = AppRun.launch(app);
        assertFalse(AppRun.screenTexts().contains(TERMS));
        // isFinishing is false, so the relaunch went on instead of quitting.
        assertFalse(again.isFinishing());
    }

    @Test
    public void cancelFinishesTheApp() throws Exception {
        Application app = AppRun.prepare();
        DiagnosticActivity main = AppRun.launch(app);
        AppRun.tap("CANCEL");
        assertTrue(main.isFinishing());
        AppRun.launch(app);
        // Cancel stored nothing, so the next launch asks again.
        assertTrue(AppRun.screenTexts().contains(TERMS));
    }

    @Test
    public void tappingTheTextOpensTheTermsPage() throws Exception {
        AppRun.launch(AppRun.prepare());
        AppRun.tap(TERMS);
        // The page is looked for in the last entry of AppRun.windows(), where the newly opened
        // page is expected.
        WebView page = webView(AppRun.windows().get(AppRun.windows().size() - 1));
        assertEquals("https://www.diagnostics.example/mdprivacypolicy", shadowOf(page).getLastLoadedUrl());
        assertTrue(AppRun.screenTexts().contains("CONTINUE"));
    }

    /**
     * A depth-first search over children in index order that returns the first WebView or null. A
     * view that is not a ViewGroup ends the loop at once.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
