/*
 * Full-screen dialog that offers to open a received red package. It shows the sender's avatar,
 * taken from the IM user-info cache, and the package message, then reports the package id to a
 * listener when the user taps the open image. The constructor sets up the immersive bar. onCreate
 * inflates the layout, binds the views and then fills them, in that order because initData writes
 * to views that initView finds. Both the close button and the open tap dismiss the dialog.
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

public class OpenRedPackageDialog extends Dialog {
    private ImageView ivClose;
    private ImageView ivOpen;
    private Context context;
    private CircleImageView ivHeader;
    private TextView tv_content;
    private RedPackageDetailBean redPackageDetailBean;

    public OpenRedPackageDialog(Context context, RedPackageDetailBean bean) {
        // context must be an Activity, because it is cast for ImmersionBar, and any other Context
        // type throws ClassCastException here.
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
        setContentView(R.layout.dialog_open_red_package);
        initView();
        initData();
    }

    private void initData() {
        // With a null bean, the avatar and message keep their layout defaults.
        if (redPackageDetailBean != null) {
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(redPackageDetailBean.getFromUserId());
            // getUserInfo may return null, and then the avatar keeps its layout image while the
            // message is still set.
            if (userInfo != null) {
                Glide.with(context).load(userInfo.getPortraitUri().toString()).into(ivHeader);
            }
            tv_content.setText(redPackageDetailBean.getContent());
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
        ivOpen = findViewById(R.id.iv_bg);
        ivHeader = findViewById(R.id.iv_header);
        tv_content = findViewById(R.id.tv_content);
        ivOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional and is read at click time, so it can be set any time
                // before the tap. It runs before dismiss is called.
                if (openRedPackageListener!=null){
                    openRedPackageListener.openRedPackageListener(redPackageDetailBean.getId());
                }
                dismiss();
            }
        });
    }

    OpenRedPackageListener openRedPackageListener;

    public void setOpenRedPackageListener(OpenRedPackageListener openRedPackageListener) {
        this.openRedPackageListener = openRedPackageListener;
    }

    /**
     * Callback receiving the id of the package the user chose to open; the dialog itself does
     * nothing else with that choice.
     */
    public interface OpenRedPackageListener {
        void openRedPackageListener(String id);
    }
}
