// Stand-in for the Huawei short-video demo (not served): error log.
package com.huawei.mediacloud.svdemo.utils;

import android.util.Log;

public class Logger {
    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }
}
