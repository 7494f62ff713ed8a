/*
 * Describes one selectable entry: a money string and a sun string, plus a selection flag.
 */
package com.bf.shanmi.mvp.model.entity;

public class RechargeListBean {

    private String money;
    private String sun;
    /**
     * Starts unselected. setSelect changes only this entry, so keeping a single selection across a
     * list is up to the caller.
     */
    private boolean isSelect = false;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getSun() {
        return sun;
    }

    public void setSun(String sun) {
        this.sun = sun;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
