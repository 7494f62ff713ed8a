/*
 * Shows a bottom-style picker that lists the user's bound withdrawal accounts and reports the one
 * chosen over EventBus. When the dialog is created it inflates its layout, registers on EventBus
 * and asks the shared presenter for the binding info, passing itself as the view that receives the
 * reply. handleMessage fills in the bank card and Alipay rows from the returned AcountBean, hiding
 * any row whose account is not bound. Tapping a shown row posts a ChangeBankEvent describing that
 * account and closes the dialog. The add-account row opens CashWithdrawalActivity instead.
 */
package com.bf.shanmi.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.event.ChangeBankEvent;
import com.bf.shanmi.mvp.model.entity.AcountBean;
import com.bf.shanmi.mvp.presenter.WithdrawActivityPresenter;
import com.bf.shanmi.mvp.ui.activity.CashWithdrawalActivity;
import com.gyf.barlibrary.ImmersionBar;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

public class WithdrawWayDialog extends Dialog implements View.OnClickListener, IView {

    private View back_view;
    private ImageView iv_close;
    private WithdrawActivityPresenter mPresenter;
    private Context mContext;

    public WithdrawWayDialog(@NonNull Context context, WithdrawActivityPresenter presenter) {
        super(context, R.style.EasyInputDialog);
        // The context must be an Activity, because this cast throws ClassCastException for any
        // other Context.
        ImmersionBar.with((Activity) context, this)
                .fullScreen(true).init();
        this.mContext = context;
        this.mPresenter = presenter;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_withdraw_way);
        // Registration here is undone in onStop, so each create and stop cycle registers and
        // unregisters exactly once.
        EventBus.getDefault().register(this);
        initView();
        setListener();

