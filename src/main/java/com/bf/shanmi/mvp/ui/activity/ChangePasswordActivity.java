/*
 * Reads a new password typed twice and sends it through ChangePasswordPresenter.setProperty. A
 * reply with code 5 shows a success toast and closes the screen. onViewClicked checks in order
 * that the two entries are equal, that StringTest accepts the format and that the length is at
 * least 6. The first check that fails shows a toast and returns without sending anything.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.ChangePasswordPresenter;
import com.next.easytitlebar.view.EasyTitleBar;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity<ChangePasswordPresenter> implements IView {

    @BindView(R.id.titleBar)
    EasyTitleBar titleBar;
    @BindView(R.id.password_et)
    EditText password_et;
    @BindView(R.id.password_again_et)
    EditText password_again_et;
    @BindView(R.id.button_Tv)
    TextView buttonTv;

    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(ChangePasswordActivity.this, 1);
        return R.layout.activity_change_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public ChangePasswordPresenter obtainPresenter() {
        return new ChangePasswordPresenter(ArtUtils.obtainAppComponentFromContext(this));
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

    @Override
    public void handleMessage(@NonNull Message msg) {
        Preconditions.checkNotNull(msg);
        switch (msg.what) {
            // Code 5 is the only reply this screen handles; every other code is ignored.
            case 5:
                ShanCommonUtil.toast("修改成功");
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler for button_Tv to this activity.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.button_Tv})
    public void onViewClicked() {
        String password = password_et.getText().toString();
        String passwordAgain = password_again_et.getText().toString();

        // The comparison is exact and case-sensitive; two empty entries pass it and are then
        // rejected by StringTest.
        if (!password.equals(passwordAgain)) {
            ShanCommonUtil.toast("两次密码不一致");
            return;
        }

        // StringTest returns true when the format is invalid, so true here stops the submit.
        if (this.StringTest(password)) {
            ShanToastUtil.TextToast(ChangePasswordActivity.this, "密码格式不正确，密码格式由字母+数字组成");
            return;
        }

        if (password.length() < 6) {
            ShanToastUtil.TextToast(ChangePasswordActivity.this, "请输入6位以上的英文数字组合的密码！");
            return;
        }
        // Sends the text of the first field, which at this point equals the second.
        mPresenter.setProperty(Message.obtain(this, "msg"), password_et.getText().toString());
    }

    // 不是同时含数字和字母的6-20位密码时返回 true
    public boolean StringTest(String s) {
        // The lookaheads require at least one digit and one ASCII letter, and the group allows
        // only letters and digits, 6 to 20 of them, across the whole string. For example, "abc123"
        // matches, while "abcdef", "123456" and "abc_123" do not.
        String pattern = "^(?=.*[0-9])(?=.*[a-zA-Z])([a-zA-Z0-9]{6,20})$";//密码，6~20位字母和数字组合
        return !s.matches(pattern);
    }
}
