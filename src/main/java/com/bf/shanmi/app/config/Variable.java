/*
 * Mutable static fields that other classes read and write directly, starting from the defaults
 * shown here.
 */
package com.bf.shanmi.app.config;

/**
 * 进程内共享的全局变量,进程重启后恢复为默认值
 */
public class Variable {
    //是否有正在进行的直播 1:有 0:没有
    public static int HAS_LIVE_TYPE_ONGOING = 0;
    //首页选中的城市名(不带"市")
    public static String cityName = "";
    //定位的纬度、经度
    public static String latitude = "";
    /**
     * Both coordinates are stored as strings and are empty by default.
     */
    public static String longitude = "";
    //是否是刘海屏
    public static boolean hasNotch = false;
    //首页fragment是否在显示
    public static boolean isHomeFragmentShowing = true;
    //推荐fragment是否在显示
    public static boolean isRecommendFragmentShowing = true;
    //当前是否有网络
    public static boolean networkState = true;
    public static boolean isNetworkState = true;
}
