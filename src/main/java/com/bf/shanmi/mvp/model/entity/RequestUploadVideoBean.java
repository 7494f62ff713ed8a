/*
 * Write-only body of three Strings, title, fileName and videoId, set by the caller. None of them
 * can be read back, and any unset field remains null.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class RequestUploadVideoBean implements Serializable {
    private String title;
    private String fileName;
    private String videoId;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
