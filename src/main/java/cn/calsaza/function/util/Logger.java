package cn.calsaza.function.util;

import android.util.Log;

/**
 * App-wide log calls; every message goes to android.util.Log under one tag.
 */
public class Logger {

    private static final String TAG = "HnLog";

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
