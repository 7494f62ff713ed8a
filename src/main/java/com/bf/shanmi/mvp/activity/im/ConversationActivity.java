/*
 * Shows one chat screen, titled from the "title" query parameter of the launching intent's data
 * URI, with a back control that finishes the activity. Its IGiftChatView callbacks do nothing
 * here. A private sendMessage hands a message to the RongIM singleton. The inner send listener can
 * route a message without a UId through sendMessage after stamping one, and it logs each sent
 * message by its content type.
 */
package com.bf.shanmi.mvp.activity.im;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.iview.IGiftChatView;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import org.jetbrains.annotations.NotNull;

public class ConversationActivity extends FragmentActivity implements IGiftChatView {

    ProgressDialog progressDialog;
    /**
     * Set to this activity in onCreate; SendMessageView reads it as the Context for its toasts.
     */
    Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
        mContext = this;

        // The title is the "title" query parameter of the data URI in the launching intent.
        String title=getIntent().getData().getQueryParameter("title").toString();
        ((TextView) findViewById(R.id.txt_title)).setText(title);

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    protected void showProgressDialog() {

    }

    /**
     * Sends through the RongIM singleton with both optional string arguments null; the callback
     * only logs on success and ignores attach and error.
     */
    private void sendMessage(Message message) {

        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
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
        });
    }


    @Override
    public void querySuccess() {

    }

    @Override
    public void queryError() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(@NotNull String text) {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void showToast(@NotNull String text) {

    }

    @Override
    public void initLoading() {

    }

    @Override
    public void initError(@NotNull String error) {

    }

    @Override
    public void initClear() {

    }

    /**
     * Hooks into both sides of sending: onSend can replace or suppress the outgoing message, and
     * onSent sees the result.
     */
    private class MySendMessageListener implements RongIM.OnSendMessageListener {

        /**
         * 消息被发出之前调用
         * @param message 发出的消息
         * @return 如果返回消息为null，则不发出消息, 否则按照返回的消息发出
         */
        @Override
        public Message onSend(Message message) {
            // 未设置UId的消息先标记，再自行发送，不走默认发送
            if (message.getUId() == null) {
                // Stamping the UId first means that if this message reaches onSend again, it has a
                // UId and is returned unchanged rather than being routed through sendMessage a
                // second time.
                message.setUId("1");
                sendMessage(message);
                // Returning null stops the default send, since sendMessage above has already sent
                // it.
                return null;
            }
            return message;
        }

        /**
         * 消息发出之后调用
         * @param message 发出的消息
         * @param errorCode 返回码
         * @return 是否额外做处理
         */
        @Override
        public boolean onSent(Message message, RongIM.SentMessageErrorCode errorCode) {

            //根据返回码可定制化一些需要在这里做的业务处理。
            if (message.getSentStatus() == Message.SentStatus.FAILED) {
                // Failed sends are split into not-a-member cases and blacklist rejection; both
                // branches are empty, so failures fall through to the logging below.
                if ((errorCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION)||
                        (errorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP)||
                        (errorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM)) {
                } else if(errorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST) {
                }

            }

            //这里可以根据实际需求做定制化需求,这里不做处理，走默认处理
            MessageContent messageContent = message.getContent();
            // Only the content is logged, by type: text and rich content log their text, an image
            // logs its remote URI and a voice message logs its URI.
            if (messageContent instanceof TextMessage) {//文本消息
                TextMessage textMessage = (TextMessage) messageContent;
                Log.d("~~~~", "onSent-TextMessage:" + textMessage.getContent());
            } else if (messageContent instanceof ImageMessage) {//图片消息
                ImageMessage imageMessage = (ImageMessage) messageContent;
                Log.d("~~~~", "onSent-ImageMessage:" + imageMessage.getRemoteUri());
            } else if (messageContent instanceof VoiceMessage) {//语音消息
                VoiceMessage voiceMessage = (VoiceMessage) messageContent;
                Log.d("~~~~", "onSent-voiceMessage:" + voiceMessage.getUri().toString());
            } else if (messageContent instanceof RichContentMessage) {//图文消息
                RichContentMessage richContentMessage = (RichContentMessage) messageContent;
                Log.d("~~~~", "onSent-RichContentMessage:" + richContentMessage.getContent());
            } else {
                Log.d("~~~~", "onSent-其他消息，自己来判断处理");
            }

            // Returning false leaves any further handling to the default path.
            return false;
        }
    }

}
