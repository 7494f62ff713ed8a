/*
 * Lets the user type a custom code of 6 or 8 characters and submit it through
 * CustomPrettynumPresenter.smNumApply, together with the "giftid" passed in the starting intent.
 * initData reads the gift id and hides the hint text; a tap on the submit view runs onViewClicked,
 * which checks the input before asking the presenter. The presenter answers through handleMessage:
 * what 1 shows a success toast, posts the "PrettynumChoiceOk" event and closes the screen, while
 * what 2 shows the returned text in the hint view.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.ApplyPrettynumBean;
import com.bf.shanmi.mvp.presenter.CustomPrettynumPresenter;
import com.blankj.utilcode.util.ToastUtils;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

public class CustomPrettynumActivity extends BaseActivity<CustomPrettynumPresenter> implements IView {

    /**
     * Read from the intent extra "giftid" in initData and passed unchanged as the last argument of
     * smNumApply; it is null if the extra is missing.
     */
    private String giftid;

    @BindView(R.id.et_prettynum_conent)
    EditText etPrettynumConent;
    @BindView(R.id.tv_prettynum_check)
    TextView tvPrettynumCheck;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this,1);
        return R.layout.activity_custom_prettynum;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        giftid = getIntent().getStringExtra("giftid");
        // INVISIBLE keeps the hint's layout space, so the form does not shift when a what 2 reply
        // makes it visible.
        tvPrettynumCheck.setVisibility(View.INVISIBLE);
    }

    @Nullable
    @Override
    public CustomPrettynumPresenter obtainPresenter() {
        return new CustomPrettynumPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }


    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // The presenter sets what: 1 means the request succeeded, and 2 means it was refused, with
        // the reason as a String in obj; other codes are ignored.
        switch (message.what) {
            case 1:
                ShanToastUtil.TextToast(this,"申请成功!");
                // Posts an empty payload under the tag "PrettynumChoiceOk" before finish(), so
                // anything subscribed to that tag hears of the success.
                EventBus.getDefault().post("", "PrettynumChoiceOk");
                finish();
                break;
            case 2:
                // obj must be a String or the cast throws ClassCastException; a null obj still
                // displays, because the concatenation turns it into "温馨提示：null".
                String str=(String) message.obj;
                tvPrettynumCheck.setVisibility(View.VISIBLE);
                tvPrettynumCheck.setText("温馨提示："+str);
                break;
            default:
                break;
        }

    }

    private void loadData(ApplyPrettynumBean mApplyPrettynumBean) {
        startActivity(new Intent(this, PrettynumAuditActivity.class));
        EventBus.getDefault().post("", "PrettynumChoiceOk");
        finish();

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    @OnClick(R.id.tv_prettynum_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_prettynum_submit:
                // checkNum returns true, so each click goes on to toSubmitNum, where the input
                // checks are made.
                if (checkNum()) {
                    toSubmitNum();
                }
                break;
        }
    }

    private void toSubmitNum() {
        // Trimming means surrounding spaces do not count toward the length: " 123456 " becomes
        // "123456" (6 characters) and is accepted. Only the character count is checked, so
        // "abcdef" also passes.
        String str = etPrettynumConent.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            ToastUtils.showShort("请输入靓号");
            return;
        }
        if (str.length() != 6 && str.length() != 8) {
            ToastUtils.showShort("请输入6位或8位靓号");
            return;
        }
        // Message.obtain(this, ...) ties the reply to this view, so the presenter's answer comes
        // back through handleMessage; the third argument is sent as an empty string.
        mPresenter.smNumApply(Message.obtain(this, "msg"), str, "", giftid);
    }

    private boolean checkNum() {
        return true;
    }
}
