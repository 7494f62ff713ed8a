/*
 * Shows a paged, vertically scrolling feed of video cards with pull-to-refresh and load-more.
 * Refresh and load-more both call getVideoList, which builds a request bean with location, page
 * and a limit of 5 and hands it to the presenter; the results come back through handleMessage,
 * where what 0 carries a page of videos and what 3 a follow result. The page field is shared by
 * the load-more listener, the paging callbacks in handleMessage and the SelectVideoList
 * subscriber. Scrolling, clicks and the refresh controls are gated on the static
 * IndexFragment.value, and the EventBus subscribers keep rows in step with changes made on other
 * screens.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.bf.shanmi.mvp.presenter.TrendsChildAllPresenter;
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

import butterknife.BindView;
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

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import static me.jessyan.art.utils.Preconditions.checkNotNull;

/**
 * Uses lazy loading, so initData runs on the fragment's lazy path rather than at view creation.
 */
public class TrendsChildAllFragment extends BaseFragment<TrendsChildAllPresenter> implements IView {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    private String cityId, kindId, kindIdentity, kindSex;
    /**
     * Set by the refresh listener just before each request and read in handleMessage to choose
     * between replacing the list and appending to it.
     */
    private boolean isRefresh;
    /**
     * Handed to the adapter as its initial data and returned by getBeanArrayList.
     */
    private ArrayList<BaseVideoBean> beanArrayList = new ArrayList<>();
    BaseQuickAdapter<BaseVideoBean, BaseViewHolder> mAdapter;
    /**
     * Next page to ask for on load-more. It starts at 1, becomes 2 after a refresh, goes up by one
     * after each load-more, and is overwritten by SelectVideoList.
     */
    int page = 1;
    /**
     * Holds the last request built, so a click on a cover can pass the same location and limit on
     * to the detail screen.
     */
    TrendsFriendFollowBean sixHomeBean;

