/*
 * Asks the user to open a membership. The button starts OpenVipActivity and closes the dialog,
 * while the close icon or a touch outside only closes it.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.ui.activity.OpenVipActivity;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 提示开通会员的弹窗
 */
public class OpenVipForVisitorDialog extends Dialog implements View.OnClickListener {

    private Context context;

    /**
     * Takes an Activity because ImmersionBar.with needs one; the full-screen setting is applied in
     * the constructor, before the dialog is shown.
     */
    public OpenVipForVisitorDialog(Activity context) {
        super(context, R.style.EasyInputDialog);
        this.context = context;
        ImmersionBar.with(context, this)
                .fullScreen(true)      //隐藏状态栏和导航栏，布局会顶到状态栏和导航栏
                .init();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_open_vip_for_visitor_dialog);

        Button btn_open_vip = findViewById(R.id.btn_open_vip);
        ImageView iv_close = findViewById(R.id.iv_close);
        btn_open_vip.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // Touching outside the content closes the dialog without starting any activity.
        setCanceledOnTouchOutside(true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_open_vip:
                // Started from the stored context, and the dialog is dismissed right after.
                Intent intent = new Intent(context, OpenVipActivity.class);
                context.startActivity(intent);
                dismiss();
                break;

            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
