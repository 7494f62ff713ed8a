/*
 * Carries the upload progress of a video comment, read through its single getter.
 */
package com.bf.shanmi.event;

/**
 * 视频评论上传进度
 */
public class UploadVideoCommentEvent {
    private int progress;//上传进度 0-100

    public int getProgress() {
        return progress;
    }
}
