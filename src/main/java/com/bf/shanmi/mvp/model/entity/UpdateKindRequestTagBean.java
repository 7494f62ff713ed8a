/*
 * Wraps a list of PublishKindBean entries under videoTags, storing and returning the list
 * reference unchanged.
 */
package com.bf.shanmi.mvp.model.entity;

import java.util.List;

public class UpdateKindRequestTagBean {
    private List<PublishKindBean> videoTags;

    public List<PublishKindBean> getVideoTags() {
        return videoTags;
    }

    public void setVideoTags(List<PublishKindBean> videoTags) {
        this.videoTags = videoTags;
    }
}
