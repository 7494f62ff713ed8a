/*
 * Static throttle that reports whether a call came less than one second after the previous call; a
 * single timestamp is shared by every caller.
 */
package com.bf.shanmi.mvp.utils;

/**
 * 防止快速重复点击
 */
public class ClickTimeUtils {

    // 两次点击间隔不能少于1000ms
    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * 距上次点击不足 MIN_DELAY_TIME 时返回 true
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_DELAY_TIME) {
            flag = false;
        }
        // The timestamp moves even when a click is rejected, so taps at 0, 500 and 1000 ms are all
        // rejected after the first one.
        lastClickTime = currentClickTime;
        return flag;
    }
}
