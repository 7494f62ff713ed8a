/*
 * Holds one invitee entry with a mutable select flag and six read-only values.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class MyProfitInviteBean implements Serializable {
    private boolean select;
    /**
     * Snake-case field names give getters such as getUser_id, so property-name based tools see
     * user_id, not userId.
     */
    private String user_id;
    /**
     * create_time is a primitive long and reads 0 when absent.
     */
    private long create_time;
    private String nick_name;
    private String phone;
    private int isYearVip;
    private String flag;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getUser_id() {
        return user_id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getPhone() {
        return phone;
    }

    public int getIsYearVip() {
        return isYearVip;
    }

    public String getFlag() {
        return flag;
    }
}
