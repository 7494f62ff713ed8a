/*
 * Holds two boolean flags, isParentSpirit and isSpirit, both false until set. The fields are
 * package-private, so code in the same package can bypass the accessors.
 */
package com.bf.shanmi.mvp.model.entity;

public class VipSpiritBeam {
    boolean isParentSpirit;

    boolean isSpirit;

    public boolean isParentSpirit() {
        return isParentSpirit;
    }

    public void setParentSpirit(boolean parentSpirit) {
        isParentSpirit = parentSpirit;
    }

    public boolean isSpirit() {
        return isSpirit;
    }

    public void setSpirit(boolean spirit) {
        isSpirit = spirit;
    }
}
