/*
 * Static helpers used around the app. Teen-mode flags are read from the DBController record as
 * "1"/other strings; the curfew window is checked against the current hour. setLocation relocates
 * through ThirdPartyUtils and saves successful results to LoginUserInfoUtil. Other helpers detect
 * installed clients and running services, clean a device id, return the current date parts,
 * highlight a keyword and map tag names to background colors.
 */
package com.bf.shanmi.app.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.bf.shanmi.app.MyApplication;
import com.bf.shanmi.db.AdolescentBean;
import com.bf.shanmi.db.DBController;

import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.login.IndexLocationBean;

/**
 * 杂项工具:青少年模式状态、定位、三方客户端检测、日期、关键字高亮、分类标签背景等
 */
public class KasumiUtils {

    //宵禁时段:22:00 至次日 6:00
    private static final int CURFEW_START_HOUR = 22;
    private static final int CURFEW_END_HOUR = 6;

    /**
     * 青少年模式(防沉迷)是否开启:本地记录为 "1" 时开启
     */
    public static boolean isAntiAddictioni() {
        // Each flag check returns false when there is no DBController instance, then compares the
        // stored field with "1" using TextUtils.equals, so null or any other value counts as off.
        if (DBController.getInstance() == null) {
            return false;
        }
        AdolescentBean adolescentBean = DBController.getInstance().selectData();
        return TextUtils.equals("1", adolescentBean.getIsAntiAddictioni());
    }

    /**
     * 宵禁是否生效:本地记录为 "1" 时生效,输入密码解除后为 "0"
     */
    public static boolean isCurfew() {
        if (DBController.getInstance() == null) {
            return false;
        }
        return TextUtils.equals("1", DBController.getInstance().selectData().getIsCurfew());
    }

    /**
     * 当前时间是否属于宵禁时段(22:00 至次日 6:00)
     */
    public static boolean isBelong() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The window wraps past midnight, so the test uses OR: hour 23 or hour 5 is true, while 6
        // and 21 are false.
        return hour >= CURFEW_START_HOUR || hour < CURFEW_END_HOUR;
    }

    /**
     * 青少年模式下今日使用时长是否已用完
     */
    public static boolean isTimeOver() {
        if (DBController.getInstance() == null) {
            return false;
        }
        return TextUtils.equals("1", DBController.getInstance().selectData().getIsTimeOver());
    }

    /**
     * 青少年模式开关文字
     */
    public static String setTeenagersText() {
        return isAntiAddictioni() ? "已开启" : "未开启";
    }

    /**
     * 重新定位,定位成功后保存到 LoginUserInfoUtil,发布等接口从那里读取位置
     */
    public static void setLocation() {
        // Runs asynchronously and returns at once. The location is saved only when the success
        // flag, code 0 and non-null data all hold; otherwise the previously saved location is
        // kept.
        ThirdPartyUtils.getInstance().requestLocation(MyApplication.getInstance(), new ThirdPartyUtils.OnLocationCallBack() {
            @Override
            public void onLocationResult(boolean locationSuccess, int code, String msg, IndexLocationBean data) {
                if (locationSuccess && code == 0 && data != null) {
                    LoginUserInfoUtil.saveLonLatbean(data);
                }
            }
        });
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        return isAppInstalled(context, "com.tencent.mm");
    }

    /**
     * 是否安装了QQ
     */
    public static boolean isQQClientAvailable(Context context) {
        // Either of the two client packages counts as installed.
        return isAppInstalled(context, "com.tencent.mobileqq") || isAppInstalled(context, "com.tencent.qqlite");
    }

    private static boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        // Walks every package the package manager returns and compares names exactly.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (PackageInfo info : pinfo) {
                if (TextUtils.equals(info.packageName, packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 服务是否在运行
     *
     * @param className 服务的完整类名
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        // Integer.MAX_VALUE puts no cap on the list; className must equal the service's full
        // component class name.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (serviceList == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : serviceList) {
            if (TextUtils.equals(info.service.getClassName(), className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 友盟 UTDID 处理成接口使用的设备号:只保留字母和数字
     */
    public static String getNewUTDID(String utdid) {
        if (utdid == null) {
            return "";
        }
        // Removes every character that is not an ASCII letter or digit: "ab-12_C" becomes "ab12C";
        // null becomes "".
        return utdid.replaceAll("[^a-zA-Z0-9]", "");
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    //月份从1开始
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 把 text 中出现的 keyword 设为 color 颜色
     */
    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
        if (text == null) {
            text = "";
        }
        SpannableString s = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) {
            return s;
        }
        // Pattern.quote makes characters such as "+" or "." match literally; matching is
        // case-sensitive and the matches do not overlap.
        Pattern p = Pattern.compile(Pattern.quote(keyword));
        Matcher m = p.matcher(s);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            // Each match needs its own span object, because setting the same span again moves it
            // rather than adding a second one.
            s.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    /**
     * 分类标签的背景:按 {@link CommenUtils#toTagColor(String)} 的颜色分组返回背景色资源
     */
    public static int Tag(String tagName) {
        // A null name gets the same default background as an unrecognized color.
        if (tagName == null) {
            return android.R.color.holo_blue_light;
        }
        // Returns a color resource id, not a color value, so the caller has to resolve it through
        // resources.
        switch (CommenUtils.toTagColor(tagName)) {
            case "#007AFF":
                return android.R.color.holo_blue_dark;
            case "#E94949":
                return android.R.color.holo_red_light;
            case "#FF9F00":
                return android.R.color.holo_orange_light;
            case "#AF52DE":
                return android.R.color.holo_purple;
            default:
                return android.R.color.holo_blue_light;
        }
    }
}
