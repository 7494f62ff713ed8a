/*
 * Shows short text toasts through the application context. The last toast is kept in a static
 * field so the next call can cancel it first.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import android.content.Context;
import android.widget.Toast;

import me.jessyan.armscomponent.commonsdk.core.BaseApplication;

/**
 * 文字 Toast,同一时间只显示一个
 */
public class ShanToastUtil {

    private static Toast mToast;

    public static void TextToast(Context context, String msg) {
        if (context == null) {
            context = BaseApplication.getInstance();
        }
        if (mToast != null) {
            // Cancelling the previous toast makes a new message replace it at once instead of
            // queueing behind it.
            mToast.cancel();
        }
        // Built from the application context, so the static field never keeps a passed activity
        // alive.
        mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void TextToast(String msg) {
        TextToast(BaseApplication.getInstance(), msg);
    }

    public static void TextToast(int resId) {
        Context context = BaseApplication.getInstance();
        TextToast(context, context.getString(resId));
    }
}
