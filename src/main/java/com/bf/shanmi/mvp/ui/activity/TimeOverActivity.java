/*
 * Non-cancellable dialog shown when usage time is over, whose only exit is its button, which opens
 * SettingTeenagersPasswordActivity with a timeover flag and closes the dialog.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bf.shanmi.R;
import com.gyf.barlibrary.ImmersionBar;

/**
 * @Description: 使用时长到了提示
 */
public class TimeOverActivity extends Dialog {

    TextView btn;
    private Context context;

    public TimeOverActivity(Context context) {
        super(context);
        // The context must be an Activity, since the status bar setup below casts it.
        this.context = context;
        setCanceledOnTouchOutside(false);
        // Back presses and outside touches are both ignored, so the button is the only way out.
        setCancelable(false);
        ImmersionBar.with((Activity) context, this).navigationBarEnable(false).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_time_over);
        // Binding runs after the content view is set, because the binding searches this dialog's
        // window for the button.
        ButterKnife.bind(this);
    }

    public void onViewClicked() {
        // The boolean extra tells the password screen that it was reached from the time-over
        // prompt.
        context.startActivity(new Intent(context, SettingTeenagersPasswordActivity.class).putExtra("timeover",true));
        this.dismiss();
    }
}
