/*
 * Single-constant enum whose value is the definition string passed to the player.
 */
package com.bf.shanmi.aliplayer;

/**
 * 点播清晰度,value 为阿里云点播的清晰度标识
 */
public enum VideoQuality {
    //播放使用的清晰度:标清
    PLAY("SD");

    private final String value;

    VideoQuality(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
