/*
 * Debug screen that switches the app among three backend environments and then forces a fresh
 * login. Each environment button points the Retrofit domain named swagger at a new host. It saves
 * the domain, share URL and RongCloud key in shared preferences, reinitialises RongCloud push and
 * IM with that key, and opens a dialog. Confirming the dialog logs out of RongCloud, stores empty
 * login and session objects, clears the JPush alias and notifications, closes the tracked
 * activities and starts LogInActivity.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bf.shanmi.R;
import com.bf.shanmi.app.MyApplication;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.mvp.model.entity.ShanMiAuthSession;
import com.bf.shanmi.mvp.presenter.SelectIPPresenter;
import com.bf.shanmi.mvp.utils.SharedPreferencesUtils;
import com.bf.shanmi.view.dialog.EasyCommonDialog;

import io.rong.imkit.RongIM;
import io.rong.push.RongPushClient;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * 选择不同的连接
 */
public class SelectIPActivity extends BaseActivity<SelectIPPresenter> implements IView {

    /**
     * These fields exist so the binding can require each button; clicks on all four go through
     * onViewClicked.
     */
    @BindView(R.id.btn_test)
    Button btnTest;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.btn_pre_production)
    Button btnPreProduction;
    @BindView(R.id.btn_formal)
    Button btnFormal;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        //设置状态栏（黑色字体）
        ShanCommonUtil.setStatusBarMode(this, 2);
        // This layout must contain all four button ids, because the binding throws on any that is
        // missing.
        return R.layout.activity_select_ip;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Nullable
    @Override
    public SelectIPPresenter obtainPresenter() {
        return new SelectIPPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Fails fast on a null message before any snackbar is shown.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Each environment branch follows the same order: live domain, then preferences, then
     * RongCloud initialisation, then the login dialog.
     */
    @OnClick({R.id.btn_back, R.id.btn_formal, R.id.btn_pre_production, R.id.btn_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_formal:
                //正式接口
                RetrofitUrlManager.getInstance().putDomain("swagger", "https://rest.example");
                // Saved under fixed keys so the choice survives a restart; renaming a key here
                // disconnects it from any code that reads the old name.
                SharedPreferencesUtils.setParam("SELECT_APP_DOMAIN", "https://rest.example");
                SharedPreferencesUtils.setParam("SELECT_APP_SHARE_URL", "https://www.example");
                //融云APPKEY 正式
                SharedPreferencesUtils.setParam("Rongyun", "RONGCLOUD_APP_KEY");
                //push SDK 的初始化
                RongPushClient.init(SelectIPActivity.this, "RONGCLOUD_APP_KEY");
                // Push and IM both get the same key that was just saved under Rongyun; keep all
                // three in step when changing a key.
                RongIM.init(SelectIPActivity.this, "RONGCLOUD_APP_KEY");
                // Every environment branch ends here, so any switch makes the user log in again.
                logoutAcount();
                break;
            case R.id.btn_pre_production:
                //新的预发布接口
                RetrofitUrlManager.getInstance().putDomain("swagger", "https://api-prod.example");
                // In this branch the domain and the share URL point to the same host.
                SharedPreferencesUtils.setParam("SELECT_APP_DOMAIN", "https://api-prod.example");
                SharedPreferencesUtils.setParam("SELECT_APP_SHARE_URL", "https://api-prod.example");
                //融云APPKEY 预发布
                SharedPreferencesUtils.setParam("Rongyun", "RONGCLOUD_PRE_APP_KEY");
                //push SDK 的初始化
                RongPushClient.init(SelectIPActivity.this, "RONGCLOUD_PRE_APP_KEY");
                RongIM.init(SelectIPActivity.this, "RONGCLOUD_PRE_APP_KEY");
                logoutAcount();
                break;
            case R.id.btn_test:
                //新的测试接口
                RetrofitUrlManager.getInstance().putDomain("swagger", "https://api-dev.example");
                SharedPreferencesUtils.setParam("SELECT_APP_DOMAIN", "https://api-dev.example");
                // Unlike the other branches, the share URL here uses http rather than https.
                SharedPreferencesUtils.setParam("SELECT_APP_SHARE_URL", "http://website.example");
                //融云APPKEY（与正式相同）
                SharedPreferencesUtils.setParam("Rongyun", "RONGCLOUD_APP_KEY");
                //push SDK 的初始化
                RongPushClient.init(SelectIPActivity.this, "RONGCLOUD_APP_KEY");
                // This branch reuses the formal RongCloud key, so test and formal share the same
                // RongCloud app.
                RongIM.init(SelectIPActivity.this, "RONGCLOUD_APP_KEY");
                logoutAcount();
                break;
        }
    }

    /**
     * 提示需要的操作
     */
    private void logoutAcount() {
        //提示重新登录，并清空当前登录信息
        EasyCommonDialog.getInstance(this)
                .setMessage("请重启APP登录")
                .touchCancel(false)
                .setMode(1)
                .setPositiveButton("确认", new EasyCommonDialog.OnPositiveClickListener() {
                    @Override
                    public boolean onPositiveEvent(Dialog dialog, View view) {
                        // Logs out of RongCloud before the local login state is overwritten.
                        RongIM.getInstance().logout();
                        LoginMessage loginMessage = new LoginMessage();
                        // Saving new, empty LoginMessage and ShanMiAuthSession objects replaces
                        // the stored user and session instead of deleting them.
                        LoginUserInfoUtil.setLoginUserInfoBean(loginMessage);
                        ShanMiAuthSession shanMiAuthSession = new ShanMiAuthSession();
                        LoginUserInfoUtil.saveDouxiAuthSession(shanMiAuthSession);
                        //清除Jpush
                        JPushInterface.deleteAlias(SelectIPActivity.this.getApplicationContext(), 1);
                        JPushInterface.clearAllNotifications(SelectIPActivity.this.getApplicationContext());
                        // setResult only reaches the caller if it is called before this activity
                        // finishes.
                        setResult(9527);
                        MyApplication.getInstance().removeAllActivity();
                        startActivity(new Intent(SelectIPActivity.this, LogInActivity.class));
                        return false;
                    }
                }).create().show();
    }
}
