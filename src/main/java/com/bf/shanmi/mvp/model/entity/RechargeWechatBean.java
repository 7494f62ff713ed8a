/*
 * Holds seven read-only String parameters. The imported Gson annotation ties one of them to a JSON
 * key that differs from its field name.
 */
package com.bf.shanmi.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * WeChat pay order returned by the server: the parameters of the WeChat app pay request.
 */
public class RechargeWechatBean implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a reserved Java keyword, so it cannot be a field name. The annotation maps the
     * JSON key "package" to packageValue in both directions.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    /**
     * timestamp is kept as a String, so it passes through unchanged with no numeric conversion.
     */
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
