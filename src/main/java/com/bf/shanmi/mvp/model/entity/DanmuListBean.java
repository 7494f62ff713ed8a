/*
 * Serializable, read-only pair of a comment content string and its id.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class DanmuListBean implements Serializable {
    private String commentContent;
    private String id;

    public String getCommentContent() {
        return commentContent;
    }

    public String getId() {
        return id;
    }
}
