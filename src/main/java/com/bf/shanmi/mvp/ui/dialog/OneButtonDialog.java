/*
 * A single-button notice whose title, button label, button text color and button background are
 * all chosen by the caller. onCreate applies them to the layout. A tap on the button calls the
 * listener and then dismisses.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;

/**
 * 一个按钮dialog
 */
public class OneButtonDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String title;
    private String btnName;
    /**
     * res is used as a color value, not a resource id, since it goes straight to setTextColor.
     * backRes is a drawable resource id.
     */
    private int res;
    private int backRes;
    private OnCloseListener listener;

    public OneButtonDialog(@NonNull Context context, String title, String btnName, int res, int backRes, OnCloseListener listener) {
        super(context, R.style.Transparent);

        this.listener = listener;
        this.context = context;
        this.title = title;
        this.btnName = btnName;
        this.res = res;
        this.backRes = backRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_one_btn);
        initView();
    }

    private void initView() {
        TextView title_tv = findViewById(R.id.title_tv);
        TextView confirm_tv = findViewById(R.id.confirm_tv);

        confirm_tv.setOnClickListener(this);

        title_tv.setText(title);
        confirm_tv.setText(btnName);
        confirm_tv.setTextColor(res);
        // backRes must name a drawable resource. An invalid id makes getDrawable throw
        // Resources.NotFoundException.
        confirm_tv.setBackground(context.getResources().getDrawable(backRes));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_tv:
                if (listener != null) {
                    // The single button reports through onCancelEvent, whatever btnName says. The
                    // listener is called before dismiss.
                    listener.onCancelEvent();
                }
                dismiss();
                break;
        }
    }

    /**
     * 监听器
     */
    public interface OnCloseListener {
        void onCancelEvent();
    }
}
