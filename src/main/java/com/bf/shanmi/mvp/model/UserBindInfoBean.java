/*
 * Serializable holder pairing the Alipay binding bean with the WeChat binding bean; either field
 * stays null until set.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.entity.AliPayBindBean;

import java.io.Serializable;

public class UserBindInfoBean implements Serializable {
    private AliPayBindBean userAlipayVO;
    /**
     * WeChatBindBean has no import, so it resolves from this same package; when non-null it must
     * itself be Serializable for this object to serialize.
     */
    private WeChatBindBean userWechatVO;

    public AliPayBindBean getUserAlipayVO() {
        return userAlipayVO;
    }

    public void setUserAlipayVO(AliPayBindBean userAlipayVO) {
        this.userAlipayVO = userAlipayVO;
    }

    public WeChatBindBean getUserWechatVO() {
        return userWechatVO;
    }

    public void setUserWechatVO(WeChatBindBean userWechatVO) {
        this.userWechatVO = userWechatVO;
    }
}
