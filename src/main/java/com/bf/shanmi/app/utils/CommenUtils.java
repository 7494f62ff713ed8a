/*
 * Formats numbers, timestamps and durations into display strings. The numeric formatters share one
 * guard that maps empty, "null", "0.0" and "0.00" to "0" and parse everything else with
 * Double.valueOf, then shorten large values with a "k" or "w" suffix. The date helpers chain from
 * string overloads to long overloads, which turn recent times into relative labels and older ones
 * into a pattern-formatted date. The parsing helpers return "" or 0 when parsing fails. Each call
 * builds its own SimpleDateFormat.
 */
package com.bf.shanmi.app.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CommenUtils {

    /**
     * Letters A to Z in order, so an index from 0 to 25 gives the letter at that alphabet
     * position.
     */
    public static String[] letterArr = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * Maps a fixed set of tag labels to one of four hex colors; any other label keeps the default
     * color. data must not be null, because a switch on a null String throws NullPointerException.
     */
    public static String toTagColor(String data){
        String s =  "#5AC8FA";
        switch (data) {
            case "\u79d1\u6280":
            case "\u804c\u573a":
            case "\u521b\u4e1a":
            case "\u6545\u4e8b":
            case "\u517b\u751f":
            case "\u6c7d\u8f66":
            case "\u623f\u4ea7":
            case "\u5de5\u827a":
            case "\u5065\u8eab":
            case "\u4eb2\u5b50":
            case "VCR":
                s = "#007AFF";
                break;
            case "\u6559\u80b2":
            case "\u767e\u79d1":
            case "\u7efc\u5408":
            case "\u578b\u7537":
            case "\u7f8e\u5986":
            case "\u5168\u90e8":
            case "\u540d\u4eba":
            case "\u65f6\u653f":
            case "\u65c5\u6e38":
            case "\u6cd5\u5f8b":
            case "\u6280\u80fd":
                s = "#E94949";
                break;
            case "\u8bb0\u5f55":
            case "\u5a31\u4e50":
            case "\u641e\u7b11":
            case "\u97f3\u4e50":
            case "\u821e\u8e48":
            case "\u7f8e\u98df":
            case "\u840c\u5ba0":
            case "\u7eff\u690d":
            case "\u4f53\u80b2":
            case "\u7535\u7ade":
                s = "#FF9F00";
                break;
            case "\u8d22\u7ecf":
            case "\u5f71\u89c6":
            case "\u57f9\u8bad":
            case "\u52a8\u6f2b":
            case "\u56fd\u5b66":
            case "\u7a7f\u642d":
            case "\u5386\u53f2":
            case "\u60c5\u611f":
            case "\u54a8\u8be2":
            case "\u53e4\u73a9":
                s = "#AF52DE";
                break;
        }

        return s;
    }

    /**
     * 人气数值处理
     * @param data
     * @return
     */
    public static String toPopularityNumber(String data){
        if (TextUtils.isEmpty(data) || "null".equals(data) || "0.0".equals(data)||"0.00".equals(data)) {
            return "0";
        }
        double d = Double.valueOf(data);
        // Both thresholds are checked in turn, so values of 10000 and above first get a "k" form
        // that the "w" form then overwrites: 25000 becomes "25k", then "2.5w". "#0" rounds
        // half-even, so 2400 gives "2k". Values under 1000 are returned exactly as passed.
        if(d >= 1000){
            data = new DecimalFormat("#0").format(d / 1000) + "k";
        }
        if(d >= 10000){
            data = new DecimalFormat("#0.0").format(d / 10000) + "w";
        }
        return data;
    }

    /**
     * 礼物数值处理
     * @param data
     * @return
     */
    public static String toGiftNumber(String data){
        if (TextUtils.isEmpty(data) || "null".equals(data) || "0.0".equals(data)||"0.00".equals(data)) {
            return "0";
        }
        double d = Double.valueOf(data);
        // Truncates rather than rounds: "12999" divides to 1.2999, and scale 1 with ROUND_DOWN
        // gives 1.2, so the result is "1.2w". Exactly 10000 gives "1.0w", and smaller values are
        // returned unchanged.
        if(d >= 10000){
            data = new BigDecimal(data).divide(new BigDecimal(10000),1, BigDecimal.ROUND_DOWN).doubleValue() + "w";
        }
        return data;
    }

    public static String toNumber(String data){
        if (TextUtils.isEmpty(data) || "null".equals(data) || "0.0".equals(data)||"0.00".equals(data)) {
            return "0";
        }
        // Example: "12345" gives 1.2345, formatted as "1.2w"; values under 10000 are returned as
        // given.
        double d = Double.valueOf(data);
        if(d >= 10000){
            data = new DecimalFormat("#0.0").format(d / 10000) + "w";
        }
        return data;
    }

    /**
     * Same as toNumber(String) but with a caller-chosen divisor and suffix: institute 1000 with
     * "k" turns "2500" into "2.5k".
     */
    public static String toNumber(String data,double institute, String value) {
        if (TextUtils.isEmpty(data) || "null".equals(data) || "0.0".equals(data)||"0.00".equals(data)) {
            return "0";
        }
        double d = Double.valueOf(data);
        if(d >= institute){
            data = new DecimalFormat("#0.0").format(d / institute) + value;
        }
        return data;
    }

    //转化小数点
    public  static String toNumber(String data,String pattern){
        if (TextUtils.isEmpty(data) || "null".equals(data) || "0.0".equals(data)||"0.00".equals(data)) {
            return "0";
        }
        double d = Double.valueOf(data);
        if(d >= (double) (10000)){
            data = new DecimalFormat(pattern).format(d / (double) (10000)) + "w";
        }
        else{
            data = new DecimalFormat(pattern).format(d );
        }
        return data;
    }


    /**
     * Combines a caller-chosen divisor and suffix with pattern-formatting of the smaller values as
     * well.
     */
    public static String toNumber(String data, String pattern, double institute, String value) {
        if (TextUtils.isEmpty(data) || "null".equals(data) || "0.0".equals(data)||"0.00".equals(data)) {
            return "0";
        }
        double d = Double.valueOf(data);
        if(d >= institute){
            data = new DecimalFormat(pattern).format(d / institute) + value;
        }
        else{
            data = new DecimalFormat(pattern).format(d );
        }
        return data;
    }

    /**
     * Input is a millisecond timestamp as a decimal string; non-numeric text makes Long.parseLong
     * throw NumberFormatException.
     */
    public static String toDate(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        return toDate(data, "yyyy-MM-dd");
    }

    public static String toDate(String data, String pattern) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        long d = Long.parseLong(data);

        return toDate(d, pattern);
    }

    public static String toDate(long d) {
        return toDate(d, "yyyy-MM-dd");
    }

    /**
     * Uses the same relative labels as toDate(long, pattern), but falls back to a full date-time
     * instead of a caller pattern.
     */
    public static String toDateForLong(long d) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String data = format.format(d);
        long currentTime = System.currentTimeMillis();
        int f = (int) ((currentTime - d) / 1000);
        if (f < 60) {
            data = "刚刚";
        } else if (f < 3600) {
            data = f / 60 + "分钟前";
        }else if (f < 86400) {
            data = f / 3600 + "小时前";
        }else if (f < 604800) {
            data = f / 86400 + "天前";
        }
        return data;
    }

    public static String toNumberForRedEnvelope(String data){
        if (TextUtils.isEmpty(data) || "null".equals(data) || "0.0".equals(data)||"0.00".equals(data)) {
            return "0";
        }
        double d = Double.valueOf(data);
        if(d >= 10000){
            data = new DecimalFormat("#0.0").format(d / 10000) + "w";
        }else{
            // Below 10000 the value is rounded to a whole number, so "12.6" gives "13"; toNumber
            // returns small values untouched instead.
            data = new DecimalFormat("#0").format(d);
        }
        return data;
    }

    public static String toDate(long d, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        String data = format.format(d);
        long currentTime = System.currentTimeMillis();
        // Whole elapsed seconds pick the label: under 60 is "just now", under an hour whole
        // minutes, under a day whole hours, under seven days whole days, and anything older keeps
        // the formatted date. For example, 7200 s ago gives 2 hours. A future timestamp gives a
        // negative count and so also reads "just now".
        int f = (int) ((currentTime - d) / 1000);
        if (f < 60) {
            data = "刚刚";
        } else if (f < 3600) {
            data = f / 60 + "分钟前";
        }else if (f < 86400) {
            data = f / 3600 + "小时前";
        }else if (f < 604800) {
            data = f / 86400 + "天前";
        }
        return data;
    }

    public static String toTimeForStr(String data) {
        return toTimeForStr(data, "yyyy-MM-dd HH:mm");
    }

    /**
     * Returns the parsed time as a millisecond string, or "" when data does not match pattern.
     */
    public static String toTimeForStr(String data, String pattern) {
        String timestamp = "";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            Date date = format.parse(data);
            timestamp = String.valueOf(date.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public static long toTimeForLong(String data, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = sdf.parse(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns seconds, not milliseconds, with 0 standing for a parse failure.
        return date == null ? 0 : date.getTime() / 1000;
    }

    /**
     * Arguments are in seconds. The result has a day prefix only when nonzero, followed by
     * unpadded hours:minutes:seconds: a gap of 93784 s gives "1天2:3:4" and 7384 s gives "2:3:4".
     */
    public static String getDatePoor(long end, long start) {
        long diff = end * 1000-start * 1000;
        // 计算差多少天
        long day = diff / (24 * 60 * 60 * 1000);
        // 计算差多少小时
        long hour = diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        // 计算差多少分钟
        long min = diff % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000);
        long s = diff % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) % (60*1000) / 1000;
        String dayStr = "";
        if(day!=0){
            dayStr = day+"天";
        }
        String data =dayStr+hour + ":"+min+":"+ s;
        return data;
    }

    /**
     * Same breakdown as getDatePoor(long, long), but l is already a duration in milliseconds.
     */
    public static String getDatePoor(long l) {
        // 计算差多少天
        long day = l / (24 * 60 * 60 * 1000);
        // 计算差多少小时
        long hour = l % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        // 计算差多少分钟
        long min = l % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000);
        long s = l % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) % (60*1000) / 1000;
        String dayStr = "";
        if(day!=0){
            dayStr = day+"天";
        }
        String data =dayStr+hour + ":"+min+":"+ s;
        return data;
    }

    /**
     * l is a target time in seconds. The result is true when less than 11 minutes remain or the
     * time has already passed, since every field is then at most 10 or negative. Example: 10 min
     * 59 s left gives min 10 and true; 11 min left gives false.
     */
    public static boolean getDatePoorIn10Min(long l) {
        l = l * 1000;
        l -= System.currentTimeMillis();
        // 计算差多少天
        long day = l / (24 * 60 * 60 * 1000);
        // 计算差多少小时
        long hour = l % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        // 计算差多少分钟
        long min = l % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000);
        long s = l % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) % (60*1000) / 1000;
        return day <= 0 && hour <=0 && min <= 10;
    }

    public static long getTimeToLong(String time, String dateFormat) {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            Date date = null;
            try {
                date = sdf.parse(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns milliseconds, with 0 standing for a parse failure; toTimeForLong returns
            // seconds instead.
            return date == null ? 0 : date.getTime();
    }

    /**
     * Calendar.add rolls over into the next date, so 23:30 plus 2 hours becomes 01:30 on the
     * following day; HOUR may be negative. Returns "" if strTime does not match the pattern.
     */
    public static String getDateAddToHours(String strTime, int HOUR) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = null;
            try {
                date = formatter.parse(strTime);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (date == null)
                return "";
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.HOUR_OF_DAY, HOUR);
            date = calendar.getTime();
            System.out.println("front:" + date);
            return formatter.format(date);
    }
}
