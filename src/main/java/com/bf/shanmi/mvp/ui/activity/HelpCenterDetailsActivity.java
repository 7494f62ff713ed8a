/*
 * Displays one help article: initData puts the "title" extra in the EasyTitleBar and renders the
 * "content" extra as HTML in the WebView after passing it through PicUtil.getNewContent.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.PicUtil;
import com.bf.shanmi.mvp.presenter.HelpCenterDetailsPresenter;
import com.next.easytitlebar.view.EasyTitleBar;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class HelpCenterDetailsActivity extends BaseActivity<HelpCenterDetailsPresenter> implements IView {

    @BindView(R.id.web_view)
    WebView web_view;
    @BindView(R.id.titleBar)
    EasyTitleBar titleBar;

    private String title;
    private String content;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_help_center_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        titleBar.setTitle(title);
        // With a null base URL the WebView uses about:blank as the base, so relative links and
        // image paths in the HTML do not resolve; the content is treated as UTF-8 text/html and no
        // history URL is recorded.
        web_view.loadDataWithBaseURL(null, PicUtil.getNewContent(content), "text/html", "UTF-8", null);
    }

    @Override
    public HelpCenterDetailsPresenter obtainPresenter() {
        return new HelpCenterDetailsPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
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


}
