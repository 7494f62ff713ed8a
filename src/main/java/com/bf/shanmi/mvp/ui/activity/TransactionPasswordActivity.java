/*
 * Runs a two-step entry of a transaction password. The first completed entry is stored in psw, and
 * the screen switches to a confirm step. The second entry is compared with it: on a match the
 * presenter is asked to save the password, and otherwise an error tip is shown and the field is
 * cleared for another try. When the presenter reports success, handleMessage opens the next screen
 * chosen by the type extra and closes this one.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.TransactionPasswordPresenter;
import com.bf.shanmi.view.SeparatedEditText;
import com.next.easytitlebar.view.EasyTitleBar;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class TransactionPasswordActivity extends BaseActivity<TransactionPasswordPresenter> implements IView {

    EasyTitleBar titleBar;
    TextView tv_title_set;
    TextView tv_tips_one;
    SeparatedEditText editUnderline;


    private String psw;
    /**
     * false means the next completed entry is the first one, and true means it is the
     * confirmation.
     */
    private boolean IS_FIRST_SET;
    private String type;


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.act_transaction_password;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        type = getIntent().getStringExtra("type");

        // IS_FIRST_SET is false on a new instance, so the screen opens on the set-password title.
        if (!IS_FIRST_SET)
            tv_title_set.setText("设置交易密码");
        titleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colseWindows();
                finish();
            }
        });
        editUnderline.setTextChangedListener(new SeparatedEditText.TextChangedListener() {
            @Override
            public void textChanged(CharSequence value) {
            }

            @Override
            public void textCompleted(CharSequence value) {
                // On the first entry the value is saved and the field cleared, so the same widget
                // collects the confirmation.
                if (!IS_FIRST_SET) {
                    psw = editUnderline.getText().toString();
                    editUnderline.clearText();
                    tv_title_set.setText("确认密码");
                    IS_FIRST_SET = true;
                } else {


                    // TextUtils.equals treats two nulls as equal, while a null and a non-null
                    // value are unequal.
                    if (TextUtils.equals(psw, editUnderline.getText().toString())) {
                        mPresenter.setDepositPassWord(Message.obtain(TransactionPasswordActivity.this, "msg"), editUnderline.getText().toString());
                    } else {
                        // IS_FIRST_SET stays true on a mismatch, so the next entry is again
                        // compared with the first saved password.
                        tv_tips_one.setText("两次输入密码不一致");
                        tv_tips_one.setTextColor(0xFFFF001F);
                        editUnderline.clearText();
                        colseWindows();
                    }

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
    public TransactionPasswordPresenter obtainPresenter() {
        return new TransactionPasswordPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }


    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                // Any type other than "1" or "2" opens no next screen, but the activity still
                // finishes.
                if (TextUtils.equals(type, "1")) {//2交易密码入口，1用于提现修改交易密码
                    startActivity(new Intent(this, WithdrawActivity.class));
                } else if (TextUtils.equals(type, "2")) {
                    startActivity(new Intent(this, ManageDepositPassWordActivity.class));
                }
                editUnderline.clearText();
                ShanToastUtil.TextToast(this, "交易密码设置成功");
                colseWindows();
                finish();
                break;
        }
    }

    /**
     * Hides the soft keyboard only when the input method reports that it is active.
     */
    private void colseWindows() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the step flag so that it again points at the first entry.
        IS_FIRST_SET = false;

    }
}
