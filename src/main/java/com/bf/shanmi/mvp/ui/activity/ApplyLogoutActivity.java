/*
 * Guides the user through the account deletion request. A WebView shows the application page, a
 * tick box must be set, and the confirm button first switches to the confirmation page and then
 * asks the presenter to log out. Views are looked up in initData rather than bound. The presenter
 * replies through handleMessage: 10001 posts an "oup_app" event and hangs up any call, and 10002
 * shows the returned text as a toast.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.AcountPresenter;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.rong.calllib.RongCallClient;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.LogUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

/**
 * 申请并删除账号
 */
public class ApplyLogoutActivity extends BaseActivity<AcountPresenter> implements IView {
    private WebView webView;
    private ProgressBar progressBar;
    private boolean isSelect;
    private ImageView isSelectImg;
    private TextView confirm;

    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_apply_logout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        LinearLayout select = findViewById(R.id.select_module);
        isSelectImg = findViewById(R.id.is_select);
        TextView protocol = findViewById(R.id.protocol);
        confirm = findViewById(R.id.confirm);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan below.
        protocol.setMovementMethod(LinkMovementMethod.getInstance());
        // The click span attaches to the last appended text, so only "闪米注销帐号须知" opens the notice
        // page in CommonWebViewActivity.
        protocol.setText(new SpanUtils()
                .append("我已阅读并同意")
                .append("闪米注销帐号须知")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        startActivity(new Intent(ApplyLogoutActivity.this, CommonWebViewActivity.class)
                                .putExtra("title", "闪米注销账号须知")
                                .putExtra("url", "http://www.app.example/about/logout-info.html"));
                    }
                }
                )
                .create());

        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isSelect starts false and each tap flips it, swapping the tick icon to match.
                isSelect = !isSelect;
                if (isSelect) {
                    isSelectImg.setImageResource(R.mipmap.protocol_selected);
                } else {
                    isSelectImg.setImageResource(R.mipmap.protocol_unselected);
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSelect) {
                    // The two-step flow is kept in the button text. While it reads "下一步", a tap
                    // relabels it "确认注销" and loads the confirmation page. With any other text, the
                    // tap sends the logout request.
                    if ("下一步".equals(confirm.getText().toString())) {
                        confirm.setText("确认注销");
                        webView.loadUrl("http://www.app.example/about/logout-confirm.html");
                    } else {
                        mPresenter.logout(Message.obtain(ApplyLogoutActivity.this, "msg"));
                    }
                } else {
                    // Without the tick neither step proceeds; only a toast is shown.
                    ToastUtils.showShort("请阅读并勾选闪米账号注销须知");
                }
            }
        });
         initWeb();
    }

    private void initWeb() {
        webView.loadUrl("http://www.app.example/about/logout-apply.html");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value makes it visible again if hidden and
                // shows that percentage, so a new page load brings the bar back.
                if (newProgress == 100) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    if (progressBar != null && View.GONE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    if (progressBar != null) {
                        progressBar.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load, so a page with an invalid certificate is never shown.
                handler.cancel();// 证书无效时不加载
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Every resource URL the page loads is logged.
                LogUtils.debugInfo(url);
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void handleMessage(Message msg) {
        Preconditions.checkNotNull(msg);
        switch (msg.what) {
            // Successful logout: the "oup_app" event goes to EventBus subscribers, and an active
            // call is hung up when the call client exists.
            case 10001:
                EventBus.getDefault().post("", "oup_app");
                if (RongCallClient.getInstance() != null) {
                    RongCallClient.getInstance().hangUpCall();
                }
                break;
            case 10002:
                // The cast is guarded, so a non-string payload is only logged and no toast
                // appears.
                try {
                    ToastUtils.showShort((String) msg.obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

        }
    }

    @Override
    public AcountPresenter obtainPresenter() {
        return new AcountPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        // Presenter messages are shown as short toasts.
        ToastUtils.showShort(message);
    }
}
