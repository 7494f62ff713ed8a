/*
 * Converts dp to px with the display density, rounding half up. For example, 10dp at density 2.75
 * gives 27.5 + 0.5, which truncates to 28.
 */
package com.bf.frame.utils

import android.content.Context

object DensityUtil {
    /**
     * dp转px，四舍五入
     */
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }
}
