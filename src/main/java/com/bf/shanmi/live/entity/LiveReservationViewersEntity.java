/*
 * Serializable viewer entry in a reservation page, holding only an avatar and a nickname.
 */
package com.bf.shanmi.live.entity;

import java.io.Serializable;

public class LiveReservationViewersEntity implements Serializable {
    private String avatar;
    private String nickName;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }
}
