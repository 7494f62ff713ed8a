/*
 * A full-screen dialog that deletes one chat conversation through RongIM. A tap on the outer
 * layout closes it; a tap on the delete button removes the conversation from the list and, only
 * after that succeeds, also deletes its stored messages, posts the "updata_count_home" event and
 * closes. If removal fails, a toast is shown and the dialog stays open. The context passed in must
 * be an Activity because the constructor casts it for ImmersionBar.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.FilletUtils;
import com.gyf.barlibrary.ImmersionBar;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;

import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;

import org.simple.eventbus.EventBus;

public class ConversationDeleteItemDialog extends Dialog {

    private Context mContext;
    private RelativeLayout rl_parent_view;
    private TextView tv_delete;
    private UIConversation uiConversation;


    public ConversationDeleteItemDialog(Context context, UIConversation uiConversation) {
        super(context, R.style.EasyInputDialog);
        // The cast throws ClassCastException if the dialog is built from a non-Activity context.
        ImmersionBar.with((Activity) context, this).fullScreen(true).init();
        mContext = context;
        this.uiConversation = uiConversation;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_onconversation_long_click);
        initView();
    }


    private void initView() {
        rl_parent_view = findViewById(R.id.rl_layout);
        tv_delete = findViewById(R.id.tv_delete);
        // The delete button gets a drawable built by FilletUtils from white and a 5.0f value,
        // replacing the layout's own background.
        GradientDrawable drawablel = FilletUtils.display(mContext, Color.parseColor("#FFFFFF"), 5.0f);
        tv_delete.setBackground(drawablel);
        rl_parent_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Message deletion is nested in this success callback, so it runs only after the
                // conversation has left the list.
                RongIM.getInstance().removeConversation(uiConversation.getConversationType(),
                        uiConversation.getConversationTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        //清空会话消息
                        RongIMClient.getInstance().deleteMessages(uiConversation.getConversationType(), uiConversation.getConversationTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                        // This event is posted without waiting for deleteMessages to report back,
                        // and that call's own result is ignored, so listeners may refresh while
                        // messages are still being deleted.
                        EventBus.getDefault().post("", "updata_count_home");
                        dismiss();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // On failure the dialog is left open so the user can retry or tap outside.
                        ShanToastUtil.TextToast("删除失败");
                    }
                });
            }
        });

    }
}
