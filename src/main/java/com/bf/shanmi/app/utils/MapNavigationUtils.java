/*
 * Builds route-planning URIs for the AMap and Baidu Maps apps and launches each with a VIEW intent
 * bound to that app's package. The two install checks ask the package manager, through the
 * application held by AppManager, whether the package exists. They let a caller avoid
 * startActivity throwing ActivityNotFoundException when the app is missing.
 */
package com.bf.shanmi.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import me.jessyan.art.integration.AppManager;

/**
 * 调起高德地图、百度地图导航
 */
public class MapNavigationUtils {

    private static final String GAODE_PACKAGE = "com.autonavi.minimap";
    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";

    public static boolean isGdMapInstalled() {
        return isInstalled(GAODE_PACKAGE);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(BAIDU_PACKAGE);
    }

    /**
     * 高德地图路线规划(坐标为高德使用的 gcj02)
     */
    public static void openGaoDeNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        // Names are URL-encoded and null becomes an empty string. Coordinates are appended with
        // Double.toString, so 39.9 stays "39.9". The dev and t values are always passed as 0.
        Uri uri = Uri.parse("amapuri://route/plan/?sourceApplication=" + Uri.encode(context.getPackageName())
                + "&slat=" + slat + "&slon=" + slon + "&sname=" + Uri.encode(sname == null ? "" : sname)
                + "&dlat=" + dlat + "&dlon=" + dlon + "&dname=" + Uri.encode(dname == null ? "" : dname)
                + "&dev=0&t=0");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(GAODE_PACKAGE);
        // NEW_TASK lets the start work when the context is not an Activity, such as an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 百度地图路线规划,坐标按 gcj02 传入
     */
    public static void openBaiDuNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        // Each endpoint is one encoded parameter of the form "latlng:lat,lon|name:...", so the
        // pipe and comma are escaped as part of the value. coord_type declares gcj02 input, and
        // mode fixes the route to driving.
        Uri uri = Uri.parse("baidumap://map/direction?origin=" + Uri.encode("latlng:" + slat + "," + slon + "|name:" + (sname == null ? "" : sname))
                + "&destination=" + Uri.encode("latlng:" + dlat + "," + dlon + "|name:" + (dname == null ? "" : dname))
                + "&coord_type=gcj02&mode=driving&src=" + Uri.encode(context.getPackageName()));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(BAIDU_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns false instead of throwing when AppManager or its application is not available.
     * Otherwise getPackageInfo succeeds only for an installed package, and NameNotFoundException
     * means it is not installed.
     */
    private static boolean isInstalled(String packageName) {
        AppManager appManager = AppManager.getAppManager();
        if (appManager == null || appManager.getApplication() == null) {
            return false;
        }
        try {
            appManager.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
