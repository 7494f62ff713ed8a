/*
 * Holds small, independent helpers for live rooms and share dialogs: date formatting, chat room id
 * generation, keyword joining, a shake animation, RGB_565 bitmap decoding and a lookup from share
 * item label to drawable. No method shares state with another; each builds its result only from
 * its arguments.
 */
package com.bf.shanmi.app.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.bf.shanmi.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 直播、分享弹框等处用到的杂项方法
 */
public class MyUtils {

    public static String dateToString(Date date, String pattern) {
        // Creates a new SimpleDateFormat on each call, because that class is not thread-safe. An
        // invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 新建直播间时生成聊天室 id(32 位字母数字,每次不同)
     */
    public static String getChartRoom() {
        // A random UUID string is 36 characters with four hyphens; removing them leaves 32
        // hexadecimal digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 直播关键词,以英文逗号分隔
     */
    public static String getKeyword(List<String> keywordList) {
        StringBuilder builder = new StringBuilder();
        if (keywordList != null) {
            for (String keyword : keywordList) {
                // A separator is written only before the second and later items, so ["a","b"]
                // gives "a,b". A null or empty list gives "", and a null element is appended as
                // "null".
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(keyword);
            }
        }
        return builder.toString();
    }

    /**
     * 左右晃动的动画,counts 为 1 秒内晃动的次数,无限重复
     */
    public static Animation shakeAnimation(int counts) {
        // Translates from 0 to 10 pixels on x only. CycleInterpolator turns progress into a sine
        // wave, so the view swings between +10 and -10 pixels counts times in each 1000 ms cycle.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        return translateAnimation;
    }

    public static Bitmap decodeResource(Resources resources, int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, which halves memory but
        // drops the alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(resources, id, options);
    }

    /**
     * 分享弹框中每一项的图标,与文字一一对应
     */
    public static int[] getDialogIcon(List<String> list) {
        // The result has the same length and order as the labels, so icons[i] belongs to
        // list.get(i). A null list yields an empty array.
        int[] icons = new int[list == null ? 0 : list.size()];
        for (int i = 0; i < icons.length; i++) {
            icons[i] = getDialogIcon(list.get(i));
        }
        return icons;
    }

    /**
     * Matches the displayed label exactly and case-sensitively. A null or unknown label gives 0,
     * which is not a resource id.
     */
    private static int getDialogIcon(String name) {
        if (name == null) {
            return 0;
        }
        switch (name) {
            case "微信":
                return R.drawable.live_icon_view_wx;
            case "朋友圈":
                return R.drawable.live_icon_view_wx_f;
            case "QQ":
                return R.drawable.live_icon_view_qq;
            case "QQ空间":
                return R.drawable.live_icon_view_qq_f;
            case "私信好友":
                return R.drawable.ico_private_letter;
            case "复制链接":
                return R.drawable.live_icon_other_share;
            case "举报":
                return R.drawable.live_icon_other_report;
            case "收藏":
                return R.drawable.ico_collect;
            case "已收藏":
                return R.drawable.ico_collecting;
            case "热推中":
                return R.drawable.new_icon_main_home_dynamic_hot;
            case "红包热门":
                return R.drawable.new_icon_main_home_dynamic_red_package;
            case "保存相册":
                return R.drawable.ic_permission_ablum_ok;
            case "删除":
                return R.drawable.ic_emojis_delete;
            case "权限设置":
                return R.drawable.ico_lock;
            case "置顶":
                return R.drawable.new_icon_topic_detail_start_check;
            case "取消置顶":
                return R.drawable.new_icon_topic_detail_start_check_no;
            default:
                return 0;
        }
    }
}
