/*
 * Mutable Serializable record of six string fields (name, content, time, count, type and pic),
 * each with a plain getter and setter and no validation. Unset fields read as null. Because count
 * is a String, numeric use needs parsing, and any format for time is left to the caller.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class CouponPackageDetailBean implements Serializable {
    private String name;
    private String content;
    private String time;
    private String count;
    private String type;
    private String pic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
