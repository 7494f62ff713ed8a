/*
 * Builds a red envelope message from the envelope number, blessing, sun amount and the two user
 * ids, then sends it through RongIM into the private conversation with targetId. The push text is
 * the fixed red envelope label. The attach and success callbacks do nothing, and a send error is
 * only logged.
 */
package com.bf.shanmi.rongyun.message;

import android.util.Log;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * 发送阳光红包消息到私聊会话
 */
public class SendRedPackageMessgae {
    private static final String TAG = "SendRedPackageMessgae";

    /**
     * @param packageNum 红包编号
     * @param bless      祝福语
     * @param sun        阳光数量
     * @param sendUserId 发送者id
     * @param targetId   会话对方id
     */
    public void sendMsg(String packageNum, String bless, String sun, String sendUserId, String targetId) {
        // targetId is stored in the content and also picks the conversation in Message.obtain
        // below.
        RedEnvelopesMessage redEnvelopesMessage = new RedEnvelopesMessage();
        redEnvelopesMessage.setPackageNum(packageNum);
        redEnvelopesMessage.setBless(bless);
        redEnvelopesMessage.setSun(sun);
        redEnvelopesMessage.setSendUserId(sendUserId);
        redEnvelopesMessage.setTargetId(targetId);
        // The second argument is the push text shown in notifications; null for push data adds no
        // extra push payload.
        RongIM.getInstance().sendMessage(Message.obtain(targetId, Conversation.ConversationType.PRIVATE, redEnvelopesMessage), "[阳光红包]", null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // The caller never learns the outcome, since sendMsg returns void and only this
                // log records a failure.
                Log.e(TAG, "send red package message error: " + errorCode);
            }
        });
    }
}
