/*
 * Serializable holder for a single integer share flag.
 */
package com.bf.shanmi.mvp.model;

import java.io.Serializable;

public class ShareStateBean implements Serializable {
    private int flag;

    public int getFlag() {
        return flag;
    }
}
