/*
 * Holds one friend entry as five strings, filled either through the individual setters or all at
 * once by setFriend, and is Serializable so an instance can be put into an Intent or Bundle extra.
 */
package com.bf.shanmi.view.city;

import java.io.Serializable;

public class FriendsBean implements Serializable {
    private String name;
    private String shanmi_id;
    private String avatar;
    private String onlineType;
    private String userid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShanmi_id() {
        return shanmi_id;
    }

    public void setShanmi_id(String shanmi_id) {
        this.shanmi_id = shanmi_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOnlineType() {
        return onlineType;
    }

    public void setOnlineType(String onlineType) {
        this.onlineType = onlineType;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Copies nickName into name, smNum into shanmi_id, avatar into avatar, onLineStatus into
     * onlineType and userId into userid in one call.
     */
    public void setFriend(String nickName, String remarkName, String smNum, String avatar, String onLineStatus,
                          String authType, String userId, String firstCharacter, String hideStatus) {
        this.name = nickName;
        this.shanmi_id = smNum;
        this.avatar = avatar;
        this.onlineType = onLineStatus;
        this.userid = userId;
    }
}
