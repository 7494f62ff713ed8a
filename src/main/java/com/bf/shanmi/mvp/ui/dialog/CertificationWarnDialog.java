/*
 * Shows a full-screen warning dialog with two buttons. Close only dismisses; the other button runs
 * the callback set through setOnClick and then dismisses. The constructor casts the context to
 * Activity for ImmersionBar, so it must be given an Activity.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.gyf.barlibrary.ImmersionBar;

public class CertificationWarnDialog extends Dialog {
    private Context context;
    private TextView tv_recharge, tv_close;
    CertificationWarnDialog.onClick onClick;

    public CertificationWarnDialog(Context context) {
        super(context, R.style.EasyInputDialog);
        this.context = context;
        ImmersionBar.with((Activity) context, this).fullScreen(true).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_person_certification_warn);
        initView();
    }

    private void initView() {
        tv_close = findViewById(R.id.tv_close);
        tv_recharge = findViewById(R.id.tv_recharge);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, this button does nothing and the dialog stays open.
                if (onClick != null) {
                    onClick.setOnClick();
                    dismiss();
                }
            }
        });
    }

    //点击充值提交回调的接口
    public interface onClick {
        void setOnClick();
    }

    public void setOnClick(CertificationWarnDialog.onClick onClick) {
        this.onClick = onClick;
    }
}
