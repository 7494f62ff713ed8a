/*
 * Shows a vertical list using the follow-item row layout, under a white status bar with dark
 * icons. The adapter starts with an empty list and its row binding sets nothing, so no rows appear
 * from this code. Every presenter message is accepted and ignored.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.MomentPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class MomentActivity extends BaseActivity<MomentPresenter> implements IView {

	@BindView(R.id.mRecyclerView)
	RecyclerView mRecyclerView;

	private BaseQuickAdapter<String, BaseViewHolder> mAdapter;

	@Override
	public int initView(@Nullable Bundle savedInstanceState) {
		// fitsSystemWindows keeps the content below the status bar even though fullScreen is
		// enabled.
		ImmersionBar.with(this)
				.statusBarColor(R.color.white) //状态栏颜色
				.flymeOSStatusBarFontColor(R.color.black)
				.statusBarDarkFont(true)
				.fullScreen(true)
				.navigationBarEnable(false)
				.fitsSystemWindows(true)
				.init();
		return R.layout.activity_moment;
	}

	@Override
	public void initData(@Nullable Bundle savedInstanceState) {
		// A fresh empty list is passed in, so the adapter owns its data from the start; convert
		// leaves each row exactly as the layout defines it.
		mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_follow, new ArrayList<>()) {
			@Override
			protected void convert(BaseViewHolder helper, String item) {

			}
		};
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.setAdapter(mAdapter);
	}

	@Override
	@Nullable
	public MomentPresenter obtainPresenter() {
		return new MomentPresenter(ArtUtils.obtainAppComponentFromContext(this));
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	//显示信息
	public void showMessage(@NonNull String message) {
		// Throws NullPointerException on a null message before anything is shown.
		Preconditions.checkNotNull(message);
		ArtUtils.snackbarText(message);
	}

	@Override
	//处理所有的消息
	public void handleMessage(@NonNull Message msg) {
		// The same null check as showMessage; after it, every what value falls through without
		// effect.
		Preconditions.checkNotNull(msg);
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
