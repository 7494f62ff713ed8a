/*
 * Runs a two-step screen for setting a new password on the logged-in user's phone. First a
 * six-digit SMS code is entered, and the submit button switches the layout from the code row to
 * the password row. A second press validates the password and submits it with the code and phone
 * through the presenter. Requests go out with Message.obtain(this, ...), and results come back
 * through handleMessage, where what 0 starts the resend countdown, 1 moves to the password step
 * and 2 ends the screen. A Handler drives a one-second countdown on the code button that onDestroy
 * cancels.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.ValidatePhonePresenter;
import com.next.easytitlebar.view.EasyTitleBar;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 设置密码
 *
 */

public class NewPasswordActivity extends BaseActivity<ValidatePhonePresenter> implements IView {

    EditText code_et;
    TextView button_tv;
    TextView phone_tv;
    TextView get_code_tv;
    LinearLayout code_ll;
    LinearLayout password_ll;
    EditText password_et;
    ImageView show_password_iv;
    EasyTitleBar titleBar;

    /**
     * 0 while the code is being entered, 1 once the password row is shown; what button_tv does
     * depends on it.
     */
    private int type;
    private String phone;
    private Handler mHandler;
    /**
     * Seconds left before another code may be requested; reset to 60 by sendCode.
     */
    private int time = 60;

    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_validate_phone;
    }

    @Override

    public void initData(Bundle savedInstanceState) {
        titleBar.setTitle("设置新密码");
        mHandler = new Handler();

        // The phone shown and sent with both requests comes from the stored login info, not from
        // user input.
        phone = LoginUserInfoUtil.getLoginUserInfoBean().getPhone();

        if (!TextUtils.isEmpty(phone)) {
            if (phone.length() == 11) {
                // Eleven-digit numbers are masked keeping the first three and last four digits, so
                // 12345678901 shows as 123****8901; other lengths show unmasked.
                phone_tv.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
            } else {
                phone_tv.setText(phone);
            }
        }
        initListener();
        // Submit starts disabled and is enabled by the watcher only once the code has exactly six
        // characters.
        button_tv.setEnabled(false);

    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.get_code_tv://获取验证码
                // Only sends the request; the countdown begins when a message with what 0 comes
                // back, so the button stays usable until then.
                mPresenter.smsCode(Message.obtain(this, "msg"), phone, "1");
                break;
            case R.id.show_password_iv://密码可见性
                // Setting an input type moves the cursor, so each branch puts the selection back
                // at the end of the text.
                if (password_et.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    password_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    password_et.setSelection(password_et.getText().toString().length());
                    show_password_iv.setImageResource(R.drawable.ico_setting_close);
                } else {
                    password_et.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    password_et.setSelection(password_et.getText().toString().length());
                    show_password_iv.setImageResource(R.drawable.ico_setting_eye);
                }
                break;
            case R.id.button_tv://验证提交
                // In the code step the code is only checked for length; it reaches the server
                // later, together with the password, in setProperty.
                if (type == 0) {
                    if (code_et.getText().toString().length() < 6) {
                        ShanToastUtil.TextToast(this, "请输入6位验证码");
                    } else {
                        code_ll.setVisibility(View.GONE);
                        password_ll.setVisibility(View.VISIBLE);
                        type = 1;
                    }
                } else {
                    String pwd = password_et.getText().toString();
                    // StringTest is true when the password fails the letters-and-digits pattern,
                    // so a failing password stops here with a toast.
                    if (StringTest(pwd)) {
                        ShanToastUtil.TextToast(this, "密码格式不正确，密码格式由字母+数字组成");
                        return;
                    } else {
                        if (pwd.length() == 0) {
                            ShanToastUtil.TextToast(this, "请设置新密码");
                        }
                        if (pwd.length() < 6 && pwd.length() > 0) {
                            ShanToastUtil.TextToast(this, "请输入6位以上的英文数字组合的密码！");
                            return;
                        }
                        mPresenter.setProperty(Message.obtain(this, "msg"), password_et.getText().toString(), code_et.getText().toString(), phone);
                    }
                }
                break;
        }
    }

    /**
     * Returns true when s is not 6 to 20 ASCII letters and digits with at least one of each:
     * abc123 gives false, abcdef or 12345 gives true.
     */
    public boolean StringTest(String s) {
        String num = "^(?=.*[0-9])(?=.*[a-zA-Z])([a-zA-Z0-9]{6,20})$";
        return !s.matches(num);
    }

    /**
     * Each tick lowers time and reposts itself one second later; after sendCode the button shows
     * 59s at one second and 0s at sixty, and is re-enabled with its label one tick later.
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
                mHandler.postDelayed(runnable, 1000);
            }
        }
    };


    private void sendCode() {
        time = 60;
        get_code_tv.setEnabled(false);
        // Removing any pending tick first keeps a second code request from running two countdowns
        // at once.
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, 1000);
    }

    private void initListener() {
        code_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(code_et.getText().toString()) || code_et.getText().toString().length() != 6) {
                    button_tv.setEnabled(false);
                } else {
                    button_tv.setEnabled(true);
                }
            }
        });
    }

    @Override
    public ValidatePhonePresenter obtainPresenter() {
        return new ValidatePhonePresenter(ArtUtils.obtainAppComponentFromContext(this));

    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }


    @Override
    public void showLoading() {
        LoadingDialogUtil.show(NewPasswordActivity.this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
    }


    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                sendCode();
                break;
            case 1:

                code_ll.setVisibility(View.GONE);
                password_ll.setVisibility(View.VISIBLE);
                type = 1;
                break;
            case 2:
                ShanCommonUtil.toast("修改成功");
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so none touches views after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
