/*
 * Screen for changing the account password. The submit view checks the old and new passwords
 * locally and, only when every check passes, hides the keyboard and asks the presenter to change
 * the password. Checks run in a fixed order and stop at the first failure with a single toast. The
 * presenter answers through handleMessage, where what 0 carries text that is toasted before the
 * screen closes.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.SetPasswordPresenter;

import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * <p>描述：修改密码</p>
 */
public class SetPasswordActivity extends BaseActivity<SetPasswordPresenter> implements IView {
    @BindView(R.id.back_img)
    ImageView back_img;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.input_edt)
    EditText input_edt;
    @BindView(R.id.input_new_edt)
    EditText input_new_edt;
    @BindView(R.id.submit_tv)
    TextView submit_tv;


    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("修改密码");
        // Listeners are attached here rather than through the binding, which only looks up views.
        initListener();
    }

    private void initListener() {
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read exactly as typed, so any space counts as a character and fails
                // the format check.
                String oldPwd = input_edt.getText().toString();
                String newPwd = input_new_edt.getText().toString();
                if (TextUtils.isEmpty(oldPwd)) {
                    ShanToastUtil.TextToast(SetPasswordActivity.this, "请输入旧密码");
                    return;
                }
                if (TextUtils.isEmpty(newPwd)) {
                    ShanToastUtil.TextToast(SetPasswordActivity.this, "请输入新密码");
                    return;
                }
                // This runs before the format check, so reusing the old password is reported even
                // if it is also malformed.
                if (TextUtils.equals(oldPwd, newPwd)) {
                    ShanToastUtil.TextToast(SetPasswordActivity.this, "新密码不能和旧密码一致");
                    return;
                }
                // Example: abc123 passes; abcdefg fails because it has no digit; abc12 fails
                // because it has only five characters.
                if (StringTest(newPwd)) {
                    ShanToastUtil.TextToast(SetPasswordActivity.this, "密码格式不正确，密码格式由字母+数字组成");
                    return;
                }
                if (newPwd.length() < 6) {
                    ShanToastUtil.TextToast(SetPasswordActivity.this, "请输入6位以上的英文数字组合的密码！");
                    return;
                }
                // peekDecorView returns null if the window has no decor yet, so the keyboard is
                // hidden only when a window token exists.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // The new password is passed before the old one; the reply comes back through
                // handleMessage.
                mPresenter.modifyPwd(Message.obtain(SetPasswordActivity.this, "msg"), newPwd, oldPwd);
            }
        });
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_set_password;
    }

    @Override
    public SetPasswordPresenter obtainPresenter() {
        return new SetPasswordPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // The cast assumes a what 0 reply always carries a String in obj.
                ShanToastUtil.TextToast(this, (String) message.obj);
                finish();
                break;

        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * 判断字符串是否不符合要求（6-20位，同时含有数字和字母），不符合时返回true
     */
    public boolean StringTest(String str) {
        // The lookaheads require at least one digit and one ASCII letter anywhere in the string;
        // the body allows only ASCII letters and digits, 6 to 20 in total.
        String regex = "^(?=.*[0-9])(?=.*[a-zA-Z])([a-zA-Z0-9]{6,20})$";
        return !str.matches(regex);
    }
}
