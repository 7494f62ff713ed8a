/*
 * Event payload pairing a RedEnvelopesMessage with the UIMessage it belongs to. Both are set in
 * the constructor and can be replaced through setters.
 */
package com.bf.shanmi.rongyun.model;

import com.bf.shanmi.rongyun.message.RedEnvelopesMessage;

import io.rong.imkit.model.UIMessage;

//点击接收红包
public class EventRedPackageClick {
    private RedEnvelopesMessage redEnvelopesMessage;
    private UIMessage uiMessage;

    public RedEnvelopesMessage getRedEnvelopesMessage() {
        return redEnvelopesMessage;
    }

    public void setRedEnvelopesMessage(RedEnvelopesMessage redEnvelopesMessage) {
        this.redEnvelopesMessage = redEnvelopesMessage;
    }

    public EventRedPackageClick(RedEnvelopesMessage redEnvelopesMessage, UIMessage uiMessage) {
        this.redEnvelopesMessage = redEnvelopesMessage;
        this.uiMessage = uiMessage;
    }

    public UIMessage getUiMessage() {
        return uiMessage;
    }

    public void setUiMessage(UIMessage uiMessage) {
        this.uiMessage = uiMessage;
    }
}
