// Stand-in for AndroidUtilCode (served only for AndroidX): working replacement — closes every task of the app.
package com.blankj.utilcode.util;

import android.app.ActivityManager;
import android.content.Context;

public final class AppUtils {

    private AppUtils() {
    }

    public static void exitApp() {
        ActivityManager am = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            for (ActivityManager.AppTask task : am.getAppTasks()) {
                task.finishAndRemoveTask();
            }
        }
    }
}
