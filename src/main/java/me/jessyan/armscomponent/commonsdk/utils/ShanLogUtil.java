/*
 * Wraps Android Log at error, info and debug level. Each one-argument method forwards to the
 * two-argument one with the fixed TAG, and String.valueOf turns a null message into the text null.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import android.util.Log;

/**
 * 日志工具,未传 tag 时使用默认 tag
 */
public class ShanLogUtil {

    private static final String TAG = "ShanMi";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
