/*
 * Hosts a web page under a translucent status bar, with JavaScript on and file access off, and
 * loads the address passed in the launching intent's "url" extra. If the page closes its own
 * window, the activity finishes. Link navigation and load errors keep the WebView's default
 * handling.
 */
package com.bf.shanmi.mvp.activity.webview

import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bf.frame.base.BaseActivity
import com.bf.frame.utils.StatusBarCompat1
import com.bf.shanmi.R
import kotlinx.android.synthetic.main.activity_webview.*

class WebViewActivity : BaseActivity() {

    override fun initView() {
        StatusBarCompat1.translucentStatusBar(this)
        // Light mode false goes through the generic call and through the Flyme and MIUI variants,
        // so the same status bar setting also reaches devices that need the vendor-specific calls.
        StatusBarCompat1.StatusBarLightMode(this, false)
        StatusBarCompat1.FlymeSetStatusBarLightMode(window, false)
        StatusBarCompat1.MIUISetStatusBarLightMode(window, false)
    }

    override fun initBundleData() {
        val webSettings = web_view.settings
        webSettings.javaScriptCanOpenWindowsAutomatically = true;
        webSettings.useWideViewPort = true// 支持页面的viewport设置
        webSettings.loadWithOverviewMode = true// 缩放至屏幕的大小
        webSettings.displayZoomControls = false// 隐藏原生的缩放控件
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = false
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        // 设置可以支持缩放
        webSettings.builtInZoomControls = true
        webSettings.setSupportZoom(true)
        // With multiple windows unsupported, links that ask for a new window load in this same
        // WebView.
        webSettings.setSupportMultipleWindows(false)
        web_view.settings.run {
            setCacheMode(WebSettings.LOAD_DEFAULT)//设置缓存模式
            // 使用localStorage则必须打开
            domStorageEnabled = false
            databaseEnabled = true
            setAppCacheEnabled(true)
            allowFileAccess = false
        }
        web_view.setWebChromeClient(object : WebChromeClient() {
            // Runs when page script closes its window; finishing the activity returns to the
            // previous screen.
            override fun onCloseWindow(window: WebView?) {
                super.onCloseWindow(window)
                finish()
            }
        })
        web_view.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onReceivedError(
                webView: WebView,
                errorCode: Int,
                description: String,
                failingUrl: String
            ) {
                super.onReceivedError(webView, errorCode, description, failingUrl)
            }
        })
        // The extra is read only here, so the launching intent must carry the address under the
        // key "url".
        web_view.loadUrl(intent.getStringExtra("url"));

    }

    override fun initLoadData() {
    }

    override fun getContentViewId(): Int = R.layout.activity_webview
}
