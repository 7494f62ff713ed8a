/*
 * Lets the user choose a new password, using the account and code carried in the launching Intent.
 * initView sets up the status bar and supplies the layout. initData reads the extras and wires the
 * listeners: focus changes recolor each field's underline, text changes recolor the confirm
 * button, and a confirm click validates the input and passes account, password and code to the
 * presenter. The presenter's reply comes back through handleMessage, where the success case opens
 * NewLoginPwdActivity and closes this screen.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.presenter.NewForgetPwdPresenter;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 修改密码
 */
public class NewForgetPwdUpdateActivity extends BaseActivity<NewForgetPwdPresenter> implements IView {

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.etNewPwd)
    EditText etNewPwd;
    @BindView(R.id.vNewPwd)
    View vNewPwd;

    @BindView(R.id.etReNewPwd)
    EditText etReNewPwd;
    @BindView(R.id.vReNewPwd)
    View vReNewPwd;

    @BindView(R.id.btnConfirm)
    Button btnConfirm;

    /**
     * Both start as empty strings and change only when the Intent has the matching extra;
     * forgetPassWord receives them as they are.
     */
    private String account = "";
    private String code = "";

    @Override
    public int initView(Bundle savedInstanceState) {
        // Status bar setup is paired with ImmersionBarUtils.destroy in onDestroy.
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.new_activity_forget_pwd_update;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        Intent intent = getIntent();
        // The hasExtra checks keep the empty defaults when the screen is opened without these
        // extras.
        if (intent.hasExtra("account")) {
            account = intent.getStringExtra("account");
        }
        if (intent.hasExtra("code")) {
            code = intent.getStringExtra("code");
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //监听密码输入框的焦点
        etNewPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The underline view under the new-password field turns orange while the field has
                // focus and grey when it loses focus.
                if (hasFocus) {
                    vNewPwd.setBackgroundColor(Color.parseColor("#FF9F00"));
                } else {
                    vNewPwd.setBackgroundColor(Color.parseColor("#DFE2E6"));
                }
            }
        });

        etNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the color changes and the button stays clickable, so onClick still does its
                // own validation; for example, "abc" with an empty confirm field leaves the button
                // grey.
                if (!TextUtils.isEmpty(etNewPwd.getText().toString()) && !TextUtils.isEmpty(etReNewPwd.getText().toString())) {
                    btnConfirm.setBackgroundColor(Color.parseColor("#FF9F00"));
                } else {
                    btnConfirm.setBackgroundColor(Color.parseColor("#D7D7D7"));
                }
            }
        });

        etReNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This is the same check as the first watcher, so the button color follows both
                // fields whichever one is edited.
                if (!TextUtils.isEmpty(etNewPwd.getText().toString()) && !TextUtils.isEmpty(etReNewPwd.getText().toString())) {
                    btnConfirm.setBackgroundColor(Color.parseColor("#FF9F00"));
                } else {
                    btnConfirm.setBackgroundColor(Color.parseColor("#D7D7D7"));
                }
            }
        });

        etReNewPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    vReNewPwd.setBackgroundColor(Color.parseColor("#FF9F00"));
                } else {
                    vReNewPwd.setBackgroundColor(Color.parseColor("#DFE2E6"));
                }
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click goes on only when CheckUtils.isFastClick() returns true; otherwise it
                // is dropped without feedback.
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                // The checks run in this order, each with its own toast: empty new password, fewer
                // than 6 characters, more than 20, empty confirmation, then mismatch. For example,
                // "abc12" fails the length check, and "abc123" with "abc124" fails only at the
                // mismatch step.
                if (etNewPwd != null && !etNewPwd.getText().toString().equals("")) {
                    // String length counts UTF-16 units, and both limits are inclusive, so
                    // passwords of exactly 6 or 20 characters pass.
                    if (etNewPwd.getText().toString().length() < 6) {
                        ToastUtils.showLong(NewForgetPwdUpdateActivity.this, "密码不可少于6位，请重新输入");
                        return;
                    }
                    if (etNewPwd.getText().toString().length() > 20) {
                        ToastUtils.showLong(NewForgetPwdUpdateActivity.this, "密码不可超过20位，请重新输入");
                        return;
                    }
                    if (etReNewPwd != null && !etReNewPwd.getText().toString().equals("")) {
                        if (!etNewPwd.getText().toString().equals(etReNewPwd.getText().toString())) {
                            ToastUtils.showLong(NewForgetPwdUpdateActivity.this, "确认密码有误，请重新输入");
                            return;
                        }
                        // The confirmation text equals the new password at this point.
                        // Message.obtain ties the request to this view so the presenter's result
                        // arrives in handleMessage.
                        mPresenter.forgetPassWord(Message.obtain(NewForgetPwdUpdateActivity.this, "msg"), account, etReNewPwd.getText().toString(), code);
                    } else {
                        ToastUtils.showLong(NewForgetPwdUpdateActivity.this, "请再次输入密码");
                    }
                } else {
                    ToastUtils.showLong(NewForgetPwdUpdateActivity.this, "请输入密码");
                }
            }
        });
    }

    @Override
    public NewForgetPwdPresenter obtainPresenter() {
        // The presenter is built from the application component found through this context.
        return new NewForgetPwdPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(this);
    }

    @Override
    public void hideLoading() {
        // Both dialog utilities are cancelled, so whichever loading dialog is showing gets
        // dismissed.
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(this, message);
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what == 1 is handled and other codes are ignored. On success, finish() after
        // starting NewLoginPwdActivity keeps Back from returning to this form.
        switch (msg.what) {
            case 1:
                ArtUtils.snackbarText("找回成功！");
                Intent intent = new Intent(this, NewLoginPwdActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The immersion bar state is released before the superclass tears down the activity.
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
    }
}
