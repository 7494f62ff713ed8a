/*
 * Carries a follow-state change for one user, optionally with image, number and name details, plus
 * a marker saying where the change came from. That marker is an int type, a String tag or an
 * Object classTag. Each constructor fills at most one marker, and the others stay at 0 or null.
 * The follow flag is stored as a String whether it is given as an int or a String, and its getter
 * reads a missing flag as "0".
 */
package com.bf.shanmi.event;

import android.text.TextUtils;

public class FollowEvent {
    private String userId;
    private String followFlag;
    private int type;//0 userId，1改变关注状态
    private String userImage;
    private String usersmNum;
    private String usernickName;
    private String userremarkName;
    private String tag;//标识
    private Object classTag;//标识类名
    public Object getClassTag() {
        return classTag;
    }

    public void setClassTag(Object classTag) {
        this.classTag = classTag;
    }

    public FollowEvent() {
    }

    /**
     * The int followFlag is stored as its decimal text, e.g. 1 becomes "1". tag and classTag stay
     * null.
     */
    public FollowEvent(int type, String userId, String userImage, String usersmNum, String usernickName, String userremarkName, int followFlag) {
        this.userId = userId;
        this.userImage = userImage;
        this.usersmNum = usersmNum;
        this.usernickName = usernickName;
        this.userremarkName = userremarkName;
        this.followFlag = followFlag+"";
        this.type = type;
    }

    /**
     * A String first argument selects this overload rather than the Object one below, because
     * String is the more specific type. A null first argument also lands here.
     */
    public FollowEvent(String tag,String userId, String userImage, String usersmNum, String usernickName, String userremarkName, String followFlag) {
        this.userImage = userImage;
        this.usersmNum = usersmNum;
        this.usernickName = usernickName;
        this.userremarkName = userremarkName;
        this.userId = userId;
        this.followFlag = followFlag;
        this.tag = tag;
    }
    /**
     * This overload is chosen only when the first argument's static type is not String, e.g. an
     * Activity instance. type stays 0 and tag stays null.
     */
    public FollowEvent(Object classTag,String userId, String userImage, String usersmNum, String usernickName, String userremarkName, String followFlag) {
        this.userImage = userImage;
        this.usersmNum = usersmNum;
        this.usernickName = usernickName;
        this.userremarkName = userremarkName;
        this.userId = userId;
        this.followFlag = followFlag;
        this.classTag = classTag;
    }

    public FollowEvent(String tag,String userId, String userImage, String usersmNum, String usernickName, String userremarkName, int followFlag) {
        this.userImage = userImage;
        this.usersmNum = usersmNum;
        this.usernickName = usernickName;
        this.userremarkName = userremarkName;
        this.userId = userId;
        this.followFlag = followFlag+"";
        this.tag = tag;
    }

    /**
     * Short form without user details, so the image, number and names stay null.
     */
    public FollowEvent(int type, String userId, int followFlag) {
        this.userId = userId;
        this.followFlag = followFlag+"";
        this.type = type;
    }

    public FollowEvent(String tag, String userId, String followFlag) {
        this.userId = userId;
        this.followFlag = followFlag;
        this.tag = tag;
    }

    public FollowEvent(String tag, String userId, int followFlag) {
        this.userId = userId;
        this.followFlag = followFlag+"";
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getFollowFlag() {
        // A null or empty flag reads as "0", e.g. after the no-arg constructor or after
        // setFollowFlag(""). Any other text, even non-numeric text, is returned unchanged.
        return TextUtils.isEmpty(followFlag) ? "0" : followFlag;
    }

    public void setFollowFlag(String followFlag) {
        this.followFlag = followFlag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUsersmNum() {
        return usersmNum;
    }

    public void setUsersmNum(String usersmNum) {
        this.usersmNum = usersmNum;
    }

    public String getUsernickName() {
        return usernickName;
    }

    public void setUsernickName(String usernickName) {
        this.usernickName = usernickName;
    }

    public String getUserremarkName() {
        return userremarkName;
    }

    public void setUserremarkName(String userremarkName) {
        this.userremarkName = userremarkName;
    }
}
