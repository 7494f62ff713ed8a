/*
 * Throttles repeated taps and handles a double press to exit, using static timestamps. The click
 * methods all read and write one shared lastClickTime, so a call to any of them moves the
 * reference point for the others. onBackPressed keeps its own separate timestamp.
 */
package com.bf.shanmi.app.utils;

import com.bf.shanmi.app.MyApplication;

public class CheckUtils {

    /**
     * Epoch millis of the last accepted click, shared by every click method. It starts at 0, so
     * the first call sees a very large gap.
     */
    private static long lastClickTime;

    private static final int MIN_CLICK_DELAY_TIME = 300;


    /**
     * Updates lastClickTime only when more than 300 ms have passed; it returns nothing, so the
     * caller cannot tell which case happened.
     */
    public static void isQuickClick()
    {

        long curClickTime = System.currentTimeMillis();
        long delayedTime = curClickTime-lastClickTime;
        if (delayedTime > MIN_CLICK_DELAY_TIME)
        {
            lastClickTime = curClickTime;
        } else
        {
            return;
        }
    }

    /**
     * @return true if at least the minimum delay has passed since the last click
     */
    public static boolean isFastClick()
    {
        long currentClickTime = System.currentTimeMillis();
        long delayedTime = currentClickTime - lastClickTime;
        // Example: calls at 1000 and 1200 ms give 200 < 300, so false; the timestamp still moves
        // to 1200, so constant tapping keeps returning false.
        boolean flag = delayedTime >= MIN_CLICK_DELAY_TIME;
        lastClickTime = currentClickTime;
        return flag;
    }

    /**
     * @return true if at least the given delay has passed since the last click
     */
    public static boolean isFastClick(int delayedTime)
    {
        long currentClickTime = System.currentTimeMillis();
        long delayedTimes = currentClickTime - lastClickTime;
        boolean flag = delayedTimes >= delayedTime;
        lastClickTime = currentClickTime;
        return flag;
    }

    /**
     * Unlike isFastClick, the timestamp moves only when the gap is reached (reset to 0, then set
     * to now), so a rejected tap does not extend the wait.
     */
    public static boolean isOneMillisClick()
    {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        long delayedTime = currentClickTime - lastClickTime;
        if (delayedTime >= MIN_CLICK_DELAY_TIME) {
            flag = true;
            lastClickTime = 0;
        }
        if (lastClickTime == 0) {
            lastClickTime = currentClickTime;
        }
        return flag;
    }

    /**
     * @return true if at least the given delay has passed since the last click
     */
    public static boolean isOneMillisClick(int delayedTime)
    {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        long delayedTimes = currentClickTime - lastClickTime;
        if (delayedTimes >= delayedTime) {
            flag = true;
            lastClickTime = 0;
        }
        if (lastClickTime == 0) {
            lastClickTime = currentClickTime;
        }
        return flag;
    }

    private static long onBackPressedTime;

    public static void onBackPressed() {
        long onBackPressedTime1 = System.currentTimeMillis();
        // A second press within 3000 ms of the recorded one closes every activity and kills the
        // process; otherwise a hint toast is shown and this press is recorded.
        if (onBackPressedTime1 - onBackPressedTime < 3000) {
            MyApplication.getInstance().removeAllActivity();
            // 让系统自动退出
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            ToastUtils.showLong(MyApplication.getInstance(), "再按一次退出");
            onBackPressedTime = onBackPressedTime1;
        }
    }

}
