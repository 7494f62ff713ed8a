/*
 * Carries one int money value, which is 0 when absent from the source.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class UserSunNumberBean implements Serializable {
    private int money;

    public int getMoney() {
        return money;
    }
}
