package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for the unserved Crashlytics library. Crash reporting is a remote service, so this
 * only writes what it is given to the Android log.
 */
public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.e(TAG, "logException", throwable);
    }

    public static void setUserIdentifier(String identifier) {
        Log.i(TAG, "setUserIdentifier: " + identifier);
    }
}
