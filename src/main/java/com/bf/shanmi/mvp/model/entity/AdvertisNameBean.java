/*
 * Serializable holder of a single nickname string, exposed only through a getter.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class AdvertisNameBean implements Serializable {
    private String nickName;

    public String getNickName() {
        return nickName;
    }
}
