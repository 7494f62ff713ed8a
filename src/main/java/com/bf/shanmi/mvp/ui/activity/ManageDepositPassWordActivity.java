/*
 * Offers two ways to manage a deposit password: one row opens OldDepositPassWordActivity, and the
 * other opens ValidatePhoneActivity with the extra "type" set to 3. The generated binding class
 * sends both rows' clicks to OnClick, so its ids must stay in step with the cases here. No
 * presenter is created, and the IView callbacks do nothing.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.AcountPresenter;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

public class ManageDepositPassWordActivity extends BaseActivity<AcountPresenter> implements IView {
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_manage_deposit_pw;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public AcountPresenter obtainPresenter() {
        return null;
    }

    /**
     * The binding calls this for both rows; any other view id falls through without action.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.change_code_cl:
                startActivity(new Intent(this, OldDepositPassWordActivity.class));
                break;
            case R.id.forget_code_cl:
                startActivity(new Intent(this, ValidatePhoneActivity.class).putExtra("type", 3));
                break;

        }
    }
}
