/*
 * Reads songs from the external audio media store into LocalSongsBean objects holding title,
 * artist and file path.
 */
package com.bf.shanmi.mvp.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.bf.shanmi.mvp.model.entity.LocalSongsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地音乐:从系统媒体库中读取手机里的歌曲
 */
public class SongUtils {

    /**
     * 扫描系统媒体库中的音乐文件(歌名、歌手、路径),没有读取权限或没有歌曲时返回空列表
     */
    public static List<LocalSongsBean> getmusic(Context context) {
        List<LocalSongsBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The selection skips audio rows not flagged as music, and rows come back in the
            // provider's default audio order.
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA},
                    MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
            // A null cursor leaves the list empty.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    LocalSongsBean bean = new LocalSongsBean();
                    // getColumnIndexOrThrow throws if a column is missing; the exception is caught
                    // below, and any rows already added stay in the list.
                    bean.setSong(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
                    bean.setSinger(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
                    bean.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            // A missing read permission or provider error ends up here, so callers receive an
            // empty or partial list rather than an exception.
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
