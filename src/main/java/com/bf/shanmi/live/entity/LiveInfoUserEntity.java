/*
 * Serializable minimal user reference holding only an avatar URL and a user id, both read-only.
 */
package com.bf.shanmi.live.entity;

import java.io.Serializable;

public class LiveInfoUserEntity implements Serializable {
    private String avatar;
    private String userId;

    public String getAvatar() {
        return avatar;
    }

    public String getUserId() {
        return userId;
    }
}
