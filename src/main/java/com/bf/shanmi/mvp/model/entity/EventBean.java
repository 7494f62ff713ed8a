/*
 * Pairs an image URL with a video URL; both are set in the constructor and exposed as public,
 * non-final fields.
 */
package com.bf.shanmi.mvp.model.entity;

public class EventBean {

    public String imageUrl;
    public String videoUrl;
    public EventBean(String imageUrl, String videoUrl) {
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
    }
}
