/*
 * Static wrappers around the app-private preferences file named by CONFIG, reached through
 * MyApplication's context. The put methods write with apply, so the in-memory value changes at
 * once while the disk write happens in the background. String lists are flattened into one count
 * entry plus one entry per index, built on the same helpers.
 */
package com.bf.shanmi.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bf.shanmi.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class SPUtils {
    private static final String CONFIG = "config";

    public SPUtils() {
    }

    /**
     * Looked up on every call rather than cached; the name argument selects which preferences file
     * is used.
     */
    private static SharedPreferences getSharedPreference(String name) {
        return MyApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        getSharedPreference(CONFIG).edit().putString(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return getSharedPreference(CONFIG).getString(key, defaultValue);
    }

    public static void putBoolean(String key, Boolean value) {
        getSharedPreference(CONFIG).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, Boolean defaultValue) {
        return getSharedPreference(CONFIG).getBoolean(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        getSharedPreference(CONFIG).edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return getSharedPreference(CONFIG).getInt(key, defaultValue);
    }

    public static void putFloat(String name,String key, float value) {
        getSharedPreference(name).edit().putFloat(key, value).apply();
    }

    public static float getFloat(String key, Float defaultValue) {
        return getSharedPreference(CONFIG).getFloat(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        getSharedPreference(CONFIG).edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return getSharedPreference(CONFIG).getLong(key, defaultValue);
    }

    public static void remove(String key) {
        getSharedPreference(CONFIG).edit().remove(key).apply();
    }

    public static List<String> getStrListValue(String key){
        List<String> strList = new ArrayList<String>();
        // The count lives under key + "size". A list never written reads as 0 and so returns an
        // empty list, and a missing index entry comes back as null in the list.
        int size = getInt(key + "size", 0);
        for(int i=0;i<size;i++){
            strList.add(getString(key + i, null));
        }
        return strList;
    }

    public static void putStrListValue(String key, List<String> strList){
        // A null list is ignored and the stored list stays as it was. An empty list clears the old
        // entries and stores a size of 0.
        if(null == strList)
            return;
        // Old entries are removed first so a shorter list leaves no stale indexed keys. For
        // example, replacing ["a","b","c"] under "tags" with ["x"] deletes tags0 to tags2 and
        // tagssize, then writes tagssize=1 and tags0="x".
        removeStrList(key);

        int size = strList.size();
        putInt(key + "size", size);
        for(int i=0;i<size;i++){
            putString(key + i, strList.get(i));
        }
    }

    public static void removeStrList(String key){
        int size = getInt(key + "size", 0);
        if(0 == size)
            return;
        remove(key + "size");
        for(int i=0;i<size;i++){
            remove(key + i);
        }
    }

}
