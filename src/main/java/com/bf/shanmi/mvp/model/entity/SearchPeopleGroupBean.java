/*
 * Serializable holder for one group entry: description, name, tag, avatar, id, member counts and
 * an inGroup value. Every member is a direct getter and setter.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class SearchPeopleGroupBean implements Serializable {

    private String descr;
    /**
     * maxUserNum is an int while currentUserNum is a String. Comparing them needs a parse first,
     * for example turning "12" into 12 before checking it against 50.
     */
    private int maxUserNum;
    /**
     * The underscore is kept in the name, which gives the accessors getGroup_name and
     * setGroup_name.
     */
    private String group_name;
    private String currentUserNum;
    private String id;
    private String tag;
    private String avatar;
    /**
     * Reads 0 when never set. This class gives no meaning to any particular value.
     */
    private int inGroup;

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public int getMaxUserNum() {
        return maxUserNum;
    }

    public void setMaxUserNum(int maxUserNum) {
        this.maxUserNum = maxUserNum;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getCurrentUserNum() {
        return currentUserNum;
    }

    public void setCurrentUserNum(String currentUserNum) {
        this.currentUserNum = currentUserNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getInGroup() {
        return inGroup;
    }

    public void setInGroup(int inGroup) {
        this.inGroup = inGroup;
    }
}
