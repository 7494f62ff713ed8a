/*
 * Shows a pull-to-refresh, paged list of video posts from followed users. Each row shows an
 * avatar, a cover sized from its width and height, like and comment counts, a relative time and a
 * city. Control runs from initData, which wires the refresh listeners and calls autoRefresh, to
 * getVideoList, which builds a request and asks the presenter. Results return through
 * handleMessage, which feeds ShanCommonUtil.setListData and advances the shared page counter. The
 * static IndexFragment.value gates scrolling, clicks and refresh, and EventBus subscribers keep
 * rows in step with other screens and restore the list returned from the detail screen.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.CommenUtils;
import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.event.SelectVideoListEvent;
import com.bf.shanmi.event.VideoEvent;
import com.bf.shanmi.index.main.IndexFragment;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.TrendsFriendFollowBean;
import com.bf.shanmi.mvp.presenter.TrendsChildFriendPresenter;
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

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.constant.ShanConstants;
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

/**
 * 关注的拉取的数据是 5条 .
 */
public class TrendsChildFriendFragment extends BaseFragment<TrendsChildFriendPresenter> implements IView {

    /**
     * Holds the last request sent; a cover click passes it to the detail screen so paging can
     * continue there with the same location and limit.
     */
    TrendsFriendFollowBean sixHomeBean;
    SmartRefreshLayout refresh_layout;
    RecyclerView mRecyclerView;
    BaseQuickAdapter<BaseVideoBean, BaseViewHolder> mAdapter;
    private String kindId, cityId, kindIdentity, kindSex;
    private final int mainVideoPos = 0;
    private boolean isRefresh;
    /**
     * The list handed to the adapter when it is built in setAdapter; getBeanArrayList returns this
     * same list object.
     */
    private ArrayList<BaseVideoBean> beanArrayList = new ArrayList<>();
    /**
     * Collects every result received: a refresh clears it first, and a load-more appends to it.
     */
    private List<BaseVideoBean> videoDetailBeans = new ArrayList<>();
    /**
     * Next page to request on load-more. A refresh always asks for page 1, and onRefreshEvent then
     * sets page to 2; each load-more asks for page and onLoadMoreEvent increments it. For example:
     * refresh fetches 1 and sets page=2, then load-more fetches 2 and sets page=3.
     */
    int page = 1;

    public static TrendsChildFriendFragment newInstance() {
        TrendsChildFriendFragment fragment = new TrendsChildFriendFragment();
        return fragment;
    }


    @Override
    protected boolean userLazy() {
        return true;
    }

