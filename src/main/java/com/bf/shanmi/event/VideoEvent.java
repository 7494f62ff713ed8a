/*
 * Pairs a BaseVideoBean with one of three keys: an int type, a String tag or an arbitrary Object.
 * The constructor used decides which key is set, and the other two keep their defaults, 0 or null.
 * The separate VideoBean field is only filled through its setter.
 */
package com.bf.shanmi.event;

import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.VideoBean;

public class VideoEvent {
    private int type;
    private VideoBean videoBean;
    private BaseVideoBean baseVideoBean;
    private String tag;
    private Object classTag;

    public VideoEvent(int type, BaseVideoBean baseVideoBean) {
        this.type = type;
        this.baseVideoBean = baseVideoBean;
    }

    public VideoEvent(String tag, BaseVideoBean baseVideoBean) {
        this.tag = tag;
        this.baseVideoBean = baseVideoBean;
    }

    /**
     * Overload resolution picks the String constructor for a String argument and the int one for a
     * primitive int, so this version is chosen for any other reference. classTag has no setter, so
     * it is fixed here.
     */
    public VideoEvent(Object classTag, BaseVideoBean baseVideoBean) {
        this.classTag = classTag;
        this.baseVideoBean = baseVideoBean;
    }

    public Object getClassTag() {
        return classTag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public BaseVideoBean getBaseVideoBean() {
        return baseVideoBean;
    }

    public void setBaseVideoBean(BaseVideoBean baseVideoBean) {
        this.baseVideoBean = baseVideoBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public VideoBean getVideoBean() {
        return videoBean;
    }

    public void setVideoBean(VideoBean videoBean) {
        this.videoBean = videoBean;
    }
}
