/*
 * Keeps string flags and popup dates in the app-private "SOMEDATE" preferences file. Each put
 * method for a popup stores today's date as text in the yyyy年MM月dd日 pattern. The matching get
 * method parses that text back and passes it, with the current time, to CalendarUtil.getDiffDays,
 * reporting suppression until the gap reaches 1 day or 7 days. One Editor, created in the
 * constructor, is shared by all writers, and every write commits at once. A key never written
 * falls back to the fixed date 2020年1月1日.
 */
package com.bf.shanmi.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * SharedPreferences操作类
 */
public class SomeDateSPUtil {

    private SharedPreferences sharedPreferences;

    /**
     * Created once and reused. Each method commits right after its change, so no edit stays
     * pending between calls.
     */
    private SharedPreferences.Editor editor;

    /**
     * Marked volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile SomeDateSPUtil mSomeDateSPUtil;

    /**
     * Only the first caller's context is used; later calls get the same instance whatever context
     * they pass.
     */
    public static SomeDateSPUtil getInstance(Context context){
        if (mSomeDateSPUtil == null){
            synchronized (SomeDateSPUtil.class){
                if (mSomeDateSPUtil == null){
                    mSomeDateSPUtil = new SomeDateSPUtil(context);
                }
            }
        }
        return mSomeDateSPUtil;
    }

    /**
     * Public, so separate instances can also be created; they all read and write the same SOMEDATE
     * file.
     */
    public SomeDateSPUtil(Context context) {
        sharedPreferences = context.getSharedPreferences("SOMEDATE", Context.MODE_PRIVATE); //参数1：要生成的xml文件名字
        editor = sharedPreferences.edit();
    }


    //=================判断APP是否是新版本
    /**
     * 存储到 sharedPreferences
     */
    public void putUpAppVersion(String value) {
        editor.putString("isUpAppVersion", value);  //参数1：key值 参数2：value值
        editor.commit();
    }

    /**
     * 获取 sharedPreferences 中 对应字段的字符串值，如果没有返回传入的默认值
     */
    public String getUpAppVersion(String value) {
        // The argument is only the default, returned when isUpAppVersion has never been stored.
        return sharedPreferences.getString("isUpAppVersion",value);
    }


    /**
     * 存储到 sharedPreferences
     */
    public void putUpApp(String value) {
        editor.putString("isUpApp", value);  //参数1：key值 参数2：value值
        editor.commit();
    }

    /**
     * 获取 sharedPreferences 中 对应字段的字符串值，如果没有返回传入的默认值
     */
    public String getUpApp(String value) {
        return sharedPreferences.getString("isUpApp",value);
    }

    //=================存储APP当前请求定位的地址
    /**
     * 存储到 sharedPreferences
     */
    public void putCurrentAddress(String value) {
        editor.putString("currentAddress", value);  //参数1：key值 参数2：value值
        editor.commit();
    }

    /**
     * 获取 sharedPreferences 中 对应字段的字符串值，如果没有返回传入的默认值
     */
    public String getCurrentAddress(String value) {
        return sharedPreferences.getString("currentAddress",value);
    }


    //========================今日不弹出
    /**
     * 返回true表示不弹出（返回false可弹出）
     */
    public boolean getTodayNotPoppingUp(){
        // The pattern keeps only the calendar date, so stored values carry no time of day. A
        // parsed value is midnight of that day in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = sdf.format(curDate);
        // A key never written yields the fallback 2020年1月1日, which the pattern still parses
        // because it accepts a single-digit month and day.
        str = sharedPreferences.getString("todayNotPoppingUp","2020年1月1日");

        Date lastDate = null;
        try {
            // On a ParseException the trace is printed, and lastDate stays null when passed to
            // getDiffDays.
            lastDate = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int diffDays = CalendarUtil.getDiffDays(lastDate,curDate);
        // Returns false once getDiffDays gives 1 or more, so only 0 keeps the popup
        // suppressed. Shares the key "todayNotPoppingUp" with puttoDayNotPoppingUp.
        if (diffDays >= 1){
            //超过1天,可以弹出
            return false;
        }else {
            //在1天之内,不能弹出
            return true;
        }
    }


    /**
     * Stores today's date under todayNotPoppingUp, the key read by getTodayNotPoppingUp.
     */
    public void puttoDayNotPoppingUp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = sdf.format(curDate);
        editor.putString("todayNotPoppingUp", str);  //参数1：key值 参数2：value值
        editor.commit();
    }


