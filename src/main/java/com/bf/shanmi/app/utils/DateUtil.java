/*
 * Extracts calendar fields from date strings or millisecond timestamps and converts between
 * timestamps and text, in the device's default time zone. Parsing methods use "yyyy-MM-dd
 * HH:mm:ss" unless given a pattern and return "" when parsing fails; formatDisplayTime returns its
 * input instead. The instance fields snapshot the clock when an object is created and share their
 * calendar with test3, which moves it. All other methods are static.
 */
package com.bf.shanmi.app.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

  public static String getMonth(String strTime) {
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date date = null;
    try {
      date = formatter.parse(strTime);
    } catch (ParseException ex) {
      ex.printStackTrace();
      return "";
    }

    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    // Calendar.MONTH counts from 0, hence the +1; the month is not zero-padded, unlike getDay.
    return String.valueOf(calendar.get(Calendar.MONTH) + 1);
  }

  public static String getYear(String strTime) {
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date date = null;
    try {
      date = formatter.parse(strTime);
    } catch (ParseException ex) {
      ex.printStackTrace();
      return "";
    }
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    return String.valueOf(calendar.get(Calendar.YEAR));
  }

  public static String getDay(String strTime) {
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date date = null;
    try {
      date = formatter.parse(strTime);
    } catch (ParseException ex) {
      ex.printStackTrace();
      return "";
    }
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    // Days below 10 get a leading zero, so the 5th gives "05".
    if (calendar.get(Calendar.DATE) < 10)
      return "0" + calendar.get(Calendar.DATE);
    return String.valueOf(calendar.get(Calendar.DATE));
  }

  public static String getMonthByLong(long millis) {
    try {
      Date date = new Date(millis);
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      return String.valueOf(calendar.get(Calendar.MONTH) + 1);
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  public static String getDayBylong(long millis) {
    try {
      Date date = new Date(millis);
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      if (calendar.get(Calendar.DATE) < 10)
        return "0" + calendar.get(Calendar.DATE);
      return String.valueOf(calendar.get(Calendar.DATE));
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }


  public static String getYearBylong(long millis) {
    try {
      Date date = new Date(millis);
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      return String.valueOf(calendar.get(Calendar.YEAR));
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }

  }

  /**
   * 时间戳转换成特定格式的时间
   *
   * @param timeStamp 时间戳
   * @param pattern
   * @return
   */
  public static String timeStamp2Date(String timeStamp, String pattern) {
    // timeStamp is in milliseconds. The literal "null" is treated like a missing value, but other
    // non-numeric text makes Long.valueOf throw.
    if (timeStamp == null || timeStamp.isEmpty() || timeStamp.equals("null"))
      return "";
    if (pattern == null || pattern.isEmpty()) {
      pattern = "yyyy-MM-dd HH:mm:ss";
    }
    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
    return sdf.format(new Date(Long.valueOf(timeStamp)));
  }

  public static String timeStamp2Date(long timeStamp, String pattern) {
    if (pattern == null || pattern.isEmpty()) {
      pattern = "yyyy-MM-dd HH:mm:ss";
    }
    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
    return sdf.format(new Date(timeStamp));
  }

  public static String longToYMD(long l) {
    try {
      Date date = new Date(l);
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      String D = "";
      // Only the day is zero-padded: month 3, day 5 gives the year followed by "3月05日".
      if (calendar.get(Calendar.DATE) < 10)
        D = "0" + calendar.get(Calendar.DATE) + "日";
      else
        D = calendar.get(Calendar.DATE) + "日";
      String M = calendar.get(Calendar.MONTH) + 1 + "月";
      String Y = calendar.get(Calendar.YEAR) + "年";
      return Y + M + D;
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  public static String longToYMD1(long l) {
    try {
      Date date = new Date(l);
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      String D = "";
      if (calendar.get(Calendar.DATE) < 10)
        D = "0" + calendar.get(Calendar.DATE)+"";
      else
        D = calendar.get(Calendar.DATE)+"";
      // Same fields joined with dots: the year, then "3.", then "05".
      String M = calendar.get(Calendar.MONTH) + 1 + ".";
      String Y = calendar.get(Calendar.YEAR) + ".";
      return Y + M + D;
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }

  }

  /**
   * 日期转时间戳
   *
   * @param strTime
   * @param pattern
   * @return
   */
  public static String date2TimeStamp(String strTime, String pattern) {
    try {
      SimpleDateFormat sdf = new SimpleDateFormat(pattern);
      Date date = sdf.parse(strTime);
      // Divided by 1000, so the string is in seconds, while timeStamp2Date expects milliseconds.
      String timestamp = String.valueOf(date.getTime() / 1000);
      return timestamp;
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * 当前时间戳
   *
   * @return
   */
  public static long timeStamp() {
    long timeInMillis = System.currentTimeMillis();//当前时间毫秒数
    long second = timeInMillis / 1000;
    return second;
  }

  public static Date yesterdayTime() {
    Calendar cal = Calendar.getInstance();
    // Steps back one calendar day from now and keeps the current time of day.
    cal.add(Calendar.DATE, -1);
    return cal.getTime();
  }

  /**
   * Filled once when the object is constructed and never refreshed. hour reads the 12-hour field,
   * so 15:00 gives 3.
   */
  Calendar calendar = Calendar.getInstance();
  int year = calendar.get(Calendar.YEAR);
  int month = calendar.get(Calendar.MONTH) + 1;
  int day = calendar.get(Calendar.DAY_OF_MONTH);
  int hour = calendar.get(Calendar.HOUR);
  int minute = calendar.get(Calendar.MINUTE);
  int second = calendar.get(Calendar.SECOND);
  int weekday = calendar.get(Calendar.DAY_OF_WEEK);

  public void test3() {
    // Calendar的月份按0到11计算，0代表1月，11代表12月
    calendar.set(calendar.get(Calendar.YEAR), 6, 1);
    calendar.add(Calendar.DATE,-1); // 把日期往前移动一天,整数往后推,负数往前移动
    int day = calendar.get(Calendar.DATE); // 这个时间就是日期往前推一天的结果
    System.out.println("6月份的最后一天为" + day + "号");
  }

  public static String formatDisplayTime(String startTime, String dataFormat) {
    if (TextUtils.isEmpty(dataFormat)) {
      dataFormat = "yyyy-MM-dd HH:mm:ss";
    }

    Date date = null;
    SimpleDateFormat mDateFormat = new SimpleDateFormat(dataFormat);
    try {
      date = mDateFormat.parse(startTime);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    if (date != null) {
      // The comparisons are strict: exactly 86400000 ms falls into the hour branch and reads 24
      // hours. Only more than seven whole days switches to an absolute date, so 7 days 23 hours
      // still shows 7 days.
      long time = new Date().getTime() - date.getTime();
      if (time > 86400000) {
        long d = time / 86400000;
        if (d > 7) {
          SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
          return format.format(date);
        }
        return d + "天前";
      } else if (time > 3600000) {
        long h = time / 3600000;
        return h + "个小时前";
      } else if (time > 60000) {
        long m = time / 60000;
        return m + "分钟前";
      }
      return "刚刚";
    }
    // Unparseable input is returned as is, so the caller still has something to show.
    return startTime;
  }
}
