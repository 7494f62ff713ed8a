/*
 * Carries one invitation or contract record as plain strings: start and end times, status, an
 * amount, an invited-user count, two levels of inviter with their binding times, and a reward
 * flag. Every field is a String with a bare getter and setter, so nothing is parsed or validated
 * here, and any field that was never set reads as null.
 */
package com.bf.shanmi.mvp.model.entity;

public class InvitationMsgBean {

    /**
     * 签约开始时间
     */
    private String createTime;
    /**
     * 状态
     */
    private String status;
    /**
     * 签约结束时间
     */
    private String contractEndTime;
    /**
     * The amount is kept as text, so callers must parse it before doing arithmetic and must expect
     * null when it was never set.
     */
    private String contractMoney;
    private String invitationUserNum;
    //邀请用户人数

    private String stateLevelTwoTime;//二级绑定时间
    private String stateLevelOne;//一级邀请人

    private String stateLevelTwo;//二级邀请人
    private String stateLevelOneTime;//一级绑定时间
    /**
     * Because the field itself is named getState, its accessors become getGetState and
     * setGetState, and renaming the field also changes the bean property name.
     */
    private String getState;//是否领取奖励





    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContractEndTime() {
        return contractEndTime;
    }

    public void setContractEndTime(String contractEndTime) {
        this.contractEndTime = contractEndTime;
    }

    public String getInvitationUserNum() {
        return invitationUserNum;
    }

    public void setInvitationUserNum(String invitationUserNum) {
        this.invitationUserNum = invitationUserNum;
    }

    public String getGetState() {
        return getState;
    }

    public void setGetState(String getState) {
        this.getState = getState;
    }

    public String getStateLevelOneTime() {
        return stateLevelOneTime;
    }

    public void setStateLevelOneTime(String stateLevelOneTime) {
        this.stateLevelOneTime = stateLevelOneTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStateLevelOne() {
        return stateLevelOne;
    }

    public void setStateLevelOne(String stateLevelOne) {
        this.stateLevelOne = stateLevelOne;
    }

    public String getStateLevelTwoTime() {
        return stateLevelTwoTime;
    }

    public void setStateLevelTwoTime(String stateLevelTwoTime) {
        this.stateLevelTwoTime = stateLevelTwoTime;
    }

    public String getContractMoney() {
        return contractMoney;
    }

    public void setContractMoney(String contractMoney) {
        this.contractMoney = contractMoney;
    }

    public String getStateLevelTwo() {
        return stateLevelTwo;
    }

    public void setStateLevelTwo(String stateLevelTwo) {
        this.stateLevelTwo = stateLevelTwo;
    }
}
