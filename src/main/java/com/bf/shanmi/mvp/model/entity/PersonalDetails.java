/*
 * Read-only profile snapshot with no setters. gender is an int that reads as 0 when absent, while
 * smNum, birthday and the other fields are Strings. Display code must therefore map the gender
 * number and parse dates itself.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class PersonalDetails implements Serializable {
    private String smNum;
    private String avatar;
    private String name;
    private int gender;
    private String city;
    private String intro;
    private String invitationCode;
    private String birthday;

    public String getSmNum() {
        return smNum;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public String getCity() {
        return city;
    }

    public String getIntro() {
        return intro;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getBirthday() {
        return birthday;
    }
}
