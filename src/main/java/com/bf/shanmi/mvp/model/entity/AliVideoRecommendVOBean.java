/*
 * Serializable holder of one cover string, readable through its only getter.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class AliVideoRecommendVOBean implements Serializable {
    private String cover;

    public String getCover() {
        return cover;
    }
}
