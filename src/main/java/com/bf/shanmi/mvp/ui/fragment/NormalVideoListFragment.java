/*
 * Shows one user's short videos in a two-column grid with pull-to-refresh and load-more, and lets
 * the owner delete them. initData builds the adapter and requests the first 20 items from the
 * presenter. Results return through handleMessage: a page list is merged into the adapter, and a
 * delete result removes one row. The page, isRefresh and opType fields are shared by the request
 * code, the adapter binding and the event-bus subscribers. Those subscribers keep rows in step
 * with like changes, edited videos and extra lists posted elsewhere.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.event.DetailLikeEvent;
import com.bf.shanmi.event.VideoEvent;
import com.bf.shanmi.event.VideoListEvent;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.presenter.NormalVideoListPresenter;
import com.bf.shanmi.mvp.ui.activity.PersonalPageActivity;
import com.bf.shanmi.mvp.ui.widget.EmptyView;
import com.bf.shanmi.mvp.utils.GridSpacingItemDecoration;
import com.bf.shanmi.mvp.utils.KasumiUtils;
import com.bf.shanmi.mvp.utils.VideoUtil;
import com.bf.shanmi.view.dialog.EasyCommonDialog;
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

/**
 * Describe:普通的短视频列表，点击删除按钮可删除
 */
public class NormalVideoListFragment extends BaseFragment<NormalVideoListPresenter> implements IView {

    /**
     * Filled by the generated binding class before initData runs, so both views can be used there.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;


    /**
     * Id of the user whose videos are listed; it also decides owner-only controls by comparison
     * with the logged-in user's id.
     */
    private String personalId;
    /**
     * Next page number to request; 20-item pages throughout.
     */
    private int page = 1;//当前第几页
    private BaseQuickAdapter<BaseVideoBean, BaseViewHolder> mAdapter;
    /**
     * Set just before each request so that handleMessage knows whether the arriving list replaces
     * the adapter data (true) or is appended to it (false).
     */
    private boolean isRefresh = true;
    /**
     * Only 0 turns on the lock and unlock display in convert; any other value shows every cover
     * plainly.
     */
    private int opType;

