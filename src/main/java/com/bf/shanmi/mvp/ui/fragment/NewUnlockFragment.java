/*
 * Shows a vertically paged feed of lockable videos, four to a page, and keeps two views of the
 * same data in step: the flat videoBeanList and the adapter's rows, each a VideoListBean holding
 * up to four videos. getVideolist sends the query to the presenter, and handleMessage takes the
 * answer, clears or appends rows and advances Page. Event-bus subscribers change the query state
 * (Type, kindId, Page, kong) and request again, or patch, clear or extend both lists when the
 * detail screen reports back. The adapter is built in a one-shot layout listener, because each row
 * is sized to the RecyclerView's measured size so that PagerSnapHelper turns one row per page.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.event.VideoDestroyEvent;
import com.bf.shanmi.event.VideoEvent;
import com.bf.shanmi.event.VideoListEvent;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.model.entity.local.VideoListBean;
import com.bf.shanmi.mvp.presenter.NewUnlockPresenter;
import com.bf.shanmi.mvp.ui.activity.NewKindActivity;
import com.bf.shanmi.mvp.utils.KasumiUtils;
import com.bf.shanmi.mvp.utils.SharedPreferencesUtils;
import com.bf.shanmi.mvp.utils.VideoUtil;
import com.bf.shanmi.mvp.utils.ViewPagerLayoutManager;
import com.bf.shanmi.view.MiRingLayout;
import com.blankj.utilcode.util.DeviceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.jessyan.armscomponent.commonsdk.event.CleanVideoListEvent;
import me.jessyan.armscomponent.commonsdk.utils.ImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanLogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class NewUnlockFragment extends BaseFragment<NewUnlockPresenter> implements IView {
    /**
     * Next page number to request; handleMessage adds 1 only after a response of four or more
     * videos, so a load-more re-requests the same page after a short answer.
     */
    private int Page = 1;
    /**
     * Query type sent with each request; an empty string means no type filter is applied by this
     * fragment.
     */
    private String Type = "";
    /**
     * Category id sent with each request; cleared back to "" when a first-page category query
     * comes back short.
     */
    private String kindId = "";
    /**
     * When true, the next good response replaces both lists instead of appending, and the flag is
     * reset there.
     */
    private boolean kong = false;
    private BaseQuickAdapter<VideoListBean, BaseViewHolder> mAdapter;
    /**
     * Every loaded video in display order; row r, slot s of the adapter is index r * 4 + s here,
     * because every row but the last holds exactly four.
     */
    List<BaseVideoBean> videoBeanList = new ArrayList<>();
    private ViewPagerLayoutManager mLayoutManager;
    private GestureDetector mGestureDetector;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Starts true and only kindVideo sets it false, which makes a short first-page answer drop the
     * category filter.
     */
    private boolean isAll = true;
    /**
     * Counts consecutive short responses starting from 1, so the third short answer in a row
     * (count 4) takes the fallback branch in handleMessage.
     */
    private int count = 1;
    /**
     * True after a good response; a short response re-requests only while this is true, then
     * clears it, so a run of short answers triggers at most one retry.
     */
    private boolean hasData;
    /**
     * True only after a pull-up load-more; handleMessage scrolls to the new rows only in that
     * case.
     */
    private boolean smartRefreshstate = true;

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_unlock, container, false);
    }

    public static NewUnlockFragment newInstance() {
        return new NewUnlockFragment();
    }

    /**
     * 分类 接收
     */
    @Subscriber(tag = "event_kind_jiesuo", mode = ThreadMode.MAIN)
    public void kindVideo(String kindId) {
        // Switches to a category and restarts from page 1; kong makes the answer replace the
        // current rows.
        Log.e("kindVideo--kindId", kindId);
        Page = 1;
        this.kindId = kindId;
        kong = true;
        isAll = false;
        KasumiUtils.setLocation();
        getVideolist();
        smartRefreshstate = false;
    }

    /**
     * 最新
     */
    @Subscriber(tag = "event_refresh_new_index", mode = ThreadMode.MAIN)
    public void getnewVideo(int id) {
        // Only id 1 reloads; Page is left as it is, but kong still makes the response replace the
        // list.
        if (id == 1) {
            kong = true;
            KasumiUtils.setLocation();
            getVideolist();
            smartRefreshstate = false;
        }
    }

    /**
     * 解锁最新
     */
    @Subscriber(tag = "apprefresh_by_new_unlock")
    public void geteVideoNewUnlock(String msg) {
        // Drops the type filter and reloads from page 1, replacing the current rows.
        Type = "";
        kong = true;
        Page = 1;
        KasumiUtils.setLocation();
        getVideolist();
        smartRefreshstate = false;
    }

    /**
     * Sets the type filter to the given id and reloads from page 1, replacing the current rows.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "event_refresh_new_more_tag")
    public void getNewMoreVideo(String id) {
        Type = id;
        kong = true;
        Page = 1;
        KasumiUtils.setLocation();
        getVideolist();
        smartRefreshstate = false;
    }

    /**
     * Swaps the updated video into the flat list and into whichever row holds it, matching by id;
     * the break only leaves the inner loop, so other rows are still searched.
     */
    @Subscriber
    public void updateVideoBean(VideoEvent event) {
        for (int i = 0; i < videoBeanList.size(); i++) {
            if (event.getBaseVideoBean().getId().equals(videoBeanList.get(i).getId())) {
                BaseVideoBean bean = event.getBaseVideoBean();
                videoBeanList.set(i, bean);
            }
        }
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            for (int j = 0; j < mAdapter.getData().get(i).getBeanList().size(); j++) {
                if (event.getBaseVideoBean().getId().equals(mAdapter.getData().get(i).getBeanList().get(j).getId())) {
                    List<BaseVideoBean> baseVideoBeanList = mAdapter.getData().get(i).getBeanList();
                    BaseVideoBean bean = event.getBaseVideoBean();
                    baseVideoBeanList.set(j, bean);
                    mAdapter.getData().get(i).setBeanList(baseVideoBeanList);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * 跳转详情 回到当前页
     */
    @Subscriber
    public void getRecycleview(VideoDestroyEvent event) {
        // Converts the flat index from the detail screen into a row index, e.g. position 9 / 4 =
        // row 2, and takes over the page the detail screen reached so load-more continues from
        // there.
        if (event.getType() == 8) {
            recyclerView.scrollToPosition(event.getPosition() / 4);
            Page = event.getPage();
        }
    }

    //清空缓存页
    @Subscriber
    public void getVideolisy(CleanVideoListEvent event) {
        // Clears both lists together so the row-to-flat index mapping stays valid, and adopts the
        // filter state sent with the event.
        if (event.getType() == 8) {
            kindId = event.getKindId();
            Type = event.getOpType();
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            videoBeanList.clear();
            ShanLogUtil.d(TAG, "探索页收到消息已清理数据");
        }
    }

    /**
     * 跳转详情  刷新数据
     */
    @Subscriber
    public void getVideolisy(VideoListEvent event) {
        if (event.getType() == 8) {
            List<VideoListBean> mList = new ArrayList<>();
            // The returned videos are appended to the flat list, then cut into new rows of four
            // after first topping up a partial last row, e.g. 10 videos after a full last row make
            // rows of 4, 4 and 2.
            videoBeanList.addAll(event.getBeanList());
            List<BaseVideoBean> newBeans = new ArrayList<>(event.getBeanList());
            // The partial last row is topped up in place before any new row is built, so every row
            // except the last stays at four.
            if (mAdapter.getData().size() != 0) {
                List<BaseVideoBean> lastRow = mAdapter.getData().get(mAdapter.getData().size() - 1).getBeanList();
                while (lastRow.size() < 4 && !newBeans.isEmpty()) {
                    lastRow.add(newBeans.remove(0));
                }
                mAdapter.notifyItemChanged(mAdapter.getData().size() - 1);
            }
            for (int i = 0; i < newBeans.size(); i += 4) {
                VideoListBean videoListBean = new VideoListBean();
                List<BaseVideoBean> list = new ArrayList<>();
                for (int j = 0; j < 4; j++) {
                    if (i + j < newBeans.size()) {
                        list.add(newBeans.get(i + j));
                    }
                }
                videoListBean.setBeanList(list);
                mList.add(videoListBean);
            }
            mAdapter.addData(mList);
        }
    }

    /**
     * Issues the first request before the adapter exists; the adapter is created later in
     * initList's layout callback.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        SharedPreferencesUtils.setParam("colorTag1", "全部");
        KasumiUtils.setLocation();
        getVideolist();
        // Blocks touches on the list while a refresh or load-more is running.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setReboundDuration(0);
        refreshLayout.setFooterHeight(30);
        refreshLayout.setFooterTriggerRate(0.5f);
        // Load-more happens only on an explicit pull-up, never on reaching the end.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Requests the current Page, which already points past the last loaded page; the
            // answer is then scrolled into view.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 加载更多
                getVideolist();
                smartRefreshstate = true;
            }

            // Page is not reset here; kong alone makes the answer replace the list.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                kong = true;
                smartRefreshstate = false;
                getVideolist();
            }
        });
        initList();
    }

    /**
     * Measured height of the RecyclerView, which is also each row's height; used as the scroll
     * distance after a load-more.
     */
    private int RecycleHeight;

    /**
     * Sets up one-row-per-screen paging and creates the adapter once the list has been laid out.
     */
    private void initList() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);

        // Snaps each fling to a single row; the overrides only log and return the default results.
        PagerSnapHelper snapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                Log.e("xiaxl: ", "---findTargetSnapPosition---");
                int targetPos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                Log.e("xiaxl: ", "targetPos: " + targetPos);
                return targetPos;
            }

            @Nullable
            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                Log.e("xiaxl: ", "---findSnapView---");
                View view = super.findSnapView(layoutManager);
                Log.e("xiaxl: ", "tag: " + view.getTag());
                return view;
            }
        };
        snapHelper.attachToRecyclerView(recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getAttachActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter needs the RecyclerView's real width and height, which are known only after
        // layout, so it is created here.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes the listener on its first call so the adapter is created once; older
                // SDKs only offer the deprecated removal method.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                RecycleHeight = recyclerView.getHeight();
                mAdapter = new BaseQuickAdapter<VideoListBean, BaseViewHolder>(R.layout.item_new_unlock) {
                    @Override
                    protected void convert(BaseViewHolder helper, VideoListBean item) {
                        LinearLayout ll_content = helper.getView(R.id.ll_content);
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) ll_content.getLayoutParams();
                        // Makes each row exactly as large as the RecyclerView, so one row of four
                        // fills a page.
                        params.width = recyclerView.getWidth();
                        params.height = recyclerView.getHeight();
                        ll_content.setLayoutParams(params);

                        ImageView iv_no1 = helper.getView(R.id.iv_no1);
                        MiRingLayout avator_layout = helper.getView(R.id.avator_layout);
                        ImageView iv_no2 = helper.getView(R.id.iv_no2);
                        ImageView iv_no3 = helper.getView(R.id.iv_no3);
                        ImageView iv_no4 = helper.getView(R.id.iv_no4);

                        ConstraintLayout cl_no1 = helper.getView(R.id.cl_no1);
                        ConstraintLayout cl_no2 = helper.getView(R.id.cl_no2);
                        ConstraintLayout cl_no3 = helper.getView(R.id.cl_no3);
                        ConstraintLayout cl_no4 = helper.getView(R.id.cl_no4);

                        helper.addOnLongClickListener(R.id.iv_no1);
                        helper.addOnLongClickListener(R.id.iv_no2);
                        helper.addOnLongClickListener(R.id.iv_no3);
                        helper.addOnLongClickListener(R.id.iv_no4);
                        // Slot k is filled only when the row has more than k videos; empty slots
                        // become INVISIBLE, which keeps their space so the grid does not shift.
                        if (item.getBeanList().size() >= 1) {
                            cl_no1.setVisibility(View.VISIBLE);
                            // An online status of "0" shows the online dot; any other value hides
                            // it.
                            if (TextUtils.equals(item.getBeanList().get(0).getOnLineStatus(), "0")) {
                                helper.setVisible(R.id.online_view1, true);
                            } else {
                                helper.setVisible(R.id.online_view1, false);
                            }
                            // The title, avatar, ring and nickname are taken from the row's first
                            // video only.
                            helper.setText(R.id.count_tv, item.getBeanList().get(0).getTitle());
                            avator_layout.setHttpImage(item.getBeanList().get(0).getAvatar());
                            avator_layout.setHttpRing(item.getBeanList().get(0).getAuthIconUrl());
                            helper.setText(R.id.tv_name, item.getBeanList().get(0).getNickname());
                            // The color is chosen from the video's flat index, row * 4 + slot,
                            // e.g. row 2 slot 0 uses index 8.
                            helper.setBackgroundRes(R.id.cl_no1, KasumiUtils.GetColor(helper.getAdapterPosition() * 4 + 0));
                            ImageLoader.cornerWith(getContext(), item.getBeanList().get(0).getCover(), iv_no1, ShanCommonUtil.dip2px(4.0f), RoundedCornersTransformation.CornerType.ALL);
                            helper.setBackgroundRes(R.id.ll_tag1, KasumiUtils.Tag(item.getBeanList().get(0).getTagName()));
                            helper.setText(R.id.tv_tag1, item.getBeanList().get(0).getTagName());
                            helper.setText(R.id.play_count_tv1, VideoUtil.toWatchCount("" + (Integer.valueOf(item.getBeanList().get(0).getUnlockNum()))));
                            // When checkLock returns true the new_unlock drawable is shown,
                            // otherwise new_lock.
                            if (VideoUtil.checkLock(item.getBeanList().get(0))) {
                                helper.setImageResource(R.id.iv_lock1, R.drawable.new_unlock);
                            } else {
                                helper.setImageResource(R.id.iv_lock1, R.drawable.new_lock);
                            }
                            // Opens the detail screen with the whole flat list, the current Page
                            // and the flat index of this slot, plus the active category and type,
                            // so the detail screen can page on from here.
                            iv_no1.setOnClickListener(v -> {
                                VideoUtil.goVideoDetailSJ(8, getAttachActivity(), videoBeanList, Page, helper.getAdapterPosition() * 4 + 0, null, kindId, Type);
                            });
                        } else {
                            // Hidden slots keep their old click listener, but an invisible view
                            // receives no touches.
                            cl_no1.setVisibility(View.INVISIBLE);
                        }
                        if (item.getBeanList().size() >= 2) {
                            cl_no2.setVisibility(View.VISIBLE);

                            if (TextUtils.equals(item.getBeanList().get(1).getOnLineStatus(), "0")) {
                                helper.setVisible(R.id.online_view2, true);
                            } else {
                                helper.setVisible(R.id.online_view2, false);
                            }

                            helper.setBackgroundRes(R.id.cl_no2, KasumiUtils.GetColor(helper.getAdapterPosition() * 4 + 1));
                            ImageLoader.cornerWith(getContext(), item.getBeanList().get(1).getCover(), iv_no2, ShanCommonUtil.dip2px(4.0f), RoundedCornersTransformation.CornerType.ALL);
                            helper.setBackgroundRes(R.id.ll_tag2, KasumiUtils.Tag(item.getBeanList().get(1).getTagName()));
                            helper.setText(R.id.tv_tag2, item.getBeanList().get(1).getTagName());
                            helper.setText(R.id.play_count_tv2, VideoUtil.toWatchCount("" + (Integer.valueOf(item.getBeanList().get(1).getUnlockNum()))));
                            if (VideoUtil.checkLock(item.getBeanList().get(1))) {
                                helper.setImageResource(R.id.iv_lock2, R.drawable.new_unlock);
                            } else {
                                helper.setImageResource(R.id.iv_lock2, R.drawable.new_lock);
                            }
                            iv_no2.setOnClickListener(v -> {
                                VideoUtil.goVideoDetailSJ(8, getAttachActivity(), videoBeanList, Page, helper.getAdapterPosition() * 4 + 1, null, kindId, Type);
                            });
                        } else {
                            cl_no2.setVisibility(View.INVISIBLE);
                        }
                        if (item.getBeanList().size() >= 3) {
                            cl_no3.setVisibility(View.VISIBLE);
                            if (TextUtils.equals(item.getBeanList().get(2).getOnLineStatus(), "0")) {
                                helper.setVisible(R.id.online_view3, true);
                            } else {
                                helper.setVisible(R.id.online_view3, false);
                            }
                            helper.setBackgroundRes(R.id.cl_no3, KasumiUtils.GetColor(helper.getAdapterPosition() * 4 + 2));
                            ImageLoader.cornerWith(getContext(), item.getBeanList().get(2).getCover(), iv_no3, ShanCommonUtil.dip2px(4.0f), RoundedCornersTransformation.CornerType.ALL);
                            helper.setBackgroundRes(R.id.ll_tag3, KasumiUtils.Tag(item.getBeanList().get(2).getTagName()));
                            helper.setText(R.id.tv_tag3, item.getBeanList().get(2).getTagName());
                            helper.setText(R.id.play_count_tv3, VideoUtil.toWatchCount("" + (Integer.valueOf(item.getBeanList().get(2).getUnlockNum()))));
                            if (VideoUtil.checkLock(item.getBeanList().get(2))) {
                                helper.setImageResource(R.id.iv_lock3, R.drawable.new_unlock);
                            } else {
                                helper.setImageResource(R.id.iv_lock3, R.drawable.new_lock);
                            }
                            iv_no3.setOnClickListener(v -> {
                                VideoUtil.goVideoDetailSJ(8, getAttachActivity(), videoBeanList, Page, helper.getAdapterPosition() * 4 + 2, null, kindId, Type);
                            });
                        } else {
                            cl_no3.setVisibility(View.INVISIBLE);
                        }
                        if (item.getBeanList().size() >= 4) {
                            cl_no4.setVisibility(View.VISIBLE);
                            if (TextUtils.equals(item.getBeanList().get(3).getOnLineStatus(), "0")) {
                                helper.setVisible(R.id.online_view4, true);
                            } else {
                                helper.setVisible(R.id.online_view4, false);
                            }
                            helper.setBackgroundRes(R.id.cl_no4, KasumiUtils.GetColor(helper.getAdapterPosition() * 4 + 3));
                            ImageLoader.cornerWith(getContext(), item.getBeanList().get(3).getCover(), iv_no4, ShanCommonUtil.dip2px(4.0f), RoundedCornersTransformation.CornerType.ALL);
                            helper.setBackgroundRes(R.id.ll_tag4, KasumiUtils.Tag(item.getBeanList().get(3).getTagName()));
                            helper.setText(R.id.tv_tag4, item.getBeanList().get(3).getTagName());
                            helper.setText(R.id.play_count_tv4, VideoUtil.toWatchCount("" + (Integer.valueOf(item.getBeanList().get(3).getUnlockNum()))));
                            if (VideoUtil.checkLock(item.getBeanList().get(3))) {
                                helper.setImageResource(R.id.iv_lock4, R.drawable.new_unlock);
                            } else {
                                helper.setImageResource(R.id.iv_lock4, R.drawable.new_lock);
                            }
                            iv_no4.setOnClickListener(v -> {
                                VideoUtil.goVideoDetailSJ(8, getAttachActivity(), videoBeanList, Page, helper.getAdapterPosition() * 4 + 3, null, kindId, Type);
                            });
                        } else {
                            cl_no4.setVisibility(View.INVISIBLE);
                        }
                    }
                };
                recyclerView.setAdapter(mAdapter);

                // A long press on any of the four covers, or on the row itself below, loads the
                // video kind list; the anti-addiction check picks which presenter query is used.
                mAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
                    @Override
                    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                        if (KasumiUtils.isAntiAddictioni()) {
                            mPresenter.getPublishVideoChildKind(Message.obtain(NewUnlockFragment.this, "msg"), 1);
                        } else {
                            mPresenter.getAllVideoKind(Message.obtain(NewUnlockFragment.this, "msg"), 1);
                        }
                        return true;
                    }
                });

                mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                        if (KasumiUtils.isAntiAddictioni()) {
                            mPresenter.getPublishVideoChildKind(Message.obtain(NewUnlockFragment.this, "msg"), 1);
                        } else {
                            mPresenter.getAllVideoKind(Message.obtain(NewUnlockFragment.this, "msg"), 1);
                        }
                        return true;
                    }
                });

            }
        });


    }

    @Override
    public void setData(@Nullable Object data) {

    }


    @Override
    public void showLoading() {

    }

    /**
     * Ends both the refresh and load-more animations, whichever is running.
     */
    @Override
    public void hideLoading() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Nullable
    @Override
    public NewUnlockPresenter obtainPresenter() {
        return new NewUnlockPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    /**
     * Asks for 24 videos of the current Page with the user, device, type, category and location;
     * Page is not changed here.
     */
    private void getVideolist() {
        mPresenter.queryLockVideo(Message.obtain(this, "msg"), Page + "", "24", LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), DeviceUtils.getAndroidID(), Type, kindId,
                "0", LoginUserInfoUtil.getLonLatbean().getCity(), LoginUserInfoUtil.getLonLatbean().getLongitude() + "", LoginUserInfoUtil.getLonLatbean().getLatitude() + "");
    }

    /**
     * what 8 carries a kind list and an index to open the kind screen; what 0 carries a page of
     * videos.
     */
    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 8:
                int pos = message.arg1;
                List publishKindBeanList = (List) message.obj;
                // The kind screen is opened only for a non-empty list; an empty or missing list
                // does nothing.
                if (publishKindBeanList != null && publishKindBeanList.size() != 0) {
                    startActivity(new Intent(getContext(), NewKindActivity.class).putExtra("newIndex", pos).putExtra("publishKindBeans", (Serializable) publishKindBeanList));
                    getAttachActivity().overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                }
                break;
            case 0:
                // 获取分页数据
                IndexVideoBean indexVideoBean = (IndexVideoBean) message.obj;
                // Only load-more is finished here; refresh animations end in hideLoading.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
                // Any answer with fewer than four videos, or none at all, counts as short; nothing
                // is added to the list in that case.
                if (indexVideoBean == null || indexVideoBean.getList().size() < 1 || indexVideoBean.getList().size() < 4) {
                    count += 1;
                    // E.g. count goes 1 to 2 to 3 to 4 over three short answers in a row; the
                    // third enters this branch, and later short answers stay here until a good one
                    // resets count.
                    if (count > 3) {
                        // With a type filter active, the filter is dropped, the tag resets to all,
                        // and a recommend refresh is posted.
                        if (!Type.isEmpty()) {
                            SharedPreferencesUtils.setParam("colorTag1", "全部");
                            ShanToastUtil.TextToast(getAttachActivity(), "同城内暂无内容，跳转回发现");
                            EventBus.getDefault().post(2, "apprefresh_by_recommend");
                            Type = "";
                        }
                        if (hasData) {
                            getVideolist();
                        }
                        hasData = false;
                    } else {
                        // A short first page of a category query drops the category and shows a
                        // toast, falling back to all categories.
                        if (!isAll && Page == 1) {
                            if (!TextUtils.isEmpty(kindId)) {
                                kindId = "";
                                ShanToastUtil.TextToast(getAttachActivity(), "分类内暂无内容，跳转回全部分类");
                                SharedPreferencesUtils.setParam("colorTag1", "全部");
                            }
                            if (hasData) {
                                getVideolist();
                            }
                            hasData = false;
                        } else {
                            // In all other short cases paging restarts from page 1 before the
                            // single retry.
                            Page = 1;
                            if (hasData) {
                                getVideolist();
                            }
                            hasData = false;
                        }
                    }
                    return;
                }
                // A good answer re-arms the retry and resets the short-answer counter.
                hasData = true;
                count = 1;
                // Replacing clears the data without a notify; the addData call below refreshes the
                // view.
                if (kong || Page == 1) {
                    mAdapter.getData().clear();
                    videoBeanList.clear();
                    kong = false;
                }

                List<VideoListBean> list = new ArrayList<>();
                // The flat list receives every video before any are removed from the response
                // below.
                videoBeanList.addAll(indexVideoBean.getList());
                // 先补满最后一页的 4 个位置，再把用掉的条目从新数据中移除
                if (mAdapter.getData().size() != 0) {
                    // Top-up example: last row holds 3 and 24 arrive, so 1 video joins that row
                    // and is removed from the response, leaving 23 for new rows.
                    int newCount = indexVideoBean.getList().size();
                    int lastPageCount = mAdapter.getData().get(mAdapter.getData().size() - 1).getBeanList().size();
                    if (lastPageCount < 4) {
                        for (int i = 0; i < 4 - lastPageCount; i++) {
                            if (i < newCount) {
                                mAdapter.getData().get(mAdapter.getData().size() - 1).getBeanList().add(indexVideoBean.getList().get(i));
                            }
                        }
                        mAdapter.notifyItemChanged(mAdapter.getData().size() - 1);
                        // Removes exactly the videos just moved into the last row, so none appears
                        // twice among the rows.
                        for (int i = 0; i < 4 - lastPageCount; i++) {
                            if (i < newCount) {
                                indexVideoBean.getList().remove(0);
                            }
                        }
                    }
                }
                // Splits the rest into rows of four with a shorter final row, e.g. 23 videos give
                // five rows of four and one of three.
                for (int i = 0; i < indexVideoBean.getList().size(); i += 4) {
                    VideoListBean videoListBean = new VideoListBean();
                    List<BaseVideoBean> beanList = new ArrayList<>();
                    for (int j = 0; j < 4; j++) {
                        if (i + j < indexVideoBean.getList().size()) {
                            beanList.add(indexVideoBean.getList().get(i + j));
                        }
                    }
                    videoListBean.setBeanList(beanList);
                    list.add(videoListBean);
                }
                mAdapter.addData(list);
                // kong is always false by now, so in practice this scrolls after every load-more
                // past page 1, moving down one row height.
                if (Page != 1 && !kong && smartRefreshstate) {
                    recyclerView.scrollToPosition(mAdapter.getData().size());
                    recyclerView.smoothScrollBy(0, RecycleHeight);
                }
                // Page now names the next page to ask for, e.g. 1 becomes 2 after the first good
                // answer.
                Page += 1;
                break;
            default:
                break;
        }
    }

}
