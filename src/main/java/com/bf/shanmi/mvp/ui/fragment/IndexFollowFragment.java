/*
 * Shows the user's follow feed: a row of followed users' avatars with a total count, above a
 * two-column staggered grid of their videos, each card sized to its cover's aspect ratio. Refresh
 * and load-more go through dohttpList, which asks the presenter for the avatar list on page 1 and
 * for a 20-item video page on every call. Replies return in handleMessage, with what 0 for videos
 * and 1 for followed users. The page, isRefresh and tagEmpty fields carry state between requests
 * and replies. Follow events only set hasNewData, so the reload waits for onResume, and showing a
 * hidden fragment also reloads.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.mvp.model.entity.AttentionHeadData;
import com.bf.shanmi.mvp.model.entity.VideoBean;
import com.bf.shanmi.mvp.presenter.IndexFollowPresenter;
import com.bf.shanmi.mvp.ui.activity.FollowActivity;
import com.bf.shanmi.mvp.ui.activity.PersonalPageActivity;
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
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class IndexFollowFragment extends BaseFragment<IndexFollowPresenter> implements IView {
    @BindView(R.id.index_follow_ll)
    LinearLayout index_follow_ll;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;

    //总关注人数
    @BindView(R.id.follow_count_tv)
    TextView follow_count_tv;

    @BindView(R.id.all_follow_ll)
    LinearLayout allFollowLl;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;

    /**
     * Page that load-more requests next: 1 at first, set to 2 after a refresh reply and raised by
     * one after each load-more reply.
     */
    private int page = 1;
    /**
     * Passed to setListData to mark the next video reply as a refresh or a load-more, and set just
     * before each request.
     */
    private boolean isRefresh = true;
    Unbinder unbinder;
    private BaseQuickAdapter<VideoBean, BaseViewHolder> mAdapter;

    public static IndexFollowFragment newInstance() {
        return new IndexFollowFragment();
    }


    /**
     * 初始化View
     *
     * @param container 容器
     * @param bundle    Bundle
     */
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        return inflater.inflate(R.layout.fragment_index_follow, container, false);
    }

    /**
     * Opens the full followed-users list, passing the logged-in user's id as the linkId extra.
     */
    @OnClick({R.id.all_follow_ll})
    public void OnClick(View view) {
        if (view.getId() == R.id.all_follow_ll) {
            startActivity(new Intent(getAttachActivity(), FollowActivity.class).putExtra("linkId", LoginUserInfoUtil.getLoginUserInfoBean().getUserId()));

        }
    }

    /**
     * 初始化Data
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Refresh always restarts at page 1, while load-more asks for the stored page, which the
        // reply callbacks keep one past the last loaded page.
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                dohttpList(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                dohttpList(1);
            }
        });

        // Two vertical columns. GAP_HANDLING_NONE turns off the manager's own gap handling, so the
        // scroll listener below re-evaluates span assignments on every scroll-state change.
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerView.setItemAnimator(null);
        // This 2dp gap is the same 2dp taken off the screen width when card heights are computed
        // below.
        mRecyclerView.addItemDecoration(new SpaceFollowItemDecoration(getAttachActivity(), 2, ShanCommonUtil.dip2px(2f)));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                staggeredGridLayoutManager.invalidateSpanAssignments();
            }
        });
        mAdapter = new BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.item_index_follow, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, VideoBean item) {
                int color0 = ContextCompat.getColor(getAttachActivity(), R.color.unfollow_color0);
                int color1 = ContextCompat.getColor(getAttachActivity(), R.color.unfollow_color1);
                int color2 = ContextCompat.getColor(getAttachActivity(), R.color.unfollow_color2);
                // The stripe colour cycles by position: 0, 3 and 6 get color0 and 4 gets color1. A
                // position of -1 gives -1, which falls to default and leaves the background
                // unchanged.
                switch (helper.getAdapterPosition() % 3) {
                    case 0:
                        helper.setBackgroundColor(R.id.view_bg, color0);
                        break;

                    case 1:
                        helper.setBackgroundColor(R.id.view_bg, color1);
                        break;

                    case 2:
                        helper.setBackgroundColor(R.id.view_bg, color2);
                        break;
                    default:
                        break;
                }
                // A video counts as locked only when locked is 1 and unlock is 0. It then shows
                // the lock overlay with its explored count over a blurred cover; any other video
                // gets the plain cover and no overlay.
                if (item.getLocked() == 1 && item.getUnlock() == 0) {
                    helper.getView(R.id.item_lock_ll).setVisibility(View.VISIBLE);
                    helper.setText(R.id.unlock_count_tv, item.getUnlockCount() + "人已探索");
                    ImageLoader.FollowBlur(getAttachActivity(), item.getCover(), helper.getView(R.id.item_bg));
                } else {
                    ImageLoader.FollowWith(getAttachActivity(), item.getCover(), helper.getView(R.id.item_bg));
                    helper.getView(R.id.item_lock_ll).setVisibility(View.GONE);
                }
                helper.setText(R.id.item_time_tv, VideoUtil.toNewDate(item.getPublishTime()));
                ImageLoader.defaultWith(getAttachActivity(), item.getAvatar(), helper.getView(R.id.head_iv));
                // The cover is loaded again as a bitmap only to read its pixel size for the card
                // height.
                Glide.with(mContext).asBitmap().load(item.getCover()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        // The bitmap arrives asynchronously. By then the holder may be recycled
                        // (position -1), rebound to another item or the data replaced, so the
                        // height is set only while the holder still shows this item.
                        if (helper.getAdapterPosition() >= 0 && helper.getAdapterPosition() < mAdapter.getData().size() && mAdapter.getData().get(helper.getAdapterPosition()) == item) {
                            // 按封面宽高比设置条目高度
                            ViewGroup.LayoutParams layoutParams = helper.getView(R.id.root_view).getLayoutParams();
                            // Column width is half of the screen minus the 2dp gap, scaled by
                            // height/width using integer math, with the multiply before the
                            // divide. Example: a 1080px screen with 2dp = 6px gives 537, and a
                            // 720x1280 cover gives 537*1280/720 = 954px.
                            layoutParams.height = ((ShanCommonUtil.getScreenWidth() - ShanCommonUtil.dip2px(2f)) / 2) * height / width;
                            helper.getView(R.id.root_view).setLayoutParams(layoutParams);
                        }

                    }
                });


            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Page 1 also reloads the followed-users row (first 20). Every call then requests the given
     * page of 20 videos, and both replies come back through handleMessage.
     */
    private void dohttpList(int page) {
        if (page == 1) {
            /**
             * 我关注的人
             */
            mPresenter.attentionList(Message.obtain(this, "msg"), "1", "20");
        }

        /**
         * 关注的内容列表
         */
        mPresenter.indexAttentionList(Message.obtain(this, "msg"), page + "", "20");

    }


    /**
     * 初始化Presenter
     */
    @Nullable
    @Override
    public IndexFollowPresenter obtainPresenter() {
        return new IndexFollowPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // The refresh layout is null once the views are unbound, so a reply arriving after that is
        // ignored here.
        if (refresh_layout == null) {
            return;
        }
        refresh_layout.finishLoadMore();
        refresh_layout.finishRefresh();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // what 0 carries a List of VideoBean, what 1 carries AttentionHeadData, and any other
        // value is ignored.
        switch (message.what) {
            case 0: {
                /**
                 * 关注的内容列表
                 */
                List<VideoBean> list = (List) message.obj;
                // The helper gets the page size 20 and isRefresh, and reports back through this
                // listener so page stays in step with what was loaded.
                ShanCommonUtil.setListData(isRefresh, 20, mAdapter, list, refresh_layout, new ShanCommonUtil.OnNextPageListener() {
                    @Override
                    public void onLoadMoreEvent() {
                        page++;
                    }

                    @Override
                    public void onRefreshEvent() {
                        // A refresh loads page 1, so the next load-more must ask for page 2.
                        page = 2;
                    }

                    @Override
                    public void onEmptyEvent() {
                        // An empty video list shows this view only when the user follows someone.
                        // When the user follows nobody, case 1 has already cleared tagEmpty and
                        // set a different empty view.
                        if (tagEmpty) {
                            mAdapter.setEmptyView(new EmptyView(getContext(), R.drawable.empty_index_follow, R.string.empty_index_follow));
                        }
                    }
                });

                break;
            }
            case 1: {
                /**
                 * 我关注的人
                 */
                AttentionHeadData attentionHeadData = (AttentionHeadData) message.obj;
                // When the user follows nobody, the avatar row is hidden, the grid is emptied and
                // the other empty view is shown; return skips the avatar building below.
                if (attentionHeadData.getAttentionList() == null || attentionHeadData.getAttentionList().isEmpty()) {
                    llFollow.setVisibility(View.GONE);
                    mAdapter.setNewData(new ArrayList<>());
                    index_follow_ll.removeAllViews();
                    tagEmpty = false;
                    mAdapter.setEmptyView(new EmptyView(getContext(), R.drawable.empty_index_follow_true, R.string.empty_index_follow_true));
                    return;
                }
                // Marks that the user follows someone, so a later empty video page shows the
                // empty-feed view.
                tagEmpty = true;
                llFollow.setVisibility(View.VISIBLE);
                follow_count_tv.setText("全部" + attentionHeadData.getAttentionCount());
                // Old avatars are removed first so each reply rebuilds the row instead of adding
                // to it.
                index_follow_ll.removeAllViews();
                // Each avatar takes 40dp (a 30dp image plus a 10dp left margin) of the width left
                // after reserving 80dp, capped by the list size. Example: if 80dp is 240px and
                // 40dp is 120px on a 1080px screen, (1080-240)/120 = 7 avatars, or fewer if fewer
                // users are followed.
                int width = ShanCommonUtil.getScreenWidth() - ShanCommonUtil.dip2px(80);
                int avatatrSize = width / ShanCommonUtil.dip2px(40);
                if (avatatrSize > attentionHeadData.getAttentionList().size()) {
                    avatatrSize = attentionHeadData.getAttentionList().size();
                }
                for (int i = 0; i < avatatrSize; i++) {
                    ImageView mImageView = new ImageView(getAttachActivity());
                    mImageView.setImageResource(R.drawable.ico_head_portrait_secret);

                    // finalI captures the loop index for the click handler, which opens that
                    // user's personal page by userId.
                    final int finalI = i;
                    mImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getAttachActivity(), PersonalPageActivity.class).putExtra("linkId", attentionHeadData.getAttentionList().get(finalI).getUserId()));

                        }
                    });


                    ImageLoader.headWith(getAttachActivity(), attentionHeadData.getAttentionList().get(i).getAvatar(), mImageView);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ShanCommonUtil.dip2px(30), ShanCommonUtil.dip2px(30));
                    layoutParams.leftMargin = ShanCommonUtil.dip2px(10);
                    mImageView.setLayoutParams(layoutParams);
                    index_follow_ll.addView(mImageView);
                }


                break;
            }
            default:
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, it resets to page 1 and reloads both the video
        // list and the avatar row.
        if (!hidden) {
            isRefresh = true;
            page = 1;
            //网络请求关注列表
            mPresenter.indexAttentionList(Message.obtain(this, "msg"), page + "", "20");
            mPresenter.attentionList(Message.obtain(this, "msg"), "1", "20");

        }
    }

    @Override
    public void onResume() {


        // Follow events that arrive while the fragment is away only set hasNewData; the reload
        // happens here once, and then the flag is cleared.
        if (hasNewData) {
            isRefresh = true;
            page = 1;
            //网络请求关注列表
            mPresenter.attentionList(Message.obtain(this, "msg"), "1", "20");
            mPresenter.indexAttentionList(Message.obtain(this, "msg"), page + "", "20");
            hasNewData = false;
        }
        super.onResume();
    }

    /**
     * Set by the follow subscribers and consumed by onResume.
     */
    private boolean hasNewData;
    /**
     * True only after a reply shows the user follows someone; onEmptyEvent reads it.
     */
    private boolean tagEmpty = false;

    /**
     * Runs on the main thread and only flags a reload for the next onResume.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void follow(FollowEvent event) {
        hasNewData = true;

    }

    /**
     * Has the same effect for String events posted under the event_refresh_follow tag; the string
     * itself is ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "event_refresh_follow")
    public void follow(String message) {
        hasNewData = true;
    }

}
