/*
 * Serializable description of a group, with text fields for cover, name, description, tag,
 * location, classification and identity. Every value except selected is a String read through a
 * getter, including isDrainage and inGroup, which are flags held as text and so must be compared
 * with equals. selected is the only boolean and the only field with a setter. It is therefore the
 * one piece of state callers change after the object is built.
 */
package com.bf.shanmi.live.entity;

import java.io.Serializable;

public class LiveGroupEntity implements Serializable {
    private String cover;
    private String id;
    private String identity;
    private String groupName;
    private String descr;
    private String tag;
    private String provinceName;
    private String cityName;
    private String areaName;
    private String classify;
    /**
     * Starts as false on a new instance until setSelected changes it.
     */
    private boolean selected;
    private String isDrainage;
    private String inGroup;

    public String getCover() {
        return cover;
    }

    public String getId() {
        return id;
    }

    public String getIdentity() {
        return identity;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDescr() {
        return descr;
    }

    public String getTag() {
        return tag;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getClassify() {
        return classify;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getIsDrainage() {
        return isDrainage;
    }

    public String getInGroup() {
        return inGroup;
    }
}
