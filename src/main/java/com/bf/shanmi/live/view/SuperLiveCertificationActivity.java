/*
 * Static screen with two actions: back, which closes it, and certification, which opens
 * ShanMiAuthenticationActivity and closes this page. The presenter is created but never called
 * from here, and handleMessage ignores everything.
 */
package com.bf.shanmi.live.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.authentication.ShanMiAuthenticationActivity;
import com.bf.shanmi.live.presenter.SuperLiveCertificationPresenter;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * Shown when live streaming is not enabled for the user yet: explains that real-name
 * certification comes first and leads to it.
 */
public class SuperLiveCertificationActivity extends BaseActivity<SuperLiveCertificationPresenter> implements IView {

    @Override
    public int initView(Bundle savedInstanceState) {
        // Paired with ImmersionBarUtils.destroy in onDestroy.
        ImmersionBarUtils.setStatusBarMode(this, 1);
        // initData can look up its views only because this layout is installed before it runs.
        return R.layout.live_activity_certification;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tvCertification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after the launch means backing out of certification skips this page.
                startActivity(new Intent(SuperLiveCertificationActivity.this, ShanMiAuthenticationActivity.class));
                finish();
            }
        });
    }

    @Override
    public SuperLiveCertificationPresenter obtainPresenter() {
        return new SuperLiveCertificationPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * Both loading hooks are empty, so no spinner is ever shown.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(this, message);
    }

    /**
     * No presenter result is handled on this screen.
     */
    @Override
    public void handleMessage(Message message) {
    }

    @Override
    protected void onDestroy() {
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
    }
}
