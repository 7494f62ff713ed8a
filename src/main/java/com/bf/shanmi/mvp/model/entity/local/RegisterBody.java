/*
 * Gathers the values of a registration as strings: avatar, equipmentId, equipmentMod, nickname,
 * type, token, the ids and names of city and province, lat, lgt and version. Every field has a
 * setter and none has a getter, so nothing in this class reads the values back; they leave the
 * object only through reflection or serialization. Any field that is never set stays null.
 */
package com.bf.shanmi.mvp.model.entity.local;

import java.io.Serializable;

public class RegisterBody implements Serializable {
    private String avatar;
    private String equipmentId;
    private String equipmentMod;
    private String nickname;
    private String type;
    private String token;
    private String cityId;
    private String cityName;
    /**
     * lat and lgt are strings, so the caller decides how the numbers are formatted before setting
     * them.
     */
    private String lat;
    private String lgt;
    private String provinceId;
    private String provinceName;
    private String version;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public void setEquipmentMod(String equipmentMod) {
        this.equipmentMod = equipmentMod;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLgt(String lgt) {
        this.lgt = lgt;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
