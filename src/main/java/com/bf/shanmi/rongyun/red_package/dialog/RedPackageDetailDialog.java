/*
 * Dialog showing a red package's details: the sender's avatar and nickname from the IM cache, the
 * message, the amount, and a status line that depends on whether the logged-in user sent the
 * package. For the sender, status "0" shows waiting to be claimed with a warning, and "1" shows
 * claimed without it. Anyone else is told the amount has gone into their wallet. Views are bound
 * in initView before initData fills them.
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
import com.bf.shanmi.view.widget.CircleImageView;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;

public class RedPackageDetailDialog extends Dialog {
    private ImageView ivClose;
    private CircleImageView ivHeader;
    private TextView tv_nickname;
    private TextView tv_coin_type;
    private TextView tv_status;
    private TextView tv_sun;
    private TextView tv_warn;
    private TextView tv_content;
    private RedPackageDetailBean redPackageDetailBean;
    private Context context;

    /**
     * This constructor leaves the bean null and skips the full-screen setup, so the dialog uses
     * the default theme and every view keeps its layout default.
     */
    public RedPackageDetailDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * context must be an Activity, because it is cast for ImmersionBar.
     */
    public RedPackageDetailDialog(Context context, RedPackageDetailBean bean) {
        super(context, R.style.EasyInputDialog);
        this.redPackageDetailBean = bean;
        this.context = context;
        ImmersionBar.with((Activity) context, this)
                .fullScreen(true)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_package_detail);
        initView();
        initData();
    }

    private void initData() {
        if (redPackageDetailBean != null) {
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(redPackageDetailBean.getFromUserId());

            if (userInfo!=null){
                // Avatar and nickname are set together only when the cache has the sender;
                // otherwise both keep their layout defaults.
                Glide.with(context).load(userInfo.getPortraitUri().toString()).into(ivHeader);
                tv_nickname.setText(userInfo.getName());
            }
            tv_content.setText(redPackageDetailBean.getContent());
            // String concatenation turns whatever getSun() returns into text, so a value of 50
            // shows as "50".
            tv_sun.setText(redPackageDetailBean.getSun() + "");
            // The logged-in user and their id are dereferenced here, so both must be non-null when
            // the dialog is created; equal ids mean the viewer sent the package.
            if (LoginUserInfoUtil.getLoginUserInfoBean().getUserId().equals(redPackageDetailBean.getFromUserId())) {
                tv_coin_type.setText("（阳光）");
                // A status other than "0" or "1" sets neither the status text nor the warning
                // visibility, so both keep their layout defaults.
                if ("0".equals(redPackageDetailBean.getStatus())) {
                    tv_status.setText("等待领取");
                    tv_warn.setVisibility(View.VISIBLE);
                } else if ("1".equals(redPackageDetailBean.getStatus())) {
                    tv_status.setText("已领取");
                    tv_warn.setVisibility(View.GONE);
                }
            } else {
                // The recipient gets the same coin label, but the status is not checked on this
                // branch, so even an unclaimed package shows as stored in the wallet.
                tv_coin_type.setText("（阳光）");
                tv_status.setText("已存入钱包，可直接使用");
                tv_warn.setVisibility(View.GONE);
            }
        }
    }

    private void initView() {
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ivHeader = findViewById(R.id.iv_header);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_status = findViewById(R.id.tv_status);
        tv_sun = findViewById(R.id.tv_sun);
        tv_content = findViewById(R.id.tv_content);
        tv_warn = findViewById(R.id.tv_warn);
        tv_coin_type = findViewById(R.id.tv_coin_type);
    }
}
