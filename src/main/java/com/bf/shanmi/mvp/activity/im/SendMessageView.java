/*
 * Pairs a ConversationActivity with one message. When the query succeeds, the message is sent
 * through the RongIM singleton with a SendCallback. Toasts show through the activity's context,
 * and the other view callbacks only log.
 */
package com.bf.shanmi.mvp.activity.im;

import android.util.Log;
import android.widget.Toast;

import com.bf.shanmi.mvp.iview.IGiftChatView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

import org.jetbrains.annotations.NotNull;

class SendMessageView implements IGiftChatView {
    final ConversationActivity activity;
    final Message message;

    SendMessageView(ConversationActivity conversationActivity, Message message) {
        this.activity = conversationActivity;
        this.message = message;
    }

    @Override
    public void querySuccess() {
        // Each call sends the same stored message again, with a fresh SendCallback.
        RongIM.getInstance().sendMessage(this.message, null, null, new SendCallback(this));
    }

    @Override
    public void queryError() {
        Log.e("~~~~", " ");
    }

    @Override
    public void showLoading() {
        Log.e("~~~~", " ");
    }

    @Override
    public void showLoading(@NotNull String text) {
        Log.e("~~~~", " ");
    }

    @Override
    public void closeLoading() {
        Log.e("~~~~", " ");
    }

    @Override
    public void showToast(@NotNull String text) {
        // Needs the activity's onCreate to have run, because mContext is set only there.
        Toast.makeText(activity.mContext, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void initLoading() {
        Log.e("~~~~", " ");
    }

    @Override
    public void initError(@NotNull String error) {
        Log.e("~~~~", " ");
    }

    @Override
    public void initClear() {
        Log.e("~~~~", " ");
    }
}
