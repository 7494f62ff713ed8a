/*
 * Holds one stored unread-count row: a nullable Long key, which stays null until
 * GroupNotifyInfoDao inserts the row, and an int count that can never be null.
 */
package com.bf.shanmi.db;

/**
 * 圈子通知数量,接口返回后保存到本地
 */
public class GroupNotifyInfo {

    private Long id;
    private int unReadNum;//圈子通知未读数

    /**
     * The argument order (key first, then count) is the order in which
     * GroupNotifyInfoDao.readEntity reads the cursor columns.
     */
    public GroupNotifyInfo(Long id, int unReadNum) {
        this.id = id;
        this.unReadNum = unReadNum;
    }

    public GroupNotifyInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUnReadNum() {
        return this.unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }
}
