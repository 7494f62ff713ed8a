/*
 * Shows the account security settings. Clicks open the screens for changing the phone number,
 * changing the password and applying for logout. The deposit password row instead asks
 * AcountPresenter to check for a transaction password. The reply comes back in handleMessage: what
 * 5 opens ManageDepositPassWordActivity, and what 6 shows a dialog that leads to
 * TransactionPasswordActivity.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.AcountPresenter;
import com.bf.shanmi.mvp.ui.dialog.EasyCommonDialog;
import com.gyf.barlibrary.ImmersionBar;

import butterknife.OnClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 账号安全设置
 */
public class AcountActivity extends BaseActivity<AcountPresenter> implements IView {

    @Override
    public  int initView(Bundle savedInstanceState){
        // Sets a white status bar with dark icons through ImmersionBar before the layout is
        // returned for inflation.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .flymeOSStatusBarFontColor(R.color.black)
                .statusBarDarkFont(true)
                .fullScreen(true)
                .navigationBarEnable(false)
                .fitsSystemWindows(true)
                .init();
        return R.layout.activity_acount;
    }

    @Override
    public void initData(Bundle savedInstanceState){

    }

    @OnClick({R.id.change_phone_cl, R.id.change_password_cl, R.id.change_deposit_password_cl, R.id.logout})
    public void OnClick(View v){
        switch(v.getId()){
            case R.id.change_phone_cl:
                // "type" is sent as an int here and in the password branch, but as the string "2"
                // from the what 6 dialog. Each receiving screen must read it with the matching
                // getter.
                startActivity(new Intent(this, ValidatePhoneActivity.class)
                        .putExtra("type", 1));
                break;
            case R.id.change_password_cl:
                startActivity(new Intent(this, NewPasswordActivity.class)
                        .putExtra("type", 2));
                break;
            case R.id.change_deposit_password_cl:
                // The presenter answers with what 5 when a transaction password exists and what 6
                // when it does not.
                mPresenter.checkTransactionPassword(Message.obtain(this,"msg"));
                break;
            case R.id.logout:
                startActivity(new Intent(this, ApplyLogoutActivity.class));
                break;
        }
    }
    @Override
    public AcountPresenter obtainPresenter(){
        return new AcountPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message){
        // Throws on a null message instead of showing an empty snackbar.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void showLoading(){

    }

    @Override
    public void hideLoading(){

    }

    @Override
    public void handleMessage(Message message){
        Preconditions.checkNotNull(message);
        switch(message.what){
            // what 0 and 1 are accepted but cause no action.
            case 0:
                break;
            case 1:
                break;
            case 5: {
                startActivity(new Intent(this,ManageDepositPassWordActivity.class));
                break;
            }
            case 6: {
                // touchCancel(false) stops a tap outside from closing the dialog, so the user has
                // to pick one of the two buttons. The colors are ARGB values.
                EasyCommonDialog.getInstance(this)
                        .setMessage("您还没有设置交易密码，请设置后进行提现")
                        .touchCancel(false)
                        .positiveTextColor(0xFFFF9F00)
                        .negativeTextColor(0xFF030025)
                        .setPositiveButton("去设置", new EasyCommonDialog.OnPositiveClickListener() {
                            @Override
                            public boolean onPositiveEvent(Dialog dialog, View view) {
                                Intent intent = new Intent(AcountActivity.this, TransactionPasswordActivity.class);
                                intent.putExtra("type", "2");
                                startActivity(intent);
                                return false;
                            }
                        })
                        .setNegativeButton("稍后设置", new EasyCommonDialog.OnNegativeClickListener() {
                            @Override
                            public boolean onNegativeEvent(Dialog dialog, View view) {
                                return false;
                            }
                        }).create().show();
            }
            break;

        }

    }

}
