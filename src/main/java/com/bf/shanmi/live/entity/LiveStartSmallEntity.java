/*
 * Serializable holder of a live id with its push URL, main pull URL and pull URL, all read-only
 * strings.
 */
package com.bf.shanmi.live.entity;

import java.io.Serializable;

public class LiveStartSmallEntity implements Serializable {
    private String pushUrl;
    private String mainPullUrl;
    private String id;
    private String pullUrl;

    public String getPushUrl() {
        return pushUrl;
    }

    public String getMainPullUrl() {
        return mainPullUrl;
    }

    public String getId() {
        return id;
    }

    public String getPullUrl() {
        return pullUrl;
    }
}
