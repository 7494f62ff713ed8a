/*
 * Exposes one int type and three strings read-only; type reads 0 when absent, so 0 cannot be told
 * apart from a missing value.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class MsgNotifyBean implements Serializable {
    private int type;
    private String title;
    private String createTime;
    private String content;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }
}
