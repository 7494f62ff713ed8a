/*
 * Counts calendar days between two dates in the default time zone, ignoring the time of day.
 */
package com.bf.shanmi.app.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 日历日期计算
 */
public class CalendarUtil {

    /**
     * 两个日期相差的自然天数(只看年月日,不看时分秒):to 比 from 晚几天,to 更早时为负数。
     * 任一日期为 null 时返回 Integer.MAX_VALUE,按"相隔很久"处理。
     */
    public static int getDiffDays(Date from, Date to) {
        if (from == null || to == null) {
            return Integer.MAX_VALUE;
        }
        long dayMillis = 24L * 60 * 60 * 1000;
        // Both dates are cut to local midnight, so 23:59 on one day and 00:01 on the next are one
        // day apart.
        long start = startOfDay(from).getTimeInMillis();
        long end = startOfDay(to).getTimeInMillis();
        // 四舍五入,抵消夏令时造成的一小时偏差
        return (int) Math.round((end - start) / (double) dayMillis);
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
