/*
 * Checks the launch sequence on the main looper's paused clock. The splash activates remote config
 * defaults and opens DiagnosticActivity 100 ms later, does not open it while stopped, opens it
 * only once, and keeps its update dialog when recreated. The last test reads private fields by
 * reflection to check that the screens share one CommonTask and that the home screen's presenters
 * and preference store were injected and used.
 */
package com.branebex.diagnostic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.branebex.diagnostic.activities.DiagnoseSplashActivity;
import com.branebex.diagnostic.activities.DiagnosticActivity;
import com.branebex.diagnostic.fragments.DiagnoseHomeScreen;
import com.branebex.diagnostic.prefs.PreferenceStore;
import com.branebex.diagnostic.util.CommonTask;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.time.Duration;

/** Job 1, the start, and the injection wiring the component gives the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    /**
     * In paused mode, Robolectric's main looper runs posted work only when the test advances it,
     * so every delay is driven by hand.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    /**
     * Advances the clock by ms and runs each task that falls due, then pops the next started
     * activity; null means nothing was started in that span.
     */
    private Intent waitMs(long ms, ShadowApplication app) {
        looper.idleFor(Duration.ofMillis(ms));
        return app.getNextStartedActivity();
    }

    @Test
    public void splashFetchesConfigThenOpensMainScreenAfter100ms() throws Exception {
        ShadowApplication app = shadowOf(AppRun.prepare());
        Robolectric.buildActivity(DiagnoseSplashActivity.class).setup();
        looper.idle();
        // The app's own defaults were loaded and activated: its last_version needs no update.
        assertTrue(FirebaseRemoteConfig.getInstance().getString("force_update").contains("\"last_version\": 100016"));
        // 99 ms gives nothing and one more gives the intent, so the open fires at exactly 100 ms.
        assertNull(waitMs(99, app));
        Intent next = waitMs(1, app);
        assertEquals(DiagnosticActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AppRun.screenTexts().contains("UPDATE"));
    }

    @Test
    public void stoppedSplashWaitsAndReturningOneNeverOpensMainAgain() throws Exception {
        ShadowApplication app = shadowOf(AppRun.prepare());
        ActivityController<DiagnoseSplashActivity> splash = Robolectric.buildActivity(DiagnoseSplashActivity.class).setup();
        assertNull(waitMs(50, app));
        splash.pause().stop();
        // While the splash is stopped, 500 ms pass with no start, so the delay does not run in the
        // background.
        assertNull(waitMs(500, app));
        splash.restart().start().resume();
        // After resuming, the full 100 ms runs again, not the 50 ms that were left.
        assertNull(waitMs(99, app));
        assertTrue(waitMs(1, app) != null);
        splash.pause().stop();
        splash.restart().start().resume();
        // Returning a second time after the open starts nothing more.
        assertNull(waitMs(500, app));
    }

    @Test
    public void updateDialogKeepsItsTextAndButtonsWhenTheSplashIsRecreated() throws Exception {
        AppRun.prepare();
        ActivityController<DiagnoseSplashActivity> splash = Robolectric.buildActivity(DiagnoseSplashActivity.class).setup();
        // As a force_update above 100016 does; the stand-in config has none to give.
        Method show = DiagnoseSplashActivity.class.getDeclaredMethod("showUpdateDialog", String.class);
        show.setAccessible(true);
        show.invoke(splash.get(), "A new version is out.");
        looper.idle();
        splash.recreate();
        looper.idle();
        assertTrue(AppRun.screenTexts().containsAll(Arrays.asList("A new version is out.", "UPDATE", "EXIT")));
    }

    @Test
    public void componentGivesTheScreensTheirObjects() throws Exception {
        Application app = AppRun.prepare();
        DiagnoseSplashActivity splash = Robolectric.buildActivity(DiagnoseSplashActivity.class).setup().get();
        DiagnosticActivity main = AppRun.launch(app);
        DiagnoseHomeScreen home = (DiagnoseHomeScreen) main.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
        // One CommonTask for the whole component.
        CommonTask common = (CommonTask) field(splash, "forceUpdateManager");
        assertTrue(common != null);
        assertSame(common, field(main, "forceUpdateManager"));
        assertSame(common, field(home, "dialogHelper"));
        // The home screen's presenters reached the server and its store kept what they brought.
        assertTrue(field(home, "diagnosePresenter") != null && field(home, "registerPresenter") != null);
        // Polled because registration answers asynchronously.
        assertTrue(AppRun.waitFor(() -> ((PreferenceStore) field(main, "preferenceStore")).getBoolean("PHONE_INFO_REGISTERED", false)));
        assertEquals("5f2c8e1a9b3d4c70", ((PreferenceStore) field(home, "preferenceStore")).getString("IMEI1", null));
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so the field must be declared there
     * and not inherited. Any reflection failure becomes an AssertionError that fails the test.
     */
    static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
