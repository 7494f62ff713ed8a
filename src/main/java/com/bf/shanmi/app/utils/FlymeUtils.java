/*
 * Detects a Flyme ROM by looking through reflection for a public hasSmartBar method on
 * android.os.Build.
 */
package com.bf.shanmi.app.utils;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * Description:Flyme系统的辅助类
 */
public final class FlymeUtils {

    /**
     * 检测ROM是否是Flyme
     */
    public static boolean isFlyme() {
        try {
            final Method method = Build.class.getMethod("hasSmartBar");
            // getMethod throws when the method is absent instead of returning null, so true means
            // the method exists.
            return method != null;
        } catch (final Exception e) {
            return false;
        }
    }

}
