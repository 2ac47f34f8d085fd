/*
 * Gates android.util.Log calls behind static per-level flags so that only messages at or above a
 * chosen threshold are written. By default only errors pass. changeLogLevel recomputes all five
 * flags from one Log priority constant, and each wrapper checks its flag before delegating.
 */
package com.zenmevan.icarec.utils;

import android.util.Log;

public class LogWrapper {

    private static boolean ERROR = true;
    private static boolean WARNING = false;
    private static boolean INFO = false;
    private static boolean VERBOSE = false;
    private static boolean DEBUG = false;

    /**
     * Android priorities rise VERBOSE(2) < DEBUG(3) < INFO(4) < WARN(5) < ERROR(6), so a threshold
     * enables its own level and every higher one. For example, Log.INFO turns on INFO, WARNING and
     * ERROR but leaves DEBUG and VERBOSE off. A value above ERROR, such as Log.ASSERT, turns every
     * flag off.
     */
    public static void changeLogLevel(final int LOG_LEVEL) {
        ERROR = LOG_LEVEL <= Log.ERROR;
        WARNING = LOG_LEVEL <= Log.WARN;
        INFO = LOG_LEVEL <= Log.INFO;
        VERBOSE = LOG_LEVEL <= Log.VERBOSE;
        DEBUG = LOG_LEVEL <= Log.DEBUG;
    }


    public static void i(final String TAG, final String msg) {
        if (INFO)
            Log.i(TAG, msg);
    }

    public static void e(final String TAG, final String msg) {
        if (ERROR)
            Log.e(TAG, msg);
    }

    public static void e(final String TAG, final String msg, final Throwable tr) {
        if (ERROR)
            Log.e(TAG, msg, tr);
    }

    public static void v(final String TAG, final String msg) {
        if (VERBOSE)
            Log.v(TAG, msg);
    }

    public static void w(final String TAG, final String msg) {
        if (WARNING)
            Log.w(TAG, msg);
    }

    public static void w(final String TAG, final String msg, final Throwable tr) {
        if (WARNING)
            Log.w(TAG, msg, tr);
    }

    public static void d(final String TAG, final String msg) {
        if (DEBUG)
            Log.d(TAG, msg);
    }

    public static void d(final String TAG, final String msg, final Throwable tr) {
        if (DEBUG)
            Log.d(TAG, msg, tr);
    }
}
