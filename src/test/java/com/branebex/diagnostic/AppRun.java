package com.branebex.diagnostic;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.branebex.diagnostic.activities.DiagnoseSplashActivity;
import com.branebex.diagnostic.activities.DiagnosticActivity;
import com.branebex.diagnostic.di2.HttpClientProvider;
import com.branebex.diagnostic.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a run, shared by the tests and the start: the stand-in server and the setting
 * that points the app at it, the permissions a user allows, the device id, the launch from the
 * launcher activity, and reading and tapping what the screen shows.
 */
public final class AppRun {

    public static final String[] USER_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static StubServer server;

    private AppRun() {
    }

    /** Starts a fresh stand-in server, points the app at it, grants the user's permissions and sets ANDROID_ID. */
    public static Application prepare() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new StubServer();
        System.setProperty(HttpClientProvider.SERVER_PROPERTY, server.start(0));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(USER_PERMISSIONS);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c8e1a9b3d4c70");
        return app;
    }

    /** Launches the splash and follows it to the main screen. */
    public static DiagnosticActivity launch(Application app) {
        Robolectric.buildActivity(DiagnoseSplashActivity.class).setup();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        DiagnosticActivity main = Robolectric.buildActivity(DiagnosticActivity.class, next[0]).setup().get();
        settle();
        return main;
    }

    /** Runs the main looper, letting background network calls come back, until the condition holds (10 s at most). */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** Lets pending work and replies finish. */
    public static void settle() {
        int[] rounds = {0};
        waitFor(() -> ++rounds[0] >= 15);
    }

    /** The window views, bottom first (the activity, then dialogs over it). */
    public static List<View> windows() {
        List<View> windows = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        windows.sort(Comparator.comparingInt(view -> ((WindowManager.LayoutParams) view.getLayoutParams()).type));
        return windows;
    }

    /** The visible texts of every window, in tree order. */
    public static List<String> screenTexts() {
        List<String> texts = new ArrayList<>();
        for (View window : windows()) {
            collect(window, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The topmost visible view whose text equals the given one, or null. */
    public static View findText(String text) {
        List<View> all = windows();
        for (int i = all.size() - 1; i >= 0; i--) {
            View found = find(all.get(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing the text (or its nearest clickable parent), as a user would, then settles. */
    public static void tap(String text) {
        View view = findText(text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen: " + screenTexts());
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }
}
