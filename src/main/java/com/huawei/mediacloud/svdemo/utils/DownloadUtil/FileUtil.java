/*
 * Storage helpers: one checks whether external storage is mounted, the other builds a "music"
 * cache path, preferring the external cache directory over the internal one.
 */
package com.huawei.mediacloud.svdemo.utils.DownloadUtil;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {
    public FileUtil() {
    }

    public static boolean isSDCardMounted() {
        String status = Environment.getExternalStorageState();
        return status.equals("mounted");
    }

    public static String getVideoAdCachePath(Context context) {
        // The directory is not created here; DownHelp.setDownPath or FileDownTask.run creates it.
        String path = (context.getExternalCacheDir() == null ? context.getCacheDir() : context.getExternalCacheDir()).getPath() + "/music";
        return path;
    }
}
