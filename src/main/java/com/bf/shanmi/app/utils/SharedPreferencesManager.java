/*
 * Stores ints, strings, booleans and Gson-serialised lists in the app-private "shanmi" preferences
 * file. The SharedPreferences handle is fetched once from MyApplication and kept in a static
 * field. Every setter writes with commit, so the write completes before the call returns, and the
 * int and String setters return whether it succeeded.
 */
package com.bf.shanmi.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bf.shanmi.app.MyApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储
 */
public class SharedPreferencesManager {

    public static final String APP_INFO = "shanmi";
    public static final String Transfer_Search = "transfer_search";

    /**
     * Set on the first getInstance call and reused by every later read and write.
     */
    private static SharedPreferences sharedPreferences;

    private SharedPreferencesManager() {
    }

    public static SharedPreferences getInstance(){

        if (sharedPreferences == null){
            sharedPreferences = MyApplication.getInstance().getSharedPreferences(APP_INFO, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public static boolean setValue(String key, int content){

        return getInstance().edit().putInt(key, content).commit();

    }
    public static int getValue(String key, int content){

        return getInstance().getInt(key, content);

    }


    public static boolean setValue(String key, String content){

        return getInstance().edit().putString(key, content).commit();

    }


    public static String getValue(String key){

        // A missing key reads as the empty string, which getDataList treats as no stored list.
        return getInstance().getString(key, "");

    }


    public static void setValue(String key, boolean login){

        SharedPreferences.Editor editor = getInstance().edit();
        editor.putBoolean(key, login);
        editor.commit();

    }

    public static boolean getValue(String key,boolean login){

       return getInstance().getBoolean(key, login);

    }


    /**
     * 存储一个可以用Gson序列化的列表。列表里面是对象或者字符串
     *
     * @param listKey
     * @param list
     * @param <T>
     */
    public static <T> void setDataList(String listKey, List<T> list) {
        // Null and empty lists are both stored as the empty string, so getDataList returns a new
        // empty list for either one.
        if (null == list || list.size() <= 0) {
            setValue(listKey, "");
            return;
        }
        Gson gson = new Gson();
        String strJson = gson.toJson(list);
        setValue(listKey, strJson);
    }

    /**
     * 获取一个存储的列表
     *
     * @param listKey
     * @param clazz 列表元素的类型
     * @param <T>
     * @return
     */
    public static <T> List<T> getDataList(String listKey, Class<T> clazz) {
        List<T> list = new ArrayList<T>();
        String strJson = getValue(listKey);
        if (TextUtils.isEmpty(strJson)) {
            return list;
        }
        Gson gson = new Gson();
        // getParameterized builds the List<clazz> type, so Gson creates elements of clazz rather
        // than generic maps. For example, with clazz String the JSON ["a","b"] becomes a
        // two-element string list.
        list = gson.fromJson(strJson, TypeToken.getParameterized(List.class, clazz).getType());
        return list;
    }

}
