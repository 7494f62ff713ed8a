/*
 * Pairs an int imgRes with a string str; both have setters, so a bean can be built field by field,
 * and imgRes reads 0 until it is set.
 */
package com.bf.shanmi.mvp.model.entity.local;

import java.io.Serializable;

public class BeautyBean implements Serializable {
    private int imgRes;
    private String str;

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