    /**
     * Preferred constructor; initData reads both arguments, so a fragment created without this
     * bundle has no arguments to read.
     */
    public static NormalVideoListFragment newInstance(String personalId, int opType) {
        NormalVideoListFragment normalVideoListFragment = new NormalVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("personalId", personalId);
        bundle.putInt("opType", opType);
        normalVideoListFragment.setArguments(bundle);
        return normalVideoListFragment;
    }


    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_normal_video_list, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // A missing opType defaults to 0, which enables the lock display.
        personalId = getArguments().getString("personalId");
        opType = getArguments().getInt("opType", 0);
        initRecyclerView();
        // Refreshes the stored location before it is read for the request coordinates.
        KasumiUtils.setLocation();
        // Latitude and longitude are sent as strings taken from the login location bean; the page
        // size "20" must stay equal to the 20 given to setListData and the 19/20 arithmetic in
        // getVideolisy.
        mPresenter.myShanVideo(Message.obtain(this, "msg"), personalId, LoginUserInfoUtil.getLonLatbean().getLatitude() + "", LoginUserInfoUtil.getLonLatbean().getLongitude() + "", page + "", "20");

        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // Load-more requests the current value of page, which the success callback later
                // advances.
                mPresenter.myShanVideo(Message.obtain(NormalVideoListFragment.this, "msg"), personalId, LoginUserInfoUtil.getLonLatbean().getLatitude() + "", LoginUserInfoUtil.getLonLatbean().getLongitude() + "", page + "", "20");
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // Refresh always asks for page 1 and leaves page untouched until the result
                // arrives.
                mPresenter.myShanVideo(Message.obtain(NormalVideoListFragment.this, "msg"), personalId, LoginUserInfoUtil.getLonLatbean().getLatitude() + "", LoginUserInfoUtil.getLonLatbean().getLongitude() + "", "1", "20");
            }
        });
    }

    private void initRecyclerView() {
        int spacing = ShanCommonUtil.dip2px(2.0F);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getAttachActivity(), 2));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, spacing, false));
        // The data list starts empty and is filled only through handleMessage and getVideolisy.
        mAdapter = new BaseQuickAdapter<BaseVideoBean, BaseViewHolder>(R.layout.item_personl_normal_list, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, BaseVideoBean item) {
                ImageView itemDeleteIv = helper.getView(R.id.item_delete_iv);
                helper.setText(R.id.item_like_count_tv, item.getPraiseNum());
                TextView itemStatusTv = helper.getView(R.id.item_status_tv);
                ImageView itemBgIv = helper.getView(R.id.item_bg_iv);
                LinearLayout itemUnlockLL = helper.getView(R.id.item_unlock_ll);
                ImageView itemLockIv = helper.getView(R.id.item_lock_iv);
                TextView itemKindTv = helper.getView(R.id.item_kind_tv);
                TextView lockNumber = helper.getView(R.id.lock_number_tv);
                // The like icon depends only on the string "1"; any other value, including null,
                // shows the white icon.
                if (TextUtils.equals(item.getIsPraise(), "1")) {
                    helper.setImageResource(R.id.item_like_iv, R.drawable.sun);
                } else {
                    helper.setImageResource(R.id.item_like_iv, R.drawable.sunwhite);
                }
                // Viewing one's own list shows the delete button, the review status and the
                // visibility label; values outside "0" to "2" leave the previous text of a
                // recycled view in place.
                if (TextUtils.equals(personalId, LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                    itemDeleteIv.setVisibility(View.VISIBLE);
                    itemKindTv.setVisibility(View.VISIBLE);
                    switch (item.getCheckStatus()) {
                        case "0":
                            itemStatusTv.setText("未通过");
                            break;
                        case "1":
                            itemStatusTv.setText("");
                            break;
                        case "2":
                            itemStatusTv.setText("审核中");
                            break;
                    }
                    switch (item.getReleaseStatus()) {
                        case "0":
                            itemKindTv.setText("所有人可见");
                            break;
                        case "1":
                            itemKindTv.setText("好友可见");
                            break;
                        case "2":
                            itemKindTv.setText("自己可见");
                            break;
                    }
                } else {
                    itemDeleteIv.setVisibility(View.GONE);
                    itemKindTv.setVisibility(View.GONE);
                }
                // Lock handling applies only when opType is 0 and the video is locked: the author
                // sees a lock icon, and for other viewers isLock "0" means a blurred cover with
                // the unlock count, anything else an unlock icon.
                if (opType == 0 && TextUtils.equals(item.getLockStatus(), "1")) {
                    // getUserId is dereferenced directly, so a locked item must carry an author
                    // id.
                    if (item.getUserId().equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                        itemLockIv.setVisibility(View.VISIBLE);
                        itemLockIv.setImageResource(R.drawable.ico_lock);
                        itemUnlockLL.setVisibility(View.GONE);
                        ImageLoader.bgWith(mContext, item.getCover(), itemBgIv);
                    } else {
                        if (TextUtils.equals(item.getIsLock(), "0")) {
                            ImageLoader.Blur(mContext, item.getCover(), itemBgIv);
                            lockNumber.setText(item.getUnlockNum() + "人已探索");
                            itemLockIv.setVisibility(View.GONE);
                            itemUnlockLL.setVisibility(View.VISIBLE);
                        } else {
                            itemLockIv.setVisibility(View.VISIBLE);
                            itemUnlockLL.setVisibility(View.GONE);
                            itemLockIv.setImageResource(R.drawable.ico_unlock);
                            ImageLoader.bgWith(mContext, item.getCover(), itemBgIv);
                        }
                    }
                } else {
                    ImageLoader.bgWith(mContext, item.getCover(), itemBgIv);
                    itemLockIv.setVisibility(View.GONE);
                    itemUnlockLL.setVisibility(View.GONE);
                }


                // A new listener is set on every bind, so it always refers to the item currently
                // bound to this holder.
                itemDeleteIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EasyCommonDialog.getInstance(getAttachActivity())
                                .setMessage("确定要删除此视频吗？")
                                .touchCancel(false)
                                .setPositiveButton("确认", new EasyCommonDialog.OnPositiveClickListener() {
                                    @Override
                                    public boolean onPositiveEvent(Dialog dialog, View view) {
                                        // The position is read when confirmed, not when bound, so
                                        // it matches the row's place after earlier removals;
                                        // handleMessage checks it again before removing.
                                        mPresenter.deleteShanpai(Message.obtain(NormalVideoListFragment.this, "msg"), item.getId(), helper.getAdapterPosition());
                                        return false;
                                    }
                                }).setNegativeButton("取消", new EasyCommonDialog.OnNegativeClickListener() {
                            @Override
                            public boolean onNegativeEvent(Dialog dialog, View view) {
                                return false;
                            }
                        }).create().show();
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the live data list and current page to the detail screen, so it can
                // continue paging from where this grid stopped.
                VideoUtil.goTwoDetail(3, getAttachActivity(), adapter.getData(), page, position, personalId);
            }
        });
    }

    @Nullable
    @Override
    public NormalVideoListPresenter obtainPresenter() {
        return new NormalVideoListPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Guarded because loading can end after the view and its bindings are gone.
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
            refresh_layout.finishLoadMore();
        }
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
        // what 1 brings a list of videos and what 3 asks for a row removal; other codes are
        // ignored.
        switch (message.what) {
            case 1:
                List<BaseVideoBean> resultShanpaiBeanList = (List<BaseVideoBean>) message.obj;
                // 20 is the expected page size; a shorter list can signal the end of the data to
                // the refresh layout.
                ShanCommonUtil.setListData(isRefresh, 20, mAdapter, resultShanpaiBeanList, refresh_layout, new ShanCommonUtil.OnNextPageListener() {
                    @Override
                    public void onLoadMoreEvent() {
                        // After appending a page, the next load-more asks for the following one.
                        page++;

                    }

                    @Override
                    public void onRefreshEvent() {
                        if (getAttachActivity() instanceof PersonalPageActivity) {
                            ((PersonalPageActivity) getAttachActivity()).setCanScroll(true);
                        }
                        // A refresh loaded page 1, so the next load-more must ask for page 2.
                        page = 2;

                    }

                    @Override
                    public void onEmptyEvent() {
                        if (getAttachActivity() instanceof PersonalPageActivity) {
                            ((PersonalPageActivity) getAttachActivity()).setCanScroll(false);
                        }
                        // Empty result: host scrolling is turned off and a placeholder replaces
                        // the grid.
                        mAdapter.setEmptyView(new EmptyView(getContext(), R.drawable.empty_normal_videolist, R.string.empty_normal_videolist));
                    }
                });
                break;
            case 3:
                // arg1 is checked against the current size, so a stale or negative index removes
                // nothing.
                if (message.arg1 >= 0 && message.arg1 < mAdapter.getData().size()) {
                    mAdapter.getData().remove(message.arg1);
                    mAdapter.notifyItemRemoved(message.arg1);
                    // Rebinds the row that moved into the removed index.
                    mAdapter.notifyItemRangeChanged(message.arg1, 1);
                }
                break;
        }
    }

    @Subscriber
    public void likeCount(DetailLikeEvent event) {
        // The loop does not stop at the first match, so every row with the event's video id is
        // updated.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (event.getVideoId().equals(mAdapter.getData().get(i).getId())) {
                mAdapter.getData().get(i).setPraiseNum(event.getLikeCount() + "");
                mAdapter.getData().get(i).setIsPraise(event.getLikeStatus() + "");
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    @Subscriber
    public void updateVideoBean(VideoEvent event) {
        // Replaces the whole bean, so every field of the matching row takes the event's values.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (event.getBaseVideoBean().getId().equals(mAdapter.getData().get(i).getId())) {
                mAdapter.getData().set(i, event.getBaseVideoBean());
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    @Subscriber
    public void getVideolisy(VideoListEvent event) {
        // Only type 3 is handled; other list events are ignored by this grid.
        switch (event.getType()) {
            case 3:
                mAdapter.addData(event.getBeanList());
                // Advances page by the number of 20-item pages the appended list fills, rounded
                // up: 45 beans give (45+19)/20 = 3, and an empty list gives 0.
                page += (event.getBeanList().size() + 19) / 20;
                break;
        }
    }
}
