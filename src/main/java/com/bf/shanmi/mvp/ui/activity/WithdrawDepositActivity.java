/*
 * Screen where the user enters an amount of 阳光值 to withdraw. initData reads every limit from the
 * launching Intent: the available balance, the required multiple, the minimum and the account
 * details. It shows the balance, and onViewClicked later checks the typed value against those
 * fields. The checks run in a fixed order, and the first one that fails shows a toast and returns,
 * so each later check can assume the earlier ones passed.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.WithdrawDepositPresenter;

import java.text.DecimalFormat;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class WithdrawDepositActivity extends BaseActivity<WithdrawDepositPresenter> implements IView {


    @BindView(R.id.edt_withdraw_deposit)
    EditText edt_withdraw_deposit;
    @BindView(R.id.tv_may_withdraw_deposit)
    TextView tv_may_withdraw_deposit;


    /**
     * Divisor for the multiple check. It defaults to 0 when the Intent lacks it; x % 0 on doubles
     * is NaN, which is != 0, so every entry then fails that check.
     */
    private int ratio;
    /**
     * Available balance, shown on screen and used as the upper bound for input.
     */
    private double mayMoney;

    private String realName;

    private String  aliAccount;

    private String bankCardNo;

    private String bank;
    /**
     * Minimum withdrawable amount, defaulting to 0, which lets every positive multiple through.
     */
    private int TxMinSun;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this,2);
        return R.layout.activity_withdraw_deposit;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        ratio = getIntent().getIntExtra("ratio",0);
        mayMoney = getIntent().getDoubleExtra("mayMoney",0);

        // The pattern forces at least two integer digits and exactly one fraction digit, so 3
        // shows as "03.0" and 123.46 as "123.5".
        String str = "00.0";
        DecimalFormat df = new DecimalFormat(str);
        String mayMoeny = df.format(mayMoney);

        tv_may_withdraw_deposit.setText(mayMoeny+"");

        realName = getIntent().getStringExtra("realName");
        aliAccount = getIntent().getStringExtra("aliAccount");
        bankCardNo = getIntent().getStringExtra("bankCardNo");
        bank = getIntent().getStringExtra("bank");
        TxMinSun =  getIntent().getIntExtra("TxMinSun",0);

    }



    @Override
    public WithdrawDepositPresenter obtainPresenter() {
        return new WithdrawDepositPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        ArtUtils.snackbarText(message);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }



    @OnClick({R.id.btn_go_withdraw_deposit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_go_withdraw_deposit:
                if (TextUtils.isEmpty(edt_withdraw_deposit.getText().toString().trim())){
                    ShanToastUtil.TextToast(getBaseContext(),"请输入提现阳光值");
                    return;
                }


                // Non-numeric text is refused with a toast instead of reaching the checks below.
                float inputAmount;
                try {
                    // Parsed as float, then compared with the double balance, so the comparison
                    // widens the float.
                    inputAmount = Float.valueOf(edt_withdraw_deposit.getText().toString().trim());
                } catch (NumberFormatException e) {
                    ShanToastUtil.TextToast(getBaseContext(),"您输入的阳光值有误");
                    return;
                }
                if (inputAmount>mayMoney){
                    ShanToastUtil.TextToast(getBaseContext(),"可提现阳光值不足");
                    return;
                }

                // This is a plain string match, so "0.0" or "00" pass here and are stopped only by
                // the minimum check below when TxMinSun is above 0.
                if (edt_withdraw_deposit.getText().toString().trim().equals("0")){
                    ShanToastUtil.TextToast(getBaseContext(),"您输入的阳光值有误");
                    return;
                }

                 // Re-parses the same text as a double; with ratio 10, an input of 25 leaves 5 and
                 // is refused, while 30 leaves 0 and passes.
                 double isOkRmb = Double.valueOf(edt_withdraw_deposit.getText().toString().trim()) % ratio;

                 if (isOkRmb != 0) {
                     ShanToastUtil.TextToast(WithdrawDepositActivity.this,"输入阳光值必须是"+ratio+"的倍数");
                     return;
                 }

                if (Double.valueOf(edt_withdraw_deposit.getText().toString().trim())<TxMinSun){
                    ShanToastUtil.TextToast(WithdrawDepositActivity.this,"最低提现"+TxMinSun+"阳光值");
                    return;
                }

                // With ratio 10 and input 30, this gives 3.0.
                isOkRmb = Double.valueOf(edt_withdraw_deposit.getText().toString().trim()) / ratio;




                break;
        }
    }
}
