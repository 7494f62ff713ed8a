/*
 * Helpers for the download flow: choose a usable folder, derive a file name from a name or a URL,
 * strip query strings, resolve redirects, and check, delete or inspect a downloaded file. Each
 * method is static and stateless. Files are addressed as downPath + "/" + downName, the same way
 * FileDownTask lays them out.
 */
package com.bf.shanmi.mvp.utils.DownloadUtil;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

public final class DownHelp {

    //设置下载路径
    public static String setDownPath(String path, String defaultPath) {
        if (path != null) {
            File file = new File(path);
            if (file.exists() || file.mkdirs()) {
                return path;
            }
        }
        return defaultPath;
    }

    public static String getUrlKey(String url) {
        try {
            if (url.contains("?")) {
                return url.substring(0, url.indexOf("?"));
            }
        } catch (Exception e) {
            return url;
        }
        return url;
    }

    //设置下载文件名称
    public static String setDownName(String downName, String url) {
        try {
            if (!TextUtils.isEmpty(downName)) {
                downName = UrlUtil.filterSpecialChar(downName);
                downName = URLDecoder.decode(downName, "utf-8");
            }
            if (!TextUtils.isEmpty(url)) {
                url = UrlUtil.filterSpecialChar(url);
                url = URLDecoder.decode(url, "utf-8");
                if (url.contains("?")) {
                    url = url.substring(0, url.indexOf("?"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(downName)) {
            return url.substring(url.lastIndexOf("/") + 1);
        } else {
            if (downName.contains(".")) {
                return downName;
            } else {
                return url.substring(url.lastIndexOf("/") + 1);
            }
        }
    }

    //设置真实下载路径
    public static String setDownUrl(String downUrl) {
        if (!TextUtils.isEmpty(downUrl)) {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(downUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                connection.getResponseCode();
                return connection.getURL().toString();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return downUrl;
    }

    //判断本地volume是否有设置downPath,downName的cache文件
    public static boolean hasDownFile(String downPath, String downName) {
        File file = new File(downPath.concat("/").concat(downName));
        return file.exists();
    }

    //删除本地volume中downPath,downName的cache文件
    public static void delCacheFile(String downPath, String downName) {
        File file = new File(downPath.concat("/").concat(downName));
        if (file.exists()) {
            file.delete();
        }
    }

    //根据下载路径得到包名
    public static String getPackageName(Context context, String downPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(downPath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            return appInfo.packageName;
        }
        return "";
    }


}
