/*
 * Mutable Serializable record of name, time and count strings, each with a plain getter and
 * setter. None is validated, and unset fields read as null.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class FlowQuanBean implements Serializable {
    private String name;
    private String time;
    private String count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
