/*
 * Verifies the logged-in user's phone with an SMS code, then opens a follow-up screen chosen by
 * the "type" extra. initData masks and shows the stored phone and adds a watcher that enables the
 * confirm button only at six characters. Both clicks go to the presenter, which answers through
 * handleMessage: a what of 0 starts a countdown on get_code_tv, and a what of 1 opens the next
 * screen. The countdown shares mHandler, runnable and time, and onDestroy removes any pending
 * tick.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.ValidatePhonePresenter;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class ValidatePhoneActivity extends BaseActivity<ValidatePhonePresenter> implements IView {

    @BindView(R.id.code_et)
    EditText code_et;
    @BindView(R.id.button_tv)
    TextView button_tv;
    @BindView(R.id.phone_tv)
    TextView phone_tv;
    @BindView(R.id.get_code_tv)
    TextView get_code_tv;
    /**
     * Login phone read once in initData; the presenter gets it unmasked for both the code request
     * and the verification.
     */
    private String phone;
    /**
     * Seconds left in the countdown; sendCode resets it to 60 and each tick of runnable lowers it
     * by one.
     */
    private int time = 60;
    /**
     * Picks the screen opened after verification (1 to 4). It is 0 when the extra is absent, and
     * any value outside 1 to 4 opens nothing.
     */
    private int type;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this,1);
        return R.layout.activity_validate_phone;
    }

    private Handler mHandler;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Created on the main thread, so the posted runnable updates views on the UI thread; it
        // must exist before any click can lead to sendCode.
        mHandler=new Handler();
        type = getIntent().getIntExtra("type", 0);
        phone = LoginUserInfoUtil.getLoginUserInfoBean().getPhone();
        if (!TextUtils.isEmpty(phone)) {
            if (phone.length() == 11) {
                // Masks the middle four digits of an 11-character number, e.g. 12345678901 becomes
                // 123****8901; other lengths are shown unchanged.
                phone_tv.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
            } else {
                phone_tv.setText(phone);
            }
        }
        initListener();
        // Disabled at start because the code field is empty; only the watcher turns it back on.
        button_tv.setEnabled(false);
    }

    @OnClick({R.id.button_tv, R.id.get_code_tv})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.get_code_tv:
                mPresenter.smsCode(Message.obtain(this,"msg"), phone, "1");
                break;
            case R.id.button_tv:
                // Sends whatever the field holds; the watcher has already limited the button to
                // six-character input.
                mPresenter.phone(Message.obtain(this,"msg"), phone, code_et.getText().toString());
                break;
        }
    }

    /**
     * Trace: sendCode sets 60 and posts this; one second later it shows 59s and reposts, and so on
     * down to 0s. The next tick finds 0, re-enables the button and restores its label, so the
     * button stays disabled for about 61 seconds.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (time == 0) {
                get_code_tv.setEnabled(true);
                get_code_tv.setText("获取验证码");
            } else {
                time--;
                get_code_tv.setText(time + "s");
                mHandler.postDelayed(runnable,1000);
            }
        }
    };

    private void sendCode() {
        get_code_tv.setEnabled(false);
        // restart the countdown for every new code request
        time = 60;
        // Drops any pending tick first, so a repeated request does not run two countdowns that
        // each subtract a second.
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable,1000);
    }

    private void initListener() {
        code_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(code_et.getText().toString())) {
                    button_tv.setEnabled(false);
                    return;
                }
                // Exactly six characters enable confirming; five or seven disable it.
                if (code_et.getText().toString().length() == 6) {
                    button_tv.setEnabled(true);
                } else {
                    button_tv.setEnabled(false);
                }
            }
        });
    }

    @Override
    public ValidatePhonePresenter obtainPresenter() {
        return new ValidatePhonePresenter(ArtUtils.obtainAppComponentFromContext(this));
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
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // Any what other than 0 or 1 is ignored.
        switch (message.what) {
            case 0:
                sendCode();
                break;
            case 1:
                if (type == 1) {
                    startActivity(new Intent(this,ChangePhoneActivity.class));
                } else if (type == 2) {
                    startActivity(new Intent(this,ChangePasswordActivity.class));
                }else if (type==3){
                    Intent intent = new Intent(this, TransactionPasswordActivity.class);
                    intent.putExtra("type", "2");
                    startActivity(intent);
                }else if (type==4){
                    Intent intent = new Intent(this, TransactionPasswordActivity.class);
                    intent.putExtra("type", "4");
                    startActivity(intent);
                    // Only type 4 finishes this screen after navigating; types 1 to 3 leave it on
                    // the back stack.
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending runnable posts so no tick touches views after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }
}
