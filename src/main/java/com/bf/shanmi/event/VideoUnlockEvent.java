/*
 * Pairs a video id with the play URL obtained after unlocking; both fields are read only through
 * getters.
 */
package com.bf.shanmi.event;

/**
 * 视频解锁后同步列表
 */
public class VideoUnlockEvent {
    private String videoId;
    private String playUrl;//解锁后的播放地址

    public String getVideoId() {
        return videoId;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
