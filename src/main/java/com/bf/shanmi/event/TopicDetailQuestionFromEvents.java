/*
 * Mutable holder whose profile bean and avatar path are each assigned through their own setter.
 * Whichever one is not set stays null for the receiver.
 */
package com.bf.shanmi.event;

import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;

/**
 * 个人认证页完善资料后回传
 */
public class TopicDetailQuestionFromEvents {
    private NewPersonalDataEntity bean;//完善后的资料
    private String path;//头像本地路径

    public NewPersonalDataEntity getBean() {
        return bean;
    }

    public void setBean(NewPersonalDataEntity bean) {
        this.bean = bean;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
