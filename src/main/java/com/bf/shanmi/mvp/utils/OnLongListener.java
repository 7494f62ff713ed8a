/*
 * Abstract click listener that passes clicks to onMultiClick at most once per second for each
 * listener instance.
 */
package com.bf.shanmi.mvp.utils;

import android.view.View;

/**
 * 防止连续点击的点击监听:距上次响应不足 1 秒的点击被忽略
 */
public abstract class OnLongListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            // Unlike ClickTimeUtils, the timestamp moves only when a click is accepted, so taps
            // every 500 ms pass at 0, 1000 and 2000.
            lastClickTime = curClickTime;
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View v);
}
