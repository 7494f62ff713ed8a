/*
 * Screen that turns off the teenager mode after verifying an SMS code sent to the logged-in user's
 * phone. Clicks go to the presenter, and results come back through handleMessage. A message with
 * what 0 starts a resend countdown run by a Handler and Runnable over the shared time counter, and
 * a message with what 1 rewrites the stored teenager record, stops TeenagerService and returns to
 * TeenagersActivity. The confirm button is enabled only while the code field holds exactly six
 * characters.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.db.AdolescentBean;
import com.bf.shanmi.db.DBController;
import com.bf.shanmi.mvp.presenter.TeenagersFrogetPasswordPresenter;
import com.bf.shanmi.mvp.ui.service.TeenagerService;
import com.next.easytitlebar.view.EasyTitleBar;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class TeenagersFrogetPasswordActivity extends BaseActivity<TeenagersFrogetPasswordPresenter> implements IView {

    EasyTitleBar titleBar;
    TextView phoneTv;
    EditText codeEt;
    TextView getCodeTv;
    TextView buttonTv;

    private String phone;
    private Handler mHandler;
    /**
     * Seconds left before the code can be requested again, shared between sendCode and the
     * runnable.
     */
    private int time = 60;

    /**
     * Ticks once a second: starting from 60, the displayed text goes 59s, 58s … 0s, and the tick
     * after 0s re-enables the button and restores its prompt, about 61 seconds in all.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (time == 0) {
                getCodeTv.setEnabled(true);
                getCodeTv.setText("获取验证码");
            } else {
                time--;
                getCodeTv.setText(time + "s");
                mHandler.postDelayed(runnable, 1000);
            }
        }
    };

    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_teenagers_froget_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mHandler = new Handler();
        // Phone number of the logged-in user, reused for both the SMS request and the verification
        // call.
        phone = LoginUserInfoUtil.getLoginUserInfoBean().getPhone();
        if (!TextUtils.isEmpty(phone)) {
            if (phone.length() == 11) {
                // Masks the middle four digits of an 11-character number, so 12345678901 shows as
                // 123****8901, while numbers of any other length are shown unchanged.
                phoneTv.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
            } else {
                phoneTv.setText(phone);
            }
        }
        initListener();
        // The button starts disabled because the code field is empty until the text watcher sees
        // six characters.
        buttonTv.setEnabled(false);
    }

    @Override
    public TeenagersFrogetPasswordPresenter obtainPresenter() {
        return new TeenagersFrogetPasswordPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        // A null message throws here before any toast is shown.
        Preconditions.checkNotNull(message);
        ShanToastUtil.TextToast(message);
    }

    private void sendCode() {
        // Disabling the button stops further clicks, and removing any pending tick keeps a second
        // reply from starting an overlapping countdown.
        getCodeTv.setEnabled(false);
        time = 60;
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, 1000);
    }

    private void initListener() {
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length decides: 5 or 7 characters disable the button, exactly 6 enable
                // it.
                if (!TextUtils.isEmpty(codeEt.getText().toString()) && codeEt.getText().toString().length() == 6) {
                    buttonTv.setEnabled(true);
                } else {
                    buttonTv.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                sendCode();
                break;
            case 1:
                // Reads the stored teenager record, ties it to the current user id and writes
                // fixed flag values back before leaving teenager mode.
                AdolescentBean adolescentBean = DBController.getInstance().selectData();
                adolescentBean.setUserId(LoginUserInfoUtil.getLoginUserInfoBean().getUserId() + "");
                adolescentBean.setIsAntiAddictioni("0");
                adolescentBean.setIsTimeOver("0");
                adolescentBean.setIsCurfew("1");
                DBController.getInstance().updateData(adolescentBean);
                ShanToastUtil.TextToast("青少年模式已关闭");
                // Stopping the service and opening TeenagersActivity before closing keeps the flow
                // from returning to this screen.
                stopService(new Intent(this, TeenagerService.class));
                startActivity(new Intent(this, TeenagersActivity.class));
                colse();
                break;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code_tv:
                // Requests a code for the stored phone, and the countdown starts only when the
                // reply arrives as message 0.
                mPresenter.sms(Message.obtain(TeenagersFrogetPasswordActivity.this, "msg"), phone, "1");
                break;
            case R.id.button_tv:
                // Sends the phone and the typed code for verification, and success arrives as
                // message 1.
                mPresenter.phone(Message.obtain(TeenagersFrogetPasswordActivity.this, "msg"), phone, codeEt.getText().toString());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending tick so the runnable cannot update views after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Finishes the activity, then hides the soft keyboard from the focused view's window when the
     * input method is active.
     */
    private void colse() {
        this.finish();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
