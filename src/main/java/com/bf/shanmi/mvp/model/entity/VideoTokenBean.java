/*
 * Holds a videoId together with an uploadAuth and an uploadAddress string, all read-only and null
 * when absent.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class VideoTokenBean implements Serializable {
    private String videoId;
    private String uploadAuth;
    private String uploadAddress;

    public String getVideoId() {
        return videoId;
    }

    public String getUploadAuth() {
        return uploadAuth;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }
}