    //========================七天弹出
    /**
     * 返回true表示不弹出（返回false可弹出）
     */
    public boolean getSevenDayNotPoppingUp(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = sdf.format(curDate);
        str = sharedPreferences.getString("notPoppingUp","2020年1月1日");

        Date lastDate = null;
        try {
            lastDate = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int diffDays = CalendarUtil.getDiffDays(lastDate,curDate);
        // Suppression lasts until getDiffDays reaches 7. For example, a result of 6 returns true
        // and a result of 7 returns false.
        if (diffDays >= 7){
            //超过7天,可以弹出
            return false;
        }else {
            //在7天之内,不能弹出
            return true;
        }
    }


    /**
     * Writes under notPoppingUp, the key read by getSevenDayNotPoppingUp.
     */
    public void putSevenDayNotPoppingUp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = sdf.format(curDate);
        editor.putString("notPoppingUp", str);  //参数1：key值 参数2：value值
        editor.commit();
    }



    //主界面==================七天弹出
    /**
     * 返回true表示不弹出（返回false可弹出）
     */
    public boolean getMainSevenDayNotPoppingUp(){
        // Same seven-day check, against notPoppingUpMain, which putMainSevenDayNotPoppingUp
        // writes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = sdf.format(curDate);
        str = sharedPreferences.getString("notPoppingUpMain","2020年1月1日");

        Date lastDate = null;
        try {
            lastDate = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int diffDays = CalendarUtil.getDiffDays(lastDate,curDate);
        if (diffDays >= 7){
            //超过7天,可以弹出
            return false;
        }else {
            //在7天之内,不能弹出
            return true;
        }
    }

    /**
     * 返回true表示不弹出（返回false可弹出）
     */
    public boolean getMainSevenDayNotPoppingUpReward(){
        // Same seven-day check against notPoppingUpMainReward. Because it is a separate key, the
        // reward popup is timed independently of the main one.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = sdf.format(curDate);
        str = sharedPreferences.getString("notPoppingUpMainReward","2020年1月1日");

        Date lastDate = null;
        try {
            lastDate = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int diffDays = CalendarUtil.getDiffDays(lastDate,curDate);
        if (diffDays >= 7){
            //超过7天,可以弹出
            return false;
        }else {
            //在7天之内,不能弹出
            return true;
        }
    }

    public void putMainSevenDayNotPoppingUp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = sdf.format(curDate);
        editor.putString("notPoppingUpMain", str);  //参数1：key值 参数2：value值
        editor.commit();
    }


    public void putMainSevenDayNotPoppingUpReward() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = sdf.format(curDate);
        editor.putString("notPoppingUpMainReward", str);  //参数1：key值 参数2：value值
        editor.commit();
    }



    /**
     * 返回true表示不弹出（返回false可弹出）
     */
    public boolean getSevenDayVisible(String key){
        // Seven-day check for any key the caller chooses, paired with putSevenDayVisible.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = sdf.format(curDate);
        str = sharedPreferences.getString(key,"2020年1月1日");

        Date lastDate = null;
        try {
            lastDate = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int diffDays = CalendarUtil.getDiffDays(lastDate,curDate);
        if (diffDays >= 7){
            //超过七天,可以弹出
            return false;
        }else{
            //在七天之内,不能弹出
            return true;
        }
    }

    /**
     * 以指定格式存储当前日期
     * @param param key值
     */
    public void putSevenDayVisible(String param) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = sdf.format(curDate);
        editor.putString(param, str);  //参数1：key值 参数2：value值
        editor.commit();
    }

    /**
     * Stores the value exactly as given; getSevenDayVisible can parse it only if it follows the
     * yyyy年MM月dd日 pattern.
     */
    public void putSevenDayVisible(String param,String value) {
        editor.putString(param, value);  //参数1：key值 参数2：value值
        editor.commit();
    }



    /**
     * 移除指定的key
     * @param key 需要移除的Key
     */
    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

    /**
     * 清除掉所存储的所有数据
     */
    public void clear() {
        // Removes every key in SOMEDATE, including the version flags, the address and all popup
        // dates, so every check falls back to 2020年1月1日.
        editor.clear();
        editor.commit();
    }

    /**
     * 返回指定是否含有指定的key
     * @param key 指定的key
     * @return
     */
    public Boolean contain(String key) {
        return sharedPreferences.contains(key);
    }

    /**
     * 返回所有的键值对
     * @return
     */
    public Map<String, ?> getAll() {
        return sharedPreferences.getAll();
    }




}
