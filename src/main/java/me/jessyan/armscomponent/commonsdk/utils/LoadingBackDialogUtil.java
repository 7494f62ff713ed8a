package me.jessyan.armscomponent.commonsdk.utils;

import android.content.Context;

/**
 * <pre>
 *     desc   : 自定义dialog工具类
 * </pre>
 */
public class LoadingBackDialogUtil {

    /**
     * Tracks at most one dialog, the latest one made.
     */
    private static MyLoadingBackDialog myLoadingBackDialog;

    /**
     * 直接显示
     */
    public static void show(Context context) {
        make(context).show();
    }

    /**
     * Make a MyDialog that has a custom style.
     *
     * @param context The context to use.
     * @return The MyDialog that was created.
     */
    public static MyLoadingBackDialog make(Context context) {
        // Closes the previous dialog first so it is not left open with no reference.
        cancel();
        myLoadingBackDialog = new MyLoadingBackDialog(context);
        return myLoadingBackDialog;
    }

    /**
     * 隐藏
     */
    public static void cancel() {
        if (myLoadingBackDialog != null) {
            myLoadingBackDialog.cancel();
            // Nulling makes a repeat cancel() do nothing and drops the Context reference.
            myLoadingBackDialog = null;
        }
    }
}
