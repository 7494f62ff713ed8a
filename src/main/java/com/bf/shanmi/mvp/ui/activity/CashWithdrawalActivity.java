/*
 * Shows which payout accounts, a bank card and Alipay, the user has bound, and sends taps to the
 * screens that add, change or remove them. initData reads the deposit_type extra, hides the
 * keyboard and asks the presenter for binding info. The presenter replies in handleMessage with
 * what 0 and an AcountBean, which switches each account between its unbound add entry and its
 * bound panel. The bean is kept in a field so the click listeners made in handleMessage can read
 * its ids and numbers later. onRestart repeats the request so the screen shows changes made on the
 * child screens.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.AcountBean;
import com.bf.shanmi.mvp.presenter.CashWithdrawalPresenter;
import com.next.easytitlebar.view.EasyTitleBar;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 提现
 */
public class CashWithdrawalActivity extends BaseActivity<CashWithdrawalPresenter> implements IView {
    @BindView(R.id.titleBar)
    EasyTitleBar titleBar;

    @BindView(R.id.cl_bank_card_y)
    ConstraintLayout clBankCardY;
    @BindView(R.id.cl_alipay_s)
    ConstraintLayout clAlipayS;
    /**
     * Shown when at least one of the two accounts is bound and hidden when neither is; it is set
     * at the end of handleMessage.
     */
    @BindView(R.id.view_y)
    View viewY;
    @BindView(R.id.tv_bank_card)
    TextView tvBankCard;
    @BindView(R.id.cl_bank_card)
    ConstraintLayout clBankCard;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.cl_alipay)
    ConstraintLayout clAlipay;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_banck_num)
    TextView tvBanckNum;
    @BindView(R.id.tv_alipay_num)
    TextView tvAlipayNum;
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this,1);
        return R.layout.activity_cash_withdrawal;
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

    /**
     * Read once in initData and passed unchanged to every screen this activity opens; it is null
     * if the caller did not supply it.
     */
    private  String deposit_type;
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        deposit_type = getIntent().getStringExtra("deposit_type");
        closeKeyboard();
        // The reply arrives later in handleMessage, so the panels stay as the layout defines them
        // until then.
        mPresenter.getBindInfo(Message.obtain(this,"msg"));
    }

    @Nullable
    @Override
    public CashWithdrawalPresenter obtainPresenter() {
        return new CashWithdrawalPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * Last binding info received; each refresh replaces it, and the click listeners read it at
     * click time, so they always send the newest ids and numbers.
     */
    AcountBean queryUserCountInfoBean;
    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0://账号绑定信息
                queryUserCountInfoBean = (AcountBean) message.obj;
                // An isBind of "0" means no card, so the add entry is shown. Any other value,
                // including null because TextUtils.equals handles null, takes the bound branch.
                if(TextUtils.equals(queryUserCountInfoBean.getUserBankVO().getIsBind(),"0")){
                    clBankCardY.setVisibility(View.GONE);
                    clBankCard.setVisibility(View.VISIBLE);
                }else{
                    // String.valueOf turns a null bank name into "null", so the switch does not
                    // throw on it. A name that matches no case leaves the panel's current
                    // background unchanged.
                    switch (String.valueOf(queryUserCountInfoBean.getUserBankVO().getBankName())){
                        case "中国银行":
                            clBankCardY.setBackgroundResource(R.drawable.boc);
                            break;
                        case "中国建设银行":
                            clBankCardY.setBackgroundResource(R.drawable.ccb);
                            break;
                        case "中信银行":
                            clBankCardY.setBackgroundResource(R.drawable.china_citic);
                            break;
                        case "中国工商银行":
                            clBankCardY.setBackgroundResource(R.drawable.icbc);
                            break;
                        case "中国农业银行":
                            clBankCardY.setBackgroundResource(R.drawable.adc);
                            break;
                        case "中国邮政储蓄银行":
                            clBankCardY.setBackgroundResource(R.drawable.zgyz);
                            break;
                        case "中国光大银行":
                            clBankCardY.setBackgroundResource(R.drawable.ceb);
                            break;
                        case "招商银行":
                            clBankCardY.setBackgroundResource(R.drawable.cbm);
                            break;
                        case "浦发银行":
                            clBankCardY.setBackgroundResource(R.drawable.spd);
                            break;
                        case "平安银行":
                            clBankCardY.setBackgroundResource(R.drawable.pingan);
                            break;
                        case "兴业银行":
                            clBankCardY.setBackgroundResource(R.drawable.cib);
                            break;
                        case "交通银行":
                            clBankCardY.setBackgroundResource(R.drawable.bmc);
                            break;
                        case "华夏银行":
                            clBankCardY.setBackgroundResource(R.drawable.huaxia);
                            break;
                        case "中国民生银行":
                            clBankCardY.setBackgroundResource(R.drawable.cmbc);
                            break;
                        case "广发银行":
                            clBankCardY.setBackgroundResource(R.drawable.guangfa);
                            break;
                    }
                    String bankNumcont=queryUserCountInfoBean.getUserBankVO().getBankNum();
                    // Inserts two tab characters after each complete group of four characters. For
                    // example, "1234567890" becomes "1234\t\t5678\t\t90", and a length that is a
                    // multiple of four ends with trailing tabs.
                    String s = bankNumcont.replaceAll("(.{4})", "$1\t\t");
                    tvBanckNum.setText(s);
                    tvName.setText(queryUserCountInfoBean.getUserBankVO().getCardholderName());
                    tvBankName.setText(queryUserCountInfoBean.getUserBankVO().getBankName());
                    clBankCard.setVisibility(View.GONE);
                    clBankCardY.setVisibility(View.VISIBLE);
                    // Replaces the click listener set by the view binding, so once data has
                    // loaded, taps on this panel open DeleteBankActivity instead of reaching
                    // onViewClicked.
                    clBankCardY.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent  intent = new Intent(CashWithdrawalActivity.this,DeleteBankActivity.class);
                            intent.putExtra("bankId",queryUserCountInfoBean.getUserBankVO().getId());
                            intent.putExtra("bankName",queryUserCountInfoBean.getUserBankVO().getBankName());
                            intent.putExtra("cardholderName",queryUserCountInfoBean.getUserBankVO().getCardholderName());
                            intent.putExtra("bankNum",queryUserCountInfoBean.getUserBankVO().getBankNum());
                            intent.putExtra("deposit_type",deposit_type);
                            startActivity(intent);
                        }
                    });
                }

                // Same rule as for the bank card: "0" shows the add entry, and any other value
                // shows the bound account number.
                if(TextUtils.equals(queryUserCountInfoBean.getUserAlipayVO().getIsBind(),"0")){
                    clAlipayS.setVisibility(View.GONE);
                    clAlipay.setVisibility(View.VISIBLE);
                }else{
                    tvAlipayNum.setText(queryUserCountInfoBean.getUserAlipayVO().getAliNumber());
                    clAlipay.setVisibility(View.GONE);
                    clAlipayS.setVisibility(View.VISIBLE);
                    clAlipayS.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(CashWithdrawalActivity.this,AddAlipayActivity.class);
                            // AddAlipayActivity is opened in two modes told apart by this extra:
                            // "delecte" with the change title here for an existing account, and
                            // "no" with the add title from onViewClicked for a new one.
                            intent.putExtra("kasumi","delecte");
                            intent.putExtra("title","修改支付宝");
                            intent.putExtra("deposit_type",deposit_type);
                            intent.putExtra("alipayId",queryUserCountInfoBean.getUserAlipayVO().getId());
                            intent.putExtra("alipayNum",queryUserCountInfoBean.getUserAlipayVO().getAliNumber());
                            startActivity(intent);
                        }
                    });
                }

                // The divider is hidden only when both accounts are unbound; one bound account is
                // enough to show it.
                if(TextUtils.equals(queryUserCountInfoBean.getUserBankVO().getIsBind(),"0")&&TextUtils.equals(queryUserCountInfoBean.getUserAlipayVO().getIsBind(),"0")){
                    viewY.setVisibility(View.GONE);
                }else{
                    viewY.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the user comes back from a child screen, so the info is fetched
        // again after an account is added, changed or deleted. The first load is done in initData
        // instead.
        mPresenter.getBindInfo(Message.obtain(this,"msg"));
    }

    /**
     * All four panels are routed here by the view binding, but only the two unbound entries are
     * handled. Clicks on cl_bank_card_y and cl_alipay_s do nothing here, and after data loads
     * those views get their own listeners from handleMessage.
     */
    @OnClick({R.id.cl_bank_card_y, R.id.cl_alipay_s, R.id.cl_bank_card, R.id.cl_alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_bank_card:
                Intent intent=new Intent(this,AddingBankCardsActivity.class);
                intent.putExtra("deposit_type",deposit_type);
                startActivity(intent);
                break;
            case R.id.cl_alipay:
                Intent intent1=new Intent(this,AddAlipayActivity.class);
                intent1.putExtra("kasumi","no");
                intent1.putExtra("title","添加支付宝");
                intent1.putExtra("deposit_type",deposit_type);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 关闭软键盘
     */
    private void closeKeyboard() {
        // peekDecorView returns null if the window's decor has not been created yet; then there is
        // no window token to hide the keyboard from, so nothing is done.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard again when the screen is destroyed, as initData does when it opens.
        closeKeyboard();
    }
}
