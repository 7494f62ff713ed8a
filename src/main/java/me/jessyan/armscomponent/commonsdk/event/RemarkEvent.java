/*
 * Mutable holder of a user id, remark name and nickname, each null until its setter is called
 * after the no-argument constructor.
 */
package me.jessyan.armscomponent.commonsdk.event;

/**
 * 修改了好友备注名
 */
public class RemarkEvent {
    private String userId;
    private String remark;//备注名
    private String nickName;//昵称

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
