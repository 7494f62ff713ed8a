/*
 * Groups the three kinds of notification lists, comments, likes and system notices, each typed
 * with its own class from the db package. Any of the three lists is null until set.
 */
package com.bf.shanmi.mvp.model.entity;

import com.bf.shanmi.db.NotifyCommentList;
import com.bf.shanmi.db.NotifyPraiseList;
import com.bf.shanmi.db.NotifySystemList;

import java.util.List;

public class NotifyInfoBean {
    private List<NotifyCommentList> commentNotifyVOList;
    private List<NotifyPraiseList> praiseNotifyVOList;

    public List<NotifyCommentList> getCommentNotifyVOList() {
        return commentNotifyVOList;
    }

    public void setCommentNotifyVOList(List<NotifyCommentList> commentNotifyVOList) {
        this.commentNotifyVOList = commentNotifyVOList;
    }

    public List<NotifyPraiseList> getPraiseNotifyVOList() {
        return praiseNotifyVOList;
    }

    public void setPraiseNotifyVOList(List<NotifyPraiseList> praiseNotifyVOList) {
        this.praiseNotifyVOList = praiseNotifyVOList;
    }

    public List<NotifySystemList> getSystemNotifyVOList() {
        return systemNotifyVOList;
    }

    public void setSystemNotifyVOList(List<NotifySystemList> systemNotifyVOList) {
        this.systemNotifyVOList = systemNotifyVOList;
    }

    /**
     * systemNotifyVOList is declared after its accessors but behaves like the other two lists. It
     * is null until setSystemNotifyVOList is called.
     */
    private List<NotifySystemList> systemNotifyVOList;



}