    public static TrendsChildAllFragment newInstance() {
        return new TrendsChildAllFragment();
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trends_child_all, container, false);
    }

    @Override
    protected boolean userLazy() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Vertical scrolling is allowed only while IndexFragment.value is "0". The value is read
        // on every scroll check, so the lock follows that value without resetting the layout
        // manager.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return "0".equals(IndexFragment.value);
            }
        });
        // Turning off the item animator makes the notifyItemChanged calls below redraw rows in
        // place, with no change animation.
        mRecyclerView.setItemAnimator(null);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more asks for the stored page, while refresh always asks for page 1.
                isRefresh = false;
                getVideoList(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                getVideoList(1);
            }
        });
        refresh_layout.setEnableRefresh(true);
        // Load-more starts off and is switched on in handleMessage after the first result arrives,
        // unless IndexFragment.value is "1".
        refresh_layout.setEnableLoadMore(false);
        // autoRefresh fires onRefresh, so the first page request is sent from here.
        refresh_layout.autoRefresh();
        setAdapter();
    }

    @Override
    public TrendsChildAllPresenter obtainPresenter() {
        return new TrendsChildAllPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    /**
     * isUpData is the page number to request. The coordinates are turned into strings by
     * concatenation, and the Message names this fragment as its target so the presenter's reply
     * reaches handleMessage.
     */
    private void getVideoList(int isUpData) {
        sixHomeBean = new TrendsFriendFollowBean();
        sixHomeBean.setLat(LoginUserInfoUtil.getLonLatbean().getLatitude() + "");
        sixHomeBean.setLgt(LoginUserInfoUtil.getLonLatbean().getLongitude() + "");
        sixHomeBean.setPage(isUpData + "");
        sixHomeBean.setLimit("5");
        mPresenter.videoList(Message.obtain(this, "msg"), sixHomeBean);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * Kept in step with loaded pages: cleared and refilled on refresh, appended to on load-more.
     */
    private List<BaseVideoBean> videoDetailBeans = new ArrayList<>();
    private final int mainVideoPos = 0;

    private void setAdapter() {
        mAdapter = new BaseQuickAdapter<BaseVideoBean, BaseViewHolder>(R.layout.view_trends_recycler_item, beanArrayList) {

            @Override
            protected void convert(BaseViewHolder holder, BaseVideoBean bean) {
                ImageView iv_header = holder.getView(R.id.iv_header);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_describe = holder.getView(R.id.tv_describe);
                ImageView iv_video_cover = holder.getView(R.id.iv_video_cover);
                ImageView iv_play = holder.getView(R.id.iv_play);
                TextView tv_like = holder.getView(R.id.tv_like);
                TextView tv_comment = holder.getView(R.id.tv_comment);
                TextView tv_time = holder.getView(R.id.tv_time);
                TextView tv_location = holder.getView(R.id.tv_location);
                ImageView iv_myFriends = holder.getView(R.id.iv_myFriends);
                ImageView iv_my_world_vip = holder.getView(R.id.iv_my_world_vip);
                ShanImageLoader.cornerWith(TrendsChildAllFragment.this.getContext(), bean.getAvatar(), iv_header, ShanCommonUtil.dip2px(4f));
                String width = bean.getWidth();
                String height = bean.getHeight();
                // Tags the cover view with the bean it shows, so the asynchronous Glide callback
                // below can tell whether a recycled view has since been bound to another item.
                iv_video_cover.setTag(R.id.iv_video_cover, bean);
                // When the bean carries a valid width and height, the display size is worked out
                // at once. The cast below truncates, so 320.7 becomes 320 pixels.
                if (VideoUtil.checkValidWH(width, height)) {
                    VideoUtil.setMomentImageWH(Double.valueOf(width), Double.valueOf(height), new VideoUtil.OnImageSizeCallback() {
                        @Override
                        public void onImageSizeEvent(double imageW, double imageH) {
                            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) iv_video_cover.getLayoutParams();
                            params.width = (int) imageW;
                            params.height = (int) imageH;
                            iv_video_cover.setLayoutParams(params);
                            ShanImageLoader.cornerWith(TrendsChildAllFragment.this, bean.getCover(), iv_video_cover, 24);
                        }
                    });
                } else {
                    // No valid size on the bean: load the cover to measure it first
                    Glide.with(TrendsChildAllFragment.this.getAttachActivity())
                            .asBitmap()
                            .load(bean.getCover())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    int bitmapWidth = resource.getWidth();
                                    int bitmapHeight = resource.getHeight();
                                    // Stores the measured size on the bean for later use.
                                    bean.imageWidth = bitmapWidth;
                                    bean.imageHeight = bitmapHeight;
                                    ShanCommonUtil.HandleBitmap(resource);
                                    // If the row was recycled while the bitmap loaded, the tag now
                                    // points at a different bean, and resizing here would put this
                                    // cover on the wrong card.
                                    if (iv_video_cover.getTag(R.id.iv_video_cover) != bean) {
                                        return;
                                    }
                                    VideoUtil.setMomentImageWH(bitmapWidth, bitmapHeight, new VideoUtil.OnImageSizeCallback() {
                                        @Override
                                        public void onImageSizeEvent(double imageW, double imageH) {
                                            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) iv_video_cover.getLayoutParams();
                                            params.width = (int) imageW;
                                            params.height = (int) imageH;
                                            iv_video_cover.setLayoutParams(params);
                                            ShanImageLoader.cornerWith(getAttachActivity(), bean.getCover(), iv_video_cover, 24);
                                        }
                                    });
                                }
                            });
                }
                // The member badge shows only when isMember is exactly "1".
                if ("1".equals(bean.getIsMember())) {
                    iv_my_world_vip.setVisibility(View.VISIBLE);
                } else {
                    iv_my_world_vip.setVisibility(View.GONE);
                }
                // The friend icon shows only when attentionStatus is "2".
                if (TextUtils.equals(bean.getAttentionStatus(), "2")) {
                    iv_myFriends.setVisibility(View.VISIBLE);
                } else {
                    iv_myFriends.setVisibility(View.GONE);
                }

                // Without a play URL the overlay shows the unlock icon instead of the play icon.
                if (TextUtils.isEmpty(bean.getPlayUrl())) {
                    iv_play.setImageResource(R.drawable.unlock_white);
                } else {
                    iv_play.setImageResource(R.drawable.play_white);
                }
                tv_name.setText(bean.getNickname());
                tv_describe.setText(bean.getTitle());
                tv_like.setText("点赞·" + CommenUtils.toNumber(bean.getPraiseNum()));
                tv_comment.setText("评论·" + CommenUtils.toNumber(bean.getCommentNum()));
                // createTime is parsed with the pattern yyyy-MM-dd HH:mm:ss and then formatted for
                // display by CommenUtils.toDate.
                String timetxt = CommenUtils.toDate(CommenUtils.toTimeForStr(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                tv_time.setText(timetxt);
                // A trailing 市 is dropped, so 杭州市 is shown as 杭州.
                if (bean.getCity().endsWith("市")) {
                    String city = bean.getCity();
                    tv_location.setText(city.substring(0, city.length() -1));
                } else {
                    tv_location.setText(bean.getCity());
                }
                holder.getView(R.id.iv_video_cover).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goes on only when isFastClick returns true, and otherwise ignores the
                        // tap.
                        if (!CheckUtils.isFastClick()) {
                            return;
                        }
                        // While IndexFragment.value is "1", taps are ignored, matching the scroll
                        // lock.
                        if ("1".equals(IndexFragment.value)) {
                            return;
                        }
                        // Opens the detail screen with type 20, the whole loaded list, the current
                        // page, the tapped position and the last request. 20 is the same type that
                        // SelectVideoList accepts back.
                        VideoUtil.gofollowfriendVideoDetail(20, getAttachActivity(), mAdapter.getData(), page, holder.getAdapterPosition(),sixHomeBean);
                    }
                });
                holder.getView(R.id.iv_header).setOnClickListener(new View.OnClickListener() {
                    @SingleClick
                    @Override
                    public void onClick(View v) {
                        if (!CheckUtils.isFastClick()) {
                            return;
                        }
                        if ("1".equals(IndexFragment.value)) {
                            return;
                        }
                        Intent intent = new Intent();
                        // The author's user id goes in as linkId, together with a cache bean built
                        // from this row.
                        intent.putExtra("linkId", bean.getUserId());
                        intent.putExtra("type", 0);
                        intent.putExtra("MyWorldCacheBean", VideoUtil.toCacheBean(bean));
                        intent.setClass(getAttachActivity(), MyWorldActivity.class);
                        startActivity(intent);
                    }
                });
            }

        };
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * The null check skips the call when the views are not yet bound. Otherwise it reloads page 1
     * and jumps to the top.
     */
    public void refreshList() {
        if (refresh_layout != null) {
            refresh_layout.autoRefresh();
            mRecyclerView.scrollToPosition(0);
        }
    }

    private void toChatActivity(BaseVideoBean videoResultBean) {
        // In anti-addiction mode a toast is shown instead of opening the chat.
        if (!KasumiUtils.isAntiAddictioni()) {
            if (videoResultBean == null) return;
            Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
            RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, videoResultBean.getUserId() + "");
            // The receiver fields are static globals, so they are set before startPrivateChat and
            // are overwritten by each chat opened this way.
            ShanConstants.CONVERSATION_RECEIVER_ID = videoResultBean.getUserId();
            ShanConstants.CONVERSATION_RECEIVER_AVATAR = videoResultBean.getAvatar();
            ShanConstants.CONVERSATION_RECEIVER_RONGID = videoResultBean.getUserId();
            ShanConstants.IS_INITIATOR = "1";
            ShanConstants.IS_ONE_SELF = "0";
            ShanConstants.IS_DIALOG = "1";
            // The user info cache is refreshed with this author's name and avatar before the chat
            // opens, so the chat screen can show them.
            UserInfo userInfo = new UserInfo(videoResultBean.getUserId(), videoResultBean.getNickname() + " ", Uri.parse(videoResultBean.getAvatar()));
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            RongIM.getInstance().setMessageAttachedUserInfo(true);
            RongIM.getInstance().startPrivateChat(getAttachActivity(), videoResultBean.getUserId(), videoResultBean.getNickname() + " ");
        } else {
            ShanToastUtil.TextToast("青少年模式下无法进行此操作");
        }

    }

    /**
     * Clears the list, shows a toast and then a no-network view. Its retry starts a refresh only
     * when the network is available again, and otherwise repeats the toast.
     */
    public void showNoHTTP() {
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


    //刷新界面
    private void refreshDataItem(int position, BaseVideoBean bean) {
        // findViewHolderForLayoutPosition returns null when that position is not currently laid
        // out.
        BaseViewHolder holder = (BaseViewHolder) mRecyclerView.findViewHolderForLayoutPosition(position);
        refreshDataItem(holder, bean);

    }

    private void refreshDataItem(BaseViewHolder holder, BaseVideoBean bean) {

    }

    public ArrayList<BaseVideoBean> getBeanArrayList() {
        return beanArrayList;
    }

    @Override
    public void showLoading() {
    }

    /**
     * Ends both the refresh and the load-more spinner, whichever one was running.
     */
    @Override
    public void hideLoading() {
        if (refresh_layout != null) {
            refresh_layout.finishLoadMore();
            refresh_layout.finishRefresh();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        // checkNotNull throws on a null message.
        checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        checkNotNull(message);
        switch (message.what) {
            case 0:
                List<BaseVideoBean> list1 = (List<BaseVideoBean>) message.obj;
                // A refresh replaces the list, while a load-more appends to it.
                if (isRefresh) {
                    videoDetailBeans.clear();
                    videoDetailBeans.addAll(list1);
                } else {
                    videoDetailBeans.addAll(list1);
                }
                // Passes the refresh flag and a page size of 20 to setListData, which calls back
                // to move the page counter. For example, a refresh sets page to 2, the next
                // load-more asks for page 2, and its result moves page to 3. The empty callback
                // shows the empty-list view.
                ShanCommonUtil.setListData(isRefresh, 20, mAdapter, list1, refresh_layout, new ShanCommonUtil.OnNextPageListener() {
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
                        }
                );
                // Refresh and load-more are re-enabled after each result, except while
                // IndexFragment.value is "1".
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
                // arg1 carries the adapter position of the tapped row, and str carries the new
                // attention state.
                int pos = message.arg1;
                //先获取这个点击index位置的关注状态
                String currentId = mAdapter.getItem(pos).getUserId();
                String attentionstate = message.str;
                BaseVideoBean baseVideoBean1 = mAdapter.getItem(pos);
                // One user can have several videos in the list, so every row by that user gets the
                // converted status and is redrawn.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (TextUtils.equals(currentId, mAdapter.getData().get(i).getUserId())) {
                        mAdapter.getData().get(i).setAttentionStatus(VideoUtil.toFollow(attentionstate) + "");
                        mAdapter.notifyItemChanged(i);
                    }
                }
                // Posts a FollowEvent tagged with this class so that other screens can update that
                // user's follow state.
                EventBus.getDefault().post(new FollowEvent(getClass(), currentId, baseVideoBean1.getAvatar(), baseVideoBean1.getSmNum(), baseVideoBean1.getNickname(), "", "1"));
                break;
        }
    }

    @Subscriber
    public void updateVideoBean(VideoEvent videoEvent) {
        // Skips events posted by this same class, because those rows are already up to date.
        if (videoEvent.getClassTag() == this.getClass()) {
            return;
        }
        BaseVideoBean bean = videoEvent.getBaseVideoBean();
        // Replaces each row whose id matches with the event's bean and redraws it.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (TextUtils.equals(mAdapter.getData().get(i).getId(), bean.getId())) {
                mAdapter.getData().set(i, bean);
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    @Subscriber
    public void SelectVideoList(SelectVideoListEvent selectVideoListEvent) {
        // Only type 20, the type sent from the cover click, is handled. It replaces the list with
        // the returned one, restores the page counter and scrolls to the returned position.
        if (selectVideoListEvent.getType() == 20) {
            List<BaseVideoBean> beanList = selectVideoListEvent.getBeanList();
            page = selectVideoListEvent.getPage();
            mAdapter.getData().clear();
            mAdapter.addData(beanList);
            mRecyclerView.scrollToPosition(selectVideoListEvent.getPosition());
        }
    }

}
