/*
 * Holds the badge counts for the home screen: system notices, activity and dynamic counts, the IM
 * count and the user's sunshine VIP level. All of them are ints.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class IndexSlideBean implements Serializable {


    /**
     * sysNoticeCount : 0
     * activityCount : 4
     * dynamicCount : 3
     * userLevel : 1 阳光等级
     * noticeCouts : 3     应用msg通知数
     */

    private int sysNoticeCount;//系统消息通知数
    /**
     * These are ints, so a count missing from the data reads 0 and no badge appears for it.
     */
    private int activityCount;//动态未读数
    private int dynamicCount;//动态未读数
    /**
     * Like the counts, an unset level reads 0 rather than null.
     */
    private int userLevel;//用户阳光vip等级
    private int noticeCouts;//IM消息数

    public int getNoticeCouts() {
        return noticeCouts;
    }

    public void setNoticeCouts(int noticeCouts) {
        this.noticeCouts = noticeCouts;
    }

    public int getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(int dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public int getSysNoticeCount() {
        return sysNoticeCount;
    }

    public void setSysNoticeCount(int sysNoticeCount) {
        this.sysNoticeCount = sysNoticeCount;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }
}
