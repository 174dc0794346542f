package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for Crashlytics crash reporting, which cannot be had here: keys, messages and caught
 * exceptions go to the device log under the tag "Crashlytics" instead of a remote service.
 */
public final class Crashlytics {

    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void setBool(String key, boolean value) {
        Log.i(TAG, key + "=" + value);
    }

    public static void setInt(String key, int value) {
        Log.i(TAG, key + "=" + value);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, throwable);
    }
}
