/*
 * Edits the remark name of the entry identified by the "sideId" extra, starting from the "remark"
 * extra. The activity is its own TextWatcher: each edit updates a length counter and wipes text
 * that RegularUtils.checkBlankSpace flags. The title bar's right button sends the text to the
 * presenter, and a reply with what 0 returns the field's text as "remarkName" with RESULT_OK.
 * showLoading and hideLoading are empty, so the loading dialog is shown just before the request
 * and cancelled in showMessage and handleMessage. The keyboard is hidden on back and again in
 * onDestroy.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.RegularUtils;
import com.bf.shanmi.mvp.presenter.ChangeReMarkNamePresenter;
import com.next.easytitlebar.view.EasyTitleBar;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 备注修改名称
 *
 */
public class ChangeReMarkNameActivity extends BaseActivity<ChangeReMarkNamePresenter> implements IView, TextWatcher {


    EditText et_remark;

    EasyTitleBar titleBar;
    private String remark;
    private String sideId;

    TextView tv_text_size;
    /**
     * Used only as the counter's denominator; the limit toast compares against a literal 6, and
     * this class sets no cap on input length.
     */
    int MaxLength = 6;

    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_change_remark;

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        remark = getIntent().getStringExtra("remark");
        sideId = getIntent().getStringExtra("sideId");

        // The watcher is attached before setText, so the prefilled remark passes through
        // afterTextChanged and the counter shows its length at once.
        et_remark.addTextChangedListener(this);

        // A remark that checkBlankSpace flags is not copied into the field; a toast is shown
        // instead.
        if (RegularUtils.checkBlankSpace(remark)) {
            ShanToastUtil.TextToast(this, "昵称不能为空！");
        } else {
            et_remark.setText(remark);
        }

        titleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();
                finish();
            }
        });

        titleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here, because afterTextChanged has already wiped text
                // that checkBlankSpace flags.
                if (!TextUtils.isEmpty(et_remark.getText().toString())) {

                    LoadingDialogUtil.show(ChangeReMarkNameActivity.this);
                    mPresenter.changeReMarkName(Message.obtain(ChangeReMarkNameActivity.this, "msg"), et_remark.getText().toString(), sideId);
                } else {
                    ShanToastUtil.TextToast(ChangeReMarkNameActivity.this, "昵称不能为空！");
                }
            }
        });

    }


    @Override
    public ChangeReMarkNamePresenter obtainPresenter() {
        return new ChangeReMarkNamePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
        LoadingDialogUtil.cancel();
    }

    @Override
    public void handleMessage(Message message) {
        // Cancelled before the switch, so the dialog closes for every reply, including values the
        // switch ignores.
        LoadingDialogUtil.cancel();
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                //更改名称
                String nickName = et_remark.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("remarkName", nickName);
                ChangeReMarkNameActivity.this.setResult(RESULT_OK, intent);
                ChangeReMarkNameActivity.this.finish();
                break;

        }
    }

    //关闭键盘事件
    private void closeKeyboard() {
        // peekDecorView returns null if the decor view has not been created yet, so the keyboard
        // call is skipped then.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeKeyboard();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String remark_max = et_remark.getText().toString();
        // Flagged text is wiped and the counter reset to 0/6.
        if (RegularUtils.checkBlankSpace(remark_max)) {
            ShanToastUtil.TextToast(this, "昵称不能为空！");
            tv_text_size.setText("0/" + MaxLength);
            et_remark.setText("");
        } else {
            // For example "abc" shows 3/6; at exactly 6 characters a limit toast is added.
            tv_text_size.setText(remark_max.length() + "/" + MaxLength);
            if (remark_max.length() == 6) {
                ShanToastUtil.TextToast(this, "已达到字数限制");
            }
        }
    }

}
