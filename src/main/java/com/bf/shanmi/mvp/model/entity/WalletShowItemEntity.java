/*
 * A display item with two Strings, integral and integralStr, with no link enforced between them.
 * It also has elfin, a boolean flag that is false until set.
 */
package com.bf.shanmi.mvp.model.entity;

public class WalletShowItemEntity {
    private String integralStr;

    private String integral;

    private boolean elfin;

    public String getIntegralStr() {
        return integralStr;
    }

    public void setIntegralStr(String integralStr) {
        this.integralStr = integralStr;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public boolean isElfin() {
        return elfin;
    }

    public void setElfin(boolean elfin) {
        this.elfin = elfin;
    }
}
