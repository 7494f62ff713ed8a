/*
 * Static helpers for a video feed. They turn raw numbers and timestamps into display strings for
 * view counts, relative dates, distances and follow states, and they scale a video's size to the
 * screen, reporting the result through OnVideoSizeCallback. They also scan the system media codec
 * list for a vendor codec and open the detail screens. Each navigation helper posts a sticky
 * IndexVideoDetailEvent with the list and position before it starts the activity; a sticky event
 * stays available to subscribers that register after it was posted.
 */
package com.bf.shanmi.mvp.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.bf.shanmi.event.IndexVideoDetailEvent;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.ui.activity.VideoDetailActivity;
import com.bf.shanmi.mvp.ui.activity.VideoDetailTwoActivity;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanLogUtil;

import org.simple.eventbus.EventBus;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class VideoUtil {
    // 视频高宽比的分界值：大于等于该值时按宽高中缩放较小的一边铺满屏幕；小于该值时宽铺满屏幕，高按照比例适配
    private static final float VIDEO_RATIO = 1.2f;

    /**
     * Counts above 10000 are shown in units of ten thousand with one decimal and a "w" suffix. For
     * example, "23456" gives 2.3456 and then "2.3w", while "10000" itself is returned unchanged. A
     * non-numeric string throws NumberFormatException.
     */
    public static String toWatchCount(String watchCount) {
        int count = Integer.valueOf(watchCount);
        if (count > 10000) {
            return new DecimalFormat("#0.0").format(count / 10000f) + "w";
        } else {
            return watchCount;
        }
    }

    /**
     * 转换为日期显示
     */
    public static String toDate(String time) {
        String format = new SimpleDateFormat("yyyy-MM-dd").format(Long.parseLong(time));
        // Whole days elapsed since the millisecond timestamp, truncated. For example, 3.5 days ago
        // gives 3 and "3天前". Anything older than 7 days is capped at "7天前". Under one day, or a
        // future time with a negative diff, shows the yyyy-MM-dd date instead.
        int diff = (int) ((new Date().getTime() - Long.valueOf(time)) / (24 * 60 * 60 * 1000L));
        if (diff > 7) {
            return "7天前";
        } else if (diff > 0) {
            return diff + "天前";
        } else {
            return format;
        }
    }

    /**
     * 真实宽高比例，处理获取到的宽高之后，根据屏幕手动设置大小
     *
     * @param videoWidth         视频的宽
     * @param videoHeight        视频的高
     * @param width              屏幕的宽
     * @param height             屏幕的高
     * @param onVideoSizeCallback 回调
     */
    public static void setVideoMode(int videoWidth,
                                    int videoHeight,
                                    int width,
                                    int height,
                                    OnVideoSizeCallback onVideoSizeCallback) {
        ShanLogUtil.e("WH==VIDEO==   width:" + videoWidth + "   height" + videoHeight);
        // Height-to-width ratio; 1.2 and above counts as a tall video.
        float ratio = videoHeight * 1.0f / videoWidth;
        float fitRatio;
        // For tall videos fitRatio is the smaller of the two video-to-screen ratios, so dividing
        // by it makes that side exactly match the screen and the other side extend past it.
        // Example: a 720x1600 video on a 1080x1920 screen gives height 0.833 and width 0.667, so
        // fit is 0.667 and the result is 1080x2400.
        if (ratio >= VIDEO_RATIO) {
            float heightRatio = videoHeight / (float) height;
            fitRatio = videoWidth / (float) width;
            if (heightRatio < fitRatio) {
                fitRatio = heightRatio;
            }
        } else {
            // Wider videos always match the screen width and keep their aspect ratio. Example:
            // 1920x1080 on a 1080-wide screen gives fit 1.778 and a result of 1080x608.
            fitRatio = videoWidth / (float) width;
        }
        // Math.ceil rounds fractional sizes up to whole pixels.
        int lastWith = (int) Math.ceil(videoWidth * 1.0f / fitRatio);
        int lastHeight = (int) Math.ceil(videoHeight * 1.0f / fitRatio);
        onVideoSizeCallback.onVideoSizeEvent(lastWith, lastHeight);
    }

    /**
     * Returns true once any MediaCodec element in the system codec XML has a first attribute
     * starting with "OMX." but not "OMX.google.". If the file cannot be opened, in stays null and
     * the parse below runs with it.
     */
    public static boolean isMediaCodecList(){
        File libPath = new File("/system/etc/media_codecs.xml");
        FileInputStream in = null;
        try {
            in = new FileInputStream(libPath);
        }catch (Exception e){
        }

        if (in == null){
            Log.i("xp","in == null");
        }else {
            Log.i("xp","in != null");

        }
        boolean isSupport = false;

        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(in, "UTF-8");

            // Obtain the type of the current event.
            int eventType = parser.getEventType();
            // <p>Inidcates the end of the document is reached when {@link #getEventType} returns this. The next
            // call to {@link #next} throws an {@link XmlPullParserException}
            int DOCDEST = 1;

            // The loop runs until END_DOCUMENT, whose value in XmlPullParser is 1.
            while (eventType != DOCDEST) {
                String nodeName = parser.getName();// The name of the obtained node
                // Start parsing
                if (eventType == XmlPullParser.START_TAG) {
                    if ("MediaCodec".equals(nodeName)) {
                        // Obtain the attribute value at index 0
                        String key = parser.getAttributeValue(0);
                        Log.i("xp",key);
                        if (key.startsWith("OMX.") && !key.startsWith("OMX.google.")) {
                            isSupport = true;
                        }
                    }
                }
                // Move to the next event.
                eventType = parser.next();
            }

                return isSupport;
        } catch (Exception e) {

        } finally {
            // This runs on both the normal return and the exception path, so the stream is closed
            // either way.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
        return isSupport;

    }

    /**
     * 转换为视频发布时间
     *
     * @param time 时间
     */
    public static String toCommentDate(String time) {
        long date = Long.parseLong(time);
        //格式化为相应的格式，例如精确到天："yyyy-MM-dd"
        String formatMonthDayDate = new SimpleDateFormat("MM-dd").format(date);
        String formatyear = new SimpleDateFormat("yyyy-MM-dd").format(date);

        // Seconds elapsed. Under 60 shows "刚刚", under an hour shows minutes, and under a day shows
        // hours, truncated, so 5400 s gives "1小时前". The 30-day and 360-day branches both return
        // MM-dd, so anything under 360 days shows month-day and older dates show the full year.
        int diff = (int) ((new Date().getTime() - Long.valueOf(time)) / 1000);
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 60 * 60) {
            return diff / 60 + "分钟前";
        } else if (diff < 60 * 60 * 24) {
            return diff / (60 * 60) + "小时前";
        } else if (diff < (60 * 60 * 24 * 30)) {
            return formatMonthDayDate;
        } else if (diff < (60 * 60 * 24 * 30 * 12)) {
            return formatMonthDayDate;
        } else {
            return formatyear;
        }
    }

    /**
     * 转换为视频发布时间(后台返回是他格式的日期)
     *
     * @param time 时间
     */
    public static String toNewDate(String time) {
        // Same thresholds as toCommentDate, but the input is a "yyyy-MM-dd HH:mm:ss" string. It is
        // parsed here and parsed again for diff, both times in the device's default time zone.
        long timestamp = dateToStamp(time);

        long date = timestamp;
        //格式化为相应的格式，例如精确到天："yyyy-MM-dd"
        String formatMonthDayDate = new SimpleDateFormat("MM-dd").format(date);
        String formatyear = new SimpleDateFormat("yyyy-MM-dd").format(date);

        int diff = (int) ((new Date().getTime() - Long.valueOf(dateToStamp(time))) / 1000);
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 60 * 60) {
            return diff / 60 + "分钟前";
        } else if (diff < 60 * 60 * 24) {
            return diff / (60 * 60) + "小时前";
        } else if (diff < (60 * 60 * 24 * 30)) {
            return formatMonthDayDate;
        } else if (diff < (60 * 60 * 24 * 30 * 12)) {
            return formatMonthDayDate;
        } else {
            return formatyear;
        }
    }

    /***
     * 将 yyyy-MM-dd HH:mm:ss 转为毫秒数
     *
     * @param time
     * @return
     */
    public static long dateToStamp(String time) {
        //设置需要转换的日期格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // On a ParseException the stack trace is printed and date stays null, so the call then
        // fails at getTime with a NullPointerException rather than returning a value.
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 将时间转换为时间戳
        long ts = date.getTime();
        return ts;
    }

    /**
     * 转换为关注状态
     * 0 -> 1, 1 -> 0, 2 -> 3, 3 -> 2, 空字符串 -> 1, 其他 -> 0
     *
     * @param value 关注状态
     */
    public static int toFollow(Object value) {
        // Only Integer and String inputs are read. Null or any other type leaves follow at 0 and
        // returns 1, and a non-numeric string throws NumberFormatException. The mapping swaps 0
        // with 1 and 2 with 3, so a state that checkFollow treats as followed, 1 or 2, toggles to
        // an unfollowed one, and the reverse.
        int follow = 0;
        if (value instanceof Integer) {
            follow = (int) value;
        }
        if (value instanceof String) {
            if (TextUtils.isEmpty((String) value)) {
                return 1;
            } else {
                follow = Integer.valueOf(String.valueOf(value));
            }
        }
        if (follow == 0) {
            return 1;
        } else if (follow == 1) {
            return 0;
        } else if (follow == 2) {
            return 3;
        } else if (follow == 3) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * 是否已关注
     *
     * @param value 关注状态
     */
    public static boolean checkFollow(Object value) {
        // Null or non-Integer, non-String values read as 0 and give false; a non-numeric string
        // throws NumberFormatException.
        int follow = 0;
        if (value instanceof Integer) {
            follow = (int) value;
        }
        if (value instanceof String) {
            if (TextUtils.isEmpty((String) value)) {
                return false;
            } else {
                follow = Integer.valueOf(String.valueOf(value));
            }
        }
        return follow == 1 || follow == 2;
    }

    /**
     * 计算距离
     *
     * @param value 距离
     */
    public static String toDistance(String value) {
        // Only plain meter values are converted; any string already containing "m", which covers
        // "km", is returned as is, as are null and empty. Results are truncated: "2500" gives
        // "2km", "999.9" gives "999m", and "0.5" or a negative value gives "0m".
        if (!TextUtils.isEmpty(value) && !value.contains("m") && !value.contains("km")) {
            double distance = Double.valueOf(value);
            if (distance >= 1000) {
                return (int) (distance / 1000) + "km";
            } else if (distance >= 1) {
                return (int) distance + "m";
            }
            return "0m";
        } else {
            return value;
        }
    }

    /**
     * 跳到视频详情页
     *
     * @param type          类型
     * @param activity
     * @param results       视频列表
     * @param currentPosition 选中position
     * @param currentPage   选中页面
     * @param name          分页name
     */
    public static void goVideoDetail(int type, Activity activity, List<BaseVideoBean> results, int currentPosition, int currentPage, String name) {
        // The sticky event is posted before startActivity, so it is already waiting when the
        // detail screen subscribes.
        EventBus.getDefault().postSticky(new IndexVideoDetailEvent(type, results, currentPosition, currentPage, name));
        activity.startActivity(new Intent(activity, VideoDetailActivity.class).putExtra("type", type));
    }

    /**
     * Same as goVideoDetail, plus kindId and opType extras.
     */
    public static void goVideoDetailSJ(int type, Activity activity, List<BaseVideoBean> results, int currentPosition, int currentPage, String name,String kind,String opType) {
        EventBus.getDefault().postSticky(new IndexVideoDetailEvent(type, results, currentPosition, currentPage, name));
        activity.startActivity(new Intent(activity, VideoDetailActivity.class).putExtra("type", type).putExtra("kindId",kind).putExtra("opType",opType));
    }

    /**
     * 跳到视频详情页
     *
     * @param activity
     * @param results  视频列表
     * @param commentId  评论id
     * @param userId   用户id
     */
    public static void goVideoDetailComment(Activity activity,List<BaseVideoBean> results, String commentId,String userId) {
        // Fixed values are used: type 2, position 1, page 0 and no name; the comment and user ids
        // travel as intent extras.
        EventBus.getDefault().postSticky(new IndexVideoDetailEvent(2, results, 1, 0, (String) null));
        activity.startActivity(new Intent(activity, VideoDetailActivity.class).putExtra("type", 2).putExtra("commentId", commentId).putExtra("userId",userId));
    }

    /**
     * 跳到单个视频详情页
     *
     * @param activity
     * @param results  视频列表
     */
    public static void goSingleDetail(Activity activity, List<BaseVideoBean> results) {
        // Same fixed event values as goVideoDetailComment, without the extras.
        EventBus.getDefault().postSticky(new IndexVideoDetailEvent(2, results, 1, 0, (String) null));
        activity.startActivity(new Intent(activity, VideoDetailActivity.class).putExtra("type", 2));
    }

    /**
     * 跳到  搜索视频详情页
     *
     * @param type          类型
     * @param activity
     * @param results       视频列表
     * @param currentPosition 选中position
     * @param currentPage   选中页面
     * @param name          分页name
     */
    public static void goSearchVideoDetail(int type, Activity activity, List<BaseVideoBean> results, int currentPosition, int currentPage, String name) {
        EventBus.getDefault().postSticky(new IndexVideoDetailEvent(type, results, currentPosition, currentPage, name));
        activity.startActivity(new Intent(activity, VideoDetailActivity.class).putExtra("type", type));
    }


    /**
     * 跳到视频详情页
     *
     * @param type          类型
     * @param activity
     * @param results       视频列表
     * @param currentPosition 选中position
     * @param currentPage   选中页面
     * @param name          分页name
     */
    public static void goTwoDetail(int type, Activity activity, List<BaseVideoBean> results, int currentPosition, int currentPage, String name) {
        // The event always carries type 2 while the intent carries the caller's type, so the two
        // can differ.
        EventBus.getDefault().postSticky(new IndexVideoDetailEvent(2, results, currentPosition, currentPage, name));
        activity.startActivity(new Intent(activity, VideoDetailTwoActivity.class).putExtra("type", type));
    }

    /**
     * 转换为标签
     *
     * @param tag 标签
     * @return
     */
    public static String toTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return "其他";
        } else {
            return tag;
        }
    }

    /**
     * 是否加锁
     * false  可播放
     * true  播放路径为空，已加锁
     *
     * @return
     */
    public static boolean checkLock(BaseVideoBean results) {
        // Only an exactly empty playUrl counts as locked; TextUtils.equals returns false for a
        // null URL, so null reads as playable.
        if (TextUtils.equals(results.getPlayUrl(),"")) {
            //播放路径为""
            return true;
        } else {
            return false;
        }

    }

    //视频尺寸变化回调
    public interface OnVideoSizeCallback {
        /**
         * Receives the scaled width and height computed by setVideoMode.
         */
        void onVideoSizeEvent(int width, int height);
    }
}
