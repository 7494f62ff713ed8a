/*
 * Runs the withdrawal screen: initData reads the requested amounts, the deduction rate and the
 * payee details from the launching Intent, works out the net amount shown to the user, and
 * preselects the first transfer route. onViewClicked keeps two selections in fields,
 * goWithdrawWays for the route and payTaxes for the tax option. The submit button checks both,
 * plus the payee details for the chosen route, before passing everything to the presenter's
 * getCouponPackage with a Message bound to this view. The presenter answers through handleMessage,
 * where code 0 opens a WithdrawDepositDialog that closes the screen and code 1 shows the returned
 * text as a toast.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.mvp.presenter.GoWithdrawDepositPresenter;
import com.bf.shanmi.mvp.ui.dialog.WithdrawDepositDialog;
import com.bf.shanmi.mvp.utils.ClickTimeUtils;

import java.text.DecimalFormat;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class GoWithdrawDepositActivity extends BaseActivity<GoWithdrawDepositPresenter> implements IView {
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.cb_bank)
    CheckBox cb_bank;
    @BindView(R.id.cb_company)
    CheckBox cb_company;
    @BindView(R.id.tv_company_content)
    TextView tv_company_content;
    @BindView(R.id.tv_company_num)
    TextView tv_company_num;
    @BindView(R.id.rl_cb_company)
    RelativeLayout rl_cb_company;
    @BindView(R.id.rl_oneself)
    RelativeLayout rl_oneself;
    @BindView(R.id.cb_oneself)
    CheckBox cb_oneself;
    @BindView(R.id.tv_oneself_content)
    TextView tv_oneself_content;
    @BindView(R.id.tv_oneself_address)
    TextView tv_oneself_address;
    @BindView(R.id.btn_go_withdraw_deposit)
    Button btn_go_withdraw_deposit;
    @BindView(R.id.tv_withdraw_deposit)
    TextView tv_withdraw_deposit;
    /**
     * Route sent as the sixth request argument, "0" or "1"; it starts at 0 to match the box that
     * initPayStatus checks.
     */
    private int goWithdrawWays = 0;//0支付宝转账1.银行卡
    /**
     * Tax option: -1 means nothing is chosen and blocks submission, while 0 and 1 are the two
     * options that setCheckPaytaxes highlights.
     */
    private int payTaxes = -1;//0是纳税1个人自缴

    /**
     * Amount sent with the request, read from the "withdrawMoney" extra.
     */
    private double money = 0;
    /**
     * Amount shown in the header and used for the net figure, read from the "Money" extra; it is
     * kept apart from money and can differ from it.
     */
    private double MoneyTwo = 0.00;

    private double realmoney = 0.00; // 实际到账金额
    private float txRate; // 抽水率
    private String realName;
    private String aliAccount;
    private String bankCardNo;
    private String bank;

    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_go_withdraw_deposit;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        money = getIntent().getDoubleExtra("withdrawMoney", 0.00);
        MoneyTwo = getIntent().getDoubleExtra("Money", 0.00);
        // Float.valueOf throws NullPointerException when the "txRate" extra is absent and
        // NumberFormatException when it is not numeric, so the caller must pass it as a numeric
        // string.
        txRate = Float.valueOf(getIntent().getStringExtra("txRate"));
        // Net amount is the gross times one minus the rate, e.g. MoneyTwo 100 and txRate "0.2"
        // gives about 80; the float rate is not exact in binary, so the product is slightly off
        // and relies on the two-decimal format below for display.
        realmoney = MoneyTwo * (1 - txRate);
        // Double concatenation prints at least one decimal with no fixed width, so 100 shows as
        // "¥100.0".
        tv_withdraw_deposit.setText("¥" + MoneyTwo);
        // The net figure is rounded to two places, e.g. "实际到账80.00元"; setCheckPaytaxes hides this
        // label unless tax option 0 is selected.
        tv_company_num.setText("实际到账" + new DecimalFormat("0.00").format(realmoney) + "元");

        // These payee details are checked only on submit, and calling equals on them there throws
        // NullPointerException if an extra was never supplied.
        realName = getIntent().getStringExtra("realName");
        aliAccount = getIntent().getStringExtra("aliAccount");
        bankCardNo = getIntent().getStringExtra("bankCardNo");
        bank = getIntent().getStringExtra("bank");

        initPayStatus();
    }

    @Override
    public GoWithdrawDepositPresenter obtainPresenter() {
        return new GoWithdrawDepositPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // Both dialog outcomes take the same path: the confirm flag is ignored, the dialog
                // is dismissed and the activity finishes.
                new WithdrawDepositDialog(this, this, true, new WithdrawDepositDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                        finish();
                    }

                }).show();
                break;

            case 1:
                // Code 1 carries the text to show in message.obj, which must be a String or the
                // cast fails.
                ShanToastUtil.TextToast(this, (String) message.obj);
                break;
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Only the route checkboxes are set up here; the tax views keep the state the layout gives
     * them until the first tax click.
     */
    private void initPayStatus() {
        setCheckPayway(0);
    }

    /**
     * Only syncs the two route checkboxes; callers set goWithdrawWays themselves, and any value
     * other than 0 or 1 leaves both boxes as they are.
     */
    private void setCheckPayway(int i) {
        if (i == 0) {
            cbAlipay.setChecked(true);
            cb_bank.setChecked(false);
        } else if (i == 1) {
            cbAlipay.setChecked(false);
            cb_bank.setChecked(true);
        }
    }

    /**
     * Stores the tax choice and redraws both options: the chosen one gets the dark text colour and
     * a checked box, and the other gets the grey colour. tv_company_num shows only for option 0,
     * and the submit button gets the active background for 0 or 1 and the default one for -1.
     * Setting both checkboxes explicitly overrides the toggle the CheckBox already applied on
     * click.
     */
    private void setCheckPaytaxes(int i) {
        payTaxes = i;
        Log.i(">>>>>>>>>>>>>>>>", "setCheckPaytaxes: " + payTaxes);
        if (payTaxes == 0) {
            tv_company_content.setTextColor(getResources().getColor(R.color.text_333333));
            tv_company_num.setVisibility(View.VISIBLE);
            tv_oneself_content.setTextColor(getResources().getColor(R.color.text_9A9A9A));
            tv_oneself_address.setTextColor(getResources().getColor(R.color.text_9A9A9A));
            btn_go_withdraw_deposit.setBackgroundResource(R.mipmap.icon_bg_btngobuy);
            cb_company.setChecked(true);
            cb_oneself.setChecked(false);
        } else if (payTaxes == 1) {
            tv_company_content.setTextColor(getResources().getColor(R.color.text_9A9A9A));
            tv_company_num.setVisibility(View.GONE);
            tv_oneself_content.setTextColor(getResources().getColor(R.color.text_333333));
            tv_oneself_address.setTextColor(getResources().getColor(R.color.text_333333));
            btn_go_withdraw_deposit.setBackgroundResource(R.mipmap.icon_bg_btngobuy);
            cb_company.setChecked(false);
            cb_oneself.setChecked(true);
        } else {
            tv_company_content.setTextColor(getResources().getColor(R.color.text_9A9A9A));
            tv_company_num.setVisibility(View.GONE);
            tv_oneself_content.setTextColor(getResources().getColor(R.color.text_9A9A9A));
            tv_oneself_address.setTextColor(getResources().getColor(R.color.text_9A9A9A));
            btn_go_withdraw_deposit.setBackgroundResource(R.mipmap.icon_bg_btndef);
            cb_company.setChecked(false);
            cb_oneself.setChecked(false);
        }
    }

    @OnClick({R.id.cb_alipay, R.id.cb_bank, R.id.cb_company, R.id.cb_oneself, R.id.btn_go_withdraw_deposit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_alipay:
                goWithdrawWays = 0;
                setCheckPayway(0);
                break;
            case R.id.cb_bank:
                goWithdrawWays = 1;
                setCheckPayway(1);
                break;
            // Tapping the option that is already chosen clears it back to -1, so the user can end
            // with no tax option; tapping the other one switches to it.
            case R.id.cb_company:
                if (payTaxes == 0) {
                    setCheckPaytaxes(-1);
                } else {
                    setCheckPaytaxes(0);
                }
                break;
            case R.id.cb_oneself:
                if (payTaxes == 1) {
                    setCheckPaytaxes(-1);
                } else {
                    setCheckPaytaxes(1);
                }
                break;
            case R.id.btn_go_withdraw_deposit:
                // The tax choice is checked before the fast-click guard, so a missing choice
                // always gets its toast, and only after that is a repeat tap dropped.
                if (payTaxes == -1) {
                    ShanToastUtil.TextToast(this, "请选择纳税方式");
                    return;
                }
                if (ClickTimeUtils.isFastClick()) {
                    return;
                }
                // The aliAccount route needs only a non-empty account and sends an empty bank
                // name; realName is sent without a check.
                if (goWithdrawWays == 0) {
                    if (aliAccount.equals("")) {
                        ShanToastUtil.TextToast(getApplicationContext(), "请完善支付宝账户");
                        return;
                    }
                    // Arguments are the user id, name, account, amount as Double text such as
                    // "100.0", route "0", bank name, and tax option as text.
                    mPresenter.getCouponPackage(Message.obtain(this, "msg"), LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), realName, aliAccount, money + "", goWithdrawWays + "", "", String.valueOf(payTaxes));
                } else {
                    // The bank route requires a non-empty real name, card number and bank name. It
                    // sends the card number in the account position and the bank name as the
                    // seventh argument.
                    if (realName.equals("")) {
                        ShanToastUtil.TextToast(getApplicationContext(), "请完善真实姓名");
                        return;
                    }
                    if (bankCardNo.equals("")) {
                        ShanToastUtil.TextToast(getApplicationContext(), "请完善银行卡信息");
                        return;
                    }
                    if (bank.equals("")) {
                        ShanToastUtil.TextToast(getApplicationContext(), "请完善银行卡信息");
                        return;
                    }
                    mPresenter.getCouponPackage(Message.obtain(this, "msg"), LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), realName, bankCardNo, money + "", goWithdrawWays + "", bank, String.valueOf(payTaxes));
                }


                break;
        }
    }
}
