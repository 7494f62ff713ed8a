/*
 * Shows a titled HTML message. It reads the title and body from the launching intent, wraps the
 * body in a minimal HTML page and renders it in a WebView. The presenter is created, but no
 * message type triggers any action here.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.MessageDetailsPresenter;
import com.next.easytitlebar.view.EasyTitleBar;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class MessageDetailsActivity extends BaseActivity<MessageDetailsPresenter> implements IView {

	private String content;
	private String title;

	@BindView(R.id.titleBar)
	EasyTitleBar titleBar;

	@BindView(R.id.web_view)
	WebView web_view;


	@Override
	public int initView(Bundle savedInstanceState) {
		ShanCommonUtil.setStatusBarMode(this, 1);
		return R.layout.activity_message_details;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// A missing extra yields null, and getHtmlData then inserts the literal text null into the
		// body.
		content = getIntent().getStringExtra("content");
		title = getIntent().getStringExtra("title");
		titleBar.setTitle(title);
		String htmlData = getHtmlData(content);
		// With a null base URL, relative links and image paths in the content resolve only against
		// about:blank.
		web_view.loadDataWithBaseURL(null, htmlData + "", "text/html", "utf-8", null);
	}


	/**
	 * The viewport meta fits the page to the device width and blocks zooming; the img rule caps
	 * images at the screen width while keeping their aspect ratio.
	 */
	private String getHtmlData(String bodyHTML) {
		String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}" +
				"</style>" +
				"</head>" +
				"<body>";
		String end = "</body></html>";
		return head + bodyHTML + end;
	}


	@Override
	public MessageDetailsPresenter obtainPresenter() {
		return new MessageDetailsPresenter(ArtUtils.obtainAppComponentFromContext(this));
	}

	@Override
	public void showLoading() {

	}

    @Override
    public void hideLoading() {

    }

	@Override
	//显示信息
	public void showMessage(String message) {
		ArtUtils.snackbarText(message);
	}

	@Override
	//处理所有的消息
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				break;
			case 1:
				break;
			default:
				break;
		}
	}

}
