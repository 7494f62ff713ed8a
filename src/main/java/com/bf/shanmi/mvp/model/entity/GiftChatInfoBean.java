/*
 * Carries the state shown for a gift in a chat: a sunshine balance as text, a coupon count, a
 * remaining-amount description and the user's role in the chat.
 */
package com.bf.shanmi.mvp.model.entity;

public class GiftChatInfoBean {
    /*
        sun	String	余额
couponsNum	int	卡券数量
remaining	String	剩余描述*/
    private String sun;

    public String getSun() {
        return sun;
    }

    public void setSun(String sun) {
        this.sun = sun;
    }

    public int getCouponsNum() {
        return couponsNum;
    }

    public void setCouponsNum(int couponsNum) {
        this.couponsNum = couponsNum;
    }

    public String getRemaining() {
        return remaining;
    }

    public void setRemaining(String remaining) {
        this.remaining = remaining;
    }

    public int getChatRole() {
        return chatRole;
    }

    public void setChatRole(int chatRole) {
        this.chatRole = chatRole;
    }

    private int couponsNum;
    private String remaining;
    /**
     * An unset chatRole reads 0, which is also the initiator value. A missing value therefore
     * cannot be told apart from initiator.
     */
    private int chatRole;//聊天角色;0:发起人 1：接受人
}
