/*
 * Carries a list of video id strings, stored and returned by reference with no copy or null check.
 */
package com.bf.shanmi.mvp.model.entity;

import java.util.List;

public class ResponseCollectBean {

    private List<String> videoIdArr;

    public List<String> getVideoIdArr() {
        return videoIdArr;
    }

    public void setVideoIdArr(List<String> videoIdArr) {
        this.videoIdArr = videoIdArr;
    }
}
