/*
 * Marks one system notice as read: a nullable Long row key, which stays null until insert, plus
 * the long id of the notice.
 */
package com.bf.shanmi.db;

/**
 * 已读的系统消息记录
 */
public class NotifySystemList {

    private Long id;
    private long systemCountId;//已读的系统消息id

    /**
     * The argument order matches the order in which NotifySystemListDao.readEntity reads the
     * columns: key first, then notice id.
     */
    public NotifySystemList(Long id, long systemCountId) {
        this.id = id;
        this.systemCountId = systemCountId;
    }

    public NotifySystemList() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getSystemCountId() {
        return this.systemCountId;
    }

    public void setSystemCountId(long systemCountId) {
        this.systemCountId = systemCountId;
    }
}
