/*
 * Serializable holder of a single num string, exposed through a getter.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class BeautifulBean implements Serializable {
    private String num;

    public String getNum() {
        return num;
    }
}
