/*
 * Wraps a single cover string behind a getter; it stays null until the field is filled.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class VideoCommentCoverBean implements Serializable {
    private String cover;

    public String getCover() {
        return cover;
    }
}
