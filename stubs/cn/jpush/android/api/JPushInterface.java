// Stand-in for JPush (not served): no push service here, so alias and notification calls do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void deleteAlias(Context context, int sequence) {
    }

    public static void clearAllNotifications(Context context) {
    }
}
