/*
 * Converts dip to pixels by multiplying by screen density and rounding half up; for example, 10 at
 * density 1.5 gives 15.
 */
package com.bf.shanmi.app.utils;

import android.content.Context;

/**
 * 界面尺寸换算
 */
public class UtilUI {

    public static int dipToPix(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
