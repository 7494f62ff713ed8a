/*
 * A full-screen dialog that sends the user to PersonalCertificationActivity. The tv_recharge
 * button starts that screen and then dismisses the dialog, while the close icon only dismisses.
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

public class IMAuthDialog extends Dialog {

    private Context context;
    private ImageView iv_close;
    private TextView tv_recharge;

    /**
     * The context must be an Activity, since it is cast for ImmersionBar and used to start the
     * certification screen.
     */
    public IMAuthDialog(Context context) {
        super(context, R.style.EasyInputDialog);
        this.context = context;
        ImmersionBar.with((Activity) context, this).fullScreen(true).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_im_auth);
        initView();
    }

    private void initView() {
        iv_close = findViewById(R.id.iv_close);
        tv_recharge = findViewById(R.id.tv_recharge);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, PersonalCertificationActivity.class);
                context.startActivity(intent);
                // Dismissing after startActivity means the dialog is no longer showing when the
                // user comes back from the certification screen.
                dismiss();
            }
        });
    }
}
