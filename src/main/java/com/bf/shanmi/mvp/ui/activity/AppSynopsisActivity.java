/*
 * Shows one of four text pages in a WebView: the app introduction, user agreement, privacy policy
 * or community convention. The page is chosen by the "about_my_type" extra, "0" to "3". initData
 * sets the title and asks the presenter for that page's URL. The presenter answers through
 * handleMessage, which passes the URL to showUrl to load after the view's pending work. onDestroy
 * removes both JavaScript bridges and destroys the WebView.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.ServiceBean;
import com.bf.shanmi.mvp.presenter.AppSynopsisPresenter;
import com.next.easytitlebar.view.EasyTitleBar;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class AppSynopsisActivity extends BaseActivity<AppSynopsisPresenter> implements IView {
    WebView mWebView;
    EasyTitleBar titleBar;
    private String type;

    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_app_synopsis;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        type = getIntent().getStringExtra("about_my_type");
        // Settings and the JavaScript bridge are applied before any URL can arrive through
        // handleMessage.
        setWebViewSetting();

        // A missing extra or any value other than "0" to "3" leaves the title unset and requests
        // nothing, so the WebView stays empty.
        if (TextUtils.equals(type, "0")) {
            titleBar.setTitle("闪米简介");
            mPresenter.getShanMiApp(Message.obtain(this, "msg"));
        } else if (TextUtils.equals(type, "1")) {
            titleBar.setTitle("用户协议");
            mPresenter.getProtocol(Message.obtain(this, "msg"));

        } else if (TextUtils.equals(type, "2")) {
            titleBar.setTitle("隐私政策");
            mPresenter.getPrivacyPolicy(Message.obtain(this, "msg"));

        } else if (TextUtils.equals(type, "3")) {
            titleBar.setTitle("社区公约");
            mPresenter.getSocietyConvention(Message.obtain(this, "msg"));

        }
    }

    private void setWebViewSetting() {
        addjs(mWebView);
        //设置可用javascript
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 开启 Application Caches 功能
        mWebView.getSettings().setAppCacheEnabled(true);
        //Web页面的视频播放，不需要用户手势
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setVerticalScrollbarOverlay(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setHorizontalScrollbarOverlay(false);

        //网页缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView follow links itself instead of handing them to
                // another app.
                return false;
            }
        });
    }

    private void showUrl(String URL) {
        // Posting queues the load on the view's UI thread after the interface registration below
        // has been made.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(URL);
            }
        });
        // Each call registers this activity under "nativeMethod" again; it becomes visible to the
        // page loaded by the posted load.
        mWebView.addJavascriptInterface(this, "nativeMethod");
    }

    private void addjs(final WebView webView) {
        // The JavaScript bridge exposed as "jscontrolimg". Its jsFunctionimg hops to the UI thread
        // and currently does nothing there.
        class JsObject {
            @JavascriptInterface
            public void jsFunctionimg(final String getimgurl) {
                // 调用是在子线程，所以必须再切回到UI线程，否则报错
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                    }
                });
            }
        }
        JsObject jsObject = new JsObject();
        // 第二个参数是js中可以访问到的标志，给js用的，每个标志有对应的方法;
        webView.addJavascriptInterface(jsObject, "jscontrolimg");
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Closes the shared loading dialog; showLoading opens nothing.
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // For what 0 the URL is the data of a ServiceBean. For what 1 to 4 msg.obj is the
                // URL string itself. Any other value is ignored.
                ServiceBean serviceBean = (ServiceBean) msg.obj;
                showUrl(serviceBean.getData());
                break;

            case 1:
            case 2:
            case 3:
            case 4:
                showUrl((String) msg.obj);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The bridges are removed and the caches, history and form data cleared before destroy,
        // and all of this before super.onDestroy.
        if (mWebView != null) {
            mWebView.removeJavascriptInterface("nativeMethod");
            mWebView.removeJavascriptInterface("jscontrolimg");
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.clearFormData();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public AppSynopsisPresenter obtainPresenter() {
        return new AppSynopsisPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

}
