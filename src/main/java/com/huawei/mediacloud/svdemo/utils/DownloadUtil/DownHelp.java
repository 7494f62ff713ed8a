/*
 * Static helpers that prepare a download: they pick a directory that exists, derive a file name
 * from a name or URL, resolve a URL through redirects, and test for or delete a file under a
 * directory. The name helper cleans its inputs with UrlUtil.filterSpecialChar before URL-decoding,
 * so stray percent signs do not make the decode throw. hasDownFile and delCacheFile build the same
 * path, the directory plus "/" plus the name, so they agree on which file they mean.
 */
package com.huawei.mediacloud.svdemo.utils.DownloadUtil;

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

    /**
     * Returns filepath when it already exists or mkdirs creates it; a null filepath or a failed
     * mkdirs yields defpath, which is neither checked nor created here.
     */
    public static String setDownPath(String filepath, String defpath) {
        if (filepath != null) {
            File file = new File(filepath);
            if (!file.exists()) {
                if (file.mkdirs()) {
                    return filepath;
                }
            } else {
                return filepath;
            }
        }

        return defpath;
    }

    public static String getUrlKey(String url) {
        try {
            if (url.contains("?")) {
                return url.substring(0, url.indexOf("?"));
            }

            return url;
        } catch (Exception e) {
            return url;
        }
    }

    public static String setDownName(String name, String filepath) {
        try {
            if (!TextUtils.isEmpty(name)) {
                name = UrlUtil.filterSpecialChar(name);
                name = URLDecoder.decode(name, "utf-8");
            }

            if (!TextUtils.isEmpty(filepath)) {
                filepath = UrlUtil.filterSpecialChar(filepath);
                filepath = URLDecoder.decode(filepath, "utf-8");
                if (filepath.contains("?")) {
                    filepath = filepath.substring(0, filepath.indexOf("?"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fall back to the last path segment when no usable name with an extension is given
        if (!TextUtils.isEmpty(name)) {
            return !name.contains(".") ? filepath.substring(filepath.lastIndexOf("/") + 1) : name;
        } else {
            return filepath.substring(filepath.lastIndexOf("/") + 1);
        }
    }

    /**
     * Calling getResponseCode forces the request to be sent, so with the default redirect
     * following getURL reports the final address; an empty, malformed or unreachable URL is
     * returned unchanged.
     */
    public static String setDownUrl(String geturl) {
        HttpURLConnection urlConnection = null;
        String url = null;

        String result;
        try {
            if (TextUtils.isEmpty(geturl)) {
                result = geturl;
                return result;
            }

            urlConnection = (HttpURLConnection)(new URL(geturl)).openConnection();
            urlConnection.connect();
            urlConnection.getResponseCode();
            url = urlConnection.getURL().toString();
            geturl = url;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

        }

        result = geturl;
        return result;
    }

    public static boolean hasDownFile(String downpath, String downname) {
        // Uses the same directory-plus-"/"-plus-name path as delCacheFile.
        File file = new File(downpath.concat("/").concat(downname));
        return file.exists();
    }

    public static void delCacheFile(String downpath, String downname) {
        File file = new File(downpath.concat("/").concat(downname));
        if (file.exists()) {
            // The result of delete is not checked, so a file that cannot be removed is left
            // without notice.
            file.delete();
        }

    }

    /**
     * pkgName is passed as an archive file path; the package name is read from that file, and ""
     * is returned when the archive cannot be parsed.
     */
    public static String getPackageName(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(pkgName, 1);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            return appInfo.packageName;
        } else {
            return "";
        }
    }
}
