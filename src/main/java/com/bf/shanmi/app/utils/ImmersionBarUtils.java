/*
 * Styles an Activity's status and navigation bars through ImmersionBar, chosen either by a mode
 * constant or by a status-bar color resource. Each call builds a fresh ImmersionBar configuration
 * and applies it with init, and destroy releases the Activity's ImmersionBar. It also sets up bars
 * for a dialog and can keep the screen on.
 */
package com.bf.shanmi.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.WindowManager;

import com.bf.shanmi.R;
import com.gyf.barlibrary.ImmersionBar;

/**
 * des:沉浸式布局工具类
 */
public class ImmersionBarUtils {

    /**
     * Mode codes for setStatusBarMode. The value 3, or any other unlisted value, takes the same
     * branch as STATUS_BAR_NONE.
     */
    public static final int STATUS_BAR_NONE = 0;
    public static final int STATUS_BAR_NORMAL = 1;
    public static final int STATUS_BAR_FULL = 2;
    public static final int STATUS_BAR_IMMERSE = 4;

    public static void setStatusBarMode(Activity activity, int statusType) {
        switch (statusType) {
            case STATUS_BAR_NONE:
            // Shared with NONE: only the navigation bar is styled, and the status bar keeps the
            // library defaults.
            default:
                ImmersionBar.with(activity).navigationBarColor(R.color.color_f0).navigationBarDarkIcon(true).init();
                break;
            case STATUS_BAR_NORMAL:
                // Light style: a white status bar with dark text. fitsSystemWindows keeps the
                // content below the status bar.
                ImmersionBar.with(activity)
                        .statusBarColor(R.color.white)//状态栏颜色，不写默认透明色
                        .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                        .navigationBarColor(R.color.color_f0)//底部导航栏
                        .navigationBarDarkIcon(true)//底部导航栏
                        .fitsSystemWindows(true)
                        .autoDarkModeEnable(true)
                        //魅族Flyme系统状态栏字体颜色
                        .flymeOSStatusBarFontColor("#000000")
                        .keyboardEnable(false)
                        .init();
                break;
            case STATUS_BAR_FULL:
                // Content is drawn under a transparent status bar; the navigation bar is not
                // configured in this mode.
                ImmersionBar.with(activity)
                        .transparentStatusBar()//透明状态栏
                        .keyboardEnable(false)
                        .init();
                break;
            case STATUS_BAR_IMMERSE:
                // Dark counterpart of NORMAL, with black bars and light status text and navigation
                // icons.
                ImmersionBar.with(activity).statusBarColor(R.color.black)//状态栏颜色，不写默认透明色
                        .statusBarDarkFont(false)//状态栏字体是深色，不写默认为亮色
                        .navigationBarColor(R.color.black)//底部导航栏
                        .navigationBarDarkIcon(false)//底部导航栏
                        .fitsSystemWindows(true)
                        .autoDarkModeEnable(true)
                        .flymeOSStatusBarFontColor("#FFFFFF")
                        .keyboardEnable(false)
                        .init();
                break;
        }
    }

    public static void setBarModeForNormal(Activity activity, int statusBarColor) {
        // statusBarColor is a color resource ID, like the R.color values above.
        // autoStatusBarDarkModeEnable lets the library pick the text shade from the bar color,
        // with 0.1f given as its tint alpha.
        ImmersionBar.with(activity).statusBarColor(statusBarColor)//状态栏颜色，不写默认透明色
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .navigationBarColor(R.color.color_f0)//底部导航栏
                .navigationBarDarkIcon(true)//底部导航栏
                .fitsSystemWindows(true)
                .autoDarkModeEnable(true)//自动更改状态栏和底部导航栏图标颜色
                .autoStatusBarDarkModeEnable(true, 0.1f)
                //魅族Flyme系统状态栏字体颜色
                .flymeOSStatusBarFontColor("#000000")
                .keyboardEnable(false)
                .init();
    }


    /**
     * dialog
     */
    public static void dialog(Activity activity, Dialog dialog) {

        // Applies the bar setup to the dialog's window, with the Activity as host.
        ImmersionBar.with(activity, dialog).init();
    }

    /**
     * 屏幕常亮
     */
    public static void keepOn(Activity activity) {
        //第二个参数:一般第一个和第二个参数一样,传入WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    /**
     * 沉浸式布局
     */
    public static void init(Activity activity) {
        // Applies ImmersionBar's defaults with no colors or flags set.
        ImmersionBar.with(activity)
                .init();
    }

    /**
     * 沉浸式布局销毁
     */
    public static void destroy(Activity activity) {
        // Releases the ImmersionBar set up for this Activity by the calls above.
        ImmersionBar.with(activity).destroy();

    }


}
