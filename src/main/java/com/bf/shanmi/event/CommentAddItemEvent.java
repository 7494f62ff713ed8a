/*
 * Pairs a position with one VideoTextCommentBean.ReplyListBean in a mutable holder built by a
 * two-argument constructor.
 */
package com.bf.shanmi.event;

import com.bf.shanmi.mvp.model.entity.VideoTextCommentBean;

public class CommentAddItemEvent {
    /**
     * Stored as given with no range check, so receivers must bound it against their own list.
     */
    private int pos;
    private VideoTextCommentBean.ReplyListBean replyListBean;

    public CommentAddItemEvent(int pos, VideoTextCommentBean.ReplyListBean replyListBean) {
        this.pos = pos;
        this.replyListBean = replyListBean;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public VideoTextCommentBean.ReplyListBean getReplyListBean() {
        return replyListBean;
    }

    public void setReplyListBean(VideoTextCommentBean.ReplyListBean replyListBean) {
        this.replyListBean = replyListBean;
    }
}
