/*
 * Wraps one list of MessageCommentListBean entries, returned as stored and possibly null.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class MessageCommentBean implements Serializable {
    private List<MessageCommentListBean> list;

    public List<MessageCommentListBean> getList() {
        return list;
    }
}
