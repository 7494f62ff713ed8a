/*
 * Logs at error level; String.valueOf turns a null message into the text null.
 */
package com.bf.shanmi.rongyun.server.utils;

import android.util.Log;

/**
 * 日志
 */
public class NLog {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
