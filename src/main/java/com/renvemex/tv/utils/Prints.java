/*
 * Wraps android.util.Log so that each level method writes only while logEnabled is true; nothing
 * here assigns the flag, so callers still build their message strings but nothing is logged.
 */
package com.renvemex.tv.utils;

import android.util.Log;

public class Prints {

    private static boolean logEnabled = false;

    public static void i(String tag, String string) {
        if (logEnabled) {
            Log.i(tag, string);
        }
    }

    public static void e(String tag, String string) {
        if (logEnabled) {
            Log.e(tag, string);
        }
    }

    public static void d(String tag, String string) {
        if (logEnabled) {
            Log.d(tag, string);
        }
    }

    public static void v(String tag, String string) {
        if (logEnabled) {
            Log.v(tag, string);
        }
    }

    public static void w(String tag, String string) {
        if (logEnabled) {
            Log.w(tag, string);
        }
    }
}
