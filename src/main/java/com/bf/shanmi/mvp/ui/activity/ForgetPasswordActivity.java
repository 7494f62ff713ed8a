/*
 * A password-reset screen: the user enters an 11-digit phone number, asks for an SMS code, types
 * the code and a new password, and sends all three to ForgetPasswordPresenter. Text watchers on
 * every input call phoneChanged, which enables or greys out the get-code and submit buttons.
 * Replies come back through handleMessage, keyed by msg.what: 0 starts a 61-second resend
 * countdown, while 1 and 2 report success or failure. The isTimer flag is shared by phoneChanged,
 * handleMessage and the timer, so the get-code button stays disabled while the countdown runs.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.ForgetPasswordPresenter;
import com.blankj.utilcode.util.RegexUtils;
import com.next.easytitlebar.view.EasyTitleBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * Describe:
 * 找回密码界面
 */

public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordPresenter> implements IView {
    /**
     * Container of the input form; case 2 of handleMessage hides it and the retry branch of
     * submit_tv shows it again.
     */
    @BindView(R.id.pasword_ll)
    LinearLayout pasword_ll;
    /**
     * Result panel holding submit_img, hint_tv and submit_tv; only case 2 of handleMessage makes
     * it visible.
     */
    @BindView(R.id.hint_ll)
    LinearLayout hint_ll;
    @BindView(R.id.get_code_tv)
    TextView get_code_tv;
    @BindView(R.id.phone_edt)
    EditText phone_edt;
    @BindView(R.id.input_password_edt)
    EditText input_password_edt;
    @BindView(R.id.input_code_edt)
    EditText input_code_edt;
    @BindView(R.id.titleBar)
    EasyTitleBar titleBar;
    @BindView(R.id.login_tv)
    TextView login_tv;
    @BindView(R.id.switchover_img)
    ImageView switchover_img;
    @BindView(R.id.submit_img)
    ImageView submit_img;
    @BindView(R.id.hint_tv)
    TextView hint_tv;
    @BindView(R.id.submit_tv)
    TextView submit_tv;

    /**
     * Whether the last reset succeeded; it decides if submit_tv closes the screen or brings the
     * form back. Case 1 sets it true and case 2 sets it false.
     */
    private boolean isOk = false;

    @Override
    public int initView(Bundle savedInstanceState) {
        // Status-bar styling is applied here, before the layout id is handed back to the base
        // activity.
        ShanCommonUtil.setStatusBarMode(this, 2);
        return R.layout.activity_forget_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The first right-hand item of the title bar opens the registration screen.
        titleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ForgetPasswordActivity.this, RegisterActivity.class));
            }
        });
        // Each watcher reacts only after the edit has been applied, so phoneChanged reads the new
        // text; despite its name, that method re-evaluates both buttons.
        phone_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneChanged();
            }
        });
        input_password_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneChanged();
            }
        });
        input_code_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneChanged();
            }
        });
    }

    /**
     * Recomputes both buttons from the current input. Submit is active when the phone has exactly
     * 11 characters, the password at least 6 and the code at least 4; for example, an 11-character
     * phone with the password "abc12" (5 characters) keeps it grey.
     */
    private void phoneChanged() {
        // isTimer keeps the button disabled for the whole countdown, even if the phone number is
        // retyped to 11 characters.
        if (!isTimer && phone_edt.getText().toString().length() == 11) {
            get_code_tv.setBackgroundResource(R.drawable.shape_btn_app_50);
            get_code_tv.setTextColor(ContextCompat.getColor(this,R.color.text_222222));
            get_code_tv.setEnabled(true);
        } else {
            get_code_tv.setBackgroundResource(R.drawable.shape_btn_gray_50);
            get_code_tv.setTextColor(Color.WHITE);
            get_code_tv.setEnabled(false);
        }
        // Only lengths are checked here; format rules are applied in setData when submit is
        // tapped.
        if (phone_edt.getText().toString().length() == 11 && input_password_edt.getText().toString().length() > 5 && input_code_edt.getText().toString().length() > 3) {
            login_tv.setBackgroundResource(R.drawable.shape_btn_app_50);
            login_tv.setTextColor(ContextCompat.getColor(this,R.color.text_222222));
            login_tv.setEnabled(true);
        } else {
            login_tv.setBackgroundResource(R.drawable.shape_btn_gray_50);
            login_tv.setTextColor(Color.WHITE);
            login_tv.setEnabled(false);
        }
    }

    /**
     * Validates the inputs in order and stops at the first failure with a toast. Only when every
     * check passes does it show the loading dialog and send phone, password and code to the
     * presenter.
     */
    private void setData() {//重置密码
        String pwd = input_password_edt.getText().toString();
        String phone = phone_edt.getText().toString();
        String code = input_code_edt.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            ShanToastUtil.TextToast(this, "请输入密码！");
            return;
        }
        // StringTest returns true when the password does not match its pattern, so this branch
        // rejects it; "123456" is rejected here, while "abc123" passes.
        if (StringTest(pwd)) {
            ShanToastUtil.TextToast(this, "密码格式不正确，密码格式由字母+数字组成");
            return;
        }
        if (pwd.length() < 6) {
            ShanToastUtil.TextToast(this, "请输入6位以上的英文数字组合的密码！");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ShanToastUtil.TextToast(this, "请输入手机号！");
            return;
        }

        // This branch uses the library's simple mobile check, whereas the get-code path uses the
        // local isMobile prefix list.
        if (!RegexUtils.isMobileSimple(phone)){
            ShanToastUtil.TextToast(this, "请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ShanToastUtil.TextToast(this, "请输入验证码！");
            return;
        }
        // hideLoading is what cancels this dialog.
        LoadingDialogUtil.show(this);
        mPresenter.forgetPassWord(Message.obtain(this, "msg"), phone, pwd, code);
    }

    //验证密码
    public boolean StringTest(String value) {
        // The lookaheads require at least one digit and one ASCII letter, and the body allows only
        // letters and digits, 6 to 20 in total; "abcdef" fails and "a1b2c3" passes.
        String regex = "^(?=.*[0-9])(?=.*[a-zA-Z])([a-zA-Z0-9]{6,20})$";
        return !value.matches(regex);
    }

    @OnClick({R.id.get_code_tv, R.id.submit_tv, R.id.switchover_img, R.id.hint_ll, R.id.login_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            // The number must pass isMobile before the presenter is asked for a code.
            case R.id.get_code_tv://获取验证码
                String phone = phone_edt.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ShanToastUtil.TextToast(this,"请输入手机号！");
                    return;
                }
                if (!isMobile(phone)) {
                    ShanToastUtil.TextToast(this, "请输入正确的手机号");
                    return;
                }
                LoadingDialogUtil.show(this);
                mPresenter.smsCode(Message.obtain(this, "msg"), phone,"1");
                break;
            case R.id.login_tv://提交
                setData();
                break;
            case R.id.switchover_img:
                // Toggles between visible and masked input by comparing the exact input-type
                // flags; any other type falls into the else branch and becomes visible.
                if (input_password_edt.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    input_password_edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Puts the caret back at the end of the text after the type change.
                    input_password_edt.setSelection(input_password_edt.getText().toString().length());
                    //隐藏;
                    switchover_img.setImageResource(R.mipmap.ico_biyan);
                } else {
                    //否则显示;
                    input_password_edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    input_password_edt.setSelection(input_password_edt.getText().toString().length());
                    switchover_img.setImageResource(R.mipmap.ico_show);
                }
                break;
            case R.id.submit_tv:
                // After a success this closes the screen; otherwise it acts as retry, bringing the
                // form back and hiding the result panel.
                if(isOk){
                    finish();
                }else{
                    pasword_ll.setVisibility(View.VISIBLE);
                    hint_ll.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public ForgetPasswordPresenter obtainPresenter() {
        return new ForgetPasswordPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void hideLoading() {
        // Closes the dialog opened before each presenter call.
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.what codes: 0 means the code was sent, 1 the reset succeeded and 2 the reset failed;
        // for 1 and 2, msg.obj carries the toast text.
        switch (msg.what) {
            case 0://获取短信验证码成功
                // Starting the countdown and setting isTimer keeps get-code disabled even when
                // phoneChanged runs during the 61 seconds.
                timer.start();
                isTimer = true;
                get_code_tv.setEnabled(false);
                get_code_tv.setBackgroundResource(R.drawable.shape_btn_gray_50);
                get_code_tv.setTextColor(ContextCompat.getColor(this,R.color.white));
                ShanToastUtil.TextToast(this, "获取验证码成功");
                break;
            case 1://密码重置成功
                ShanToastUtil.TextToast(this, (String) msg.obj);
                finish();
                submit_img.setImageResource(R.mipmap.ico_success);
                hint_tv.setText("密码找回成功");
                submit_tv.setText("完成");
                isOk = true;

                break;
            case 2:
                ShanToastUtil.TextToast(this, (String) msg.obj);
                // On failure the form is swapped for the result panel with a retry label, so the
                // next tap on submit_tv brings the form back.
                pasword_ll.setVisibility(View.GONE);
                hint_ll.setVisibility(View.VISIBLE);
                submit_img.setImageResource(R.mipmap.ico_fail);
                hint_tv.setText("密码找回失败");
                submit_tv.setText("重试");
                isOk = false;
                break;
        }
    }

    /**
     * Runs for 61000 ms with a tick every 1000 ms, updating the get-code label with the seconds
     * left.
     */
    CountDownTimer timer = new CountDownTimer(61000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The label shows one second less than the whole seconds remaining until that would
            // drop to 1 or below. At 61000 ms, now is 61 and the label reads 60; at 2500 ms, now
            // is 2 and next is 1, so the label reads 2.
            long now = millisUntilFinished / 1000;
            long next = now - 1;
            if (1 < next) {
                get_code_tv.setText(next + "s重新发送");
            } else {
                get_code_tv.setText(now + "s重新发送");
            }
        }

        @Override
        public void onFinish() {
            // Clearing isTimer before phoneChanged lets that method keep the button enabled only
            // if the phone field still has 11 characters; otherwise it overrides the
            // setEnabled(true) below.
            isTimer = false;
            get_code_tv.setText("获取验证码");
            get_code_tv.setEnabled(true);
            phoneChanged();
        }
    };
    /**
     * True while the resend countdown runs; it is declared after timer but read only from
     * callbacks that run after construction.
     */
    private boolean isTimer = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the views of a destroyed screen.
        timer.cancel();
        timer = null;
    }

    //验证手机号
    public static boolean isMobile(String hp) {
        // Accepts 11 digits: a three-digit prefix from the listed ranges (130-139, 145, 147,
        // 150-153, 155-159, 166, 170, 173, 175-178, 180-189, 198, 199) followed by eight digits.
        // "13800000000" matches and "12000000000" does not.
        String check = "^((13[0-9])|(14[57])|(15[0-35-9])|(17[035-8])|(18[0-9])|166|198|199|(147))\\d{8}$";
        Pattern regex = Pattern.compile(check, Pattern.CASE_INSENSITIVE);
        Matcher matcher = regex.matcher(hp);
        boolean isMatched = matcher.matches();

        return isMatched;
    }
}
