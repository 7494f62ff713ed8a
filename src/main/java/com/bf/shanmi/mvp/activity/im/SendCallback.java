/*
 * Send-result callback for RongIM that keeps the SendMessageView it serves; a success is logged,
 * while attach and error are ignored.
 */
package com.bf.shanmi.mvp.activity.im;

import android.util.Log;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class SendCallback implements IRongCallback.ISendMessageCallback {
    /**
     * Set once in the constructor to the view whose querySuccess created this callback.
     */
    final SendMessageView owner;

    SendCallback(SendMessageView owner) {
        this.owner = owner;
    }

    @Override
    public void onAttached(Message message) {

    }

    @Override
    public void onSuccess(Message message) {
        Log.e("~~~~", " ");
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

    }
}
