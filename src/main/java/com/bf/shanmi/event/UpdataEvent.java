/*
 * Wraps one integer update type, fixed at construction and changeable afterwards through its
 * setter.
 */
package com.bf.shanmi.event;

public class UpdataEvent {
    private int updataType;

    public int getUpdataType() {
        return updataType;
    }

    public void setUpdataType(int updataType) {
        this.updataType = updataType;
    }

    public UpdataEvent(int updataType) {
        this.updataType = updataType;
    }
}
