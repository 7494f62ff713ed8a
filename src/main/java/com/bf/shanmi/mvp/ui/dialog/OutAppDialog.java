/*
 * Asks whether to leave the current screen. The constructor stores the host Activity and mIsOut.
 * onClick closes the dialog on a tap of the agreement layout. On confirm, it finishes the Activity
 * and, when mIsOut is true, posts an "oup_app" event on the simple EventBus and dismisses.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.gyf.barlibrary.ImmersionBar;

import org.simple.eventbus.EventBus;

public class OutAppDialog extends Dialog implements View.OnClickListener {
    private TextView no_tv, ok_btn;
    private RelativeLayout agreement_ll;
    private boolean mIsOut = false;
    private Activity mContext;

    /**
     * mContext must be the Activity that should close, since confirm calls finish on it.
     */
    public OutAppDialog(@NonNull Activity mContext, boolean mIsOut) {
        super(mContext, R.style.LOGINT);

        ImmersionBar.with(mContext, this)
                //底部导航栏颜色
                .navigationBarEnable(false)
                .init();

        this.mContext = mContext;
        this.mIsOut = mIsOut;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_out_app);
        initView();
    }

    private void initView() {
        ok_btn = findViewById(R.id.ok_btn);
        no_tv = findViewById(R.id.no_tv);
        agreement_ll = findViewById(R.id.agreement_ll);

        ok_btn.setOnClickListener(this);
        // Only ok_btn and agreement_ll get this listener.
        agreement_ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.no_tv:
            case R.id.agreement_ll:
                dismiss();
                break;
            case R.id.ok_btn:
                // finish runs first whatever mIsOut is. When mIsOut is false, the dialog is not
                // dismissed here.
                mContext.finish();
                if(mIsOut) {
                    // The event carries an empty string payload and the tag "oup_app". Subscribers
                    // registered for that tag receive it.
                    EventBus.getDefault().post("", "oup_app");
                    dismiss();
                }
                break;
            default:
                break;
        }
    }
}
