/*
 * Dialog telling the user that a red package has expired, with wording chosen by role. The sender
 * is told the other side did not claim it in time, and anyone else only that it is invalid.
 * Closing is the only action.
 */
package com.bf.shanmi.rongyun.red_package.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.rongyun.red_package.model.RedPackageDetailBean;
import com.gyf.barlibrary.ImmersionBar;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;

public class RedPackageInvalidDialog extends Dialog {
    private ImageView ivClose;
    private RedPackageDetailBean redPackageDetailBean;
    private TextView tv_warn;

    /**
     * The bean is kept only to learn the sender id for the warning text.
     */
    public RedPackageInvalidDialog(Context context, RedPackageDetailBean bean) {
        super(context, R.style.EasyInputDialog);
        this.redPackageDetailBean = bean;
        // context must be an Activity, because it is cast for ImmersionBar.
        ImmersionBar.with((Activity) context, this)
                .fullScreen(true)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_package_invaild);
        initView();
    }

    private void initView() {
        ivClose = findViewById(R.id.iv_close);
        tv_warn = findViewById(R.id.tv_warn);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Runs during onCreate, so the bean, the login info and its user id must all be non-null
        // by then, since each is dereferenced.
        if (LoginUserInfoUtil.getLoginUserInfoBean().getUserId().equals(redPackageDetailBean.getFromUserId())) {
            tv_warn.setText("对方超时未领取\n红包已失效");
        }else {
            tv_warn.setText("红包已失效");
        }
    }
}
