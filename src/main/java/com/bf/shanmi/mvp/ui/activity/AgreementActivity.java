/*
 * Shows the agreement page in a WebView with JavaScript and DOM storage turned on. initData
 * applies the settings and installs a default chrome client. It also adds a WebViewClient that
 * loads every followed link in the same WebView, and then opens a fixed address. The presenter is
 * created for this view, but handleMessage has no cases.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.AgreementPresenter;
import com.next.easytitlebar.view.EasyTitleBar;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class AgreementActivity extends BaseActivity<AgreementPresenter> implements IView {
    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.titleBar)
    EasyTitleBar titleBar;

    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(AgreementActivity.this, 1);
        return R.layout.activity_agreement;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The settings are changed before loadUrl so that the first page loads with them.
        WebSettings webSettings = web.getSettings();

        //设置WebView属性，能够执行Javascript脚本
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        //允许加载网络图片
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true);
        //支持自动加载图片

        web.setWebChromeClient(new WebChromeClient());
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The fixed address is loaded last, after the settings and clients are in place.
        web.loadUrl("https://www.appsite.example/agreement");
    }

    @Override
    public AgreementPresenter obtainPresenter() {
        return new AgreementPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

}
