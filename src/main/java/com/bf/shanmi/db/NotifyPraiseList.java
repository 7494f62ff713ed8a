/*
 * Marks one praise notice as read: a nullable Long row key, which is null before insert, plus the
 * long id of the notice.
 */
package com.bf.shanmi.db;

/**
 * 已读的点赞消息记录
 */
public class NotifyPraiseList {

    private Long id;
    private long praiseCountId;//已读的点赞消息id

    /**
     * Parameters follow the column order that NotifyPraiseListDao.readEntity reads: key, then
     * notice id.
     */
    public NotifyPraiseList(Long id, long praiseCountId) {
        this.id = id;
        this.praiseCountId = praiseCountId;
    }

    public NotifyPraiseList() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getPraiseCountId() {
        return this.praiseCountId;
    }

    public void setPraiseCountId(long praiseCountId) {
        this.praiseCountId = praiseCountId;
    }
}
