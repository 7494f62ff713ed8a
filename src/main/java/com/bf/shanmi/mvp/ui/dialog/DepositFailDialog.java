/*
 * Shows a full-screen dialog saying a withdrawal has passed a cumulative amount and how much can
 * still be withdrawn this month. The constructor stores both amounts, the sentence is built once
 * onCreate has inflated the layout, and its single button closes the dialog.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.KasumiUtils;
import com.gyf.barlibrary.ImmersionBar;

public class DepositFailDialog extends Dialog {

    private String text;

    private Context mContext;

    private String mounthMoney;
    private String limtMoney;

    public DepositFailDialog(Context context,String mounthMoney,String limtMoney) {
        super(context, R.style.EasyInputDialog);
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here, before the dialog is ever shown.
        ImmersionBar.with((Activity) context,this).fullScreen(true).init();
        this.mContext=context;
        this.mounthMoney=mounthMoney;
        this.limtMoney=limtMoney;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_deposit_fail);
        initView();
    }

    private void initView() {
        TextView tv_show_text=findViewById(R.id.dialog_show_text);
        TextView tv_positive=findViewById(R.id.dialog_positive_bt);
        text="您本次提现已累计超"+mounthMoney+"元请联系官方进行提现操作当月还可提现"+limtMoney+"元";
        // highlight the remaining amount
        tv_show_text.setText(KasumiUtils.matcherSearchTitle(0xFFFF001F, text, limtMoney+""));
        tv_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }
}
