// Stand-in for the Aliyun short-video demo module (not served): tells a repeated tap from a new one.
package com.aliyun.svideo.common.utils;

import android.os.SystemClock;

public class FastClickUtil {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static final long MIN_ACTIVITY_INTERVAL = 1000;

    private static long sLastClickTime;
    private static String sLastActivity;
    private static long sLastActivityTime;

    /**
     * True when this tap comes within 500 ms of the previous one; every call counts as a tap.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = sLastClickTime != 0 && now - sLastClickTime < MIN_CLICK_INTERVAL;
        sLastClickTime = now;
        return fast;
    }

    /**
     * True when the same screen was asked to open within the last second.
     */
    public static synchronized boolean isFastClickActivity(String activityName) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = activityName != null && activityName.equals(sLastActivity)
                && now - sLastActivityTime < MIN_ACTIVITY_INTERVAL;
        sLastActivity = activityName;
        sLastActivityTime = now;
        return fast;
    }
}