        // The reply is expected back through handleMessage on this dialog, because the Message is
        // obtained with this as its target view.
        mPresenter.getBindInfo(Message.obtain(this, "msg"));

    }

    private LinearLayout add_acount_ll;

    /**
     * Has to follow setContentView, since findViewById on a Dialog searches only the content that
     * has already been set.
     */
    private void initView() {
        add_acount_ll = findViewById(R.id.add_acount_ll);
        back_view = findViewById(R.id.back_view);
        iv_close = findViewById(R.id.iv_close);

        clBankCardY = findViewById(R.id.cl_bank_card_y);
        clAlipayS = findViewById(R.id.cl_alipay_s);
        tvAlipay = findViewById(R.id.tv_alipay);
        tvBankName = findViewById(R.id.tv_bank_name);
        tvName = findViewById(R.id.tv_name);
        tvBanckNum = findViewById(R.id.tv_banck_num);
        tvAlipayNum = findViewById(R.id.tv_alipay_num);


    }

    private void setListener() {
        add_acount_ll.setOnClickListener(this);
        back_view.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                dismiss();
                break;
            case R.id.add_acount_ll:
                // The extra deposit_type "2" is passed to the activity, and the picker closes
                // right after starting it.
                mContext.startActivity(new Intent(mContext, CashWithdrawalActivity.class)
                        .putExtra("deposit_type", "2"));
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Rejects a null message before showing it as a snackbar.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // Only what == 0 is handled, and its obj is cast to AcountBean; any other code is ignored
        // and leaves the rows as they are in the layout.
        if (message.what == 0) {
            queryUserCountInfoBean = (AcountBean) message.obj;

            // An isBind value of "0" hides the bank row; any other value, null included, shows the
            // row and reads the card details.
            if (TextUtils.equals(queryUserCountInfoBean.getUserBankVO().getIsBind(), "0")) {
                clBankCardY.setVisibility(View.GONE);
            } else {
                clBankCardY.setBackgroundResource(bankNameSelectBg());
                // Inserts two tabs after each group of four characters, so "1234567890123" becomes
                // "1234\t\t5678\t\t9012\t\t3"; a length divisible by four leaves a trailing pair
                // of tabs.
                String newStr= queryUserCountInfoBean.getUserBankVO().getBankNum().replaceAll("(.{4})", "$1\t\t");

                tvBanckNum.setText(newStr);
                tvName.setText(queryUserCountInfoBean.getUserBankVO().getCardholderName());
                tvBankName.setText(queryUserCountInfoBean.getUserBankVO().getBankName());
                clBankCardY.setVisibility(View.VISIBLE);
                // The listener reads queryUserCountInfoBean when it is clicked, so it reports
                // whatever bean the latest handled reply stored.
                clBankCardY.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 0 marks a bank card; the event carries the holder name, the
                        // unformatted card number and the small bank icon from bankNameSelect.
                        EventBus.getDefault().post(new ChangeBankEvent(
                                queryUserCountInfoBean.getUserBankVO().getCardholderName(),
                                0,
                                queryUserCountInfoBean.getUserBankVO().getBankNum(),
                                bankNameSelect()));

                        dismiss();
                    }
                });
            }
            // Follows the same bound check as the bank row, applied to the Alipay account.
            if (TextUtils.equals(queryUserCountInfoBean.getUserAlipayVO().getIsBind(), "0")) {
                clAlipayS.setVisibility(View.GONE);
            } else {
                tvAlipayNum.setText(queryUserCountInfoBean.getUserAlipayVO().getAliNumber());
                clAlipayS.setVisibility(View.VISIBLE);
                clAlipayS.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 1 marks the Alipay account, which is sent with an empty holder name
                        // and a fixed icon.
                        EventBus.getDefault().post(new ChangeBankEvent(
                                "",
                                1,
                                queryUserCountInfoBean.getUserAlipayVO().getAliNumber(),
                                R.drawable.icon_zhifubao));

                        dismiss();
                    }
                });
            }
        }
    }

    /**
     * Set by handleMessage and read later by both row listeners and the two bank-name mappings.
     */
    AcountBean queryUserCountInfoBean;

    /**
     * Maps the bank name to the card background. An unknown or null name gives 0, which clears
     * the background.
     */
    private int bankNameSelectBg() {
        int bankNameSelect;
        switch (String.valueOf(queryUserCountInfoBean.getUserBankVO().getBankName())) {
            case "中国工商银行":
                bankNameSelect = R.drawable.icbc;
                break;
            case "华夏银行":
                bankNameSelect = R.drawable.huaxia;
                break;
            case "广发银行":
                bankNameSelect = R.drawable.guangfa;
                break;
            case "中国银行":
                bankNameSelect = R.drawable.boc;
                break;
            case "招商银行":
                bankNameSelect = R.drawable.cbm;
                break;
            case "中信银行":
                bankNameSelect = R.drawable.china_citic;
                break;
            case "中国建设银行":
                bankNameSelect = R.drawable.ccb;
                break;
            case "交通银行":
                bankNameSelect = R.drawable.bmc;
                break;
            case "浦发银行":
                bankNameSelect = R.drawable.spd;
                break;
            case "兴业银行":
                bankNameSelect = R.drawable.cib;
                break;
            case "平安银行":
                bankNameSelect = R.drawable.pingan;
                break;
            case "中国农业银行":
                bankNameSelect = R.drawable.adc;
                break;
            case "中国邮政储蓄银行":
                bankNameSelect = R.drawable.zgyz;
                break;
            case "中国民生银行":
                bankNameSelect = R.drawable.cmbc;
                break;
            case "中国光大银行":
                bankNameSelect = R.drawable.ceb;
                break;
            default:
                bankNameSelect = 0;
                break;

        }
        return bankNameSelect;

    }

    /**
     * Uses the same fifteen bank names as bankNameSelectBg but returns the small icon posted in
     * ChangeBankEvent. An unknown or null name gives 0.
     */
    private int bankNameSelect() {
        int bankNameSelect;
        switch (String.valueOf(queryUserCountInfoBean.getUserBankVO().getBankName())) {
            case "中国工商银行":
                bankNameSelect = R.drawable.gongshangyinhang;
                break;
            case "华夏银行":
                bankNameSelect = R.drawable.huaxiayihang;
                break;
            case "广发银行":
                bankNameSelect = R.drawable.guanfayiinhang;
                break;
            case "中国银行":
                bankNameSelect = R.drawable.zhongguoyinhang;
                break;
            case "招商银行":
                bankNameSelect = R.drawable.zhaoshanyinhang;
                break;
            case "中信银行":
                bankNameSelect = R.drawable.zhongxinyinhang;
                break;
            case "中国建设银行":
                bankNameSelect = R.drawable.jiansheyinhang;
                break;
            case "交通银行":
                bankNameSelect = R.drawable.jiaotongyinhang;
                break;
            case "浦发银行":
                bankNameSelect = R.drawable.pufayinhang;
                break;
            case "兴业银行":
                bankNameSelect = R.drawable.xingyeyinhang;
                break;
            case "平安银行":
                bankNameSelect = R.drawable.pinganyinhang;
                break;
            case "中国农业银行":
                bankNameSelect = R.drawable.nongyeyinhang;
                break;
            case "中国邮政储蓄银行":
                bankNameSelect = R.drawable.youzhengyinhang;
                break;
            case "中国民生银行":
                bankNameSelect = R.drawable.minshengyinhang;
                break;
            case "中国光大银行":
                bankNameSelect = R.drawable.guandayinhang;
                break;
            default:
                bankNameSelect = 0;
                break;

        }

        return bankNameSelect;
    }

    private ConstraintLayout clBankCardY;

    private ConstraintLayout clAlipayS;

    private TextView tvAlipay;

    private TextView tvBankName;

    private TextView tvName;

    private TextView tvBanckNum;

    private TextView tvAlipayNum;

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onCreate so the dialog stops receiving events once it is
        // stopped.
        EventBus.getDefault().unregister(this);
    }
}
