/*
 * Checkout screen for paying for a gift or a recharge by Alipay or WeChat. initData shows the name
 * and amount passed in the intent. Tapping pay asks the presenter for an order for the selected
 * method, and handleMessage hands the reply (what 0 or 1) to the matching payment helper. Alipay
 * results return through the Handler and WeChat results through the EventBus tag
 * "WXPayEntryActivity". On success both paths post "PrettynumChoiceOk" and then act on paytype:
 * "0" asks the presenter to record a gift purchase, whose reply (what 2) opens PaySuccessActivity,
 * and "1" opens PaySunRechargeOkActivity. The Handler uses android.os.Message, while presenter
 * replies use the framework Message, which is written out in full.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.app.utils.pay.AliPayUtils;
import com.bf.shanmi.app.utils.pay.OnPayResultListener;
import com.bf.shanmi.app.utils.pay.WechatPayUtils;
import com.bf.shanmi.mvp.model.entity.NewGiftShoppingBean;
import com.bf.shanmi.mvp.model.entity.RechargeAlipayBean;
import com.bf.shanmi.mvp.model.entity.RechargeWechatBean;
import com.bf.shanmi.mvp.presenter.CheckstandPresenter;
import com.blankj.utilcode.util.ToastUtils;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 收银台
 */
public class CheckstandActivity extends BaseActivity<CheckstandPresenter> implements IView {
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_pay_name)
    TextView tvPayName;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.cb_wchat)
    CheckBox cbWchat;
    @BindView(R.id.tv_topay)
    TextView tvTopay;
    /**
     * These are read from intent extras in initData. paytype decides the step after a successful
     * payment: "0" or "1", and any other value does nothing after success.
     */
    private String giftid, giftname, giftmoney,paytype;

    /**
     * Receives events posted under this tag. The string payload is not read; its arrival alone is
     * treated as a successful WeChat payment.
     */
    @Subscriber(tag = "WXPayEntryActivity")
    public void weixin(String msg) {
        EventBus.getDefault().post("", "PrettynumChoiceOk");
        if (paytype.equals("0")){
            mPresenter.newGiftShopping(me.jessyan.art.mvp.Message.obtain(CheckstandActivity.this, "msg"), LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), giftid);
        }else if (paytype.equals("1")){
            Intent intent = new Intent(CheckstandActivity.this, PaySunRechargeOkActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_checkstand;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        giftid = intent.getStringExtra("giftid");
        giftname = intent.getStringExtra("giftname");
        giftmoney = intent.getStringExtra("giftmoney");
        paytype = intent.getStringExtra("paytype");
        // Appends ".00" to the passed amount, so "10" shows as ¥10.00. The pay button label uses
        // the amount as given.
        tvPayMoney.setText("¥" + giftmoney + ".00");
        tvPayName.setText(giftname);
        tvTopay.setText("确认支付（¥" + giftmoney + "）");
        // Checks Alipay, which matches pay_ways, whose default of 0 also means Alipay.
        initPayStatus();
    }

    private void initPayStatus() {
        setCheckPayway(0);
        cbAlipay.setChecked(true);
        cbWchat.setChecked(false);
    }

    /**
     * Leaves exactly one box checked for 0 or 1, and any other value changes nothing. A CheckBox
     * toggles itself before its click listener runs, so this also re-checks a box the user just
     * unchecked.
     */
    private void setCheckPayway(int checked) {
        if (checked == 0) {
            cbAlipay.setChecked(true);
            cbWchat.setChecked(false);
        } else if (checked == 1) {
            cbAlipay.setChecked(false);
            cbWchat.setChecked(true);
        }
    }

    @Nullable
    @Override
    public CheckstandPresenter obtainPresenter() {
        return new CheckstandPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(@NonNull me.jessyan.art.mvp.Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            //支付宝充值
            case 0:
                // A null reply is ignored, so a failed order request leaves the screen unchanged.
                if (message.obj!=null){
                    RechargeAlipayBean rechargeAlipayBean = (RechargeAlipayBean) message.obj;
                    if (rechargeAlipayBean != null) {
                        alipay(rechargeAlipayBean);
                    }
                }
                break;
            //微信充值
            case 1:
                if (message.obj!=null){
                    RechargeWechatBean rechargeWechatBean = (RechargeWechatBean) message.obj;
                    if (rechargeWechatBean != null) {
                        wxpay(rechargeWechatBean);
                    }
                }
                break;
            case 2:
                // This is the reply to newGiftShopping. The record's id and update flags are
                // passed to PaySuccessActivity, and this screen then closes.
                NewGiftShoppingBean giftShoppingBean = (NewGiftShoppingBean) message.obj;
                Intent intent = new Intent(this, PaySuccessActivity.class);
                intent.putExtra("isUpdateSmNum", giftShoppingBean.getGiftShoppingRecord().getIsUpdateSmNum());
                intent.putExtra("UpdateSmNumState", giftShoppingBean.getGiftShoppingRecord().getUpdateSmNumState());
                intent.putExtra("giftid", giftShoppingBean.getGiftShoppingRecord().getId());
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    private void wxpay(RechargeWechatBean rechargeWechatBean) {
        if (rechargeWechatBean != null) {
            WechatPayUtils.wxPay(rechargeWechatBean, this);
        }
    }

    private void alipay(RechargeAlipayBean bean) {
        String orderInfo = bean.getOrderStr();
        if (!TextUtils.isEmpty(orderInfo)) {
            // The handler below receives the Alipay result. An empty order string skips payment
            // without any message.
            AliPayUtils.alipay(this, handler, orderInfo);
        }
    }

    /**
     * Handles results for the Alipay payments started through AliPayUtils.alipay; only messages
     * with what 1 are read, and others are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                AliPayUtils.alipayResult(msg, new OnPayResultListener() {
                    @Override
                    public void success() {
                        // These are the same success steps as in weixin, so a change to one path
                        // needs the same change in the other.
                        EventBus.getDefault().post("", "PrettynumChoiceOk");
                        ToastUtils.showShort("支付成功");
                        if (paytype.equals("0")){
                            mPresenter.newGiftShopping(me.jessyan.art.mvp.Message.obtain(CheckstandActivity.this, "msg"), LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), giftid);
                        }else if (paytype.equals("1")){
                            Intent intent = new Intent(CheckstandActivity.this, PaySunRechargeOkActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void fail(String msg) {
                        ToastUtils.showShort("支付失败");
                    }
                });
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any pending result message, so a payment outcome that arrives after
            // destruction is not handled by this finished screen.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 0 means Alipay and 1 means WeChat. It is kept apart from the checkboxes, which only show the
     * choice.
     */
    private int pay_ways;

    @OnClick({R.id.cb_alipay, R.id.cb_wchat, R.id.tv_topay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_alipay:
                pay_ways = 0;
                setCheckPayway(0);
                break;
            case R.id.cb_wchat:
                pay_ways = 1;
                setCheckPayway(1);
                break;
            case R.id.tv_topay:
                // The order request follows pay_ways. The reply arrives in handleMessage as what 0
                // for Alipay or what 1 for WeChat.
                if (pay_ways == 0) {
                    mPresenter.aliPay(me.jessyan.art.mvp.Message.obtain(this, "msg"), LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), "1",  "10");
                } else if (pay_ways == 1) {
                    mPresenter.wxPay(me.jessyan.art.mvp.Message.obtain(this, "msg"), String.valueOf(giftmoney),paytype , giftid);
                }
                break;
        }
    }
}
