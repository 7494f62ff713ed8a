/*
 * Blocks repeated clicks by storing the time of the last accepted click in the view's tag, keyed
 * by the view's own id.
 */
package com.bf.shanmi.app.utils;

import android.view.View;

/**
 * 防抖:同一个 View 在指定时间内的再次点击视为无效
 */
public class AntiShakeUtils {

    /**
     * @param target          被点击的 View,上次点击时间记在它的 tag 中
     * @param defaultDuration 间隔(毫秒)
     * @return 间隔内的重复点击返回 true
     */
    public static boolean isInvalidClick(View target, long defaultDuration) {
        long curTimeStamp = System.currentTimeMillis();
        long lastClickTimeStamp = 0;
        Object o = target.getTag(target.getId());
        if (o == null) {
            target.setTag(target.getId(), curTimeStamp);
            return false;
        }
        lastClickTimeStamp = (Long) o;
        // The stored time changes only for accepted clicks. Example: duration 500, last accepted
        // click at 1000 ms and a new click at 1300 ms gives true, and the window still counts from
        // 1000.
        boolean isInvalid = curTimeStamp - lastClickTimeStamp < defaultDuration;
        if (!isInvalid) {
            target.setTag(target.getId(), curTimeStamp);
        }
        return isInvalid;
    }
}
