/*
 * Requests help topics and the customer-service number through HelpCenterPresenter, which answers
 * through handleMessage. A topic result refills helpList in place, and the adapter shares that
 * list. A service result is kept in serviceBean. Tapping a topic opens its detail screen. Tapping
 * the service text shows a dial dialog, or re-requests the number if it hasn't arrived yet.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.model.entity.HelpCenterBean;
import com.bf.shanmi.mvp.model.entity.ServiceBean;
import com.bf.shanmi.mvp.presenter.HelpCenterPresenter;
import com.bf.shanmi.mvp.ui.dialog.CommomDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.next.easytitlebar.view.EasyTitleBar;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 帮助中心：常见问题列表，点击进入 HelpCenterDetailsActivity（extras "title"、"content"），
 * 底部联系客服拨打平台客服电话。Results: 0 help topics, 1 service info.
 */
public class HelpCenterActivity extends BaseActivity<HelpCenterPresenter> implements IView {
    private EasyTitleBar titleBar;
    private RecyclerView rcv_help_center;
    private TextView tv_customer_service;

    /**
     * The adapter is built around this same list object. It must be cleared and refilled, never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<HelpCenterBean> helpList = new ArrayList<>();
    private BaseQuickAdapter<HelpCenterBean, BaseViewHolder> mAdapter;
    /**
     * Stays null until a what 1 result arrives. The service click checks it before building the
     * dialog.
     */
    private ServiceBean serviceBean;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_help_center;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        rcv_help_center = findViewById(R.id.rcv_help_center);
        tv_customer_service = findViewById(R.id.tv_customer_service);
        titleBar.setTitle("帮助中心");

        mAdapter = new BaseQuickAdapter<HelpCenterBean, BaseViewHolder>(R.layout.item_help_center, helpList) {
            @Override
            protected void convert(BaseViewHolder helper, HelpCenterBean item) {
                helper.setText(R.id.tv_help_title, item.getTitle());
            }
        };
        // position indexes helpList directly. This works because no header is added to the
        // adapter, so adapter positions and list positions match.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HelpCenterBean bean = helpList.get(position);
                Intent intent = new Intent(HelpCenterActivity.this, HelpCenterDetailsActivity.class);
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("content", bean.getContent());
                startActivity(intent);
            }
        });
        rcv_help_center.setLayoutManager(new LinearLayoutManager(this));
        rcv_help_center.setAdapter(mAdapter);

        tv_customer_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the number is missing, a click only re-requests it and shows nothing. The
                // user has to tap again after the result is stored.
                if (serviceBean == null) {
                    mPresenter.commonData(Message.obtain(HelpCenterActivity.this, "msg"), "0");
                    return;
                }
                showServiceDialog();
            }
        });

        // The login user bean is dereferenced without a check, so it must be non-null when this
        // screen opens. Both requests are sent together, and their results may arrive in either
        // order.
        mPresenter.helpCenter(Message.obtain(this, "msg"), "android", LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
        // "0" selects the platform service phone, as on the pretty-number screen.
        mPresenter.commonData(Message.obtain(this, "msg"), "0");
    }

    private void showServiceDialog() {
        // Both the dialog text and the dial URI read serviceBean.getData(), so this method relies
        // on the null check in the click handler.
        new CommomDialog(this, true, "客服电话：" + serviceBean.getData(), new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // Opens the dialer with the number filled in and does not place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serviceBean.getData()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                // dismiss runs for both confirm and cancel, so either button closes the dialog.
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public HelpCenterPresenter obtainPresenter() {
        // The presenter takes its dependencies from the app component that ArtUtils pulls from
        // this context.
        return new HelpCenterPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(this, message);
    }

    @Override
    public void handleMessage(Message message) {
        // Only what 0 and what 1 are handled; any other value is ignored.
        switch (message.what) {
            case 0://帮助列表
                // This is an unchecked cast, so for what 0 the presenter must put a
                // List<HelpCenterBean> in obj. A null obj empties the list instead of keeping the
                // old items.
                List<HelpCenterBean> list = (List<HelpCenterBean>) message.obj;
                helpList.clear();
                if (list != null) {
                    helpList.addAll(list);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case 1://客服
                // A later result replaces the stored number. A null obj resets it, which sends the
                // next click back to requesting.
                serviceBean = (ServiceBean) message.obj;
                break;
        }
    }
}
