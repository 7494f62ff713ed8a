/*
 * Storage helpers: one checks that external storage is mounted writable, and one builds a "music"
 * cache folder path.
 */
package com.bf.shanmi.mvp.utils.DownloadUtil;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {
    /**
     * 判断sd卡是否已经挂载上
     */
    public static boolean isSDCardMounted() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; a read-only mount returns false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * Prefers the external cache dir and falls back to the internal cache when that is null. The
     * folder is not created here.
     */
    public static String getVideoAdCachePath(Context context) {
        String cachePath = null;
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            cachePath = externalCacheDir.getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath + "/music";
    }

}
