/*
 * Full-screen dialog prompting personal certification: the close icon calls the optional
 * OnCloseClick and then dismisses, while the other action starts PersonalCertificationActivity and
 * dismisses without calling that listener.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.authentication.PersonalCertificationActivity;
import com.gyf.barlibrary.ImmersionBar;

public class PersonCerDialog extends Dialog {
    private Context context;
    private ImageView iv_close;
    private TextView tv_recharge;

    public PersonCerDialog(Context context) {
        super(context, R.style.EasyInputDialog);
        this.context = context;
        // The cast means the context must be an Activity; any other Context throws
        // ClassCastException here.
        ImmersionBar.with(((Activity) context), this)
                .fullScreen(true)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_person_certification_layout);
        // Views are looked up only after setContentView, so findViewById can find them in the
        // dialog layout.
        initView();

    }

    private void initView() {
        iv_close = findViewById(R.id.iv_close);
        tv_recharge = findViewById(R.id.tv_recharge);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onCloseClick!=null){
                   onCloseClick.onClose();
                }
                dismiss();
            }
        });

        tv_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, PersonalCertificationActivity.class);
                // Uses the same Activity context passed to the constructor to start the
                // certification screen.
                context.startActivity(intent);
                dismiss();
            }
        });
    }

    private OnCloseClick onCloseClick;
    public void setOnCloseClick(OnCloseClick onCloseClick){
        this.onCloseClick =onCloseClick;
    }
    public interface OnCloseClick{
        void onClose();
    }

}
