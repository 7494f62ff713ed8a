/*
 * Holds a num string behind a getter and a public, freely writable int status.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class ChoicePrettynumBean implements Serializable {
    private String num;
    public int status;

    public String getNum() {
        return num;
    }
}
