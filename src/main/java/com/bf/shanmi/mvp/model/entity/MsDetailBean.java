/*
 * Exposes nine read-only strings; amounts, counts and the end time all arrive as text, so callers
 * parse userMoney or needNum before arithmetic and must handle null for any absent field.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class MsDetailBean implements Serializable {
    private String cover;
    private String title;
    private String userMoney;
    private String needNum;
    private String endTimeEdit;
    private String permType;
    private String rangeType;
    private String tag;
    private String content;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public String getNeedNum() {
        return needNum;
    }

    public String getEndTimeEdit() {
        return endTimeEdit;
    }

    public String getPermType() {
        return permType;
    }

    public String getRangeType() {
        return rangeType;
    }

    public String getTag() {
        return tag;
    }

    public String getContent() {
        return content;
    }
}
