/*
 * Static helpers for a video feed: they turn raw counts, distances and timestamps into display
 * strings, and size images and videos from their source dimensions against VIDEO_RATIO. They also
 * read follow-status codes, copy several user beans into MyWorldCacheBean, and open
 * VideoDetailActivity. Each navigation method posts a sticky EventBus event holding the video list
 * before it starts the activity. A sticky event is retained, so the detail screen can read it once
 * it registers.
 */
package com.bf.shanmi.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.bf.shanmi.circle.bean.GroupExplainBean;
import com.bf.shanmi.event.FollowFrientVideoDetailEvent;
import com.bf.shanmi.event.GroupVideoDetailEvent;
import com.bf.shanmi.event.IndexVideoDetailEvent;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.MyWorldCacheBean;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.model.entity.NewSearchPeopleBean;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
import com.bf.shanmi.mvp.model.entity.SearchPeopleBean;
import com.bf.shanmi.mvp.model.entity.TrendsFriendFollowBean;
import com.bf.shanmi.mvp.model.entity.VisitorBean;
import com.bf.shanmi.mvp.ui.activity.VideoDetailActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanLogUtil;

import org.simple.eventbus.EventBus;

public class VideoUtil {

    /**
     * Equals 10/6, about 1.667. setMomentImageWH compares it with width/height, but setVideoMode
     * compares it with height/width.
     */
    public static final float VIDEO_RATIO = 1f * 10 / 6;

    /**
     * Empty input and the literal text "null" both give "0". Values above 10000 are divided by
     * 10000, formatted with one decimal and suffixed "w": "25600" gives 2.56, which prints as
     * "2.6w". Exactly "10000" is returned unchanged because the test is strict.
     */
    public static String toWatchCount(String count) {
        if (TextUtils.isEmpty(count) || "null".equals(count)) {
            return "0";
        }
        // Integer.valueOf throws NumberFormatException for decimals such as "1.5" or for any
        // non-numeric text.
        int i = Integer.valueOf(count);
        if (i > 10000) {
            return new DecimalFormat("#0.0").format(i / 10000f) + "w";
        } else {
            return count;
        }
    }

    /**
     * Wide images (width/height at least 1.667) get 57% of the screen width and a height that
     * keeps their aspect. On a 1080 screen, 2000x1000 gives 615 by 307.5. Other images get 37%
     * width, but their height is scaled from 30% of the screen width: 1000x1000 gives 399 by 324.
     */
    public static void setMomentImageWH(double originWidth, double originHeight, final OnImageSizeCallback callback) {
        double ratio = 1f * originWidth / originHeight;
        double imgWidth, imgHeight;
        if (ratio >= VIDEO_RATIO) {
            imgWidth = (int) (ShanCommonUtil.getScreenWidth() * 0.57);
            imgHeight = imgWidth * originHeight / originWidth;
        } else {
            imgWidth = (int) (ShanCommonUtil.getScreenWidth() * 0.37);
            imgHeight = (int) (ShanCommonUtil.getScreenWidth() * 0.30) * originHeight / originWidth;
        }
        callback.onImageSizeEvent(imgWidth, imgHeight);
    }

    /**
     * Scales the source by a factor n, then divides both sides by it. Portrait videos whose
     * height/width is at least 1.667 use the smaller of the two fit factors. A 540x1200 source in
     * a 1080x1920 box gives n = 0.5 and an output of 1080x2400, so the width is filled and the
     * height can exceed maxHeight. All other videos are scaled only to fit maxWidth.
     */
    public static void setVideoMode(int originWidth, int originHeight, final int maxWidth, final int maxHeight, final OnVideoSizeCallback callback) {
        ShanLogUtil.e("WH==VIDEO==   width:" + originWidth + "   height" + originHeight);
        float ratio = 1f * originHeight / originWidth;
        float n, w, h;
        if (ratio >= VIDEO_RATIO) {
            // use the smaller of the two scale factors
            n = 1f * originHeight / maxHeight;
            if (n > 1f * originWidth / maxWidth) {
                n = 1f * originWidth / maxWidth;
            }
        } else {
            n = 1f * originWidth / maxWidth;
        }
        // Math.ceil rounds up, so a fractional pixel never shrinks the result. For 1280x720 with
        // maxWidth 640, n = 2, which gives 640x360.
        w = (float) Math.ceil(originWidth / n);
        h = (float) Math.ceil(originHeight / n);
        callback.onVideoSizeEvent((int) w, (int) h);
    }

