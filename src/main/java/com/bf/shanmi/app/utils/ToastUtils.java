/*
 * Keeps at most one toast in the static mToast slot. Every show path first calls cancelToast,
 * which withdraws any pending timed cancel and cancels the current toast before a new one takes
 * the slot. A duration equal to Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1) uses the system's
 * own timing. Any other duration is taken as milliseconds: the toast is built with LENGTH_LONG and
 * a main-looper handler cancels it after that delay. The isShow switch is checked by show and the
 * custom methods, but not by cancelToast.
 */
package com.bf.shanmi.app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bf.shanmi.app.MyApplication;

/**
 * Toast 工具:同一时间只显示一个 Toast;custom 系列按传入的毫秒数显示后取消。
 * controlShow(false) 时不再显示任何 Toast。
 */
public class ToastUtils {

    /**
     * The one toast this class currently owns. It is replaced by each show path and set to null by
     * cancelToast, so it is null whenever nothing is showing through this class.
     */
    private static Toast mToast;
    /**
     * Global switch that starts as true; while it is false, show and the custom methods return
     * without touching the current toast.
     */
    private static boolean isShow = true;
    /**
     * Bound to the main looper, so the timed cancel runs on the UI thread whichever thread posted
     * it.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A single shared instance, so that removeCallbacks in cancelToast can withdraw the cancel
     * that showFor posted.
     */
    private static final Runnable cancelRunnable = new Runnable() {
        @Override
        public void run() {
            cancelToast();
        }
    };

    /**
     * 控制是否显示 Toast
     */
    public static void controlShow(boolean show) {
        isShow = show;
    }

    public static void showShort(String message) {
        // Uses the application singleton as the context, so this overload needs no caller context.
        showShort(MyApplication.getInstance(), message);
    }

    public static void showShort(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, int resId) {
        if (context == null) {
            return;
        }
        // The null check must come before getString; show checks again, but that would be too late
        // here.
        show(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    /**
     * @param duration Toast.LENGTH_SHORT、Toast.LENGTH_LONG 或显示的毫秒数
     */
    public static void show(Context context, String message, int duration) {
        if (!isShow || context == null) {
            return;
        }
        // Only the exact values 0 and 1 count as the system constants, so a millisecond duration
        // of 0 or 1 is treated as short or long instead.
        if (duration == Toast.LENGTH_SHORT || duration == Toast.LENGTH_LONG) {
            // Cancelling first also removes any pending timed cancel, which would otherwise fire
            // later and cancel this new toast through mToast.
            cancelToast();
            // The application context is used, so the toast keeps no reference to the caller's
            // context.
            mToast = Toast.makeText(context.getApplicationContext(), message, duration);
            mToast.show();
        } else {
            // For example, duration 2500 shows a LENGTH_LONG toast, and cancelRunnable is posted
            // to run 2500 ms later.
            showFor(makeToast(context, message), duration);
        }
    }

    /**
     * 居中显示 duration 毫秒
     */
    public static void customToastCenter(Context context, String message, int duration) {
        customToastGravity(context, message, duration, Gravity.CENTER, 0, 0);
    }

    /**
     * 按指定位置显示 duration 毫秒
     */
    public static void customToastGravity(Context context, String message, int duration, int gravity, int xOffset, int yOffset) {
        if (!isShow || context == null) {
            return;
        }
        Toast toast = makeToast(context, message);
        // Gravity is set before showFor calls show, so the toast appears in that position from the
        // start.
        toast.setGravity(gravity, xOffset, yOffset);
        showFor(toast, duration);
    }

    /**
     * 自定义布局的 Toast:view 中的第一个 TextView 显示 message
     *
     * @param isGravity 是否使用 gravity、xOffset、yOffset
     * @param isMargin  是否使用 horizontalMargin、verticalMargin
     */
    public static void customToastAll(Context context, String message, int duration, View view,
                                      boolean isGravity, int gravity, int xOffset, int yOffset,
                                      boolean isMargin, float horizontalMargin, float verticalMargin) {
        if (!isShow || context == null) {
            return;
        }
        // This toast is only kept when a custom view is given; otherwise it is dropped and
        // replaced on the else branch.
        Toast toast = new Toast(context.getApplicationContext());
        if (view != null) {
            // If the view holds no TextView, the message is not shown and the view appears
            // unchanged.
            TextView textView = findTextView(view);
            if (textView != null) {
                textView.setText(message);
            }
            toast.setView(view);
        } else {
            // With no custom view, this falls back to the default text toast, and the gravity and
            // margin settings below then apply to it.
            toast = makeToast(context, message);
        }
        if (isGravity) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        if (isMargin) {
            toast.setMargin(horizontalMargin, verticalMargin);
        }
        showFor(toast, duration);
    }

    public static void cancelToast() {
        // The pending cancel is removed even when mToast is already null, so a stale delayed
        // cancel can never reach a later toast.
        mHandler.removeCallbacks(cancelRunnable);
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    private static Toast makeToast(Context context, String message) {
        // LENGTH_LONG gives the toast the longest system lifetime, so the delayed cancel in
        // showFor, not the system, usually ends it; the delay can end it early but cannot keep it
        // longer than that.
        return Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
    }

    private static void showFor(Toast toast, int duration) {
        // The order matters: clear the old toast and its pending cancel, take ownership of the new
        // toast, show it, then schedule its cancel. For example, showFor(t, 1500) hides t after
        // 1.5 s unless another show replaces it first.
        cancelToast();
        mToast = toast;
        mToast.show();
        // A zero or negative delay makes the cancel run as soon as the main looper gets to it.
        mHandler.postDelayed(cancelRunnable, duration);
    }

    /**
     * Searches depth-first in child order and returns the first TextView found, which may be the
     * view itself; it returns null if there is none.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView textView = findTextView(group.getChildAt(i));
                if (textView != null) {
                    return textView;
                }
            }
        }
        return null;
    }
}
