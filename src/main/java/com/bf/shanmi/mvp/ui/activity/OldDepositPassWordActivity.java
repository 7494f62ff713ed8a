/*
 * Checks the user's current withdrawal password before letting them set a new one. As soon as
 * every slot of the separated input is filled, the entered text goes to the presenter. The
 * presenter replies through handleMessage: code 0 opens the password-setting screen and closes
 * this one, and code 1 clears the input and shows an error hint so the user can retry. The back
 * button and the success path both hide the soft keyboard before the activity closes.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.OldDepositPassWordPresenter;
import com.bf.shanmi.view.SeparatedEditText;
import com.next.easytitlebar.view.EasyTitleBar;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 修改提现密码时首先验证原密码是否正确，然后跳转至设置提现密码
 */
public class OldDepositPassWordActivity extends BaseActivity<OldDepositPassWordPresenter>
        implements IView {
    /**
     * These three fields are filled by the matching view-binding class before initData runs.
     */
    @BindView(R.id.edit_underline_old)
    SeparatedEditText edit_underline_old;
    @BindView(R.id.tv_tips_old)
    TextView tv_tips_old;
    @BindView(R.id.title)
    EasyTitleBar back;

    /**
     * Sets the status bar mode, then returns the layout id that the base class inflates.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_old_deposit_pw;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both listeners are attached here rather than in initView because the bound fields are
        // only available at this point.
        setLeftBack();
        initEdit();
    }
    /**
     * Hides the keyboard before finishing, so that it does not remain over the previous screen.
     */
    private void setLeftBack() {
        back.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colseWindows();
                finish();
            }
        });
    }
    /**
     * Nothing happens on partial input; the check starts only through textCompleted.
     */
    private void initEdit() {
        edit_underline_old.setTextChangedListener(new SeparatedEditText.TextChangedListener() {
            @Override
            public void textChanged(CharSequence text) {
            }

            @Override
            public void textCompleted(CharSequence text) {
                // The view's full text is read again rather than taking the callback's argument,
                // and it is passed with a message that routes the reply back to handleMessage.
                mPresenter.checkOldTransactionPassword(Message.obtain(OldDepositPassWordActivity.this, "msg"), edit_underline_old.getText().toString());
            }
        });
    }

    @Override
    public OldDepositPassWordPresenter obtainPresenter() {
        return new OldDepositPassWordPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        // A null message fails fast here instead of reaching the snackbar call.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        // Any code other than 0 or 1 is ignored.
        switch (message.what) {
            // The input is cleared before navigating, so the entered password does not stay in the
            // view.
            case 0:
                edit_underline_old.clearText();
                colseWindows();
                startActivity(new Intent(this, TransactionPasswordActivity.class));//密码正确，设置新密码
                finish();
                break;
            // The slots are emptied, so the next complete entry triggers a new check, and the tip
            // text changes to an error color.
            case 1:
                edit_underline_old.clearText();
                tv_tips_old.setText("输入错误请重新输入");
                tv_tips_old.setTextColor(0xFFFF001F);
                break;
        }
    }

    /**
     * Only asks the input method to hide when it reports itself as active, using the token of the
     * currently focused window.
     */
    private void colseWindows() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(OldDepositPassWordActivity.this.getCurrentFocus().getWindowToken(), 0);
        }
    }
}
