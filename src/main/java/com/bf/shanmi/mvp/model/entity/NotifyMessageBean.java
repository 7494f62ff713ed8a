/*
 * Groups an int id with two lists of notification entries, one list per entry type; both lists are
 * null until set.
 */
package com.bf.shanmi.mvp.model.entity;

import java.util.List;

public class NotifyMessageBean {
    private int id;
    private List<MsgNotifyBean> msgNotifyBeanList;
    private List<SystemInformationBean> systemInformationBeanList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<MsgNotifyBean> getMsgNotifyBeanList() {
        return msgNotifyBeanList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list show through the
     * getter.
     */
    public void setMsgNotifyBeanList(List<MsgNotifyBean> msgNotifyBeanList) {
        this.msgNotifyBeanList = msgNotifyBeanList;
    }

    public List<SystemInformationBean> getSystemInformationBeanList() {
        return systemInformationBeanList;
    }

    public void setSystemInformationBeanList(List<SystemInformationBean> systemInformationBeanList) {
        this.systemInformationBeanList = systemInformationBeanList;
    }
}
