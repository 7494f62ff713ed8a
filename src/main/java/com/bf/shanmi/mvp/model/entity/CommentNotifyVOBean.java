/*
 * Stores commentCountId values as rows of a LitePal table on the device.
 */
package com.bf.shanmi.mvp.model.entity;

import org.litepal.crud.LitePalSupport;

public class CommentNotifyVOBean extends LitePalSupport{

    /**
     * LitePal treats id as the generated primary key; commentCountId is a separate value that the
     * caller sets.
     */
    private long id;

    private long commentCountId;

    public long getCommentCountId() {
        return commentCountId;
    }

    public void setCommentCountId(long commentCountId) {
        this.commentCountId = commentCountId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
