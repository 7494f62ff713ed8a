/*
 * Immutable event holding one download percentage, fixed when it is created.
 */
package com.bf.shanmi.event;

/**
 * 应用更新包下载进度
 */
public class ProgressUpdataEvent {
    private int pro;//下载进度 0-100

    public ProgressUpdataEvent(int pro) {
        this.pro = pro;
    }

    public int getPro() {
        return pro;
    }
}
