/*
 * Carries a type, a selected position, one video and an operation state. All the ints start at 0,
 * and the video is null until set. There is no constructor that takes arguments, so senders build
 * it with the default constructor and setters.
 */
package com.bf.shanmi.event;

import com.bf.shanmi.mvp.model.entity.BaseVideoBean;

/**
 * 传递视频列表fragment TO CollectFragment
 *
 */
public class ToCollectVideoListEvents {
    private int type=0;
    private int selectorPosition = 0;
    private int operatingState = 0;//0 acquire  1删除
    private BaseVideoBean baseVideoBean;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSelectorPosition() {
        return selectorPosition;
    }

    public void setSelectorPosition(int selectorPosition) {
        this.selectorPosition = selectorPosition;
    }

    public BaseVideoBean getBaseVideoBean() {
        return baseVideoBean;
    }

    public void setBaseVideoBean(BaseVideoBean baseVideoBean) {
        this.baseVideoBean = baseVideoBean;
    }

    public int getOperatingState() {
        return operatingState;
    }

    public void setOperatingState(int operatingState) {
        this.operatingState = operatingState;
    }

}
