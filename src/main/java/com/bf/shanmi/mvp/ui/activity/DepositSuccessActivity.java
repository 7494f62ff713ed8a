/*
 * Shows the result screen after a withdrawal request. It reads four string extras once in initData
 * and writes them, with fixed prefixes, into three text views. The title bar's back area, the
 * finish button and the system back key all call backToWallet. backToWallet brings
 * NewWalletActivity to the front and closes this screen, and no presenter is involved.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.next.easytitlebar.view.EasyTitleBar;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IPresenter;

/**
 * 提现申请成功。extras: "totalFree" 提现金额，"account" 收款账号，"realName" 收款人，"opType" 银行名称。
 * 完成后回到钱包。
 */
public class DepositSuccessActivity extends BaseActivity {

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_deposit_success;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        EasyTitleBar titleBar = findViewById(R.id.titleBar);
        TextView tvTotalFree = findViewById(R.id.tv_total_free);
        TextView tvAccount = findViewById(R.id.tv_account);
        TextView tvRealName = findViewById(R.id.tv_real_name);
        titleBar.setTitle("提现");
        // One listener object is shared by the title bar's left area and tv_finish, so both exits
        // behave the same.
        View.OnClickListener backToWallet = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToWallet();
            }
        };
        titleBar.getLeftLayout().setOnClickListener(backToWallet);
        findViewById(R.id.tv_finish).setOnClickListener(backToWallet);

        String totalFree = getIntent().getStringExtra("totalFree");
        String account = getIntent().getStringExtra("account");
        String realName = getIntent().getStringExtra("realName");
        String opType = getIntent().getStringExtra("opType");
        // A missing extra shows as empty text rather than "null". For example, totalFree "100.00"
        // shows "¥100.00", and a null totalFree shows just "¥".
        tvTotalFree.setText("¥" + (totalFree == null ? "" : totalFree));
        // The bank name and its trailing space appear only when opType is non-empty. opType "Bank"
        // with account "1234" gives "到账账户：Bank 1234", while an empty opType gives "到账账户：1234".
        tvAccount.setText("到账账户：" + (TextUtils.isEmpty(opType) ? "" : opType + " ") + (account == null ? "" : account));
        tvRealName.setText("收款人：" + (realName == null ? "" : realName));
    }

    private void backToWallet() {
        Intent intent = new Intent(this, NewWalletActivity.class);
        // CLEAR_TOP finishes every activity above an existing NewWalletActivity in the task, and
        // SINGLE_TOP delivers the intent to that instance instead of creating another. If no
        // wallet screen exists, a new one is started.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Back is routed to the wallet instead of plain finishing, so the back key lands where the
     * finish button does.
     */
    @Override
    public void onBackPressed() {
        backToWallet();
    }

    @Override
    public IPresenter obtainPresenter() {
        // There is no presenter; the screen only displays what the intent carried.
        return null;
    }
}
