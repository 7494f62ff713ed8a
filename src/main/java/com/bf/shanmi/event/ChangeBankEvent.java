/*
 * Carries one changed withdrawal account: holder name, account kind, account number and icon
 * resource. All four are set once in the constructor and only read afterwards, since there are no
 * setters.
 */
package com.bf.shanmi.event;

/**
 * 提现方式(银行卡/支付宝)变更
 */
public class ChangeBankEvent {
    private String name;//持卡人姓名
    private int type;//0:银行卡 1:支付宝
    private String number;//卡号或账号
    private int pic;//银行图标资源

    public ChangeBankEvent(String name, int type, String number, int pic) {
        this.name = name;
        this.type = type;
        this.number = number;
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getNumber() {
        return number;
    }

    public int getPic() {
        return pic;
    }
}
