/*
 * Converts dp to pixels and reads the screen width in pixels, both from the context's
 * DisplayMetrics.
 */
package com.bf.shanmi.app.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 控件尺寸工具
 */
public class ViewUtil {

    public static int dp2Px(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 2.75 gives
        // 8.25 + 0.5 = 8.75, which becomes 8.
        return (int) (dp * scale + 0.5f);
    }

    //屏幕宽度(px)
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
