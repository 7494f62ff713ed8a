/*
 * Drives the membership purchase screen. loadData runs at start and from the retry button, and
 * sends three separate requests (profile, spirit state, plan list); handleMessage fills in
 * whatever each reply carries under its what value. The open button shows the plan popup only when
 * orderList already holds plans. Inside the popup, paying converts the chosen plan's price and
 * opens the payment dialog, while a redeem code is sent to the presenter. A successful redemption
 * marks the result for the caller and reloads the profile.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.model.entity.ExchangeVipBean;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.model.entity.OpenVipOrderBean;
import com.bf.shanmi.mvp.model.entity.ReqPayOpenVipBean;
import com.bf.shanmi.mvp.model.entity.VipSpiritBeam;
import com.bf.shanmi.mvp.presenter.OpenVipPresenter;
import com.bf.shanmi.mvp.ui.dialog.PayVipPopupView;
import com.bf.shanmi.mvp.ui.dialog.WechatAliPayDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 开通会员：显示当前用户与会员到期时间，"立即开通"弹出套餐（PayVipPopupView），
 * 选中套餐后微信/支付宝支付（WechatAliPayDialog），也可输入兑换码兑换。
 * Results: 0 price list, 2 user info, 200 spirit state, 10001 exchanged.
 */
public class OpenVipActivity extends BaseActivity<OpenVipPresenter> implements IView {
    private ImageView iv_back;
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_vip_time;
    private TextView tv_spirit;
    private TextView tv_open_vip;
    private LinearLayout ll_content;
    private LinearLayout empty_ll;
    private View main_open_vip;

    /**
     * Replaced wholesale by each plan reply (what 0). It is empty when no plans have arrived or
     * the reply had none, and the open button then only re-requests.
     */
    private List<OpenVipOrderBean> orderList = new ArrayList<>();
    /**
     * Stays false until a spirit reply (what 200) arrives, and is handed to each new popup.
     */
    private boolean isSpirit = false;
    /**
     * Held in a field so the pay listener can read the selection from, and dismiss, the same
     * popup. A new one replaces it on every open.
     */
    private PayVipPopupView payVipPopupView;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_open_vip;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        main_open_vip = findViewById(R.id.main_open_vip);
        iv_back = findViewById(R.id.iv_back);
        iv_head = findViewById(R.id.iv_head);
        tv_name = findViewById(R.id.tv_name);
        tv_vip_time = findViewById(R.id.tv_vip_time);
        tv_spirit = findViewById(R.id.tv_spirit);
        tv_open_vip = findViewById(R.id.tv_open_vip);
        ll_content = findViewById(R.id.ll_content);
        empty_ll = findViewById(R.id.empty_ll);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_open_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckUtils.isFastClick()) return;
                if (orderList.isEmpty()) {
                    // The plans are requested again; the popup opens once they arrive.
                    mPresenter.getPriceList(Message.obtain(OpenVipActivity.this, "msg"));
                    return;
                }
                showPayPopup();
            }
        });
        findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry resets the views and repeats all three requests.
                loadData();
            }
        });
        loadData();
    }

    private void loadData() {
        // The content view is restored first, and showNoHTTP hides it again if the profile request
        // fails for lack of network.
        empty_ll.setVisibility(View.GONE);
        ll_content.setVisibility(View.VISIBLE);
        // The profile is looked up by the stored login's user id.
        mPresenter.getUserInfo(Message.obtain(this, "msg"), LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
        mPresenter.getVipSpirit(Message.obtain(this, "msg"));
        mPresenter.getPriceList(Message.obtain(this, "msg"));
    }

    /**
     * Called by OpenVipPresenter when the profile request fails for lack of network.
     */
    public void showNoHTTP() {
        ll_content.setVisibility(View.GONE);
        empty_ll.setVisibility(View.VISIBLE);
    }

    private void showPayPopup() {
        // Each open builds a new popup from the current orderList and isSpirit.
        payVipPopupView = new PayVipPopupView(this, orderList, isSpirit);
        payVipPopupView.setPayOnClickListener(new PayVipPopupView.PayOnClickListener() {
            @Override
            public void payEvent() {
                OpenVipOrderBean selectVip = payVipPopupView.getSelectVip();
                // With no plan selected, the popup stays open and only a toast is shown.
                if (selectVip == null) {
                    ToastUtils.showLong(OpenVipActivity.this, "请选择开通的套餐");
                    return;
                }
                payVipPopupView.dismiss();
                // Money is in cents; the dialog shows yuan.
                String money = new DecimalFormat("0.##").format(selectVip.getDiscountMoney() / 100);
                // For example, a discount of 9900 cents is shown as "99". The pay request is built
                // from the plan's getDayMembers() value, not from the price.
                new WechatAliPayDialog(OpenVipActivity.this, money, new ReqPayOpenVipBean(selectVip.getDayMembers())).show();
            }
        });
        payVipPopupView.setOnConfirmClickListener(new PayVipPopupView.OnConfirmClickListener() {
            @Override
            public void onConfirm(String content) {
                // An empty code sends nothing, and the popup is not dismissed here in either case.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                mPresenter.exchangeVip(Message.obtain(OpenVipActivity.this, "msg"), new ExchangeVipBean(content));
            }
        });
        payVipPopupView.showAtLocation(main_open_vip, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public OpenVipPresenter obtainPresenter() {
        return new OpenVipPresenter(ArtUtils.obtainAppComponentFromContext(this));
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
        switch (message.what) {
            case 0://套餐
                List<OpenVipOrderBean> list = (List<OpenVipOrderBean>) message.obj;
                // The list is cleared before refilling, so a null list leaves no plans and the
                // open button falls back to re-requesting.
                orderList.clear();
                if (list != null) {
                    orderList.addAll(list);
                }
                break;
            case 2://用户信息
                NewPersonalDataEntity entity = (NewPersonalDataEntity) message.obj;
                if (entity != null) {
                    ShanImageLoader.headWith(this, entity.getAvatar(), iv_head);
                    tv_name.setText(entity.getNickName());
                    // The user is shown as a member only when isMember is exactly "1" and the end
                    // time is non-empty. For example, "1" with an empty end time still reads as
                    // not a member.
                    if (TextUtils.equals("1", entity.getIsMember()) && !TextUtils.isEmpty(entity.getVipEndTime())) {
                        tv_vip_time.setText("会员到期时间：" + entity.getVipEndTime());
                        tv_open_vip.setText("立即续费");
                    } else {
                        tv_vip_time.setText("您还不是会员");
                        tv_open_vip.setText("立即开通");
                    }
                }
                break;
            case 200://会员精灵
                VipSpiritBeam spiritBeam = (VipSpiritBeam) message.obj;
                if (spiritBeam != null) {
                    isSpirit = spiritBeam.isSpirit();
                    // The label is visible only while the spirit flag is on, and its text is the
                    // same either way.
                    tv_spirit.setVisibility(isSpirit ? View.VISIBLE : View.GONE);
                    tv_spirit.setText("会员精灵已开启");
                }
                break;
            case 10001://兑换成功
                ToastUtils.showLong(this, "兑换成功");
                // The caller receives RESULT_OK with isSuccess true, and the profile is reloaded
                // so the new expiry and button text appear. The spirit state and plans are not
                // reloaded.
                setResult(RESULT_OK, new Intent().putExtra("isSuccess", true));
                mPresenter.getUserInfo(Message.obtain(this, "msg"), LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
                break;
        }
    }
}
