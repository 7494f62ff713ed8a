/*
 * Finds the app's disk cache root, builds two video-related subdirectory paths under it, and
 * deletes files and directory trees. getDiskCacheDir feeds getVideoCachePath and
 * getVideoGeneratePath. deleteCacheVideo wipes both of those directories with the silent recursive
 * delete. A second delete path, through delete, deleteFile and deleteDirectory, returns success as
 * a boolean, logs each outcome and stops at the first failure.
 */
package com.bf.shanmi.app.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class FileUtils {

    public static String getDiskCacheDir(Context context) {
        String cachePath = null;
        try {
            // The external cache is used when storage is mounted or is not removable, and the
            // internal cache otherwise. If getExternalCacheDir returns null, the
            // NullPointerException is caught below, so the method returns null rather than
            // throwing.
            cachePath = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable() ? context.getExternalCacheDir().getPath() : context.getCacheDir().getPath();
        } catch (Exception e) {
            cachePath = null;
        }

        return cachePath;
    }

    public static void deleteCacheVideo(Context context) {
        // Each path is null when the cache root can't be resolved. TextUtils.isEmpty treats null
        // as empty, so that directory is simply skipped.
        String path = getVideoCachePath(context);
        if (!TextUtils.isEmpty(path)) {
            File cacheDir = new File(path);
            deleteDirWihtFile(cacheDir);
        }
        path = getVideoGeneratePath(context);
        if (!TextUtils.isEmpty(path)) {
            File cacheDir = new File(path);
            deleteDirWihtFile(cacheDir);
        }
    }

    public static String getVideoCachePath(Context context) {
        String dir = FileUtils.getDiskCacheDir(context);
        // For example, a root of "/x/cache" gives "/x/cache/temp/img/download". A null root stays
        // null so callers can skip it.
        return dir == null ? null : dir + "/temp/img/download";
    }

    public static String getVideoGeneratePath(Context context) {
        String dir = FileUtils.getDiskCacheDir(context);
        return dir == null ? null : dir + "/temp/img/generate";
    }

    /**
     * 递归删除文件夹下所有文件，再删除传入的Dir
     */
    public static void deleteDirWihtFile(File Dir) {
        // Plain files and missing paths are left untouched; only directory trees are removed here.
        if (Dir == null || !Dir.exists() || !Dir.isDirectory()) {
            return;
        }
        // The results of delete() are ignored. A child that can't be removed leaves the directory
        // non-empty, and the final Dir.delete then fails without any report.
        for (File file : Dir.listFiles()) {
            if (file.isFile()) {
                file.delete(); // 删除所有文件
            } else if (file.isDirectory()) {
                FileUtils.deleteDirWihtFile(file); // 递规的方式删除文件夹
            }
        }
        Dir.delete();// 删除目录本身
    }

    /**
     * 获取图片存放路径
     */
    public static String getPhotoPath() {
        // Joins the root of shared external storage with DCIM and Camera, giving a path ending in
        // "/DCIM/Camera".
        return Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM + "/" + "Camera";
    }

    /**
     * 删除单个文件或者文件夹
     */
    public static boolean delete(String path) {
        File file = new File(path);
        if (!file.exists()) {
            Log.d("FileUtils", "删除文件失败:" + path + "不存在！");
            return false;
        } else {
            // An existing file goes to deleteFile; anything else that exists is handed to
            // deleteDirectory.
            if (file.isFile())
                return deleteFile(path);
            else
                return deleteDirectory(path);
        }
    }

    /**
     * 删除单个文件
     *
     * @param path 被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Log.d("FileUtils", "删除单个文件" + path + "成功！");
                return true;
            } else {
                Log.d("FileUtils", "删除单个文件" + path + "失败！");
                return false;
            }
        } else {
            Log.d("FileUtils", "删除单个文件失败：" + path + "不存在！");
            return false;
        }
    }

    /**
     * 删除目录及目录下的文件
     *
     * @param path 被删除目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(String path) {
        //如果path不以文件分隔符结尾，自动添加文件分隔符
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        File dirFile = new File(path);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            Log.d("FileUtils", "删除目录失败：" + path + "不存在！");
            return false;
        }
        boolean flag = true;
        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                //删除子文件
                flag = deleteFile(files[i].getAbsolutePath());
                // Stops at the first child that fails to delete. Entries already removed stay
                // removed, the directory itself is kept, and false is returned.
                if (!flag) break;
            } else if (files[i].isDirectory()) {
                //删除子目录
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) {
            Log.d("FileUtils", "删除目录失败！");
            return false;
        }
        //删除当前目录
        if (dirFile.delete()) {
            Log.d("FileUtils", "删除目录" + path + "成功！");
            return true;
        } else {
            return false;
        }
    }
}
