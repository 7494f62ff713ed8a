/*
 * Shows whether teenager mode is on and lets the user open the password screens that change it.
 * initData and onRestart both read the current state from KasumiUtils and redraw the switch text,
 * the icons and the forget link, so returning from a child screen shows any change. The state at
 * entry is saved under "changeNewIndexActivity" in shared preferences. Both back paths go through
 * BackTeeanger, which writes the current state there before finishing.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.app.utils.SharedPreferencesUtils;
import com.bf.shanmi.mvp.presenter.TeenagersPresenter;
import com.next.easytitlebar.view.EasyTitleBar;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class TeenagersActivity extends BaseActivity<TeenagersPresenter> implements IView {
    @BindView(R.id.title_bar)
    EasyTitleBar titleBar;
    @BindView(R.id.iv_teenagers)
    ImageView ivTeenagers;
    @BindView(R.id.tv_teenagers)
    TextView tvTeenagers;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.tv_eye)
    TextView tvEye;
    @BindView(R.id.iv_time)
    ImageView ivTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_prohibit)
    ImageView ivProhibit;
    @BindView(R.id.tv_prohibit)
    TextView tvProhibit;
    @BindView(R.id.iv_key)
    ImageView ivKey;
    @BindView(R.id.tv_key)
    TextView tvKey;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    /**
     * Holds the preference value read in BackTeeanger; nothing else reads it.
     */
    private boolean changeNewIndexActivity;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_teenagers;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //设置开关
        tvSwitch.setText(KasumiUtils.setTeenagersText());
        someRepetitiveMethods();
        //是否改变首页
        SharedPreferencesUtils.setParam("changeNewIndexActivity", KasumiUtils.isAntiAddictioni());
        titleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title bar back button takes the same exit path as the system back key.
                BackTeeanger();
            }
        });
    }

    /**
     * 提取重复
     */
    public void someRepetitiveMethods() {
        // Each icon has an on and an off drawable, and the forget-password link is visible only
        // while the mode is on.
        if (KasumiUtils.isAntiAddictioni()) {
            tvTeenagers.setText("青少年模式已开启");
            ivTeenagers.setImageResource(R.drawable.teenagers_imgs);
            ivEye.setImageResource(R.drawable.teenagers_eyes);
            ivTime.setImageResource(R.drawable.teenagers_times);
            ivProhibit.setImageResource(R.drawable.teenagers_jingyongs);
            ivKey.setImageResource(R.drawable.teenagers_keys);
            tvForget.setVisibility(View.VISIBLE);
        } else {
            tvTeenagers.setText("青少年模式未开启");
            ivTeenagers.setImageResource(R.drawable.teenagers_img);
            ivEye.setImageResource(R.drawable.teenagers_eye);
            ivTime.setImageResource(R.drawable.teenagers_time);
            ivProhibit.setImageResource(R.drawable.teenagers_jingyong);
            ivKey.setImageResource(R.drawable.teenagers_key);
            tvForget.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        BackTeeanger();
    }

    @Override
    public TeenagersPresenter obtainPresenter() {
        return new TeenagersPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // No message codes are handled.
        switch (message.what) {
        }
    }

    @OnClick({R.id.tv_forget, R.id.tv_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forget:
                // tv_forget opens the forgotten-password screen and tv_switch opens password
                // setting; neither finishes this activity, so onRestart refreshes the view when
                // they close.
                startActivity(new Intent(this, TeenagersFrogetPasswordActivity.class));
                break;
            case R.id.tv_switch:
                startActivity(new Intent(this, SettingTeenagersPasswordActivity.class));
                break;
        }
    }

    /**
     * 关闭子界面回到当前
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reads the mode because a child screen may have switched it while this one was
        // stopped.
        tvSwitch.setText(KasumiUtils.setTeenagersText());
        someRepetitiveMethods();
    }
    /**
     * 退出方法
     */
    private void BackTeeanger() {
        // Reads the stored value with false as the default and rewrites it only if it differs, so
        // after exit the preference always equals the current mode.
        changeNewIndexActivity = (boolean) SharedPreferencesUtils.getParam("changeNewIndexActivity", false);
        if (changeNewIndexActivity != KasumiUtils.isAntiAddictioni()) {
            SharedPreferencesUtils.setParam("changeNewIndexActivity", KasumiUtils.isAntiAddictioni());
        }
        finish();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }
}
