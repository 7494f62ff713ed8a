/*
 * Read-only pair of userId and videoId Strings, each null until filled by direct field writes.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class SeckretBean implements Serializable {
    private String userId;
    private String videoId;

    public String getUserId() {
        return userId;
    }

    public String getVideoId() {
        return videoId;
    }
}
