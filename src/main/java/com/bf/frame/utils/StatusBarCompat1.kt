/*
 * Makes the status bar transparent with content drawn beneath it, and switches the status bar
 * icons between dark and light. The switch uses the public flag on API 23 and above, or vendor
 * window flags reached by reflection. The vendor methods return true only when every reflective
 * step succeeds, so a caller can try each one in turn.
 */
package com.bf.frame.utils

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

/**
 * 状态栏：透明状态栏，以及原生、魅族(Flyme)、小米(MIUI)各自的深色字体设置
 */
object StatusBarCompat1 {

    /**
     * 状态栏透明，布局延伸到状态栏下
     */
    fun translucentStatusBar(activity: Activity) {
        val window = activity.window
        // On API 21 and above, the translucent flag is cleared in favour of a transparent bar
        // colour, and the layout flags extend content under the bar. On API 19–20 only the
        // translucent flag is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * 原生（6.0及以上）状态栏字体颜色，dark为true时深色
     */
    fun StatusBarLightMode(activity: Activity, dark: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = activity.window.decorView
            decorView.systemUiVisibility = if (dark) {
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                // Clearing only the light-status-bar bit keeps any other system UI flags that are
                // already set.
                decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }

    /**
     * 魅族Flyme状态栏字体颜色，不是Flyme时返回false
     */
    fun FlymeSetStatusBarLightMode(window: Window?, dark: Boolean): Boolean {
        if (window == null) {
            return false
        }
        return try {
            val lp = window.attributes
            // On builds without these fields, getDeclaredField throws, and the catch turns that
            // into false.
            val darkFlag = WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val meizuFlags = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
            darkFlag.isAccessible = true
            meizuFlags.isAccessible = true
            // The flag is a static field, hence getInt(null). meizuFlags is read from this
            // window's attributes, changed, and written back to them.
            val bit = darkFlag.getInt(null)
            var value = meizuFlags.getInt(lp)
            value = if (dark) value or bit else value and bit.inv()
            meizuFlags.setInt(lp, value)
            // Assigning the attributes back is what makes the window apply the changed flags.
            window.attributes = lp
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 小米MIUI状态栏字体颜色，不是MIUI时返回false
     */
    fun MIUISetStatusBarLightMode(window: Window?, dark: Boolean): Boolean {
        if (window == null) {
            return false
        }
        return try {
            val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            // The constant is static, so the object passed to getInt is ignored.
            val darkModeFlag = field.getInt(layoutParams)
            val extraFlagField = window.javaClass.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            // 第一个参数为要设置的值，第二个为掩码
            extraFlagField.invoke(window, if (dark) darkModeFlag else 0, darkModeFlag)
            true
        } catch (e: Exception) {
            false
        }
    }
}
