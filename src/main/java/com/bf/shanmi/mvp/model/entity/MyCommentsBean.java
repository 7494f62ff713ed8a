/*
 * Exposes eight read-only strings for one comment; replyCount and praiseNum are text, so
 * incrementing one, e.g. "4" to 5, needs Integer.parseInt first, and every field may be null.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class MyCommentsBean implements Serializable {
    private String avatar;
    private String cover;
    private String userName;
    private String publishTime;
    private String authorName;
    private String replyCount;
    private String praiseNum;
    private String content;

    public String getAvatar() {
        return avatar;
    }

    public String getCover() {
        return cover;
    }

    public String getUserName() {
        return userName;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public String getContent() {
        return content;
    }
}
