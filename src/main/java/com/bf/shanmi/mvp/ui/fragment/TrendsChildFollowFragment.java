/*
 * Shows a vertical, paged list of video posts from followed users, with pull-to-refresh and
 * load-more. On start, initData wires the RecyclerView and SmartRefreshLayout and calls
 * autoRefresh; the refresh callback calls getVideoList, which builds a TrendsFriendFollowBean and
 * hands it to the presenter. The presenter answers through handleMessage, which feeds the list to
 * ShanCommonUtil.setListData and updates the shared page counter through its callbacks. The static
 * IndexFragment.value gates scrolling, clicks and refresh throughout: most actions are blocked
 * while it is "1". EventBus subscribers keep rows in step with changes made in other screens and
 * with the list returned from the video detail page.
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
import com.bf.shanmi.mvp.presenter.TrendsChildFollowPresenter;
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
 * 动态-朋友-关注 子Fragment
 */
public class TrendsChildFollowFragment extends BaseFragment<TrendsChildFollowPresenter> implements IView {

    private final int mainVideoPos = 0;
    SmartRefreshLayout refresh_layout;
    RecyclerView mRecyclerView;
    private String cityId;
    private String kindIdentity;
    private String kindId;
    private String kindSex;

    /**
     * Handed to the adapter at construction as its initial data list, and exposed through
     * getBeanArrayList.
     */
    private ArrayList<BaseVideoBean> beanArrayList = new ArrayList<>();
    /**
     * Set by the refresh/load-more listener before each request and read in handleMessage, so
     * setListData knows whether to replace the list or append to it.
     */
    private boolean isRefresh;                              //是否是刷新

    /**
     * Parameters of the last request; they are also passed to the video detail screen so it can
     * keep paging the same query.
     */
    TrendsFriendFollowBean sixHomeBean;
    /**
     * Next page to request on load-more. A refresh always asks for page 1 and onRefreshEvent then
     * sets this to 2; each load-more asks for the current value and onLoadMoreEvent then
     * increments it. For example: refresh loads page 1 and page becomes 2, the next load-more
     * requests 2 and page becomes 3.
     */
    int page = 1;

    BaseQuickAdapter<BaseVideoBean, BaseViewHolder> mAdapter;

