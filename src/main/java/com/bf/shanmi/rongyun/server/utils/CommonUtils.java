/*
 * Returns the current display width in pixels, read from the context's resources.
 */
package com.bf.shanmi.rongyun.server.utils;

import android.content.Context;

/**
 * 通用工具
 */
public class CommonUtils {

    //屏幕宽度(px)
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
