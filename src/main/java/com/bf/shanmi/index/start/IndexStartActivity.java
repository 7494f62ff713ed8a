/*
 * Launch screen that starts a server clock sync, then shows the user-agreement popup until it is
 * accepted, and routes to the next screen. The route is chosen in a fixed order: a launch Uri
 * (deep link) first, then a time-limited prompt screen, then the main screen for a logged-in user,
 * otherwise phone login. Each route starts one activity and finishes this one. The agreement
 * choice, the prompt flag and the prompt's end time are read from shared preferences.
 */
package com.bf.shanmi.index.start;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.AESUtil;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.SomeDateSPUtil;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.index.main.IndexActivity;
import com.bf.shanmi.mvp.ui.activity.AletterActivity;
import com.bf.shanmi.mvp.ui.activity.NewLoginPhoneActivity;
import com.bf.shanmi.view.AgreementPop;
import com.blankj.utilcode.util.SPUtils;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanSharedPreferencesHelper;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 注释：启动页
 */
public class IndexStartActivity extends BaseActivity<IndexStartPresenter> implements IView {
    /**
     * Both default to "0" and are overwritten from preferences in goHome before they are used.
     */
    private String isShowAletter = "0";
    private String start_validiteDate = "0";
    @Override
    public int initView(Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(this, 2);
        return R.layout.activity_index_start;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Sent before the agreement check, so the clock sync request goes out whether or not the
        // popup is shown.
        mPresenter.getServiceTime(Message.obtain(this, ""));

        ToastUtils.controlShow(true);
        // Once "isAgree" is true, later launches skip the popup and go straight to routing.
        if (SPUtils.getInstance().getBoolean("isAgree")) {
            //同意了用户协议
            goHome();
        } else {
            //使用弹窗
            AgreementPop agreementPop = new AgreementPop(this);
            // Within this class, routing happens only through this callback; if the user never
            // agrees, this screen stays open.
            agreementPop.setOnAgreeListener(new AgreementPop.OnAgreeListener() {
                @Override
                public void agree() {
                    //记录已同意用户协议
                    SPUtils.getInstance().put("isAgree", true);


                    goHome();
                }
            });
            agreementPop.show();
        }
    }

    @Override
    public IndexStartPresenter obtainPresenter() {
        return new IndexStartPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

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
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told to destroy itself here so its tracked subscriptions, including the
        // clock sync, can be released.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    private void goHome() {
        // Both stored update values are reset to empty strings on every routed launch.
        SomeDateSPUtil.getInstance(this).putUpAppVersion("");
        SomeDateSPUtil.getInstance(this).putUpApp("");
        isShowAletter = (String) new ShanSharedPreferencesHelper().getSharedPreference("start_statues1", "0");
        start_validiteDate = (String) new ShanSharedPreferencesHelper().getSharedPreference("start_validiteDate1", "0");
        Uri uri = getIntent().getData();
        // A launch Uri overrides both the prompt screen and the login check; without one, routing
        // falls through to the branches below.
        if (uri != null) {
            String  uriId= uri.getQueryParameter("business_id");
            // The business_id query value is decrypted with a fixed key, and the result is
            // forwarded as "linkId" to whichever screen opens.
            String business_id = AESUtil.decryptResult(uriId, "SHARE_KEY_PLACEHOLDER");
            String index = uri.getQueryParameter("index");
            String live_type = uri.getQueryParameter("type");
            String live_vid = uri.getQueryParameter("vid");
            String groupId = uri.getQueryParameter("groupId");
            // A non-empty user id counts as logged in; in that case the main screen gets the link
            // data plus live type, video id and group id, and index is always set to "0".
            if (!TextUtils.isEmpty(LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                Intent intent = new Intent(IndexStartActivity.this, IndexActivity.class);
                intent.putExtra("linkId", business_id);
                intent.putExtra("index", "0");
                intent.putExtra("live_type", live_type);
                intent.putExtra("live_vid",live_vid);
                intent.putExtra("groupId",groupId);
                startActivity(intent);
                finish();
            } else {
                // A visitor who is not logged in gets only the linkId; the live and group
                // parameters are dropped.
                Intent intent = new Intent(IndexStartActivity.this, NewLoginPhoneActivity.class);
                intent.putExtra("linkId", business_id);
                startActivity(intent);
                finish();
            }
        }else if(TextUtils.equals("1", isShowAletter) && Long.parseLong(start_validiteDate) > System.currentTimeMillis()){ //开启了提示页并且当前时间在有效期内
            startActivity(new Intent(IndexStartActivity.this, AletterActivity.class));
            finish();
        } else if(!TextUtils.isEmpty(LoginUserInfoUtil.getLoginUserInfoBean().getUserId())){
            startActivity(new Intent(IndexStartActivity.this, IndexActivity.class));
            finish();
        }else{
            startActivity(new Intent(IndexStartActivity.this, NewLoginPhoneActivity.class));
            finish();
        }
    }
}
