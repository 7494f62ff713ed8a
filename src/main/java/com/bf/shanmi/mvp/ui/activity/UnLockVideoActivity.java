/*
 * Shows the current user's videos in a two-column staggered grid, with pull-to-refresh and
 * load-more. Each request goes to the presenter's videoListByLikeCount with a page number and the
 * logged-in user's id. Results come back to handleMessage with what 0. There,
 * ShanCommonUtil.setListData either replaces or appends the rows, depending on the shared
 * isRefresh flag, and moves the shared page counter forward through its callbacks. Each row shows
 * either a clear cover or a blurred "locked" cover, chosen by the bean's unlock value. hideLoading
 * closes the dialog and both refresh animations once a request ends.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.app.utils.PicUtil;
import com.bf.shanmi.mvp.model.entity.VideoBean;
import com.bf.shanmi.mvp.presenter.UnLockVideoPresenter;
import com.bf.shanmi.mvp.ui.widget.EmptyView;
import com.bf.shanmi.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

public class UnLockVideoActivity extends BaseActivity<UnLockVideoPresenter> implements IView {
    private BaseQuickAdapter<VideoBean, BaseViewHolder> rankAdapter;
    /**
     * Page number sent by the next load-more request. It is reset to 1 on a full reload, set to 2
     * after a refresh result and incremented after each load-more result.
     */
    private int page = 1;
    /**
     * Backing list handed to the adapter, so setListData's adapter updates are what change it.
     */
    private List<VideoBean> videoItemList = new ArrayList<>();
    /**
     * Set just before each request so that setListData knows whether the returned list replaces
     * the rows (true) or is appended (false).
     */
    private boolean isRefresh = true;
    /**
     * Glide options carrying the blur transform, built in initRecyclerView and applied only to the
     * locked cover.
     */
    private RequestOptions options;

    @BindView(R.id.small_layout)
    SmartRefreshLayout small_layout;

    @BindView(R.id.rcv_unlock_video)
    RecyclerView rcv_unlock_video;

    /**
     * Event-bus handler for the given tag: it shows the loading dialog, resets the paging state
     * and reloads from the top.
     */
    @Subscriber(tag = "RankingListDetailsActivity")
    public void sub(String msg) {
        LoadingDialogUtil.show(this);
        isRefresh = true;
        page = 1;
        // autoRefresh fires the OnRefreshListener set in initRefreshView, which requests page 1.
        small_layout.autoRefresh();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_un_lock_video;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The adapter must exist before this request, because its reply calls setListData on
        // rankAdapter.
        initRecyclerView();
        // onResume, which runs after this, repeats the same page-1 request.
        page = 1;
        mPresenter.videoListByLikeCount(Message.obtain(this, "msg"), page, LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
    }

    private void initRecyclerView() {

        options = new RequestOptions();
        // Blur radius 20 makes the locked cover unrecognisable while it keeps its colours.
        options.transforms(new BlurTransformation(20));

        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        rcv_unlock_video.setLayoutManager(manager);

        // convert rebinds every field on each call, because RecyclerView reuses holders for other
        // beans.
        rankAdapter = new BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.item_unlock_video, videoItemList) {
            @Override
            protected void convert(BaseViewHolder holder, VideoBean bean) {

                RelativeLayout rl_unlock = holder.getView(R.id.rl_unlock);
                ImageView iv_unlock_cover = holder.getView(R.id.iv_unlock_cover);
                RelativeLayout rl_lock = holder.getView(R.id.rl_lock);
                ImageView iv_lock_cover = holder.getView(R.id.iv_lock_cover);
                ImageView iv_right_top = holder.getView(R.id.iv_right_top);
                CircleImageView user_head_img = holder.getView(R.id.user_head_img);

                holder.setText(R.id.like_number_tv, "" + bean.getLikeCount());
                holder.setText(R.id.tv_content, bean.getVideoName());
                holder.setText(R.id.user_name_tv, bean.getUserName());

                TextView tv_unlock_num = holder.getView(R.id.tv_unlock_num);

                // Both the unlocked and the locked panel get the same count text, since only one
                // of them is visible at a time.
                holder.setText(R.id.tv_unlock_num, bean.getUnlockCount() + "人探索");
                holder.setText(R.id.tv_lock_num, bean.getUnlockCount() + "人探索");


                // An unlock value of 0 shows only the locked panel. Any other value shows only the
                // unlocked panel.
                if (bean.getUnlock() == 0) {//未解锁
                    rl_unlock.setVisibility(View.GONE);
                    rl_lock.setVisibility(View.VISIBLE);
                } else {
                    rl_unlock.setVisibility(View.VISIBLE);
                    rl_lock.setVisibility(View.GONE);
                }

                RelativeLayout rl_top = holder.getView(R.id.rl_top);

                // The top area's height alternates by adapter position, which gives the staggered
                // look. For example, position 1 gets 230dp and position 0 gets 200dp. It is set on
                // every bind so that a recycled holder never keeps the other height.
                if (holder.getAdapterPosition() % 2 != 0) {
                    ViewGroup.LayoutParams layoutParams = rl_top.getLayoutParams();
                    layoutParams.height = ShanCommonUtil.dip2px(230);
                    rl_top.setLayoutParams(layoutParams);
                } else {
                    ViewGroup.LayoutParams layoutParams = rl_top.getLayoutParams();
                    layoutParams.height = PicUtil.dip2px(UnLockVideoActivity.this, 200);
                    rl_top.setLayoutParams(layoutParams);
                }

                // Top values 1, 2 and 3 each get their own medal image. Every other value hides
                // the badge, so a recycled holder does not keep a medal.
                if (bean.getTop() == 1) {//第一名
                    iv_right_top.setVisibility(View.VISIBLE);
                    Glide.with(UnLockVideoActivity.this).load(getResources().getDrawable(R.mipmap.icon_gold_medal)).into(iv_right_top);
                } else if (bean.getTop() == 2) {//第二名
                    iv_right_top.setVisibility(View.VISIBLE);
                    Glide.with(UnLockVideoActivity.this).load(getResources().getDrawable(R.mipmap.icon_silver_medal)).into(iv_right_top);
                } else if (bean.getTop() == 3) {//第三名
                    iv_right_top.setVisibility(View.VISIBLE);
                    Glide.with(UnLockVideoActivity.this).load(getResources().getDrawable(R.mipmap.icon_copper_medal)).into(iv_right_top);
                } else {
                    iv_right_top.setVisibility(View.GONE);
                }

                Glide.with(UnLockVideoActivity.this).load(bean.getAvatar()).into(user_head_img);

                // Covers load only for a non-empty URL and are cleared otherwise; the same URL feeds
                // both the clear and the blurred image.
                if (!TextUtils.isEmpty(bean.getCover())) {
                    Glide.with(UnLockVideoActivity.this).load(bean.getCover()).into(iv_unlock_cover);
                    Glide.with(mContext).load(bean.getCover()).apply(options).into(iv_lock_cover);
                } else {
                    // Clearing cancels any pending load into a recycled holder, and null then
                    // blanks whatever image it still shows.
                    Glide.with(UnLockVideoActivity.this).clear(iv_unlock_cover);
                    Glide.with(mContext).clear(iv_lock_cover);
                    iv_unlock_cover.setImageDrawable(null);
                    iv_lock_cover.setImageDrawable(null);
                }

            }
        };

        rcv_unlock_video.setAdapter(rankAdapter);

        // Listeners are attached after setAdapter, since the item-click listener is registered on
        // rankAdapter.
        initRefreshView();

    }

    /**
     * 刷新和设置item点击监听器
     */
    private void initRefreshView() {
        small_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // Refresh always asks for page 1 explicitly and leaves page to be set to 2 by
                // onRefreshEvent once the result arrives.
                mPresenter.videoListByLikeCount(Message.obtain(UnLockVideoActivity.this, "msg"), 1, LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
            }
        });
        small_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more sends the current page, which only advances when a result arrives. A
                // failed request therefore retries the same page.
                isRefresh = false;
                mPresenter.videoListByLikeCount(Message.obtain(UnLockVideoActivity.this, "msg"), page, LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
            }
        });
        rankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }

    @Override
    public UnLockVideoPresenter obtainPresenter() {
        return new UnLockVideoPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Both finish calls run whichever kind of request was active, so one hideLoading covers
        // refresh, load-more and initial loads.
        LoadingDialogUtil.cancel();
        small_layout.finishLoadMore();
        small_layout.finishRefresh();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 0:
                List<VideoBean> list1 = (List<VideoBean>) message.obj;
                // Page size 20 is passed to setListData, which calls one of the three callbacks
                // below for the result.
                ShanCommonUtil.setListData(isRefresh, 20, rankAdapter, list1, small_layout, new ShanCommonUtil.OnNextPageListener() {
                    @Override
                    public void onLoadMoreEvent() {
                        // After a load-more result, page moves to the next page. For example, page
                        // 3 is loaded and the next request asks for 4.
                        page++;
                    }

                    @Override
                    public void onRefreshEvent() {
                        // A refresh loaded page 1, so the next load-more must ask for page 2.
                        page = 2;
                    }

                    @Override
                    public void onEmptyEvent() {
                        rankAdapter.setEmptyView(new EmptyView(UnLockVideoActivity.this, R.drawable.empty_unlock_video, R.string.empty_unLock_video));
                    }
                });
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns to the foreground, it reloads from page 1 and replaces the
        // list.
        isRefresh = true;
        page = 1;
        mPresenter.videoListByLikeCount(Message.obtain(this, "msg"), page, LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
    }
}
