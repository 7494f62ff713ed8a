// Stand-in for AndroidUtilCode (served only for AndroidX): working replacement — a SharedPreferences wrapper.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SPUtils {

    private final SharedPreferences sp;

    private SPUtils(final String spName) {
        sp = Utils.getApp().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static synchronized SPUtils getInstance() {
        return getInstance("spUtils");
    }

    public static synchronized SPUtils getInstance(String spName) {
        // the preferences of the running Application (the platform keeps one object per file)
        return new SPUtils(spName);
    }

    public void put(final String key, final boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(final String key) {
        return sp.getBoolean(key, false);
    }
}