    public static TrendsChildFollowFragment newInstance() {
        TrendsChildFollowFragment fragment = new TrendsChildFollowFragment();
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set together with userLazy() returning false, so the base class does not defer loading
        // of this fragment.
        userLazy = false;
        View view = inflater.inflate(R.layout.fragment_trends_child_follow, container, false);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Vertical scrolling is allowed only while IndexFragment.value is "0". The check runs on
        // every scroll attempt, so a change to that static value takes effect at once.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //是否可以滚动
                return "0".equals(IndexFragment.value);
            }
        });
        // Without an item animator, notifyItemChanged from the follow and video-update handlers
        // redraws rows in place with no change animation.
        mRecyclerView.setItemAnimator(null);
        // A load-more requests the stored page, while a refresh always requests page 1. isRefresh
        // must be set before the request because handleMessage reads it when the reply arrives.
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
        // Load-more stays off until the first reply; handleMessage turns it on unless
        // IndexFragment.value is "1".
        refresh_layout.setEnableLoadMore(false);
        // autoRefresh fires onRefresh, which sends the first request; the adapter is built right
        // after, and handleMessage relies on mAdapter to show the reply.
        refresh_layout.autoRefresh();
        setAdapter();
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public TrendsChildFollowPresenter obtainPresenter() {

        TrendsChildFollowPresenter mPresenter = new TrendsChildFollowPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));

        return mPresenter;
    }

    /**
     * The parameter shadows the page field; callers pass either the field or 1.
     */
    private void getVideoList(int page) {
        // A new request bean is built each time, carrying the current latitude and longitude from
        // LoginUserInfoUtil, converted to strings. The page size is fixed at 5.
        sixHomeBean = new TrendsFriendFollowBean();
        sixHomeBean.setLat(LoginUserInfoUtil.getLonLatbean().getLatitude() + "");
        sixHomeBean.setLgt(LoginUserInfoUtil.getLonLatbean().getLongitude() + "");
        sixHomeBean.setPage(page + "");
        sixHomeBean.setLimit("5");
        //发起网络请求
        mPresenter.getFollow(Message.obtain(this, "msg"), sixHomeBean);
    }

    private void setAdapter() {
        // Binds one post row: avatar, cover sized to the video's aspect, VIP badge, play or lock
        // icon, counts, time and city, plus the cover and avatar click handlers.
        mAdapter = new BaseQuickAdapter<BaseVideoBean, BaseViewHolder>(R.layout.view_trends_recycler_item, beanArrayList) {
            @Override
            protected void convert(BaseViewHolder holder, BaseVideoBean bean) {
                //初始化
                ImageView ivHeader = holder.getView(R.id.iv_header);
                TextView tvName = holder.getView(R.id.tv_name);
                TextView tvDescribe = holder.getView(R.id.tv_describe);
                ImageView ivVideoCover = holder.getView(R.id.iv_video_cover);
                ImageView ivPlay = holder.getView(R.id.iv_play);
                TextView tvLike = holder.getView(R.id.tv_like);
                TextView tvComment = holder.getView(R.id.tv_comment);
                TextView tvTime = holder.getView(R.id.tv_time);
                TextView tvLocation = holder.getView(R.id.tv_location);
                ImageView ivMyFriends = holder.getView(R.id.iv_myFriends);
                ImageView ivMyWorldVip = holder.getView(R.id.iv_my_world_vip);

                ShanImageLoader.cornerWith(TrendsChildFollowFragment.this.getContext(), bean.getAvatar(), ivHeader,
                        ShanCommonUtil.dip2px(4));
                String width = bean.getWidth();
                final String height = bean.getHeight();
                // Tags the cover view with its bean so the asynchronous Glide callback can tell
                // whether the view has since been recycled for another row.
                ivVideoCover.setTag(R.id.iv_video_cover, bean);
                //动态设置图片大小
                if (VideoUtil.checkValidWH(width, height)) {
                    VideoUtil.setMomentImageWH(Double.valueOf(width), Double.valueOf(height), new VideoUtil.OnImageSizeCallback() {
                        @Override
                        public void onImageSizeEvent(double coverWidth, double coverHeight) {
                            ConstraintLayout.LayoutParams linearParams = (ConstraintLayout.LayoutParams) ivVideoCover.getLayoutParams();
                            linearParams.width = (int) coverWidth;
                            linearParams.height = (int) coverHeight;
                            ivVideoCover.setLayoutParams(linearParams);
                            ShanImageLoader.cornerWith(TrendsChildFollowFragment.this, bean.getCover(), ivVideoCover, 24);
                        }
                    });
                } else {
                    Glide.with(getAttachActivity())
                            .asBitmap()
                            .load(bean.getCover())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    int width = resource.getWidth(); //获得图片的宽
                                    int height = resource.getHeight(); //获得图片的高

                                    // Stores the decoded size on the bean so the natural image
                                    // dimensions travel with the item.
                                    bean.imageWidth = width;
                                    bean.imageHeight = height;

                                    ShanCommonUtil.HandleBitmap(resource);
                                    // When the tag no longer points to this bean, the view was
                                    // rebound while the download ran, so resizing it would corrupt
                                    // another row.
                                    if (ivVideoCover.getTag(R.id.iv_video_cover) != bean) {
                                        return;
                                    }
                                    VideoUtil.setMomentImageWH(width, height, new VideoUtil.OnImageSizeCallback() {
                                        @Override
                                        public void onImageSizeEvent(double coverWidth, double coverHeight) {
                                            ConstraintLayout.LayoutParams linearParams = (ConstraintLayout.LayoutParams)ivVideoCover.getLayoutParams();
                                            linearParams.width = (int) coverWidth;
                                            linearParams.height = (int) coverHeight;
                                            ivVideoCover.setLayoutParams(linearParams);
                                            ShanImageLoader.cornerWith(getAttachActivity(), bean.getCover(), ivVideoCover, 24);
                                        }
                                    });
                                }
                            });

                }

                // An isMember value of "1" shows the VIP badge; any other value, including null,
                // hides it.
                if ("1".equals(bean.getIsMember())) {
                    ivMyWorldVip.setVisibility(View.VISIBLE);
                } else {
                    ivMyWorldVip.setVisibility(View.GONE);
                }
                // A post with no play URL shows the unlock icon instead of the play icon.
                if (TextUtils.isEmpty(bean.getPlayUrl())) {
                    ivPlay.setImageResource(R.drawable.unlock_white);
                } else {
                    ivPlay.setImageResource(R.drawable.play_white);
                }
                tvName.setText(bean.getNickname());
                tvDescribe.setText(bean.getTitle());
                // Like and comment counts are formatted by CommenUtils.toNumber after a fixed
                // Chinese label.
                tvLike.setText("点赞·" + CommenUtils.toNumber(bean.getPraiseNum()));
                tvComment.setText("评论·" + CommenUtils.toNumber(bean.getCommentNum()));
                // createTime is parsed with the pattern yyyy-MM-dd HH:mm:ss and then formatted for
                // display by CommenUtils.toDate.
                tvTime.setText(CommenUtils.toDate(CommenUtils.toTimeForStr(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss")));
                // Drops a trailing "市" from the city name, for example "杭州市" becomes "杭州"; other
                // names are shown as they are.
                if (bean.getCity().endsWith("市")) {
                    String city = bean.getCity();
                    tvLocation.setText(city.substring(0, city.length() - 1));
                } else {
                    tvLocation.setText(bean.getCity());
                }
                // Opens the video detail with type 18, the whole current list, the page counter,
                // this row's position and the request bean. The same type 18 is what
                // SelectVideoListEvent checks when the detail screen sends the list back.
                holder.getView(R.id.iv_video_cover).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // isFastClick returns false for a repeated tap within its interval, and
                        // the tap is then ignored.
                        if (!CheckUtils.isFastClick()) {
                            return;
                        }
                        // While IndexFragment.value is "1", clicks on rows do nothing.
                        if ("1".equals(IndexFragment.value)) {
                            return;
                        }
                        VideoUtil.gofollowfriendVideoDetail(18, getAttachActivity(), mAdapter.getData(), page, holder.getAdapterPosition(), sixHomeBean);
                    }
                });
                holder.getView(R.id.iv_header).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SingleClick
                    public void onClick(View v) {
                        if (!CheckUtils.isFastClick()) {
                            return;
                        }
                        if ("1".equals(IndexFragment.value)) {
                            return;
                        }
                        // Opens the poster's profile screen, passing the user id, type 0 and a
                        // cache bean built from this post.
                        Intent intent = new Intent();
                        intent.putExtra("linkId", bean.getUserId());
                        intent.putExtra("type", 0);
                        intent.putExtra("MyWorldCacheBean", VideoUtil.toCacheBean(bean));
                        intent.setClass(getAttachActivity(), MyWorldActivity.class);
                        TrendsChildFollowFragment.this.startActivity(intent);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * The null check lets outside callers use this before the view exists. Scrolling to the top
     * goes along with the refresh so the new page 1 is seen from its start.
     */
    public void refreshList() {
        if (refresh_layout != null) {
            refresh_layout.autoRefresh();
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * In anti-addiction mode a toast is shown instead. Otherwise it clears unread messages for
     * this user, stores the receiver id, avatar and flags in the static ShanConstants fields, and
     * refreshes RongIM's user cache before starting the private chat, so the chat opens with the
     * name and avatar already known. The nickname gets a trailing space in both calls.
     */
    private void toChatActivity(BaseVideoBean baseVideoBean) {
        boolean isAnti = KasumiUtils.isAntiAddictioni();
        if (!isAnti) {
            if (baseVideoBean == null) return;
            // 清未读消息
            RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, baseVideoBean.getUserId() + "");
            //设置融云uuid头像
            ShanConstants.CONVERSATION_RECEIVER_ID = baseVideoBean.getUserId();
            ShanConstants.CONVERSATION_RECEIVER_AVATAR = baseVideoBean.getAvatar();
            ShanConstants.CONVERSATION_RECEIVER_RONGID = baseVideoBean.getUserId();
            ShanConstants.IS_INITIATOR = "1";
            ShanConstants.IS_ONE_SELF = "0";
            ShanConstants.IS_DIALOG = "1";
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(baseVideoBean.getUserId(), baseVideoBean.getNickname() + " ", Uri.parse(baseVideoBean.getAvatar())));
            RongIM.getInstance().setMessageAttachedUserInfo(true);
            RongIM.getInstance().startPrivateChat(getAttachActivity(), baseVideoBean.getUserId(), baseVideoBean.getNickname() + " ");//设置聊天对象的ID和昵称
        } else {
            ShanToastUtil.TextToast("青少年模式下无法进行此操作");
        }
    }

    /**
     * Clears the list so no stale rows show, then shows a no-network view. Its retry button
     * refreshes again only when a network is available, and otherwise shows the toast again.
     */
    public void showNoHTTP() {
        //首先清空数据(防止刷新后的null数据)
        mAdapter.setNewData(null);
        ShanToastUtil.TextToast(R.string.net_not_goode);
        mAdapter.setEmptyView(new NoNetworkView(getAttachActivity(), new NoNetworkView.OnBackClickListener() {
            @Override
            public boolean OnBackClickEvent() {
                if (ShanCommonUtil.isNetworkAvailableAll(getAttachActivity())) {
                    refresh_layout.autoRefresh();
                } else {
                    ShanToastUtil.TextToast(R.string.net_not_goode);
                }
                return false;
            }
        }));
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Ends both the load-more and the refresh animation, whichever was running; the null check
        // covers calls after the view is gone.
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
        // what 0 carries a fetched page of posts, and what 3 reports that a follow toggle
        // succeeded for the row in arg1. what 1 and other values are ignored.
        switch (message.what) {
            case 0:
                List<BaseVideoBean> listData = (List<BaseVideoBean>) message.obj;
                //统一处理网络请求数据
                ShanCommonUtil.setListData(isRefresh, 20, mAdapter, listData, refresh_layout, new ShanCommonUtil.OnNextPageListener() {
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
                        mAdapter.setEmptyView(new EmptyView(getContext(), R.drawable.empty_normal_follow_nodata, "找到你喜欢的，建立你的圈子"));
                    }
                });
                // After every reply, refresh and load-more are switched off while
                // IndexFragment.value is "1" and on otherwise.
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
            case 1:
                break;
            case 3:
                // arg1 is the adapter position of the row whose author was followed or unfollowed.
                int position = message.arg1;
                String likingToId = mAdapter.getItem(position).getUserId();
                BaseVideoBean baseVideoBean = mAdapter.getItem(position);
                // The new status is computed by VideoUtil.toFollow from the old one. Every row by
                // the same user is updated, since one author can have several posts in the list.
                // Other fragments are then told through a FollowEvent tagged with this class.
                String newAttentionStatus = VideoUtil.toFollow(baseVideoBean.getAttentionStatus()) + "";
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (TextUtils.equals(likingToId, mAdapter.getData().get(i).getUserId())) {
                        mAdapter.getItem(i).setAttentionStatus(newAttentionStatus);
                        mAdapter.notifyItemChanged(i);
                    }
                }

                /**关注事件，发送到相关的fragment*/
                EventBus.getDefault().post(new FollowEvent(getClass(), likingToId, baseVideoBean.getAvatar(),
                        baseVideoBean.getSmNum(), baseVideoBean.getNickname(), "", "1"));
                break;
            default:
                break;
        }
    }

    @Subscriber
    public void updateVideoBean(VideoEvent videoEvent) {
        // Events posted by this same class are skipped so a screen does not react to its own
        // change.
        if (videoEvent.getClassTag() == getClass()) {
            return;
        }

        BaseVideoBean baseVideoBean = videoEvent.getBaseVideoBean();
        // Replaces each row whose post id matches with the updated bean and redraws that row.
        // Posts not currently in the list are ignored.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (TextUtils.equals(mAdapter.getData().get(i).getId(), baseVideoBean.getId())) {
                mAdapter.getData().set(i, baseVideoBean);
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    @Subscriber
    public void SelectVideoList(SelectVideoListEvent selectVideoListEvent) {
        // Type 18 is the list sent back by the video detail opened from this screen. It replaces
        // the rows, takes over the detail's page counter so load-more continues from there, and
        // scrolls to the post the user left on.
        if (selectVideoListEvent.getType() == 18) {
            List<BaseVideoBean> beanList = selectVideoListEvent.getBeanList();
            page = selectVideoListEvent.getPage();
            mAdapter.getData().clear();
            mAdapter.addData(beanList);
            mRecyclerView.scrollToPosition(selectVideoListEvent.getPosition());
        }

    }

    private void refreshDataItem(int position, BaseVideoBean baseVideoBean) {
        // findViewHolderForLayoutPosition returns null for positions that are not currently laid
        // out on screen.
        BaseViewHolder viewHolder = (BaseViewHolder) mRecyclerView.findViewHolderForLayoutPosition(position);
        refreshDataItem(viewHolder, baseVideoBean);
    }

    private void refreshDataItem(BaseViewHolder holder, BaseVideoBean baseVideoBean) {
    }

    /**
     * Returns the list first handed to the adapter.
     */
    public ArrayList<BaseVideoBean> getBeanArrayList() {

        return beanArrayList;
    }

    @Override
    protected boolean userLazy() {
        return false;
    }

}
