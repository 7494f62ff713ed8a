/*
 * Lists the users who liked the current user's works, twenty per request, with pull-to-refresh and
 * load-more. Each request goes to the presenter with the logged-in user id, a page number and the
 * page size. Results come back through handleMessage with what 0, which merges them into mList and
 * refreshes the adapter. page tracks the last page actually received, while loadingMore marks
 * whether the pending response is for the next page. hideLoading closes both refresh indicators
 * and the initial loading dialog.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.mvp.model.entity.MessageLikeBean;
import com.bf.shanmi.mvp.presenter.MessageLikePresenter;
import com.bf.shanmi.mvp.ui.widget.EmptyView;
import com.bf.shanmi.view.MiRingLayout;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class MessageLikeActivity extends BaseActivity<MessageLikePresenter> implements IView {

	@BindView(R.id.recycler_view)
	RecyclerView recycler_view;
	@BindView(R.id.small_layout)
	SmartRefreshLayout small_layout;

	/**
	 * One-based. For example, after two successful load-mores it is 3, and the next load-more asks
	 * for page 4.
	 */
	private int page = 1;
	/**
	 * True between a load-more request and its response; a refresh resets it to false.
	 */
	private boolean loadingMore;
	private BaseQuickAdapter<MessageLikeBean, BaseViewHolder> mAdapter;
	/**
	 * Backing list shared with the adapter, so it is changed in place and never replaced.
	 */
	private List<MessageLikeBean> mList = new ArrayList<>();

	@Override
	public int initView(Bundle savedInstanceState) {
		ShanCommonUtil.setStatusBarMode(this, 1);
		return R.layout.activity_message_like;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		initRecyclerView();
		initListener();
		// The dialog opened here is closed by hideLoading.
		LoadingDialogUtil.show(this);
		mPresenter.userPraise(Message.obtain(this, "msg"), LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), page + "", "20");
	}

	private void initRecyclerView() {
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
		recycler_view.setLayoutManager(manager);
		// While mList is empty, the adapter shows the empty view set below instead of rows.
		mAdapter = new BaseQuickAdapter<MessageLikeBean, BaseViewHolder>(R.layout.item_message_like, mList) {
			@Override
			protected void convert(BaseViewHolder helper, MessageLikeBean item) {
				MiRingLayout headImg = helper.getView(R.id.head_circle_img);
				ImageView bgImg = helper.getView(R.id.img_bg);
				helper.setText(R.id.name_tv, item.getName());
				helper.setText(R.id.content_tv, "赞了你的作品" + "    " + item.getCreateTime());
				Glide.with(MessageLikeActivity.this).load(item.getVideoCover()).into(bgImg);
				headImg.setHttpImage(item.getAvatar());
				// The listener is set again on every bind, so a recycled row opens the profile of
				// the item it currently shows.
				headImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(MessageLikeActivity.this, PersonalPageActivity.class);
						intent.putExtra("linkId", item.getLinkId());
						startActivity(intent);
					}
				});
			}
		};
		mAdapter.setEmptyView(new EmptyView(this, R.drawable.empty_message_like, R.string.empty_message_like));
		recycler_view.setAdapter(mAdapter);
	}

	private void initListener() {
		small_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				// The page is advanced only when the response arrives.
				loadingMore = true;
				mPresenter.userPraise(Message.obtain(MessageLikeActivity.this, "msg"), LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), (page + 1) + "", "20");
			}
		});
		small_layout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// Reset before the request, so the response is handled as page 1 and replaces the
				// list.
				page = 1;
				loadingMore = false;
				mPresenter.userPraise(Message.obtain(MessageLikeActivity.this, "msg"), LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), page + "", "20");
			}
		});
	}

	@Override
	public MessageLikePresenter obtainPresenter() {
		return new MessageLikePresenter(ArtUtils.obtainAppComponentFromContext(this));
	}

	@Override
	public void showLoading() {
	}

	@Override
	public void hideLoading() {
		small_layout.finishRefresh();
		small_layout.finishLoadMore();
		LoadingDialogUtil.cancel();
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
				// Assumes that what 0 carries a List of MessageLikeBean in msg.obj.
				List<MessageLikeBean> list = (List<MessageLikeBean>) msg.obj;
				// Trace: with page 2, load-more requests 3; when the response arrives here, page
				// becomes 3 and the rows are appended.
				if (loadingMore) {
					page++;
					loadingMore = false;
				}
				// Only a page-1 response clears the list, so an empty page 1 leaves the empty view
				// showing.
				if (page == 1) {
					mList.clear();
				}
				mList.addAll(list);
				mAdapter.notifyDataSetChanged();
				break;
			case 1:

				break;
			default:
				break;
		}
	}
}
