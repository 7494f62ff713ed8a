/*
 * Paged query parameters. page and limit are Strings, so a caller passes String.valueOf(1) and
 * String.valueOf(20) rather than ints. Only userId can be read back; every other field is
 * write-only and stays null if unset.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class RequestHandsomeBean implements Serializable {
    private String userId;
    private String page;
    private String limit;
    private String albumId;
    private String lat;
    private String lgt;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLgt(String lgt) {
        this.lgt = lgt;
    }
}
