/*
 * One row type shared by person and circle entries, so it holds both sets of fields. Person fields
 * include nickName, smNum and onLineStatus; circle fields include groupName, cover, descr and
 * inGroup. Fields of the other kind are simply left null or 0 when not supplied. Most fields are
 * read-only, but attentionStatus, id and loadAnimation can be changed in place.
 */
package com.bf.shanmi.mvp.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/** A person (itemType 0) or a circle (itemType 1) in the search and invitation lists' multi-type adapters. */
public class SearchPeopleBean implements Serializable, MultiItemEntity {
    /**
     * itemType has no setter, so the row kind is fixed once the object is mapped, and a missing
     * value reads as 0.
     */
    private int itemType;
    private String attentionStatus;
    private String nickName;
    private String userId;
    private String avatar;
    private String intro;
    private String isMember;
    private String sex;
    private String smNum;
    private String userOccupation;
    private String onLineStatus;
    private String onlineTime;
    private String showIcon;
    private String cityName;
    private String cover;
    private String groupName;
    private String descr;
    private String tag;
    /**
     * inGroup is an int flag, while most other flags here, such as isFriend and isMember, are
     * Strings.
     */
    private int inGroup;
    private String id;
    private String contactShow;
    private String contact;
    private String isFriend;
    private String personalIcon;
    /**
     * Starts false and changes only through setLoadAnimation.
     */
    private boolean loadAnimation;

    public String getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(String attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIntro() {
        return intro;
    }

    public String getIsMember() {
        return isMember;
    }

    public String getSex() {
        return sex;
    }

    public String getSmNum() {
        return smNum;
    }

    public String getUserOccupation() {
        return userOccupation;
    }

    public String getOnLineStatus() {
        return onLineStatus;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public String getShowIcon() {
        return showIcon;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCover() {
        return cover;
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

    public int getInGroup() {
        return inGroup;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContactShow() {
        return contactShow;
    }

    public String getContact() {
        return contact;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public String getPersonalIcon() {
        return personalIcon;
    }

    public boolean isLoadAnimation() {
        return loadAnimation;
    }

    public void setLoadAnimation(boolean loadAnimation) {
        this.loadAnimation = loadAnimation;
    }

    /**
     * Part of the adapter library's MultiItemEntity contract: the adapter calls this method to
     * pick the view type for the row.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
