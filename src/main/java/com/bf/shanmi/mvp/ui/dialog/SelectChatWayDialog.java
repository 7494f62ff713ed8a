/*
 * Asks the user to pick a chat mode and reports the choice to an OnCloseListener as a string code:
 * "0" for cancel or a tap on the background container, "1" for the gift option and "2" for the
 * oneself option. Each click dismisses the dialog and then calls the listener with this dialog and
 * the code.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;

/**
 * 选择聊天方式
 */
public class SelectChatWayDialog extends Dialog implements View.OnClickListener {

    private RelativeLayout all_rl;
    private TextView tv_gift_chat, tv_oneself_chat,tv_cancel;
    /**
     * Used without a null check in onClick, so the constructor must receive a non-null listener or
     * any click throws.
     */
    private OnCloseListener listener;


    public SelectChatWayDialog(@NonNull Context context, final OnCloseListener listener) {
        super(context, R.style.Transparent);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_way);
        initView();
    }

    private void initView() {
        all_rl = findViewById(R.id.all_rl);
        tv_gift_chat = findViewById(R.id.tv_gift_chat);
        tv_oneself_chat = findViewById(R.id.tv_oneself_chat);
        tv_cancel = findViewById(R.id.tv_cancel);

        tv_gift_chat.setOnClickListener(this);
        all_rl.setOnClickListener(this);
        tv_oneself_chat.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // all_rl and tv_cancel share one case, so a tap on the background counts as a cancel
            // and sends "0".
            case R.id.all_rl:
            case R.id.tv_cancel:
                dismiss();
                listener.onClick(this,"0");
                break;
            case R.id.tv_gift_chat:
                dismiss();
                listener.onClick(this,"1");
                break;
            case R.id.tv_oneself_chat:
                dismiss();
                listener.onClick(this,"2");
                dismiss();
                break;

        }

    }

    /**
     * data is always one of "0", "1" or "2"; the dialog passed in has already been dismissed when
     * this runs.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, String data);
    }


}
