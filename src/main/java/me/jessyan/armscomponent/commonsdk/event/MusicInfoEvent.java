/*
 * Stores a local track's path, length in milliseconds, title, singer and a type code, set once
 * through the constructor; no getters exist.
 */
package me.jessyan.armscomponent.commonsdk.event;

/**
 * 选择了本地音乐
 */
public class MusicInfoEvent {
    private String path;//本地音乐路径
    private int duration;//时长(毫秒)
    private String song;//歌名
    private String singer;//歌手
    private int type;

    public MusicInfoEvent(String path, int duration, String song, String singer, int type) {
        this.path = path;
        this.duration = duration;
        this.song = song;
        this.singer = singer;
        this.type = type;
    }
}