    /**
     * Returns false when the check status is empty, and true for any other status that is not
     * exactly "1".
     */
    public static boolean checkVideoStatus(int pos, BaseVideoBean baseVideoBean) {

        if (TextUtils.isEmpty(baseVideoBean.getCheckStatus())) {
            return false;
        }
        return !TextUtils.equals(baseVideoBean.getCheckStatus(), "1");
    }


    public interface OnVideoSizeCallback {
        void onVideoSizeEvent(int width, int height);
    }

    public interface OnImageSizeCallback {
        void onImageSizeEvent(double imgWidth, double imgHeight);
    }

    /**
     * Returns 0 for null or empty input. Any text that is not an integer makes Integer.valueOf
     * throw.
     */
    public static int StringToNum(String num){
        int number=0;
        if (TextUtils.isEmpty(num)){
            return 0;
        }
        number=Integer.valueOf(num);
        return number;
    }

    /**
     * Both strings must be non-empty and parse to at least 1, so "0.5" is rejected. Text that is
     * not a number makes Double.valueOf throw instead of returning false.
     */
    public static boolean checkValidWH(String width, String height) {
        if (TextUtils.isEmpty(width)) {
            return false;
        }
        if (TextUtils.isEmpty(height)) {
            return false;
        }
        if (Double.valueOf(width) < 1) {
            return false;
        }
        if (Double.valueOf(height) < 1) {
            return false;
        }
        return true;
    }

    /**
     * Both timestamps are epoch milliseconds placed into Calendars in the device's default time
     * zone, so "same day" is judged in local time.
     */
    public static boolean isSameDay(long a, long b) {
        Date date1 = new Date(a);
        Date date2 = new Date(b);
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return isSameDay(cal1, cal2);
    }

    /**
     * Two dates count as the same day only when era, year and day-of-year all match.
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The date must not be null");
        }
        return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) && cal1
                .get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1
                .get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * 评论时间转换
     */
    public static String toCommentDate(long time) {
        // The yyyy-MM-dd date is built up front but is returned only when the comment is at least
        // a week old.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(time);
        Date dtime = new Date();
        // Elapsed whole seconds since now. A future timestamp gives a negative value and so falls
        // into the first branch.
        int l = (int) ((dtime.getTime() - time) / 1000);

        // Traced examples: 30 s gives "刚刚", 90 s gives "1分钟前", 3 h 100 s gives "3小时前", 2 days
        // gives "2天前", and 7 days or more gives the formatted date.
        if (l < 60 ) return  "刚刚";
        if ( l < 60 * 60){
            return l/60 + "分钟前";
        }else if ( l < 60 * 60 * 24){
            return  l/(60*60) + "小时前";
        }
        else if (l < 60 * 60 * 24* 7){
            return  l/(60 * 60 * 24) + "天前";
        }
        else{
            return date;
        }
    }

    /**
     * Accepts an Integer or a String and maps the status to its counterpart: 0 becomes 1, 1
     * becomes 0, 2 becomes 3 and 3 becomes 2. Empty strings, null and other types leave status at
     * 0 and so return 1. Any other number returns 0.
     */
    public static int toFollow(Object type) {
        int status = 0;
        if (type instanceof Integer) {
            status = (int) type;
        }
        if (type instanceof String) {
            if (TextUtils.isEmpty((String) type)) {
                return 1;
            }
            // A non-integer string throws NumberFormatException here.
            status = Integer.valueOf(String.valueOf(type));
        }
        if (status == 0) {
            return 1;
        }
        if (status == 1) {
            return 0;
        }
        if (status == 2) {
            return 3;
        }
        if (status == 3) {
            return 2;
        }
        return 0;
    }

    /**
     * True only for status 1 or 2. Empty strings, null and other types give false.
     */
    public static boolean checkFollow(Object type) {
        int status = 0;
        if (type instanceof Integer) {
            status = (int) type;
        }
        if (type instanceof String) {
            if (TextUtils.isEmpty((String) type)) {
                return false;
            }
            status = Integer.valueOf(String.valueOf(type));
        }
        return status == 1 || status == 2;
    }

    /**
     * Empty input is returned as is, and any text containing "m" (which includes "km") passes
     * through unchanged. Numbers of 1000 or more become whole kilometres, truncated, so "2500"
     * gives "2km". Smaller numbers, negatives included, all give "1km".
     */
    public static String toDistance(String distance) {
        if (TextUtils.isEmpty(distance)) {
            return distance;
        }
        if (distance.contains("m")) {
            return distance;
        }
        if (distance.contains("km")) {
            return distance;
        }
        try {
            double d = Double.valueOf(distance);
            if (d >= 1000d) {
                return (int) (d / 1000) + "km";
            }

        } catch (Exception e) {
            distance = "";
            return distance;
        }
        return "1km";
    }

