/*
 * Shows a pull-to-refresh, pageable list of video cards, each requested with the user's latitude
 * and longitude, a page number, a limit and a condition string. Pull or load-more builds a request
 * in getVideoList and hands it to the presenter; results come back through handleMessage, where
 * what 0 carries a page of videos and what 3 carries a follow-status change. The adapter built in
 * setAdapter binds each card and sizes the cover from declared dimensions or from the loaded
 * bitmap. EventBus subscribers keep rows in step with VideoEvent and SelectVideoListEvent (type
 * 20). A condition change refreshes at once when the page is visible, otherwise when it next
 * becomes visible.
 */
package com.bf.shanmi.index.home_attention;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.config.Variable;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.CommenUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.event.SelectVideoListEvent;
import com.bf.shanmi.event.VideoEvent;
import com.bf.shanmi.index.home.IndexHomeFragment;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.TrendsFriendFollowBean;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.bf.shanmi.view.widget.EmptyView;
import com.bf.shanmi.view.widget.NoNetworkView;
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

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.armscomponent.commonsdk.utils.SingleClick;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class IndexHomeAttentionFragment extends BaseFragment<IndexHomeAttentionPresenter> implements IView {
    /**
     * Mirrors the loaded pages: cleared and refilled on a refresh, appended to on a load-more.
     */
    private List<BaseVideoBean> videoDetailBeans;
    BaseQuickAdapter<BaseVideoBean, BaseViewHolder> mAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter when it is built in setAdapter.
     */
    private ArrayList<BaseVideoBean> beanArrayList = new ArrayList<>();
    /**
     * Set true by onRefresh and false by onLoadMore; handleMessage case 0 reads it to choose
     * between replacing and appending rows.
     */
    private boolean isRefresh;
    //第一页
    int page = 1;
    //条数
    private int limit = 5;
    /**
     * Parameters of the last request, kept so a tapped card can open the detail screen with the
     * same query.
     */
    TrendsFriendFollowBean sixHomeBean;
    private ConstraintLayout layoutTitle;
    private LinearLayout layoutRoot;
    private final int mainVideoPos = 0;
    /**
     * Pending-refresh flag, set when the condition changes while hidden and cleared once a refresh
     * is started.
     */
    private boolean isRefreshToUser = false;

    private String condition;
    private IndexHomeFragment indexHomeFragment;
    /**
     * Last value passed to setUserVisibleHint.
     */
    private boolean isVisibleToUser;

    {
        videoDetailBeans = new ArrayList<>();
    }

    /**
     * The condition goes into the arguments, and initData reads it back from there.
     */
    public static IndexHomeAttentionFragment newInstance(String condition) {
        IndexHomeAttentionFragment fragment = new IndexHomeAttentionFragment();
        Bundle args = new Bundle();
        args.putString("condition", condition);
        fragment.setArguments(args);
        return fragment;
    }

    //是否即时重加载
    public void setCondition(String condition) {
        this.condition = condition;
        // When the page is visible but its view is not built yet, nothing is refreshed and the
        // pending flag is left as it was.
        if (isVisibleToUser) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.autoRefresh();
                isRefreshToUser = false;
            }
        } else {
            // Hidden: defer the refresh until setUserVisibleHint reports the page as visible.
            isRefreshToUser = true;
        }
    }

    @Override
    public View initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_index_home_attention, viewGroup, false);
        layoutRoot = view.findViewById(R.id.layoutRoot);
        layoutTitle = view.findViewById(R.id.layoutTitle);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        // The status-bar height is added as top padding: on the title bar for notched screens,
        // otherwise on the whole root.
        if (Variable.hasNotch) {
            layoutTitle.setPadding(0, ShanCommonUtil.getStateBarHeight(getAttachActivity()), 0, 0);
        } else {
            layoutRoot.setPadding(0, ShanCommonUtil.getStateBarHeight(getAttachActivity()), 0, 0);
        }
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Null when this fragment is not nested, which is why onLoadMore checks it before use.
        indexHomeFragment = (IndexHomeFragment) getParentFragment();
        if (getArguments() != null) {
            condition = getArguments().getString("condition");
        }
        // A refresh resets page to 1; a load-more requests the current value of page, which
        // handleMessage keeps as the next page to fetch.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                getVideoList(page, limit);
                if (null != indexHomeFragment) {
                    indexHomeFragment.showTabLayout();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getVideoList(page, limit);
            }
        });
        smartRefreshLayout.setEnableRefresh(true);
        // Load-more stays off until the first page arrives; handleMessage case 0 turns it on.
        smartRefreshLayout.setEnableLoadMore(false);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayout);
        // With no item animator, the notifyItemChanged calls from follow and video updates redraw
        // rows in place.
        recyclerView.setItemAnimator(null);
        smartRefreshLayout.autoRefresh();
        setAdapter();
    }

    @Override
    public IndexHomeAttentionPresenter obtainPresenter() {
        return new IndexHomeAttentionPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Both states are finished because the caller does not say whether a refresh or a
        // load-more was running.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(getAttachActivity(), message);
    }

    @Override
    public void handleMessage(Message msg) {
        Preconditions.checkNotNull(msg);
        // 3 is a follow result for one row, 0 is a page of videos, and 1 is ignored.
        switch (msg.what) {
            case 3:
                // arg1 is the adapter position of the row whose author was followed; every row by
                // that same author gets the new status, e.g. rows 0 and 3 from one user both
                // change.
                int arg1 = msg.arg1;
                String userId = mAdapter.getItem(arg1).getUserId();
                String followStatus = msg.str;
                BaseVideoBean item = mAdapter.getItem(arg1);
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (TextUtils.equals(userId, mAdapter.getData().get(i).getUserId())) {
                        mAdapter.getData().get(i).setAttentionStatus("" + VideoUtil.toFollow(followStatus));
                        mAdapter.notifyItemChanged(i);
                    }
                }
                // Tagged with this class so that other screens can update their copies of the
                // author.
                EventBus.getDefault().post(new FollowEvent(getClass(), userId,
                        item.getAvatar(), item.getSmNum(), item.getNickname(), "", "1"));
                break;
            case 0:
                List<BaseVideoBean> beans = (List<BaseVideoBean>) msg.obj;
                // page still holds the requested page number here, since it is advanced only in
                // the callbacks below; an empty result past page 1 means the list has ended.
                if (page > 1) {
                    if (null != beans && beans.size() <= 0) {
                        ToastUtils.showLong(getAttachActivity(), "没有更多内容");
                    }
                }
                if (isRefresh) {
                    videoDetailBeans.clear();
                    videoDetailBeans.addAll(beans);
                } else {
                    videoDetailBeans.addAll(beans);
                }
                // The callbacks keep page pointing at the next page to request: a refresh loads
                // page 1 and sets page to 2, then load-more requests 2 and moves it to 3.
                ShanCommonUtil.setListData(isRefresh, 20, mAdapter, beans, smartRefreshLayout, new ShanCommonUtil.OnNextPageListener() {
                    @Override
                    public void onLoadMoreEvent() {
                        page++;
                    }

                    @Override
                    public void onRefreshEvent() {
                        page = 2;
                    }

                    @Override
                    public void onEmptyEvent() {
                        mAdapter.setEmptyView(new EmptyView(getContext(), R.drawable.empty_normal_videolist, "找到你喜欢的，建立你的圈子"));
                    }
                });

                // Enabled here so that load-more only becomes possible after a first result.
                smartRefreshLayout.setEnableRefresh(true);
                smartRefreshLayout.setEnableLoadMore(true);

                break;

            case 1:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility is stored first so that setCondition can later decide between refreshing
        // now and deferring.
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && isRefreshToUser) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.autoRefresh();
            }
            isRefreshToUser = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    //定位获取视频列表
    private void getVideoList(int page, int limit) {
        // A new request object on each call, kept in the field for the detail screen to reuse.
        sixHomeBean = new TrendsFriendFollowBean();
        sixHomeBean.setLat("" + LoginUserInfoUtil.getLonLatbean().getLatitude());
        sixHomeBean.setLgt("" + LoginUserInfoUtil.getLonLatbean().getLongitude());
        sixHomeBean.setPage("" + page);
        sixHomeBean.setLimit("" + limit);
        sixHomeBean.setCondition(condition);
        // The response is delivered back to this view through handleMessage.
        mPresenter.videoList(Message.obtain(this, "msg"), sixHomeBean);
    }

    //显示 列表
    private void setAdapter() {
        mAdapter = new BaseQuickAdapter<BaseVideoBean, BaseViewHolder>(R.layout.item_index_home_attention, beanArrayList) {
            @Override
            protected void convert(final BaseViewHolder holder, final BaseVideoBean bean) {
                ImageView ivHeader;
                TextView tvName;
                TextView tvDescribe;
                final ImageView ivVideoCover;
                ImageView ivPlay;
                TextView tvLike;
                TextView tvComment;
                TextView tvTime;
                TextView tvLocation;
                ImageView ivMyFriends;
                ImageView ivMyWorldVip;
                ivHeader = holder.getView(R.id.iv_header);
                tvName = holder.getView(R.id.tv_name);
                tvDescribe = holder.getView(R.id.tv_describe);
                ivVideoCover = holder.getView(R.id.iv_video_cover);
                ivPlay = holder.getView(R.id.iv_play);
                tvLike = holder.getView(R.id.tv_like);
                tvComment = holder.getView(R.id.tv_comment);
                tvTime = holder.getView(R.id.tv_time);
                tvLocation = holder.getView(R.id.tv_location);
                ivMyFriends = holder.getView(R.id.iv_myFriends);
                ivMyWorldVip = holder.getView(R.id.iv_my_world_vip);

                //header
                ShanImageLoader.cornerWith(IndexHomeAttentionFragment.this.getContext(), bean.getAvatar(), ivHeader, ShanCommonUtil.dip2px(4.0F));
                //视频封面尺寸
                String width = bean.getWidth();
                String height = bean.getHeight();
                // Tags the cover with the bean it now shows, so the async bitmap callback below
                // can tell when the view has been recycled for another row.
                ivVideoCover.setTag(R.id.iv_video_cover, bean);
                // Valid declared dimensions size the cover directly; otherwise the cover bitmap is
                // loaded once just to measure it.
                if (VideoUtil.checkValidWH(width, height)) {
                    double validWidth = Double.parseDouble(width);
                    double validHeight = Double.parseDouble(height);
                    VideoUtil.setMomentImageWH(validWidth, validHeight, new VideoUtil.OnImageSizeCallback() {
                        @Override
                        public void onImageSizeEvent(double viewW, double viewH) {
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivVideoCover.getLayoutParams();
                            layoutParams.width = (int) viewW;
                            layoutParams.height = (int) viewH;
                            ivVideoCover.setLayoutParams(layoutParams);
                            ShanImageLoader.cornerWith(IndexHomeAttentionFragment.this, bean.getCover(), ivVideoCover, 24);

                        }
                    });
                } else {
                    //获取封面宽高
                    Glide.with(getAttachActivity()).asBitmap().load(bean.getCover()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            int validWidth = resource.getWidth();
                            int validHeight = resource.getHeight();
                            // The measured size is cached on the bean even when the view has moved
                            // on to another row.
                            bean.imageWidth = validWidth;
                            bean.imageHeight = validHeight;
                            ShanCommonUtil.HandleBitmap(resource);
                            // The holder was rebound to a different bean while the bitmap loaded;
                            // resizing now would apply this bean's size to another row's cover.
                            if (ivVideoCover.getTag(R.id.iv_video_cover) != bean) {
                                return;
                            }
                            VideoUtil.setMomentImageWH(validWidth, validHeight, new VideoUtil.OnImageSizeCallback() {
                                @Override
                                public void onImageSizeEvent(double viewW, double viewH) {
                                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivVideoCover.getLayoutParams();
                                    layoutParams.width = (int) viewW;
                                    layoutParams.height = (int) viewH;
                                    ivVideoCover.setLayoutParams(layoutParams);
                                    ShanImageLoader.cornerWith(getAttachActivity(), bean.getCover(), ivVideoCover, 24);

                                }
                            });
                        }
                    });
                }

                //会员标识
                if ("1".equals(bean.getIsMember())) {
                    ivMyWorldVip.setVisibility(View.VISIBLE);
                } else {
                    ivMyWorldVip.setVisibility(View.GONE);
                }
                //是否关注
                if (TextUtils.equals(bean.getAttentionStatus(), "2")) {
                    ivMyFriends.setVisibility(View.VISIBLE);
                } else {
                    ivMyFriends.setVisibility(View.GONE);
                }
                //是否上锁
                if (TextUtils.isEmpty(bean.getPlayUrl())) {
                    ivPlay.setImageResource(R.drawable.unlock_white);
                } else {
                    ivPlay.setImageResource(R.drawable.play_white);
                }
                //昵称
                tvName.setText(bean.getNickname());
                //标题
                tvDescribe.setText(bean.getTitle());
                //点赞
                tvLike.setText("点赞·" + CommenUtils.toNumber(bean.getPraiseNum()));
                //评论
                tvComment.setText("评论·" + CommenUtils.toNumber(bean.getCommentNum()));

                //时间
                tvTime.setText(CommenUtils.toDate(CommenUtils.toTimeForStr(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss")));
                //city
                if (bean.getCity().endsWith("市")) {
                    String city = bean.getCity();
                    tvLocation.setText(city.substring(0, city.length() - 1));
                } else {
                    tvLocation.setText(bean.getCity());
                }
                //点击封面
                holder.getView(R.id.iv_video_cover).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Proceeds only when CheckUtils.isFastClick returns true, so rapid repeat
                        // taps are dropped.
                        if (!CheckUtils.isFastClick()) {
                            return;
                        }
                        // Passes type 20, the whole current list, the page counter, the tapped
                        // position and the last request, so the detail screen can keep paging; it
                        // returns its state through a SelectVideoListEvent of type 20.
                        VideoUtil.gofollowfriendVideoDetail(20, getAttachActivity(), mAdapter.getData(), page, holder.getAdapterPosition(), sixHomeBean);
                    }
                });
                //点击关注头像
                holder.getView(R.id.iv_header).setOnClickListener(new View.OnClickListener() {
                    @SingleClick
                    @Override
                    public void onClick(View v) {
                        if (!CheckUtils.isFastClick()) {
                            return;
                        }
                        Intent intent = new Intent();
                        // Opens the author's page with type 0 and a cached copy of the author's
                        // profile built from this bean.
                        intent.putExtra("linkId", bean.getUserId());
                        intent.putExtra("type", 0);
                        intent.putExtra("MyWorldCacheBean", VideoUtil.toCacheBean(bean));
                        intent.setClass(getAttachActivity(), MyWorldActivity.class);
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Empties the list and shows a no-network view whose retry refreshes only if a network is
     * available again.
     */
    public void showNoHTTP() {
        mAdapter.setNewData(null);
        ShanToastUtil.TextToast(R.string.net_not_goode);
        mAdapter.setEmptyView(new NoNetworkView(getAttachActivity(), new NoNetworkView.OnBackClickListener() {
            @Override
            public boolean OnBackClickEvent() {
                if (ShanCommonUtil.isNetworkAvailableAll(getAttachActivity())) {
                    smartRefreshLayout.autoRefresh();
                } else {
                    ShanToastUtil.TextToast(R.string.net_not_goode);
                }
                return false;
            }
        }));
    }

    @Override
    protected boolean userLazy() {
        // Lazy loading is off, so initData and its first refresh run when the view is created, not
        // when the page is first shown.
        return false;
    }

    //刷新列表
    public void refreshList() {
        // Refresh only when the adapter's current data is empty. A
        // list that is already filled is left as it is.
        if (mAdapter == null || mAdapter.getData().size() <= 0) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    @Subscriber
    public void updateVideoBean(VideoEvent event) {
        // Events posted by this class itself are ignored, since its rows are already up to date.
        if (event.getClassTag() == getClass()) {
            return;
        }
        BaseVideoBean baseVideoBean = event.getBaseVideoBean();
        // Every row with a matching id is replaced by the event's bean, so duplicate entries of
        // one video all change.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (TextUtils.equals(mAdapter.getData().get(i).getId(), baseVideoBean.getId())) {
                mAdapter.getData().set(i, baseVideoBean);
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void setData(Object data) {

    }


    @Subscriber
    public void SelectVideoList(SelectVideoListEvent event1) {
        // Type 20 matches the value passed to gofollowfriendVideoDetail; the list, page counter
        // and scroll position are taken over from the detail screen so paging continues where it
        // stopped there.
        if (event1.getType() == 20) {
            List<BaseVideoBean> beanList = event1.getBeanList();
            page = event1.getPage();
            mAdapter.getData().clear();
            mAdapter.addData(beanList);
            recyclerView.scrollToPosition(event1.getPosition());
        }
    }

}
