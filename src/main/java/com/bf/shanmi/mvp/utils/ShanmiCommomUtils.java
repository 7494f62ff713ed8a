/*
 * Static helper that returns the app's version name by handing the context to
 * APPInfoUtil.getVerName.
 */
package com.bf.shanmi.mvp.utils;

import android.content.Context;

import com.bf.shanmi.app.utils.APPInfoUtil;

/**
 * 通用工具
 */
public class ShanmiCommomUtils {

    /**
     * 版本名
     */
    public static String getVerName(Context context) {
        return APPInfoUtil.getVerName(context);
    }
}
