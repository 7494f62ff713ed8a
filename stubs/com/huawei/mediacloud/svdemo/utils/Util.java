// Stand-in for the Huawei short-video demo (not served): shows a message dialog.
package com.huawei.mediacloud.svdemo.utils;

import android.app.Activity;
import android.app.AlertDialog;

public class Util {
    /**
     * Does nothing when the activity is gone or finishing.
     */
    public static void showDialog(Activity activity, String title, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
