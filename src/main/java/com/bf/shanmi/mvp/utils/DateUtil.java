/*
 * Converts between timestamp strings and formatted dates with SimpleDateFormat and gives the
 * current time in seconds. The static methods keep no state, while the instance fields hold
 * calendar parts read once, when an instance is created.
 */
package com.bf.shanmi.mvp.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    Calendar calendar = Calendar.getInstance();
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH)+1;
    int day = calendar.get(Calendar.DATE);
    /**
     * HOUR is the 12-hour field, so 15:00 gives 3.
     */
    int hour = calendar.get(Calendar.HOUR);
    int minute = calendar.get(Calendar.MINUTE);
    int second = calendar.get(Calendar.SECOND);
    int weekday = calendar.get(Calendar.DAY_OF_WEEK);

    /**
     * An empty value, a null one or the text "null" gives an empty string. Otherwise the number
     * goes to Date as milliseconds, and a non-numeric value throws NumberFormatException.
     */
    public static String timeStamp2Date(String seconds, String format) {
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(Long.valueOf(seconds)));
    }
    /**
     * Whole seconds are returned with the milliseconds dropped. Any failure, including a null
     * string or format, is logged and gives an empty string.
     */
    public static String date2TimeStamp(String date_str, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return String.valueOf(sdf.parse(date_str).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /** 当前时间戳，单位：秒 */
    public static long timeStamp() {
        return System.currentTimeMillis() / 1000;
    }
    //获取6月份最后一天
    public void test3() {
        //设置为7月1日
        calendar.set(calendar.get(Calendar.YEAR), 6, 1);
        calendar.add(Calendar.DATE, -1);//实现天数递减
        int day = calendar.get(Calendar.DATE);
        System.out.println("6月份的最后一天为" + day + "号");
    }
}
