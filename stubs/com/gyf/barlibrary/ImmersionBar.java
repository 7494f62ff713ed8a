// Stand-in for ImmersionBar 2.x (not served): plain stand-in — the status/navigation bar builder; every call returns this and changes nothing.
package com.gyf.barlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.ColorRes;
import android.support.v4.app.Fragment;
import android.view.View;

public class ImmersionBar {

    private ImmersionBar() {
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar();
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar();
    }

    public static ImmersionBar with(Activity activity, Dialog dialog) {
        return new ImmersionBar();
    }

    public ImmersionBar transparentStatusBar() {
        return this;
    }

    public ImmersionBar statusBarColor(@ColorRes int statusBarColor) {
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        return this;
    }

    public ImmersionBar autoDarkModeEnable(boolean isEnable) {
        return this;
    }

    public ImmersionBar autoStatusBarDarkModeEnable(boolean isEnable, float statusAlpha) {
        return this;
    }

    public ImmersionBar flymeOSStatusBarFontColor(@ColorRes int flymeOSStatusBarFontColor) {
        return this;
    }

    public ImmersionBar flymeOSStatusBarFontColor(String flymeOSStatusBarFontColor) {
        return this;
    }

    public ImmersionBar navigationBarColor(@ColorRes int navigationBarColor) {
        return this;
    }

    public ImmersionBar navigationBarDarkIcon(boolean navigationBarDarkIcon) {
        return this;
    }

    public ImmersionBar navigationBarEnable(boolean navigationBarEnable) {
        return this;
    }

    public ImmersionBar fullScreen(boolean isFullScreen) {
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        return this;
    }

    public ImmersionBar titleBarMarginTop(View view) {
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        return this;
    }

    /**
     * In this stub init changes nothing on screen. In ImmersionBar, init is the call that applies
     * the builder's settings to the window.
     */
    public void init() {
    }

    public void destroy() {
    }
}
