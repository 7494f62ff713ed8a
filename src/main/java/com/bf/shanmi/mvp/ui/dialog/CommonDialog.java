/*
 * A generic confirm/cancel dialog. The caller passes the message text and an OnSelectListener,
 * onCreate binds the text and both buttons, and onClick maps each button to one listener method.
 * The context must be an Activity, because the constructor casts it for ImmersionBar, which
 * otherwise throws ClassCastException.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.gyf.barlibrary.ImmersionBar;

public class CommonDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    /**
     * Optional. When it is null, both buttons only dismiss.
     */
    private OnSelectListener onSelectListener;
    private TextView dialog_content_tv;
    private String content;

    public CommonDialog(@NonNull Context mContext, String content, OnSelectListener onSelectListener) {
        super(mContext, R.style.EasyInputDialog);
        //状态栏颜色
        ImmersionBar.with((Activity) mContext, this)
                //全屏
                .fullScreen(true)
                .init();
        this.mContext = mContext;
        this.content = content;
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        initView();
    }

    private void initView() {
        dialog_content_tv = findViewById(R.id.dialog_content_tv);
        dialog_content_tv.setText(content);

        // The buttons are looked up and wired without being kept in fields, since only their ids
        // are needed later in onClick.
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        findViewById(R.id.confirm_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Cancel dismisses first and then calls onCancelEvent, while confirm calls onConfirmEvent
        // first and then dismisses. A callback that checks the dialog therefore sees it hidden on
        // cancel but still showing on confirm.
        switch (view.getId()) {
            case R.id.cancel_tv:
                dismiss();
                if (onSelectListener != null) {
                    onSelectListener.onCancelEvent();
                }
                break;
            case R.id.confirm_tv:
                if (onSelectListener != null) {
                    onSelectListener.onConfirmEvent();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 监听器
     */
    public interface OnSelectListener {
        void onCancelEvent();

        void onConfirmEvent();
    }
}
