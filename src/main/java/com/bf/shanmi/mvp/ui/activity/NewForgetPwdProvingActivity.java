/*
 * First step of a password reset: the user types a phone number, requests an SMS code, types the
 * code, and moves on to NewForgetPwdUpdateActivity with both strings. The code is not checked on
 * this screen. The view fields are filled by NewForgetPwdProvingActivity_ViewBinding and must be
 * set before initData wires their listeners. Sending the code goes through NewForgetPwdPresenter.
 * A reply Message with what 0 in handleMessage sets counting and starts a 60-second TimeCount. The
 * counting flag is what keeps the text watcher from re-enabling tvProving while the countdown
 * runs.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.InputMethodUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.presenter.NewForgetPwdPresenter;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class NewForgetPwdProvingActivity extends BaseActivity<NewForgetPwdPresenter> implements IView {

    /**
     * These fields are written from outside by the view binding, so they are package-private and
     * not final. Each is null until binding has run.
     */
    ImageView ivBack;
    EditText etAccount;
    View vAccount;
    TextView tvProving;
    EditText etProving;
    View vProving;
    Button btnNext;

    @Override
    public int initView(Bundle savedInstanceState) {
        // The status bar mode is set before the layout id is returned; onDestroy undoes it with
        // ImmersionBarUtils.destroy.
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.new_activity_forget_pwd_proving;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Log.e(TAG, "CharSequence=" + charSequence + "start=" + start + "before=" + before + "count=" + count);
                // Exactly 11 characters enables the code request (unless a countdown is running)
                // and hides the keyboard. Fewer
                // disables it. More than 11 leaves the last state in place, so the click handlers
                // must reject that length themselves.
                if (charSequence.toString().length() == 11) {
                    InputMethodUtils.closeWindows(NewForgetPwdProvingActivity.this, etAccount);
                    btnNext.setBackgroundColor(Color.parseColor("#FF9F00"));
                    tvProving.setEnabled(!counting);
                    return;
                }
                if (charSequence.toString().length() < 11) {
                    btnNext.setBackgroundColor(Color.parseColor("#D7D7D7"));
                    tvProving.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.e(TAG, "Editable" + editable);
            }
        });
        // Both focus listeners only recolour the line under their field: orange while focused,
        // grey otherwise. They do not change which buttons are enabled.
        etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if (isFocus) {
                    vAccount.setBackgroundColor(Color.parseColor("#FF9F00"));
                } else {
                    vAccount.setBackgroundColor(Color.parseColor("#DFE2E6"));
                }
            }
        });
        etProving.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if (isFocus) {
                    vProving.setBackgroundColor(Color.parseColor("#FF9F00"));
                } else {
                    vProving.setBackgroundColor(Color.parseColor("#DFE2E6"));
                }
            }
        });
        tvProving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//点击验证码
                // These checks reject empty input and input over 11 characters. An exact length of
                // 11 is enforced only through the text watcher enabling or disabling tvProving.
                if (TextUtils.isEmpty(etAccount.getText().toString())) {
                    ToastUtils.showLong(NewForgetPwdProvingActivity.this, "请输入手机号");
                    return;
                }
                if (etAccount.getText().toString().length() > 11) {
                    ToastUtils.showLong(NewForgetPwdProvingActivity.this, "手机号内容不能超过11位");
                    return;
                }
                // The Message targets this activity, so the presenter's answer comes back through
                // handleMessage. This click does not start the countdown itself.
                mPresenter.smsCodeNew(Message.obtain(NewForgetPwdProvingActivity.this, "msg"), etAccount.getText().toString());
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click is dropped silently whenever CheckUtils.isFastClick() returns false,
                // before any input check or toast.
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                if (TextUtils.isEmpty(etAccount.getText().toString())) {
                    ToastUtils.showLong(NewForgetPwdProvingActivity.this, "请输入手机号");
                    return;
                }
                if (etAccount.getText().toString().length() > 11) {
                    ToastUtils.showLong(NewForgetPwdProvingActivity.this, "手机号内容不能超过11位");
                    return;
                }
                if (TextUtils.isEmpty(etProving.getText().toString())) {
                    ToastUtils.showLong(NewForgetPwdProvingActivity.this, "请输入验证码");
                    return;
                }
                // This activity is not finished, so it stays below the next screen in the back
                // stack.
                Intent intent = new Intent(NewForgetPwdProvingActivity.this, NewForgetPwdUpdateActivity.class);
                intent.putExtra("account", etAccount.getText().toString());
                intent.putExtra("code", etProving.getText().toString());
                startActivity(intent);
            }
        });
        // Runs 60000 ms in total with a 1000 ms tick. The timer is created here but started only
        // from handleMessage. onDestroy cancels it, so it relies on initData having run first.
        time = new TimeCount(60000, 1000);
    }

    private TimeCount time;

    /**
     * True from the start of a countdown until onFinish. The text watcher reads it, so typing an
     * 11-character number does not re-enable tvProving mid-countdown.
     */
    private boolean counting;

    /**
     * An inner, non-static class, so its callbacks update this activity's tvProving and counting
     * directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            counting = false;
            tvProving.setText("获取验证码");
            tvProving.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tvProving.setEnabled(false);
            tvProving.setEnabled(false);
            // The seconds shown are millisUntilFinished / 1000, rounded down by integer division;
            // for example, 42800 ms shows 42s.
            tvProving.setText("重新获取（" + millisUntilFinished / 1000 + "s)");
        }
    }

    @Override
    public NewForgetPwdPresenter obtainPresenter() {
        return new NewForgetPwdPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(this);
    }

    @Override
    public void hideLoading() {
        // Closes both loading dialogs: the one opened by showLoading and the one from
        // LoadingBackDialogUtil, which this class never opens itself.
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(this, message);
    }

    @Override
    public void handleMessage(Message message) {
        // Only what 0 is acted on; any other value is ignored.
        switch (message.what) {
            case 0:
                counting = true;
                time.start();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        ImmersionBarUtils.destroy(this);
        // Cancelling the timer stops further onTick and onFinish calls, which would otherwise keep
        // changing tvProving after the screen is gone.
        time.cancel();
        super.onDestroy();
    }
}
