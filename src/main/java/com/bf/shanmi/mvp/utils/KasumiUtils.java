/*
 * Subclass of the app's KasumiUtils that adds GetColor. GetColor maps a position onto one of six
 * framework color resource ids, repeating in a cycle.
 */
package com.bf.shanmi.mvp.utils;

/**
 * 与 {@link com.bf.shanmi.app.utils.KasumiUtils} 相同,另有按位置轮换的背景色
 */
public class KasumiUtils extends com.bf.shanmi.app.utils.KasumiUtils {

    //按位置轮换的背景色
    private static final int[] COLORS = {
            android.R.color.holo_blue_light,
            android.R.color.holo_red_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_purple,
            android.R.color.holo_blue_dark,
            android.R.color.holo_green_light
    };

    /**
     * 第 position 个格子的背景色资源,按 6 种颜色循环
     */
    public static int GetColor(int position) {
        // Example: position 8 gives 8 % 6 = 2, which is holo_orange_light; position -7 gives 7 % 6
        // = 1, which is holo_red_light.
        return COLORS[Math.abs(position) % COLORS.length];
    }
}