    /**
     * Like toWatchCount, but it truncates to whole units of 10000 without a decimal: "25600" gives
     * "2w". Text already containing "w" and numbers below 10000 are returned unchanged, and
     * unparseable text becomes "".
     */
    public static String toNumber(String count) {
        if (TextUtils.isEmpty(count)) {
            return count;
        }
        if (count.contains("w")) {
            return count;
        }
        try {
            double d = Double.valueOf(count);
            if (d >= 10000d) {
                return (int) (d / 10000) + "w";
            }

        } catch (Exception e) {
            count = "";
        }
        return count;
    }

    /**
     * The sticky post comes before startActivity, so the event already exists when the detail
     * screen subscribes. "type" carries the source code and "fromWorld" carries value.
     */
    public static void goVideoDetail(int from, Activity mActivity, List<BaseVideoBean> list, int index, int lastpage, String uriPath, int value) {

        EventBus.getDefault().postSticky(new IndexVideoDetailEvent(from, list, index, lastpage, uriPath));
        mActivity.startActivity(new Intent(mActivity, VideoDetailActivity.class)
                .putExtra("type", from)
                .putExtra("fromWorld", value));
    }

    /**
     * Same as goVideoDetail, but also passes the NewPersonalDataEntity under the "bean" extra.
     */
    public static void goVideoDetailAd(int from, Activity mActivity, List<BaseVideoBean> list, int index, int lastpage, String uriPath, int value,NewPersonalDataEntity bean) {
        EventBus.getDefault().postSticky(new IndexVideoDetailEvent(from, list, index, lastpage, uriPath));

        mActivity.startActivity(new Intent(mActivity, VideoDetailActivity.class)
                .putExtra("type", from)
                .putExtra("fromWorld", value)
                .putExtra("bean", bean)
        );
    }

    /**
     * Same as goVideoDetail, plus the search condition and identityId as extras.
     */
    public static void goSearchVideoDetail(int from, Activity mActivity, List<BaseVideoBean> list, int index, int lastpage, String uriPath, int value, String condition,String identityId) {

        EventBus.getDefault().postSticky(new IndexVideoDetailEvent(from, list, index, lastpage, uriPath));
        mActivity.startActivity(new Intent(mActivity, VideoDetailActivity.class)
                .putExtra("type", from)
                .putExtra("fromWorld", value)
                .putExtra("condition", condition)
                .putExtra("identityId",identityId));
    }

    /**
     * Uses fixed event arguments: source 2, third argument 1, fourth argument 0 and an empty path.
     * The extra "from" = "comment" marks the comment entry, along with the comment and user ids.
     */
    public static void goVideoDetailComment(Activity activity, List<BaseVideoBean> list, String commentId, String userId) {
        EventBus.getDefault().postSticky(new IndexVideoDetailEvent(2, list, 1, 0, ""));
        activity.startActivity(new Intent(activity, VideoDetailActivity.class)
                .putExtra("type", 2)
                .putExtra("commentId", commentId)
                .putExtra("from", "comment")
                .putExtra("userId", userId));
    }

    /**
     * The caller's index goes into the fourth event argument, the slot goVideoDetail fills with
     * lastpage, while the third argument is fixed at 1.
     */
    public static void goSingleDetail(Activity activity, List<BaseVideoBean> list, int index) {
        EventBus.getDefault().postSticky(new IndexVideoDetailEvent(2, list, 1, index, ""));
        activity.startActivity(new Intent(activity, VideoDetailActivity.class)
                .putExtra("type", 2));
    }

    /**
     * Carries the friend-follow bean in a FollowFrientVideoDetailEvent instead of
     * IndexVideoDetailEvent; only "type" is sent as an extra.
     */
    public static void gofollowfriendVideoDetail(int from, Activity mActivity, List<BaseVideoBean> list, int index, int lastpage, TrendsFriendFollowBean trendsFriendFollowBean) {
        EventBus.getDefault().postSticky(new FollowFrientVideoDetailEvent(from, list, index, lastpage, trendsFriendFollowBean));
        mActivity.startActivity(new Intent(mActivity, VideoDetailActivity.class)
                .putExtra("type", from));
    }