    @Override
    public View initView(LayoutInflater inflater,
                         ViewGroup container,
                         Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trends_child_friend,
                container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // RecyclerView asks canScrollVertically on every scroll attempt, so changes to
        // IndexFragment.value take effect at once. Only "0" allows scrolling.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {

                if ("0".equals(IndexFragment.value)) {
                    //可滑动
                    return true;
                } else {
                    //禁止滑动
                    return false;
                }
            }
        });
        // With no item animator, the notifyItemChanged calls in the follow and sync handlers
        // redraw rows in place instead of animating the change.
        mRecyclerView.setItemAnimator(null);
        // isRefresh tells handleMessage whether the incoming page replaces the list or is appended
        // to it.
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                getVideoList(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                getVideoList(1);
            }
        });
        refresh_layout.setEnableRefresh(true);
        // Load-more stays off until the first result arrives, because handleMessage re-enables it
        // when IndexFragment.value is not "1".
        refresh_layout.setEnableLoadMore(false);

        refresh_layout.autoRefresh();
        setAdapter();
    }

    @Override
    public void setData(Object data) {


    }

    @Override
    public TrendsChildFriendPresenter obtainPresenter() {
        return new TrendsChildFriendPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void showLoading() {

    }

    /**
     * Builds a fresh request on each call, with the current latitude and longitude as strings, the
     * given page and a limit of 5. Message.obtain(this, ...) makes the presenter's answer arrive
     * in handleMessage.
     */
    private void getVideoList(int page) {
        sixHomeBean = new TrendsFriendFollowBean();
        sixHomeBean.setLat(LoginUserInfoUtil.getLonLatbean().getLatitude() + "");
        sixHomeBean.setLgt(LoginUserInfoUtil.getLonLatbean().getLongitude() + "");
        sixHomeBean.setPage("" + page);
        sixHomeBean.setLimit("5");
        mPresenter.getFriend(Message.obtain(this, "msg"), sixHomeBean);
    }

    private void setAdapter() {
        // convert runs for each bound row. Row views are recycled, so every visible property is
        // set on every call, including the visibility of the member badge.
        mAdapter = new BaseQuickAdapter<BaseVideoBean, BaseViewHolder>(R.layout.view_trends_recycler_item, beanArrayList) {
            @Override
            protected void convert(BaseViewHolder helper, BaseVideoBean bean) {

                final ImageView ivHeader = helper.getView(R.id.iv_header);
                TextView tvName = helper.getView(R.id.tv_name);
                TextView tvDescribe = helper.getView(R.id.tv_describe);
                final ImageView ivVideoCover = helper.getView(R.id.iv_video_cover);
                final ImageView ivPlay = helper.getView(R.id.iv_play);
                TextView tvLike = helper.getView(R.id.tv_like);
                TextView tvComment = helper.getView(R.id.tv_comment);
                TextView tvTime = helper.getView(R.id.tv_time);
                TextView tvLocation = helper.getView(R.id.tv_location);
                ImageView ivMyFriends = helper.getView(R.id.iv_myFriends);

                ImageView ivMyWorldVip = helper.getView(R.id.iv_my_world_vip);


          /*处理头像*/

                ShanImageLoader.cornerWith(getContext(), bean.getAvatar(), ivHeader, ShanCommonUtil.dip2px(4));
                //根据宽高设置值
                final String width = bean.getWidth();
                final String height = bean.getHeight();
                // Tags the cover with the bean it is bound to. The async bitmap callback below
                // compares this tag to detect that the view was reused for another row while
                // loading.
                ivVideoCover.setTag(R.id.iv_video_cover, bean);

                // When the server supplies valid dimensions, the cover is sized straight from
                // them. Otherwise the bitmap is downloaded first to measure it.
                if (VideoUtil.checkValidWH(width, height)) {
                    VideoUtil
                            .setMomentImageWH(Double.valueOf(width), Double.valueOf(height), new VideoUtil.OnImageSizeCallback() {
                                @Override
                                public void onImageSizeEvent(double dWidth, double dHeight) {
                                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivVideoCover.getLayoutParams();
                                    layoutParams.width = (int) dWidth;
                                    layoutParams.height = (int) dHeight;
                                    ivVideoCover.setLayoutParams(layoutParams);
                                    //有宽高数据
                                    ShanImageLoader.cornerWith(TrendsChildFriendFragment.this,
                                            bean.getCover(), ivVideoCover, 24);
                                }
                            });
                } else {
                    //无宽高数据
                    Glide.with(getAttachActivity()).asBitmap().load(bean.getCover())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(final Bitmap resource, final Transition<? super Bitmap> transition) {
                                    // Stores the measured size on the bean itself, so the real
                                    // dimensions stay with the data object after the view is
                                    // reused.
                                    int width = resource.getWidth();
                                    int height = resource.getHeight();
                                    bean.imageWidth = width;
                                    bean.imageHeight = height;

                                    ShanCommonUtil.HandleBitmap(resource);
                                    // If the view now shows a different bean, it was recycled
                                    // during the download. The stale size is dropped so it cannot
                                    // resize another row's cover.
                                    if (ivVideoCover.getTag(R.id.iv_video_cover) != bean) {
                                        return;
                                    }

                                    VideoUtil
                                            .setMomentImageWH(width, height, new VideoUtil.OnImageSizeCallback() {
                                                @Override
                                                public void onImageSizeEvent(double dWidth, double dHeight) {
                                                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivVideoCover.getLayoutParams();
                                                    layoutParams.width = (int) dWidth;
                                                    layoutParams.height = (int) dHeight;
                                                    ivVideoCover.setLayoutParams(layoutParams);

                                                    ShanImageLoader.cornerWith(getAttachActivity(),
                                                            bean.getCover(),
                                                            ivVideoCover,
                                                            24);
                                                }
                                            });

                                }
                            });


                }

                // The VIP badge shows only when isMember is exactly "1". Any other value,
                // including null, hides it.
                if ("1".equals(bean.getIsMember())) {
                    ivMyWorldVip.setVisibility(View.VISIBLE);
                } else {
                    ivMyWorldVip.setVisibility(View.GONE);
                }

                // An empty or null play URL shows the unlock icon in place of the play icon.
                if (TextUtils.isEmpty(bean.getPlayUrl())) {
                    ivPlay.setImageResource(R.drawable.unlock_white);
                } else {
                    ivPlay.setImageResource(R.drawable.play_white);
                }
                tvName.setText(bean.getNickname());
                tvDescribe.setText(bean.getTitle());
                tvLike.setText("点赞·" + CommenUtils.toNumber(bean.getPraiseNum()));
                tvComment.setText("评论·" + CommenUtils.toNumber(bean.getCommentNum()));
                // createTime is parsed with the "yyyy-MM-dd HH:mm:ss" pattern before being turned
                // into display text.
                tvTime.setText(CommenUtils.toDate(CommenUtils.toTimeForStr(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss")));

            /*移除北京市的.市*/
                if (bean.getCity().endsWith("市")) {
                    // Drops only the final character. For example, "北京市" (length 3) becomes
                    // substring(0, 2) = "北京".
                    String city = bean.getCity();
                    tvLocation.setText(city.substring(0, city.length() - 1));
                } else {
                    tvLocation.setText(bean.getCity());
                }


          /*点击封面跳转视频详情*/
                helper.getView(R.id.iv_video_cover).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores rapid repeat taps and all taps while IndexFragment.value is "1".
                        // The call passes the whole list, the current page, the row position and
                        // the last request. The detail screen later sends back a
                        // SelectVideoListEvent of type 19, the same value passed here.
                        if (!CheckUtils.isFastClick()) return;
                        if ("1".equals(IndexFragment.value)) return;
                        VideoUtil
                                .gofollowfriendVideoDetail(19,
                                        getAttachActivity(),
                                        mAdapter.getData(),
                                        page,
                                        helper.getAdapterPosition(),
                                        sixHomeBean);
                    }
                });

            /*点击头像跳转我的世界*/
                helper.getView(R.id.iv_header).setOnClickListener(new onButtonClick(bean));
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Captures the bean when the row is bound and opens MyWorldActivity for that user. The intent
     * carries the userId, a type of 0 and a cache bean built from the video.
     */
    class onButtonClick implements View.OnClickListener {
        final BaseVideoBean videoBean;
        private onButtonClick(BaseVideoBean videoBean) {
            this.videoBean = videoBean;

        }

        @SingleClick()
        @Override
        public void onClick(View view) {
            // Uses the same fast-click and IndexFragment.value guards as the cover click, so the
            // header and the cover stay disabled together.
            if (!CheckUtils.isFastClick())
                return;

            if ("1".equals(IndexFragment.value))
                return;

            Intent intent = new Intent();
            intent.putExtra("linkId", videoBean.getUserId());
            intent.putExtra("type", 0);
            intent.putExtra("MyWorldCacheBean", VideoUtil.toCacheBean(videoBean));
            intent.setClass(getAttachActivity(), MyWorldActivity.class);
            startActivity(intent);


        }
    }


    /**
     * Public entry point for re-running the refresh from outside. It does nothing before
     * refresh_layout exists, and it scrolls back to the top so the new first page is visible.
     */
    public void refreshList() {
        if (refresh_layout != null) {
            refresh_layout.autoRefresh();
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * findViewHolderForLayoutPosition returns null when the row is not laid out, so the overload
     * receives null for off-screen positions.
     */
    private void refreshDataItem(int position, BaseVideoBean mRecommendBean) {
        final BaseViewHolder holder = (BaseViewHolder) mRecyclerView.findViewHolderForLayoutPosition(position);
        refreshDataItem(holder, mRecommendBean);

    }


    private void refreshDataItem(BaseViewHolder helper, BaseVideoBean mRecommendBean) {

    }

    /**
     * In anti-addiction mode it only shows a toast. Otherwise it clears unread status for the
     * private conversation and fills the static conversation fields that other code reads. It then
     * refreshes the cached user info and opens the private chat. The nickname gets a trailing
     * space both in the cache and in the chat title.
     */
    private void toChatActivity(BaseVideoBean mRecommendBean) {
        if (!KasumiUtils.isAntiAddictioni()) {


            if (mRecommendBean == null)
                return;

            RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, "" + mRecommendBean.getUserId());


            ShanConstants.CONVERSATION_RECEIVER_ID = mRecommendBean.getUserId();
            ShanConstants.CONVERSATION_RECEIVER_AVATAR = mRecommendBean.getAvatar();
            ShanConstants.CONVERSATION_RECEIVER_RONGID = mRecommendBean.getUserId();
            ShanConstants.IS_INITIATOR = "1";
            ShanConstants.IS_ONE_SELF = "0";
            ShanConstants.IS_DIALOG = "1";

            RongIM.getInstance().refreshUserInfoCache(new UserInfo(mRecommendBean.getUserId(), mRecommendBean.getNickname() + " ", Uri.parse(mRecommendBean.getAvatar())));
            RongIM.getInstance().setMessageAttachedUserInfo(true);
            RongIM.getInstance().startPrivateChat(getAttachActivity(), mRecommendBean.getUserId(), mRecommendBean.getNickname() + " ");


        } else {
            ShanToastUtil.TextToast("青少年模式下无法进行此操作");
        }
    }


    public void showNoHTTP() {
        // Clears the list before attaching the no-network view, because an adapter's empty view is
        // shown only when it has no data.
        mAdapter.setNewData(null);
        ShanToastUtil.TextToast(R.string.net_not_goode);
        mAdapter.setEmptyView(new NoNetworkView(getAttachActivity(), new NoNetworkView.OnBackClickListener() {
            @Override
            public boolean OnBackClickEvent() {
                // Retry refreshes only when a network is available; otherwise it repeats the
                // toast.
                if (ShanCommonUtil.isNetworkAvailableAll(getAttachActivity())) {
                    refresh_layout.autoRefresh();
                } else {
                    ShanToastUtil.TextToast(R.string.net_not_goode);
                }
                return false;
            }
        }));


    }

    /**
     * Ends both the refresh and the load-more indicators, since the same callback serves both
     * kinds of request.
     */
    @Override
    public void hideLoading() {
        if (refresh_layout != null) {
            refresh_layout.finishLoadMore();
            refresh_layout.finishRefresh();
        }

    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                // Case 0 carries one page of results. isRefresh, set by whichever listener fired
                // last, decides whether the collected list is reset.
                List<BaseVideoBean> mList = (List<BaseVideoBean>) message.obj;
                if (isRefresh) {
                    videoDetailBeans.clear();
                    videoDetailBeans.addAll(mList);
                } else {
                    videoDetailBeans.addAll(mList);
                }
                // setListData updates the adapter and the refresh layout and then calls back. The
                // callbacks are the only places page changes after a response. onEmptyEvent
                // installs the empty-list view.
                ShanCommonUtil.setListData(isRefresh, 20, mAdapter, mList, refresh_layout, new ShanCommonUtil.OnNextPageListener() {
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

                // Re-applied after every load, so while IndexFragment.value is "1" the user can
                // neither pull to refresh nor load more.
                if ("1".equals(IndexFragment.value)) {
                    if (refresh_layout != null) {
                        refresh_layout.setEnableLoadMore(false);
                        refresh_layout.setEnableRefresh(false);
                    }
                } else {
                    if (refresh_layout != null) {
                        refresh_layout.setEnableLoadMore(true);
                        refresh_layout.setEnableRefresh(true);

                    }
                }
                break;
            case 3:
                // Case 3 is a follow change for the row at position arg1. Every row by the same
                // user gets the converted status, because one author can appear several times. A
                // FollowEvent tagged with this class is then posted for other screens.
                int arg1 = message.arg1;
                String userId = mAdapter.getItem(arg1).getUserId();
                String followStatus = message.str;
                BaseVideoBean item = mAdapter.getItem(arg1);
                for (int j = 0; j < mAdapter.getData().size(); j++) {
                    if (TextUtils.equals(userId, mAdapter.getData().get(j).getUserId())) {
                        mAdapter.getData().get(j).setAttentionStatus("" + VideoUtil.toFollow(followStatus));
                        mAdapter.notifyItemChanged(j);
                    }
                }
                EventBus.getDefault().post(new FollowEvent(getClass(), userId, item.getAvatar(), item.getSmNum(), item.getNickname(), "", "1"));

        }
    }

    @Subscriber
    public void updateVideoBean(VideoEvent videoEvent) {

        // Events posted by this fragment's own class are ignored, so updates it sent are not
        // applied back to itself.
        if (videoEvent.getClassTag() == getClass())
            return;

        BaseVideoBean videoBean = videoEvent.getBaseVideoBean();


        // Replaces every row whose id matches with the incoming bean object and redraws just those
        // rows.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (TextUtils.equals(mAdapter.getData().get(i).getId(), videoBean.getId())) {

                mAdapter.getData().set(i, videoBean);
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    @Subscriber
    public void SelectVideoList(SelectVideoListEvent selectVideoListEvent) {

        // Type 19 is the value this fragment passes when opening the detail screen, so only lists
        // returned from there are applied. The list, the page counter and the scroll position are
        // restored to match what the detail screen last showed.
        if (selectVideoListEvent.getType() == 19) {
            List<BaseVideoBean> beanList = selectVideoListEvent.getBeanList();
            page = selectVideoListEvent.getPage();
            mAdapter.getData().clear();
            mAdapter.addData(beanList);
            mRecyclerView.scrollToPosition(selectVideoListEvent.getPosition());
        }
    }

    /**
     * Returns the list given to the adapter at construction.
     */
    public ArrayList<BaseVideoBean> getBeanArrayList() {
        return beanArrayList;
    }

}
