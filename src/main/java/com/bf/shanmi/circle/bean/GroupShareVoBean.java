/*
 * Write-only query parameters: page and limit for paging, a group id, latitude and longitude as
 * strings, and a video info id. page and limit are 0 until set.
 */
package com.bf.shanmi.circle.bean;

import java.io.Serializable;

public class GroupShareVoBean implements Serializable {
    private int limit;
    private int page;
    private String groupId;
    private String lat;
    private String lgt;
    private String videoInfoId;

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLgt(String lgt) {
        this.lgt = lgt;
    }

    public void setVideoInfoId(String videoInfoId) {
        this.videoInfoId = videoInfoId;
    }
}
