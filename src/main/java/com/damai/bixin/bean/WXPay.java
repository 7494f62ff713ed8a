/*
 * Carries the five fields of a pay order as strings, each with a plain getter and setter and no
 * checks, so a null or empty value is passed on as it is.
 */
package com.damai.bixin.bean;

/**
 * WeChat pay order returned by the server, handed as it is to the WeChat pay request.
 */
public class WXPay {

    private String partnerId;
    private String prepayId;
    private String nonceStr;
    /**
     * Kept as a String rather than a number, so the value goes on exactly as written.
     */
    private String timestamp;
    private String sign;

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
