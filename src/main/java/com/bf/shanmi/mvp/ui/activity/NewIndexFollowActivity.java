/*
 * Shows the signed-in user's followed accounts as a row of avatars with a total count, above a
 * two-column staggered feed of their videos with pull-to-refresh and load-more. initData, the
 * refresh listener and onRestart request the follow list and the first video page. handleMessage
 * routes replies by what: 1 rebuilds the avatar row and the empty state, and 0 merges videos into
 * the adapter through ShanCommonUtil.setListData. page and isRefresh are shared between the
 * listeners, the paging callbacks and onRestart. Each card's height is reset to its cover's aspect
 * ratio once the bitmap loads.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
import com.bf.shanmi.mvp.presenter.NewIndexFollowPresenter;
import com.bf.shanmi.mvp.ui.widget.EmptyView;
import com.bf.shanmi.mvp.utils.VideoUtil;
import com.bf.shanmi.view.rv.SpaceFollowItemDecoration;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class NewIndexFollowActivity extends BaseActivity<NewIndexFollowPresenter> implements IView {
    @BindView(R.id.index_follow_ll)
    LinearLayout indexFollowLl;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.follow_count_tv)
    TextView followCountTv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.all_follow_ll)
    LinearLayout allFollowLl;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * The page number load-more will request. It starts at 1 and is moved forward by the paging
     * callbacks in handleMessage.
     */
    private int page = 1;// 上拉加载和上拉刷新监听
    /**
     * Passed to setListData to tell a refresh reply from a load-more reply. It is set just before
     * each request.
     */
    private boolean isRefresh = true;// 上拉加载和上拉刷新监听
    private BaseQuickAdapter<BaseVideoBean, BaseViewHolder> mAdapter;

    private boolean hasNewData;//更新数据
    /**
     * Set to true only when the follow list reply has entries. onEmptyEvent checks it to decide
     * whether to show the empty-feed view.
     */
    private boolean tagEmpty = false;// false表示关注信息为空

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_new_index_follow;
    }

    @OnClick({R.id.all_follow_ll})
    public void OnClick(View view) {
        // Opens FollowActivity with the signed-in user's own id.
        if (view.getId() == R.id.all_follow_ll) {
            //全部
            startActivity(new Intent(NewIndexFollowActivity.this, FollowActivity.class).putExtra("linkId", LoginUserInfoUtil.getLoginUserInfoBean().getUserId()));
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //获取关注总人数
        mPresenter.followList(Message.obtain(this, "msg"), "1", "10", LoginUserInfoUtil.getLoginUserInfoBean().getUserId());//登录人=》全部关注人

        // Requests page 1 with a page size of 20, the same size later passed to setListData.
        mPresenter.getFollowVideo(Message.obtain(this, "msg"), "1", "20");
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // isRefresh is set before the request so that the later reply is merged as the
                // right kind.
                isRefresh = false;
                dohttpList(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // Because pageIndex is 1, dohttpList also reloads the follow list.
                dohttpList(1);
            }
        });

        final StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // No gap handling, plus invalidateSpanAssignments on each scroll-state change, lets the
        // layout reassign items to columns after card heights change when covers load.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addItemDecoration(new SpaceFollowItemDecoration(this, 2, ShanCommonUtil.dip2px(2)));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                staggeredGridLayoutManager.invalidateSpanAssignments();
            }

        });

        mAdapter = new BaseQuickAdapter<BaseVideoBean, BaseViewHolder>
                (R.layout.item_index_follow, new ArrayList()) {

            @Override
            protected void convert(BaseViewHolder helper, BaseVideoBean item) {
                //根据下标给当前条目设置背景颜色
                // 由于只有0 1 2三种颜色，所以这里可以模 3 来取值
                int bg_item_follow_color0 = ContextCompat.getColor(NewIndexFollowActivity.this, R.color.unfollow_color0);
                int bg_item_follow_color1 = ContextCompat.getColor(NewIndexFollowActivity.this, R.color.unfollow_color1);
                int bg_item_follow_color2 = ContextCompat.getColor(NewIndexFollowActivity.this, R.color.unfollow_color2);
                // The colour cycles by adapter position: for example, positions 0, 3 and 6 get
                // colour0, and position 4 gets colour1.
                switch (helper.getAdapterPosition() % 3) {
                    case 0:
                        helper.setBackgroundColor(R.id.view_bg, bg_item_follow_color0);
                        break;
                    case 1:
                        helper.setBackgroundColor(R.id.view_bg, bg_item_follow_color1);
                        break;
                    case 2:
                        helper.setBackgroundColor(R.id.view_bg, bg_item_follow_color2);
                        break;
                    default:
                        break;
                }

                // Only lockStatus "1" takes the locked path. Within it, isLock "1" shows the sharp
                // cover, and any other value shows the blurred cover with the unlock count.
                if (TextUtils.equals(item.getLockStatus(), "1")) {
                    if (TextUtils.equals(item.getIsLock(), "1")) {
                        //已解锁，不显示蒙层，显示解锁标识
                        ImageLoader.FollowWith(NewIndexFollowActivity.this, item.getCover(), (ImageView) helper.getView(R.id.item_bg));
                        helper.getView(R.id.item_lock_ll).setVisibility(View.GONE);
                        helper.getView(R.id.item_lock_iv).setVisibility(View.VISIBLE);
                    } else {
                        //未解锁，显示蒙层和已探索人数
                        helper.getView(R.id.item_lock_ll).setVisibility(View.VISIBLE);
                        helper.setText(R.id.unlock_count_tv, item.getUnlockNum() + "人已探索");
                        helper.getView(R.id.item_lock_iv).setVisibility(View.GONE);

                        ImageLoader.FollowBlur(NewIndexFollowActivity.this, item.getCover(), (ImageView) helper.getView(R.id.item_bg));

                    }
                } else {
                    //显示正常视频信息
                    ImageLoader.defaultWith(NewIndexFollowActivity.this, item.getCover(), (ImageView) helper.getView(R.id.item_bg));
                    helper.getView(R.id.item_lock_ll).setVisibility(View.GONE);
                    helper.getView(R.id.item_lock_iv).setVisibility(View.GONE);
                }
                helper.setText(R.id.item_time_tv, VideoUtil.toNewDate(item.getCreateTime()));
                ImageLoader.defaultWith(NewIndexFollowActivity.this, item.getAvatar(), (ImageView) helper.getView(R.id.head_iv));

                // The cover is loaded again as a bitmap only to read its size; item_bg is filled
                // by the ImageLoader calls above.
                Glide.with(mContext)
                        .asBitmap()
                        .load(item.getCover())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                int bWidth = resource.getWidth();
                                int bHeight = resource.getHeight();

                                // The holder may be unbound (position -1) or the list may have
                                // shrunk by the time the bitmap arrives. This check keeps the
                                // position inside the data and on the same item.
                                if (helper.getAdapterPosition() >= 0 && helper.getAdapterPosition() < mAdapter.getData().size()
                                        && mAdapter.getData().get(helper.getAdapterPosition()) == item) {

                                    //按封面图宽高比设置条目高度
                                    ViewGroup.LayoutParams layoutParams = helper.getView(R.id.root_view).getLayoutParams();
                                    // Card width is half the screen minus the 2dp gap, scaled by
                                    // the cover's height over its width. For example, (1080-6)/2 =
                                    // 537, and a 720×1280 cover gives 537*1280/720 = 954 px.
                                    // Multiplying before dividing keeps integer precision.
                                    layoutParams.height = ((ShanCommonUtil.getScreenWidth() - ShanCommonUtil.dip2px(2)) / 2) * bHeight / bWidth;
                                    helper.getView(R.id.root_view).setLayoutParams(layoutParams);

                                }
                            }
                        });
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the fixed value 4, the whole loaded list, the current page counter and
                // the tapped position.
                VideoUtil.goVideoDetail(4, NewIndexFollowActivity.this, mAdapter.getData(), page, position, null);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Fetches one page of 20 videos. For page 1 it also reloads the first 10 followed users, so
     * the avatar row and the total stay current after a refresh.
     */
    private void dohttpList(int pageIndex) {
        if (pageIndex == 1) {
            mPresenter.followList(Message.obtain(this, "msg"), "1", "10", LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
        }
        mPresenter.getFollowVideo(Message.obtain(this, "msg"), pageIndex + "", "20");
    }

    @Nullable
    @Override
    public NewIndexFollowPresenter obtainPresenter() {
        return new NewIndexFollowPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void hideLoading() {
        // refreshLayout is null once the view bindings are cleared.
        if (refreshLayout != null) {
            // Both indicators are stopped because this same call ends either a refresh or a
            // load-more.
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                List<BaseVideoBean> list = (List<BaseVideoBean>) message.obj;
                ShanCommonUtil.setListData(isRefresh, 20, mAdapter, list, refreshLayout, new ShanCommonUtil.OnNextPageListener() {
                    @Override
                    public void onLoadMoreEvent() {
                        // Moves page forward after a load-more reply; for example, 2 becomes 3.
                        page += 1;
                    }

                    @Override
                    public void onRefreshEvent() {
                        // After a refresh, page 1 is on screen, so the next load-more asks for
                        // page 2.
                        page = 1 + 1;
                    }

                    @Override
                    public void onEmptyEvent() {
                        // When the user follows nobody, case 1 has already set its own empty view,
                        // so this one is skipped.
                        if (tagEmpty) {
                            mAdapter.setEmptyView(new EmptyView(NewIndexFollowActivity.this, R.drawable.empty_index_follow, R.string.empty_index_follow));
                        }
                    }
                });
                break;
            case 1:
                PageBean pageBean = (PageBean) message.obj;
                List<PersonPageBean> baseVideoBeans = (List<PersonPageBean>) pageBean.getList();
                // With no followed users, the header is hidden, the feed is cleared, and the
                // no-follows empty view replaces the feed.
                if (baseVideoBeans == null || baseVideoBeans.isEmpty()) {
                    llFollow.setVisibility(View.GONE);
                    ArrayList<BaseVideoBean> list1 = new ArrayList<>();
                    mAdapter.setNewData(list1);
                    indexFollowLl.removeAllViews();
                    tagEmpty = false;
                    mAdapter.setEmptyView(new EmptyView(this, R.drawable.empty_index_follow_true, R.string.empty_index_follow_true));
                } else {
                    tagEmpty = true;
                    llFollow.setVisibility(View.VISIBLE);
                    followCountTv.setText("全部" + pageBean.getTotal());
                    // Old avatars are removed first, so repeated replies from refresh or onRestart
                    // don't stack them.
                    indexFollowLl.removeAllViews();
                    // As many avatars as fit in the screen width minus 80dp at 40dp each. If
                    // dip2px(80) is 240 and dip2px(40) is 120 on a 1080 px screen, that gives 7.
                    int maxImageCount = (ShanCommonUtil.getScreenWidth() - ShanCommonUtil.dip2px(80)) / ShanCommonUtil.dip2px(40);
                    // When the total or the received list is smaller, the count becomes the list
                    // size. So in every case the loop index stays below baseVideoBeans.size().
                    if (maxImageCount > pageBean.getTotal() || maxImageCount > baseVideoBeans.size()) {
                        maxImageCount = baseVideoBeans.size();
                    }
                    for (int i = 0; i < maxImageCount; i++) {
                        ImageView imageView = new ImageView(this);
                        imageView.setImageResource(R.drawable.cover);
                        // finalI keeps this iteration's index, so each avatar opens its own user's
                        // personal page.
                        int finalI = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(NewIndexFollowActivity.this, PersonalPageActivity.class).putExtra("linkId", baseVideoBeans.get(finalI).getUserId()));
                            }
                        });
                        ImageLoader.headWith(this, baseVideoBeans.get(i).getAvatar(), imageView);
                        // Each avatar is 30dp square with a 10dp left margin, taking 40dp, the
                        // same as the divisor above.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ShanCommonUtil.dip2px(30), ShanCommonUtil.dip2px(30));
                        layoutParams.leftMargin = ShanCommonUtil.dip2px(10);
                        imageView.setLayoutParams(layoutParams);
                        indexFollowLl.addView(imageView);
                    }

                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resets paging so the replies are handled as a refresh from page 1, then jumps the feed
        // back to the top.
        page = 1;
        isRefresh = true;
        mPresenter.followList(Message.obtain(this, "msg"), "1", "10", LoginUserInfoUtil.getLoginUserInfoBean().getUserId());//登录人=》全部关注人
        mPresenter.getFollowVideo(Message.obtain(this, "msg"), page + "", "20");
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * Runs on the main thread for any posted FollowEvent, matched by type, and only sets
     * hasNewData.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void follow(FollowEvent messageEvent) {
        hasNewData = true;
    }

    /**
     * Matches String events posted under event_refresh_follow on the main thread, and likewise
     * only sets hasNewData.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "event_refresh_follow")
    public void follow(String messageEvent) {
        hasNewData = true;
    }


}
