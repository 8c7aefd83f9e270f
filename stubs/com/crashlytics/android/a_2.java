/*
 * Stand-in for Crashlytics (a crash-report server, not reachable here). Exceptions with their
 * stack, log lines, keys and the user id are written to android.util.Log, so a report can be read.
 */
package com.crashlytics.android;

import android.util.Log;

public class a_2 {
    private static final String TAG = "Crashlytics";
    private static final a_2 instance = new a_2();

    /** The one instance. */
    public static a_2 s() {
        return instance;
    }

    /** Crashes the app, to test the reports. */
    public void q() {
        throw new RuntimeException("This is a crash");
    }

    /** Reports a non-fatal exception. */
    public static void a(Throwable throwable) {
        Log.e(TAG, "non-fatal: " + Log.getStackTraceString(throwable));
    }

    /** Adds a line to the log sent with the next report. */
    public static void a(String message) {
        Log.i(TAG, "log: " + message);
    }

    public static void a(String key, boolean value) {
        setKey(key, String.valueOf(value));
    }

    public static void a(String key, float value) {
        setKey(key, String.valueOf(value));
    }

    public static void a(String key, int value) {
        setKey(key, String.valueOf(value));
    }

    public static void a(String key, String value) {
        setKey(key, value);
    }

    /** Sets the user id sent with the reports. */
    public static void b(String userId) {
        Log.i(TAG, "user: " + userId);
    }

    private static void setKey(String key, String value) {
        Log.i(TAG, "key: " + key + "=" + value);
    }
}
