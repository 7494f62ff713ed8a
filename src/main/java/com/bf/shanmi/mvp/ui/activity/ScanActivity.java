/*
 * Shows the scan screen's title bar and tip text, and the back area closes the activity. The
 * activity itself only sets text and the back action. A presenter is created, but handleMessage
 * ignores every message and showMessage only shows a toast.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.presenter.ScanPresenter;
import com.next.easytitlebar.view.EasyTitleBar;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 扫一扫。由 QRActivity 在相机权限通过后打开;ScanPresenter 不发请求。
 */
public class ScanActivity extends BaseActivity<ScanPresenter> implements IView {
    private EasyTitleBar titleBar;
    private TextView tvScanTip;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_scan;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views are looked up by id, not bound, so the layout must contain titleBar and
        // tv_scan_tip or the calls below throw NullPointerException.
        titleBar = findViewById(R.id.titleBar);
        tvScanTip = findViewById(R.id.tv_scan_tip);
        titleBar.setTitle("扫一扫");
        titleBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvScanTip.setText("将二维码放入框内，即可自动扫描");
    }

    @Override
    public ScanPresenter obtainPresenter() {
        return new ScanPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * Both loading callbacks do nothing, so no progress UI appears on this screen.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(this, message);
    }

    /**
     * Every message is dropped, whatever its what value.
     */
    @Override
    public void handleMessage(Message message) {
    }
}
