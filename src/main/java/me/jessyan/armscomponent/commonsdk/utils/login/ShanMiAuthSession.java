/*
 * Serializable holder for one string value, which SharedPreferenceUtil stores and reads back as
 * JSON.
 */
package me.jessyan.armscomponent.commonsdk.utils.login;

import java.io.Serializable;

public class ShanMiAuthSession implements Serializable {


    private String shanmiauthsession;


    public String getShanMiauthsession() {
        return shanmiauthsession;
    }

    public void setShanMiauthsession(String shanmiauthsession) {
        this.shanmiauthsession = shanmiauthsession;
    }

}
