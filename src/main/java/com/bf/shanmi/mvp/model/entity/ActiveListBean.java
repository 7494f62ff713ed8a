/*
 * Serializable activity list entry with image, title, begin and end dates, web URL, status and
 * read status.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class ActiveListBean implements Serializable {
    private String activityImageurl;
    private String activityTitle;
    private String activityBegindate;
    private String activityEnddate;
    /**
     * readStatus is the only field with a setter, so a screen can mark an entry read locally
     * without reloading the list.
     */
    private int readStatus;
    private int status;
    private String activityWeburl;

    public String getActivityImageurl() {
        return activityImageurl;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public String getActivityBegindate() {
        return activityBegindate;
    }

    public String getActivityEnddate() {
        return activityEnddate;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public int getStatus() {
        return status;
    }

    public String getActivityWeburl() {
        return activityWeburl;
    }
}
