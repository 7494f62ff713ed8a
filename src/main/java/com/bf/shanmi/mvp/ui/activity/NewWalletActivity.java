/*
 * Shows the wallet. The member expiry comes from the intent, points are requested once in initData
 * and the two balances on every resume, and each reply comes back through handleMessage under its
 * own what value. Withdrawing takes two steps: the click asks the presenter to check the
 * transaction password, and the reply opens either the withdraw screen or password setup. The
 * other entries open their screens directly, and showNoHTTP swaps in the no-network view until a
 * later balance reply hides it.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.model.entity.WalletShowItemEntity;
import com.bf.shanmi.mvp.model.entity.WalletSunshaneBean;
import com.bf.shanmi.mvp.presenter.WalletPresenter;
import com.bf.shanmi.mvp.ui.dialog.WalletDialogRuleDialog;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 我的钱包：赠送与充值阳光余额、会员到期时间、积分，以及充值、提现、明细、交易密码、卡券、会员入口。
 * extra "time" 为会员到期时间。
 */
public class NewWalletActivity extends BaseActivity<WalletPresenter> implements IView {

    @BindView(R.id.tv_gift_banalce)
    TextView tv_gift_banalce;
    @BindView(R.id.tv_recharge_banalce)
    TextView tv_recharge_banalce;
    /**
     * The no-network view is made visible by showNoHTTP and hidden again only by a balance reply
     * (what 2).
     */
    @BindView(R.id.empty_ll)
    LinearLayout empty_ll;
    @BindView(R.id.tv_vip_time)
    TextView tvVipTime;
    @BindView(R.id.ll_integral)
    RelativeLayout ll_integral;
    @BindView(R.id.tv_integral_num)
    TextView tv_integral_num;
    @BindView(R.id.lt_card_reward)
    LinearLayout lt_card_reward;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_new_wallet;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        String time = getIntent().getStringExtra("time");
        // A missing or empty extra counts as no membership.
        if (!TextUtils.isEmpty(time)) {
            tvVipTime.setText("会员到期时间：" + time);
        } else {
            tvVipTime.setText("未开通会员");
        }
        // The display items (points) arrive as what 101.
        mPresenter.getUserType(Message.obtain(this, "msg"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Balances are refreshed on every return, e.g. after recharging or withdrawing. They
        // arrive as what 2.
        mPresenter.getWalletSunshaneData(Message.obtain(this, "msg"));
    }

    /**
     * Called by WalletPresenter when the host cannot be resolved: the no-network view replaces
     * the balances.
     */
    public void showNoHTTP() {
        // Only the empty view changes here; the balance texts keep their last values.
        empty_ll.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.ll_integral, R.id.lt_card_reward, R.id.ll_mingxi, R.id.iv_recharge, R.id.iv_tixian, R.id.ll_deposit, R.id.right_img, R.id.icon_back, R.id.lt_card_certificate, R.id.lt_card_vip})
    public void onClick(View view) {
        // Taps for which CheckUtils.isFastClick() returns false are ignored.
        if (!CheckUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.icon_back:
                finish();
                break;
            case R.id.right_img://钱包规则
                // The rule dialog only closes, and its confirm flag is not used.
                new WalletDialogRuleDialog(this, new WalletDialogRuleDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.iv_recharge://充值
                startActivity(new Intent(this, RechargeDetailActivity.class));
                break;
            case R.id.iv_tixian://提现，先检查是否已设置交易密码（what 5 已设置，6 未设置）
                // No screen opens here; the choice waits for reply 5 or 6 in handleMessage.
                mPresenter.checkTransactionPassword(Message.obtain(this, "msg"));
                break;
            case R.id.ll_mingxi://明细
                startActivity(new Intent(this, TransactionDetailActivity.class));
                break;
            case R.id.ll_deposit://交易密码
                startActivity(new Intent(this, ManageDepositPassWordActivity.class));
                break;
            case R.id.ll_integral://积分
                startActivity(new Intent(this, IntegralListActivity.class));
                break;
            case R.id.lt_card_certificate://卡券
                startActivity(new Intent(this, CardCertificateActivity.class));
                break;
            case R.id.lt_card_reward://优惠券
                startActivity(new Intent(this, CouponPackageActivity.class));
                break;
            case R.id.lt_card_vip://会员
                startActivity(new Intent(this, OpenVipActivity.class));
                break;
        }
    }

    @Override
    public WalletPresenter obtainPresenter() {
        // The presenter gets its dependencies from the application component reached through this
        // context.
        return new WalletPresenter(ArtUtils.obtainAppComponentFromContext(this));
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
            case 2://余额
                // A balance reply hides the no-network view, so returning to the screen after a
                // failed load can recover without any retry button.
                empty_ll.setVisibility(View.GONE);
                WalletSunshaneBean bean = (WalletSunshaneBean) message.obj;
                // A null body keeps whatever balances were shown before.
                if (bean != null) {
                    tv_gift_banalce.setText(bean.getGiftBalance());
                    tv_recharge_banalce.setText(bean.getRechargeBalance());
                }
                break;
            case 5://已设置交易密码
                startActivity(new Intent(this, WithdrawActivity.class));
                break;
            case 6://未设置交易密码，设置后进入提现
                // The presenter's message text is shown before the password setup screen opens
                // with type "1".
                ToastUtils.showLong(this, (String) message.obj);
                startActivity(new Intent(this, TransactionPasswordActivity.class).putExtra("type", "1"));
                break;
            case 101://积分
                WalletShowItemEntity entity = (WalletShowItemEntity) message.obj;
                // A null body leaves the points text unchanged.
                if (entity != null) {
                    tv_integral_num.setText(entity.getIntegral());
                }
                break;
        }
    }
}
