/*
 * Static facade whose four methods pass their arguments unchanged to the app's
 * SharedPreferencesManager and return its results. Both classes therefore share the same stored
 * values. The private constructor prevents instances.
 */
package com.bf.shanmi.mvp.utils;

import java.util.List;

/**
 * 转调 {@link com.bf.shanmi.app.utils.SharedPreferencesManager},读写同一个文件
 */
public class SharedPreferencesManager {

    private SharedPreferencesManager() {
    }

    public static boolean setValue(String key, int content) {
        return com.bf.shanmi.app.utils.SharedPreferencesManager.setValue(key, content);
    }

    public static int getValue(String key, int content) {
        return com.bf.shanmi.app.utils.SharedPreferencesManager.getValue(key, content);
    }

    public static <T> void setDataList(String listKey, List<T> list) {
        com.bf.shanmi.app.utils.SharedPreferencesManager.setDataList(listKey, list);
    }

    public static <T> List<T> getDataList(String listKey, Class<T> clazz) {
        return com.bf.shanmi.app.utils.SharedPreferencesManager.getDataList(listKey, clazz);
    }
}
