/*
 * Marks one comment notice as read: a nullable Long row key, which is null until the row is
 * inserted, plus the long id of the notice.
 */
package com.bf.shanmi.db;

/**
 * 已读的评论消息记录
 */
public class NotifyCommentList {

    private Long id;
    private long commentCountId;//已读的评论消息id

    /**
     * The argument order matches the order in which NotifyCommentListDao.readEntity reads the
     * columns.
     */
    public NotifyCommentList(Long id, long commentCountId) {
        this.id = id;
        this.commentCountId = commentCountId;
    }

    public NotifyCommentList() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCommentCountId() {
        return this.commentCountId;
    }

    public void setCommentCountId(long commentCountId) {
        this.commentCountId = commentCountId;
    }
}
