package me.jessyan.armscomponent.commonsdk.utils;

import android.content.Context;

/**
 * <pre>
 *     desc   : 自定义dialog工具类
 * </pre>
 */
public class LoadingDialogUtil {

    private static MyLoadingDialog myLoadingDialog;

    /**
     * 直接显示
     */
    public static void show(Context context) {
        // A null context shows nothing and leaves any open dialog untouched.
        if (context==null){
            return;
        }
        make(context).show();
    }

    /**
     * Make a MyDialog that has a custom style.
     *
     * @param context The context to use.
     * @return The MyDialog that was created.
     */
    public static MyLoadingDialog make(Context context) {
        // Closes the previous dialog first so it is not left open with no reference.
        cancel();
        myLoadingDialog = new MyLoadingDialog(context);
        return myLoadingDialog;
    }

    /**
     * 隐藏
     */
    public static void cancel() {
        if (myLoadingDialog != null) {
            myLoadingDialog.cancel();
            // Nulling makes a repeat cancel() do nothing and drops the Context reference.
            myLoadingDialog = null;
        }
    }
}
