/*
 * Lets a user who signed in by phone set a new password, then finishes the login. initData wires
 * focus colours on the two underline views and a click handler that checks both entries before
 * asking NewLoginPhonePresenter to set the password for the account passed in the intent. The
 * presenter answers through handleMessage. A message with what 0 carries the LoginMessage, which
 * setUserInfo stores before opening IndexActivity and closing this screen.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.APPInfoUtil;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.db.DBController;
import com.bf.shanmi.index.main.IndexActivity;
import com.bf.shanmi.mvp.presenter.NewLoginPhonePresenter;
import com.bf.shanmi.rongyun.SealUserInfoManager;
import com.umeng.commonsdk.utils.UMUtils;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanSharedPreferencesHelper;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 手机登录 - 设置密码
 */
public class NewLoginPhoneSetPwdActivity extends BaseActivity<NewLoginPhonePresenter> implements IView {
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.vPassword)
    View vPassword;
    @BindView(R.id.etRePassword)
    EditText etRePassword;
    @BindView(R.id.vRePassword)
    View vRePassword;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    /**
     * Set only by a successful reply in handleMessage.
     */
    private LoginMessage loginMessage;
    /**
     * Stays empty when the launching intent has no "account" extra, and is then sent to the
     * presenter as is.
     */
    private String account = "";

    @Override
    public int initView(Bundle savedInstanceState) {
        // Applied before returning the layout id, which the base class inflates.
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.new_activity_login_setpwd;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Both dialog kinds are cancelled since either may be showing, while showLoading shows
        // nothing itself.
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(this, message);
    }

    @Override
    public void handleMessage(Message message) {
        // Only what 0 is handled, so any other reply leaves this screen open without storing
        // anything.
        switch (message.what) {
            case 0:
                loginMessage = (LoginMessage) message.obj;
                ToastUtils.showLong(this, "密码设置成功");
                setUserInfo(loginMessage);
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.hasExtra("account")) {
            account = getIntent().getStringExtra("account");
        }
        // Each field's underline view switches between two fixed colours as the field gains or
        // loses focus.
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    vPassword.setBackgroundColor(Color.parseColor("#FF9F00"));
                } else {
                    vPassword.setBackgroundColor(Color.parseColor("#DFE2E6"));
                }
            }
        });
        etRePassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    vRePassword.setBackgroundColor(Color.parseColor("#FF9F00"));
                } else {
                    vRePassword.setBackgroundColor(Color.parseColor("#DFE2E6"));
                }
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is dropped unless CheckUtils.isFastClick() returns true.
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                // Checks run in order and stop at the first failure: new password empty, shorter
                // than 6 or longer than 20 characters, confirmation empty, then mismatch. For
                // example, a 5-character entry stops at the second check, while 6 to 20 characters
                // pass both length checks.
                if (TextUtils.isEmpty(etPassword.getText().toString())) {
                    ToastUtils.showLong(NewLoginPhoneSetPwdActivity.this, "请输入新密码");
                    return;
                } else if (etPassword.getText().toString().length() < 6) {
                    ToastUtils.showLong(NewLoginPhoneSetPwdActivity.this, "密码不可少于6位，请重新输入");
                    return;
                } else if (etPassword.getText().toString().length() > 20) {
                    ToastUtils.showLong(NewLoginPhoneSetPwdActivity.this, "密码不可超过20位，请重新输入");
                    return;
                } else if (TextUtils.isEmpty(etRePassword.getText().toString())) {
                    ToastUtils.showLong(NewLoginPhoneSetPwdActivity.this, "请再次输入新密码");
                    return;
                } else if (!etRePassword.getText().toString().equals(etPassword.getText().toString())) {
                    ToastUtils.showLong(NewLoginPhoneSetPwdActivity.this, "两次输入密码不一致，请重新输出");
                    // On mismatch only the confirmation is cleared, and the first entry is kept so
                    // the user just retypes the second.
                    etRePassword.setText("");
                    return;
                }
                // The confirmation text is sent, equal to the first entry by this point, together
                // with KasumiUtils' transform of the Umeng UTDID, the device model and the app
                // version name.
                mPresenter.getCodeToSetPwd(Message.obtain(NewLoginPhoneSetPwdActivity.this, "msg"),
                        account, etRePassword.getText().toString(), KasumiUtils.getNewUTDID(UMUtils.getUTDID(NewLoginPhoneSetPwdActivity.this)), Build.MODEL, APPInfoUtil.getVerName(NewLoginPhoneSetPwdActivity.this), "0");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The status bar settings are released before the base class tears the activity down.
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
    }

    @Override
    public NewLoginPhonePresenter obtainPresenter() {
        return new NewLoginPhonePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * Stores the login result, then leaves for the main screen. The token goes to the "config"
     * preferences with commit(), which writes synchronously, so it is saved before IndexActivity
     * starts. apiToken and skillEndorsementStatus go through ShanSharedPreferencesHelper.
     */
    private void setUserInfo(LoginMessage message) {

        SealUserInfoManager.getInstance().openDB();
        LoginUserInfoUtil.setLoginUserInfoBean(message);
        getBaseContext().getSharedPreferences("config", MODE_PRIVATE).edit().putString("loginToken", message.getMessageToken()).commit();

        new ShanSharedPreferencesHelper().put("apiToken", message.getUserSign());
        new ShanSharedPreferencesHelper().put("skillEndorsementStatus", message.getSkillEndorsementStatus());
        //获取用户信息
        SealUserInfoManager.getInstance().getAllUserInfo();
        Intent intent = new Intent(this, IndexActivity.class);
        startActivity(intent);
        // finish() does not end this method, so the two notification tables below are still
        // cleared after the activity is set to close.
        finish();
        //清空消息列表数据
        DBController.getInstance().deleteNotifySystemListAll();
        DBController.getInstance().deleteNotifyCommentListAll();

    }
}
