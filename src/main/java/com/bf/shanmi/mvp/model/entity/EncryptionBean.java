/*
 * Serializable, read-only pair of a video id and a user id, both strings.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class EncryptionBean implements Serializable {
    private String videoId;
    private String userId;

    public String getVideoId() {
        return videoId;
    }

    public String getUserId() {
        return userId;
    }
}