    /**
     * Carries the group bean in a GroupVideoDetailEvent; only "type" is sent as an extra.
     */
    public static void goGroupVideoDetail(int from, Activity mActivity, List<BaseVideoBean> list, int index, int lastpage, GroupExplainBean bean) {
        EventBus.getDefault().postSticky(new GroupVideoDetailEvent(from, list, index, lastpage, bean));
        mActivity.startActivity(new Intent(mActivity, VideoDetailActivity.class)
                .putExtra("type", from));
    }


    /**
     * Null or empty tags fall back to "其他".
     */
    public static String toTag(String tag) {
        return TextUtils.isEmpty(tag) ? "其他" : tag;
    }

    /**
     * Every toCacheBean overload copies the same nine profile fields. The other overloads append
     * "" to turn smNum into a String, while this one passes it straight through.
     */
    public static MyWorldCacheBean toCacheBean(BaseVideoBean mBean) {
        MyWorldCacheBean bean = new MyWorldCacheBean();
        bean.setAttentionStatus(mBean.getAttentionStatus());
        bean.setNickname(mBean.getNickname());
        bean.setUserId(mBean.getUserId());
        bean.setAvatar(mBean.getAvatar());
        bean.setIntro(mBean.getIntro());
        bean.setIsMember(mBean.getIsMember());
        bean.setSex(mBean.getSex());
        bean.setSmNum(mBean.getSmNum());
        bean.setUserOccupation(mBean.getUserOccupation());

        return bean;
    }

    public static MyWorldCacheBean toCacheBean(PersonPageBean mBean) {
        MyWorldCacheBean bean = new MyWorldCacheBean();
        bean.setAttentionStatus(mBean.getAttentionStatus());
        bean.setNickname(mBean.getNickName());
        bean.setUserId(mBean.getUserId());
        bean.setAvatar(mBean.getAvatar());
        bean.setIntro(mBean.getIntro());
        bean.setIsMember(mBean.getIsMember());
        bean.setSex(mBean.getSex());
        bean.setSmNum(mBean.getSmNum() + "");
        bean.setUserOccupation(mBean.getUserOccupation());
        return bean;
    }

    public static MyWorldCacheBean toCacheBean(VisitorBean mBean) {
        MyWorldCacheBean bean = new MyWorldCacheBean();
        // Visitors expose their follow state through getFollowType, which is stored as the
        // attention status.
        bean.setAttentionStatus(mBean.getFollowType());
        bean.setNickname(mBean.getNickName());
        bean.setUserId(mBean.getUserId());
        bean.setAvatar(mBean.getAvatar());
        bean.setIntro(mBean.getIntro());
        bean.setIsMember(mBean.getIsMember());
        bean.setSex(mBean.getSex());
        bean.setSmNum(mBean.getSmNum() + "");
        bean.setUserOccupation(mBean.getUserOccupation());
        return bean;
    }

    public static MyWorldCacheBean toCacheBean(SearchPeopleBean mBean) {
        MyWorldCacheBean bean = new MyWorldCacheBean();
        bean.setAttentionStatus(mBean.getAttentionStatus());
        bean.setNickname(mBean.getNickName());
        bean.setUserId(mBean.getUserId());
        bean.setAvatar(mBean.getAvatar());
        bean.setIntro(mBean.getIntro());
        bean.setIsMember(mBean.getIsMember());
        bean.setSex(mBean.getSex());
        bean.setSmNum(mBean.getSmNum() + "");
        bean.setUserOccupation(mBean.getUserOccupation());
        return bean;
    }

    public static MyWorldCacheBean toCacheBean(NewSearchPeopleBean.ListBean mBean) {
            MyWorldCacheBean bean = new MyWorldCacheBean();
        bean.setAttentionStatus(mBean.getAttentionStatus());
        bean.setNickname(mBean.getNickName());
        bean.setUserId(mBean.getUserId());
        bean.setAvatar(mBean.getAvatar());
        bean.setIntro(mBean.getIntro());
        bean.setIsMember(mBean.getIsMember());
        bean.setSex(mBean.getSex());
        bean.setSmNum(mBean.getSmNum() + "");
        bean.setUserOccupation(mBean.getUserOccupation());
        return bean;
    }

    /**
     * TextUtils.equals treats null and "" as different, so the result is true only when the play
     * URL is exactly empty, and a null URL gives false.
     */
    public static boolean checkLock(BaseVideoBean baseVideoBean) {
        if (TextUtils.equals(baseVideoBean.getPlayUrl(), "")) {
            return true;
        } else {
            return false;
        }
    }
}
