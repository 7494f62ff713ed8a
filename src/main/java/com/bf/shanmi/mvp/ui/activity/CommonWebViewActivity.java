/*
 * Shows a web page whose URL and optional title come from the "url" and "title" extras, with a
 * progress bar that follows loading. Pages can close the screen through the MyJSInterface bridge,
 * which sets RESULT_OK. The back key walks the WebView history before finishing. ButterKnife binds
 * the views in onCreate, which must happen before initEventAndData and the title listener use
 * them. On destroy, a URL starting with Api.getNewShareUrlPre() plus "service?" posts an empty
 * EventBus event tagged "updateLastMsg".
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.bf.shanmi.R;
import com.next.easytitlebar.view.EasyTitleBar;

import me.jessyan.armscomponent.commonsdk.http.Api;
import me.jessyan.armscomponent.commonsdk.utils.AndroidBug5497Workaround;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.utils.LogUtils;

import org.simple.eventbus.EventBus;

public class CommonWebViewActivity extends AppCompatActivity {
    public static final String COMMON_WEB_URL = "url";

    public static final String COMMON_WEB_TITLE = "title";
    WebView mWebView;
    ProgressBar mProgressBar;
    EasyTitleBar title;
    LinearLayout llRootView;
    private String url = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShanCommonUtil.setStatusBarMode(this, 1);
        setContentView(R.layout.activity_common_webview);
        AndroidBug5497Workaround.assistActivity(this);
        // Must come before initEventAndData and the title listener, since both dereference bound
        // fields.
        ButterKnife.bind(this);

        initEventAndData();

        title.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is cleared and the soft keyboard hidden before finishing, so the keyboard
                // does not stay open over the previous screen.
                mWebView.clearFocus();
                ShanCommonUtil.hideSoftInput(CommonWebViewActivity.this,mWebView);
                finish();
            }
        });
    }


    private void initEventAndData() {
        url = getIntent().getStringExtra(COMMON_WEB_URL);
        if (getIntent().getStringExtra(COMMON_WEB_TITLE) != null) {
            title.setTitle(getIntent().getStringExtra(COMMON_WEB_TITLE));
        }


        mWebView.loadUrl(url);
        mWebView.addJavascriptInterface(new JSInterface(CommonWebViewActivity.this), "MyJSInterface");
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // At 100 the bar hides; any lower value shows it again and sets it, so a new
                // navigation, for example from 100 down to 10, brings the bar back.
                if (newProgress == 100) {
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                } else {
                    if ((mProgressBar != null) && (View.GONE == mProgressBar.getVisibility())) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }

                    if (mProgressBar != null) {
                        mProgressBar.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                LogUtils.debugInfo(url);
            }


        });
        mWebView.getSettings().setJavaScriptEnabled(true);
    }


    @Override
    protected void onDestroy() {
        // The null check guards startsWith when the "url" extra was absent.
        if (url != null && url.startsWith(Api.getNewShareUrlPre() + "service?")) {
            EventBus.getDefault().post("", "updateLastMsg");
        }

        super.onDestroy();
    }

    public class JSInterface {

        private Context mContext;

        public JSInterface(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * Page script calls this by name through MyJSInterface; it reports RESULT_OK to the caller
         * and closes the screen.
         */
        @JavascriptInterface
        public void YZHJScloseView() {
            CommonWebViewActivity.this.setResult(RESULT_OK);
            CommonWebViewActivity.this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first steps through page history; it finishes only when there is no earlier
            // page.
            if (mWebView.canGoBack()) {
                mWebView.goBack();//返回上一页面
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
