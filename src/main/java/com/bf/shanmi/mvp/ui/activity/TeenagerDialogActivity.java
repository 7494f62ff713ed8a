/*
 * Shows the teenager mode prompt as a dialog, despite the class name. onCreate sets the layout and
 * then binds the three clickable views, and a tap on any of them closes the dialog; only bt_set
 * first opens TeenagersActivity.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bf.shanmi.R;

public class TeenagerDialogActivity extends Dialog {

    /**
     * Kept so bt_set can start an activity from the context the dialog was created with.
     */
    private Context context;

    public TeenagerDialogActivity(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_teenager_dialog);
        // Must follow setContentView, since binding searches the dialog window's view tree.
        ButterKnife.bind(this);
    }

    @BindView(R.id.bt_set)
    TextView btSet;
    @BindView(R.id.bt_back)
    TextView btBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @OnClick({R.id.bt_set, R.id.bt_back, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_set:
                context.startActivity(new Intent(context, TeenagersActivity.class));
                dismiss();
                break;
            case R.id.bt_back:
                dismiss();
                break;
            case R.id.ll_back:
                dismiss();
                break;
        }
    }
}
