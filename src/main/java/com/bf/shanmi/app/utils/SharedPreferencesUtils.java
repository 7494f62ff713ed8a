/*
 * Reads and writes single values in the app-private "share_date" preferences file, choosing the
 * typed SharedPreferences call from the runtime class of the value passed in. A key must be read
 * with a default of the same type it was written with, and every write is committed synchronously.
 */
package com.bf.shanmi.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bf.shanmi.app.MyApplication;

public class SharedPreferencesUtils {

    private static final String FILE_NAME = "share_date";

    /**
     * 根据key值存放数据，类型是根据Object判断的
     *
     * @param key
     * @param object
     */
    public static void setParam(String key, Object object) {
        // The simple class name drives the dispatch. A primitive argument is autoboxed first, so
        // setParam("count", 5) takes the Integer branch. A null object throws NullPointerException
        // here.
        String type = object.getClass().getSimpleName();
        SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }
        // For a type other than the five handled above nothing is put, but the commit still runs.
        editor.commit();
    }

    /**
     * 根据key得到value值
     *
     * @param key
     * @param defaultObject
     * @return
     */
    public static Object getParam(String key, Object defaultObject) {
        // The default value's class selects the getter, so it must match the stored type. Asking
        // with a String default for a key stored as an int makes SharedPreferences throw
        // ClassCastException.
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        if ("String".equals(type)) {
            return sharedPreferences.getString(key, (String) defaultObject);
        } else if ("Integer".equals(type)) {
            return sharedPreferences.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if ("Float".equals(type)) {
            return sharedPreferences.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return sharedPreferences.getLong(key, (Long) defaultObject);
        }
        // Reached only when the default has an unhandled type; no lookup is made.
        return null;
    }

    /**
     * 清除所有的数据
     */
    public static void clear() {
        SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // Empties the whole share_date file, not only keys written by setParam.
        sharedPreferences.edit().clear().commit();
    }

    /**
     * 清除指定的某个key值
     */
    public static void clear(String key) {
        SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.commit();

    }
}
