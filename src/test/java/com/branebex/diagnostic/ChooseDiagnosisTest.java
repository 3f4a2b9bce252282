/*
 * Drives the home screen's three ways to start a diagnosis, then reads back the component list the
 * opened run was given. Every test first calls AppRun.prepare, and home launches the app and
 * passes the CONTINUE screen. click runs only work that is already due, so the screen can be
 * checked before the run proceeds. diagnosed reads the private items list of the fragment tagged
 * diagnose_fragment by reflection, so it only works once a run is open.
 */
package com.branebex.diagnostic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.branebex.diagnostic.activities.DiagnosticActivity;
import com.branebex.diagnostic.pojos.DiagnoseOptionItem;
import com.branebex.diagnostic.util.DiagnoseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 5: Full analysis, Custom analysis and Analyse Remaining open the run with the right components. */
@RunWith(RobolectricTestRunner.class)
public class ChooseDiagnosisTest {

    static DiagnosticActivity home(Application app) {
        DiagnosticActivity main = AppRun.launch(app);
        AppRun.tap("CONTINUE");
        return main;
    }

    /** Clicks the view and lets the screen change, without letting time pass (the run would start). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The components the opened diagnosis run was given. */
    static List<String> diagnosed(DiagnosticActivity main) {
        ArrayList<DiagnoseOptionItem> items = ReflectionHelpers.getField(
                main.getSupportFragmentManager().findFragmentByTag("diagnose_fragment"), "items");
        List<String> names = new ArrayList<>();
        for (DiagnoseOptionItem item : items) {
            names.add(item.component);
        }
        return names;
    }

    static boolean checked(String component) {
        // The check box is looked up in the label's parent row, so the component's name must be on
        // screen. Checked and unchecked are told apart by the drawable resource the image was
        // created from.
        View row = (View) AppRun.findText(component).getParent();
        ImageView box = row.findViewById(R.id.check_box);
        return shadowOf(box.getDrawable()).getCreatedFromResId() == R.drawable.checked_box;
    }

    @Test
    public void fullAnalysisRunsEveryComponent() throws Exception {
        DiagnosticActivity main = home(AppRun.prepare());
        click(main.findViewById(R.id.full_analysis));
        List<String> all = new ArrayList<>();
        for (DiagnoseOptionItem item : DiagnoseUtils.getOptionItemList()) {
            all.add(item.component);
        }
        assertEquals(all, diagnosed(main));
    }

    @Test
    public void customAnalysisRunsTheCheckedComponents() throws Exception {
        DiagnosticActivity main = home(AppRun.prepare());
        click(main.findViewById(R.id.custom_analysis));
        assertNotNull(AppRun.findText("Select Components"));
        View start = main.findViewById(R.id.start_diagnose_button);
        // With nothing checked the start button is hidden, yet a direct click still reaches its
        // listener, which answers with the toast instead of opening a run.
        assertFalse(start.isShown());
        click(start);
        assertEquals("Sorry first select some components", ShadowToast.getTextOfLatestToast());
        click(main.findViewById(R.id.back_image));
        assertTrue(main.findViewById(R.id.home_screen).isShown());

        click(main.findViewById(R.id.custom_analysis));
        start = main.findViewById(R.id.start_diagnose_button);
        AppRun.tap("Wifi");
        assertTrue(checked("Wifi") && start.isShown());
        // A second tap on Wifi unchecks it, and the start button hides again because no component
        // is left checked.
        AppRun.tap("Wifi");
        assertFalse(checked("Wifi") || start.isShown());
        AppRun.tap("Bluetooth");
        AppRun.tap("Activation Date");
        assertTrue(checked("Activation Date") && checked("Bluetooth") && !checked("Wifi") && start.isShown());
        click(start);
        // Bluetooth was tapped first, yet the run lists Activation Date before it, so the run's
        // order does not follow the tap order.
        assertEquals(Arrays.asList("Activation Date", "Bluetooth"), diagnosed(main));
    }

    @Test
    public void analyseRemainingRunsTheComponentsNotWorking() throws Exception {
        Application app = AppRun.prepare();
        RegistrationTest.submit(1000, 1, 3, 2, 3, 3, 4);
        DiagnosticActivity main = home(app);
        // Analyse Remaining appears only after the home screen has its data, so the test waits up
        // to 10 s for it before tapping.
        assertTrue(AppRun.waitFor(() -> AppRun.findText("Analyse Remaining") != null));
        AppRun.tap("Analyse Remaining");
        List<String> run = diagnosed(main);
        // The run after Analyse Remaining must hold 21 components, including Battery and GPS but
        // neither Wifi nor Bluetooth.
        assertEquals(21, run.size());
        assertTrue(run.contains("Battery") && run.contains("GPS"));
        assertFalse(run.contains("Wifi") || run.contains("Bluetooth"));
    }
}
