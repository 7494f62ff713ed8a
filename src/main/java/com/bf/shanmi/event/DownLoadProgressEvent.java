/*
 * Carries a download snapshot that is fixed at construction: a percentage and a flag that tells an
 * ended download from one still running.
 */
package com.bf.shanmi.event;

/**
 * 视频下载进度
 */
public class DownLoadProgressEvent {
    private int progress;//下载进度 0-100
    private int state;//0:结束 1:下载中

    public DownLoadProgressEvent(int progress, int state) {
        this.progress = progress;
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }
}
