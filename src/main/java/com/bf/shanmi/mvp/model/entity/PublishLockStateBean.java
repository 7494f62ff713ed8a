/*
 * Read-only pair of Strings, a lockStatus code and a content message, so callers compare the
 * status as text.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class PublishLockStateBean implements Serializable {
    private String lockStatus;
    private String content;

    public String getLockStatus() {
        return lockStatus;
    }

    public String getContent() {
        return content;
    }
}
