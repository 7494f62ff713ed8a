/*
 * Measures and clears the app's internal cache directory and, while external storage is mounted,
 * its external cache directory. getFolderSize walks the directories recursively and adds up the
 * file lengths; getFormatSize turns the byte total into text. deleteDir empties a directory tree
 * but keeps the top directory itself.
 */
package com.bf.shanmi.app.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存(内部缓存目录和外部缓存目录)的大小计算与清除
 */
public class CacheUtil {

    /**
     * 缓存总大小,格式化为 KB/MB/GB
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can return null; getFolderSize and deleteDir both treat null as
        // empty.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除所有缓存
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    //删除目录中的内容,目录本身保留
    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return true;
        }
        // A directory returns true whatever the individual deletes returned; only a plain file
        // reports its own delete result.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    File file = new File(dir, child);
                    if (file.isDirectory()) {
                        deleteDir(file);
                    }
                    // A subdirectory is emptied first, because File.delete does not remove a
                    // directory that still has contents.
                    file.delete();
                }
            }
            return true;
        }
        return dir.delete();
    }

    private static long getFolderSize(File file) {
        long size = 0;
        if (file == null) {
            return 0;
        }
        File[] fileList = file.listFiles();
        // listFiles gives null for a plain file, so a file passed in directly is counted by its
        // own length.
        if (fileList == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File f : fileList) {
            if (f.isDirectory()) {
                size = size + getFolderSize(f);
            } else {
                size = size + f.length();
            }
        }
        return size;
    }

    /**
     * Example: 1,572,864 bytes gives 1536 KB, then 1.5 MB, so "1.50MB". Anything under 1024 bytes
     * is "0KB". Going through Double.toString keeps the decimal form before rounding HALF_UP to
     * two places.
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        // There is no unit above GB, so larger sizes show as many GB.
        return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
