/*
 * Shows a feed of video covers as vertically snapped full-screen pages, six covers per page, and
 * keeps it in step with the video detail screen. Requests go through getVideolist to the presenter
 * with the current page, the Type and kindId filters and the user's location. Replies return
 * through handleMessage, which either groups the videos into six-item rows or, on a short reply,
 * retries, restarts at page 1 or falls back to a default filter. EventBus subscribers reset the
 * filters and reload, or patch, trim and refill the lists when the detail screen reports back, and
 * all of them share the page counter and the kong, isAll, hasData, count and smartRefreshstate
 * flags that steer how the next reply is applied.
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
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.event.VideoDestroyEvent;
import com.bf.shanmi.event.VideoEvent;
import com.bf.shanmi.event.VideoListEvent;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.model.entity.local.VideoListBean;
import com.bf.shanmi.mvp.presenter.NewFlashPatPresenter;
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

/**
 * The flat videoBeanList and the adapter's rows hold the same videos in the same order, with every
 * row but the last one full, so the cover in row r, slot s sits at flat index r * 6 + s. The
 * detail screen is opened with that index, and position / 6 maps a flat index back to a row.
 */
public class NewFlashPatFragment extends BaseFragment<NewFlashPatPresenter> implements IView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private ViewPagerLayoutManager mLayoutManager;
    /**
     * Height of the list in pixels, read once on the first layout pass and used after a load-more
     * to scroll forward by exactly one page.
     */
    private int RecycleHeight;
    Unbinder unbinder;


    /**
     * Next page to request. The reload handlers and a short reply past page 1 reset it to 1,
     * VideoDestroyEvent can replace it, and each reply holding at least six videos increments it.
     */
    private int Page = 1;
    /**
     * Type filter passed to the query, where empty means no type filter. getVideoRecommend clears
     * it, and so does handleMessage after three short replies in a row.
     */
    private String Type = "";
    /**
     * Rows of up to six videos. It is created inside the first global-layout callback, so it
     * exists only after the list has been measured.
     */
    private BaseQuickAdapter<VideoListBean, BaseViewHolder> mAdapter;
    /**
     * Every loaded video in one flat list, handed whole to the detail screen together with an
     * index into it.
     */
    List<BaseVideoBean> videoBeanList = new ArrayList<>();
    /**
     * Kind filter for the query. initData sets "10" in anti-addiction mode and "" otherwise, and
     * handleMessage falls back to the same pair.
     */
    private String kindId = "";
    /**
     * Stays true until a kind is picked through kindVideo. While it is true, a short first page
     * only resets Page instead of reverting the kind.
     */
    private boolean isAll = true;
    /**
     * When set, the next reply with data clears both lists before appending, so a reload replaces
     * the feed instead of extending it.
     */
    private boolean kong = false;
    /**
     * Counts short replies in a row, starting at 1. The first short reply makes it 2 and the third
     * makes it 4, which passes the "> 3" check; a full reply sets it back to 1.
     */
    private int count = 1;
    /**
     * Videos asked for per request; 24 fills exactly four pages of six.
     */
    private int rows = 24;

    /**
     * Set to true only by a pull-up load-more. Together with Page != 1, it lets handleMessage
     * scroll down one page to the new rows. The reload handlers and pull-to-refresh set it to
     * false.
     */
    private boolean smartRefreshstate = true;


    public static NewFlashPatFragment newInstance() {
        NewFlashPatFragment fragment = new NewFlashPatFragment();
        return fragment;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_flash_pat, container, false);
    }

    /**
     * Picking a kind restarts at page 1 with that kind, marks the feed for replacement and clears
     * isAll. From then on, a short first page makes handleMessage revert the kind to the mode's
     * default.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "event_kind_shanpai")
    public void kindVideo(String kindId) {
        Page = 1;
        this.kindId = kindId;
        kong = true;
        isAll = false;
        KasumiUtils.setLocation();
        getVideolist();
        smartRefreshstate = false;
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "event_refresh_new_index")
    public void getnewVideo(int newIndex) {
        // Reloads only for index 0. Page is left as it is, but kong makes the next reply replace
        // the feed.
        if (newIndex == 0) {
            kong = true;
            KasumiUtils.setLocation();
            getVideolist();
            smartRefreshstate = false;
        }

    }


    //刷新
    @Subscriber(tag = "apprefresh_by_new_flashPat")
    public void getVideoRecommend(String msg) {
        // Clears the type filter but keeps kindId, then reloads from page 1 with the feed marked
        // for replacement.
        Type = "";

        kong = true;
        Page = 1;
        KasumiUtils.setLocation();
        getVideolist();
        smartRefreshstate = false;
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "event_refresh_new_more_tag")
    public void getNewMoreVideo(String opType) {
        // Takes the given type as the filter and reloads from page 1. If this type then yields
        // three short replies in a row, handleMessage clears it and posts to the recommend tag.
        Type = opType;

        kong = true;
        Page = 1;
        KasumiUtils.setLocation();
        getVideolist();
        smartRefreshstate = false;
    }


    //页面更新后eventbus通知首页数据的刷新
    @Subscriber
    public void updateVideoBean(VideoEvent videoEvent) {
        ShanLogUtil.d("WDNMD", videoEvent.getBaseVideoBean().getIsCollect() + "");
        // Every flat entry with the same id is swapped for the event's bean, not just the first
        // match.
        for (int i = 0; i < videoBeanList.size(); i++) {
            if (videoEvent.getBaseVideoBean().getId().equals(videoBeanList.get(i).getId())) {
                BaseVideoBean tempbean = videoEvent.getBaseVideoBean();
                videoBeanList.set(i, (tempbean));
            }
        }
        // In the rows, only the first matching slot of each row is replaced and that one row is
        // redrawn. The break ends the scan of the current row only; the outer loop still visits
        // every row.
        for (int i = 0; i < mAdapter.getData().size(); i++) {

            for (int j = 0; j < mAdapter.getData().get(i).getBeanList().size(); j++) {
                if (videoEvent.getBaseVideoBean().getId().equals(mAdapter.getData().get(i).getBeanList().get(j).getId())) {
                    // tempList is the row's own list, so set already changes the row, and
                    // setBeanList hands back that same list.
                    List<BaseVideoBean> tempList = mAdapter.getData().get(i).getBeanList();
                    tempList.set(j, videoEvent.getBaseVideoBean());
                    mAdapter.getData().get(i).setBeanList(tempList);
                    mAdapter.notifyItemChanged(i);
                    ShanLogUtil.d("QWERT", "" + mAdapter.getData().get(i).getBeanList().get(j).getIsCollect() + "更新的信息" + mAdapter.getData().get(i).getBeanList().get(j).getTitle());
                    break;
                }
            }
        }
    }

    //页面删除通知更新页面数据
    @Subscriber
    public void getRecycleview(VideoDestroyEvent VideoDestroyEvent) {
        // Type 7 marks events meant for this feed; it is the same code this fragment passes to
        // goVideoDetailSJ.
        if (VideoDestroyEvent.getType() == 7) {
            // The position is a flat index, so dividing by 6 gives the page row; for example,
            // index 13 scrolls to row 2. The event's page is then taken, so later loads go on from
            // where the detail screen stopped.
            recyclerView.scrollToPosition(VideoDestroyEvent.getPosition() / 6);
            Page = VideoDestroyEvent.getPage();
        }
    }

    //视频详情页返回数据回来更新本页数据
    @Subscriber
    public void getVideolisy(CleanVideoListEvent event) {
        // Takes over the detail screen's kind and type filters and empties both the rows and the
        // flat list, leaving Page unchanged.
        if (event.getType() == 7) {
            kindId = event.getKindId();
            Type = event.getOpType();
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            videoBeanList.clear();
            ShanLogUtil.d(TAG, "闪拍页收到消息已清理数据");
        }
    }

    //视频详情页返回数据回来更新本页数据
    @Subscriber
    public void getVideolisy(VideoListEvent event) {
        // Appends videos that the detail screen loaded, keeping the flat list and the rows in
        // step.
        if (event.getType() == 7) {
            List<VideoListBean> videoListBeans = new ArrayList<>();
            videoBeanList.addAll(event.getBeanList());
            // The same grouping into rows of six as in handleMessage, a short last row being
            // topped up first.
            List<BaseVideoBean> newBeans = new ArrayList<>(event.getBeanList());
            // newBeans is a copy, so topping up removes items from it and leaves the event's list,
            // already added to the flat list, intact. For example, a last row of 5 and 8 new
            // videos gives 1 top-up, then rows of 6 and 1.
            if (mAdapter.getData().size() != 0) {
                List<BaseVideoBean> lastRow = mAdapter.getData().get(mAdapter.getData().size() - 1).getBeanList();
                while (lastRow.size() < 6 && !newBeans.isEmpty()) {
                    lastRow.add(newBeans.remove(0));
                }
                mAdapter.notifyItemChanged(mAdapter.getData().size() - 1);
            }
            // Steps through the remaining videos in strides of six; the bounds check inside lets
            // the final row be short.
            for (int i = 0; i < newBeans.size(); i = i + 6) {
                VideoListBean videoListBean = new VideoListBean();
                List<BaseVideoBean> videoBeanMiniList = new ArrayList<>();
                for (int j = 0; j < 6; j++) {
                    int k = i + j;
                    if (k < newBeans.size()) {
                        videoBeanMiniList.add(newBeans.get(k));
                    }
                }
                videoListBean.setBeanList(videoBeanMiniList);
                videoListBeans.add(videoListBean);

            }
            mAdapter.addData(videoListBeans);
        }
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // Anti-addiction mode starts the feed on kind "10" and otherwise on no kind. The matching
        // label is saved under "colorTag0" in shared preferences.
        if(KasumiUtils.isAntiAddictioni()){
            SharedPreferencesUtils.setParam("colorTag0","教育百科");
            kindId = "10";
        }else {
            SharedPreferencesUtils.setParam("colorTag0","全部");
            kindId="";
        }


        KasumiUtils.setLocation();

        getVideolist();

        refreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        refreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        // No rebound animation, a footer height of 30, a pull-up that triggers at half the footer
        // height, and load-more only on an explicit pull.
        refreshLayout.setReboundDuration(0);
        refreshLayout.setFooterHeight(30);
        refreshLayout.setFooterTriggerRate(0.5f);
        refreshLayout.setEnableAutoLoadMore(false);


        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the current Page, which already points past the last page
                // received, and flags that the list should scroll to the new rows.
                getVideolist();
                smartRefreshstate = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh keeps Page but marks the feed for replacement and turns off the
                // scroll to new rows.
                kong = true;
                smartRefreshstate = false;
                getVideolist();

            }
        });


        initList();
    }

    private void initList() {
        recyclerView.setNestedScrollingEnabled(false);
        // This PagerSnapHelper subclass only defers to the base methods, so each fling settles on
        // a single full-height row.
        SnapHelper snapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
            }

            @Nullable
            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                return super.findSnapView(layoutManager);
            }
        };

        snapHelper.attachToRecyclerView(recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getAttachActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is built in this one-shot layout listener so that the list's width and
        // height are known when rows are sized.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Before API 16, only the older removeGlobalOnLayoutListener exists. Removing the
                // listener first keeps it from running again on later layout passes.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                /**
                 * 收集信息初始化布局
                 */
                RecycleHeight = recyclerView.getHeight();
                // Each row binds up to six slots from its bean list. Slot n is shown only when the
                // list has at least n items; otherwise it is made INVISIBLE, which keeps its space
                // in the layout.
                mAdapter = new BaseQuickAdapter<VideoListBean, BaseViewHolder>(R.layout.item_new_flash_pat) {
                    @Override
                    protected void convert(BaseViewHolder helper, VideoListBean item) {
                        LinearLayout ll_content = helper.getView(R.id.ll_content);
                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) ll_content.getLayoutParams();
                        // Sizing each row to the list's full width and height makes one row fill
                        // the screen, so the snap helper pages row by row.
                        layoutParams.width = recyclerView.getWidth();
                        layoutParams.height = recyclerView.getHeight();
                        ll_content.setLayoutParams(layoutParams);
                        ImageView iv_no1 = helper.getView(R.id.iv_no1);
                        MiRingLayout iv_head = helper.getView(R.id.iv_head);
                        ImageView iv_no2 = helper.getView(R.id.iv_no2);
                        ImageView iv_no3 = helper.getView(R.id.iv_no3);
                        ImageView iv_no4 = helper.getView(R.id.iv_no4);
                        ImageView iv_no5 = helper.getView(R.id.iv_no5);
                        ImageView iv_no6 = helper.getView(R.id.iv_no6);
                        ConstraintLayout cl_no1 = helper.getView(R.id.cl_no1);
                        ConstraintLayout cl_no2 = helper.getView(R.id.cl_no2);
                        ConstraintLayout cl_no3 = helper.getView(R.id.cl_no3);
                        ConstraintLayout cl_no4 = helper.getView(R.id.cl_no4);
                        ConstraintLayout cl_no5 = helper.getView(R.id.cl_no5);
                        ConstraintLayout cl_no6 = helper.getView(R.id.cl_no6);
                        // Long presses on the six covers go to the adapter's child long-click
                        // listener.
                        helper.addOnLongClickListener(R.id.iv_no1);
                        helper.addOnLongClickListener(R.id.iv_no2);
                        helper.addOnLongClickListener(R.id.iv_no3);
                        helper.addOnLongClickListener(R.id.iv_no4);
                        helper.addOnLongClickListener(R.id.iv_no5);
                        helper.addOnLongClickListener(R.id.iv_no6);

                        // Only the first slot carries the avatar with its ring, the nickname and
                        // the background image.
                        if (item.getBeanList().size() >= 1) {
                            cl_no1.setVisibility(View.VISIBLE);
                            // An online status of exactly "0" shows the online marker; any other
                            // value, including null, hides it.
                            if(TextUtils.equals(item.getBeanList().get(0).getOnLineStatus(),"0")){
                                helper.setVisible(R.id.online_view1,true);
                            }else {
                                helper.setVisible(R.id.online_view1,false);
                            }
                            iv_head.setHttpImage(item.getBeanList().get(0).getAvatar());
                            iv_head.setHttpRing(item.getBeanList().get(0).getAuthIconUrl());
                            helper.setText(R.id.tv_name, item.getBeanList().get(0).getNickname());
                            // The praise count is parsed to an Integer and turned back into a
                            // string before formatting, so it has to be a decimal integer string.
                            helper.setText(R.id.play_count_tv, VideoUtil.toWatchCount(Integer.valueOf(item.getBeanList().get(0).getPraiseNum())+""));
                            helper.setBackgroundRes(R.id.ll_tag, KasumiUtils.Tag(item.getBeanList().get(0).getTagName()));
                            helper.setText(R.id.tv_tag, item.getBeanList().get(0).getTagName());
                            // The background is chosen by the flat index of the row's first video;
                            // for example, row 2 passes 12. Slots 2 to 6 use the same rule plus
                            // their offset, so row 2, slot 3 passes 14.
                            helper.setImageResource(R.id.iv_bg, KasumiUtils.GetColor(helper.getAdapterPosition() * 6));
                            ImageLoader.cornerWith(getContext(), item.getBeanList().get(0).getCover(), iv_no1,
                                    ShanCommonUtil.dip2px(4), RoundedCornersTransformation.CornerType.ALL);
                            iv_no1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ShanLogUtil.d("QWERT",""+videoBeanList.get(0).getIsCollect()+"首页点击图片时传的值"+videoBeanList.get(0).getTitle());

                                    // The flat index comes from the holder's adapter position at
                                    // click time. Page, kind and type are passed along so the
                                    // detail screen can keep loading the same feed.
                                    VideoUtil.goVideoDetailSJ(7, getAttachActivity(), videoBeanList, Page, helper.getAdapterPosition() * 6 + 0, null, kindId, Type);
                                    ShanLogUtil.d("QWERT",""+videoBeanList.get(0).getIsCollect()+"首页点击图片后传的值"+videoBeanList.get(helper.getAdapterPosition() * 6 + 0).getTitle());
                                }
                            });


                        } else {
                            cl_no1.setVisibility(View.INVISIBLE);
                        }
                        if (item.getBeanList().size() >= 2) {
                            cl_no2.setVisibility(View.VISIBLE);
                            if(TextUtils.equals(item.getBeanList().get(1).getOnLineStatus(),"0")){
                                helper.setVisible(R.id.online_view2,true);
                            }else {
                                helper.setVisible(R.id.online_view2,false);
                            }
                            helper.setText(R.id.play_count_tv2, VideoUtil.toWatchCount(Integer.valueOf(item.getBeanList().get(1).getPraiseNum()) + ""));
                            helper.setBackgroundRes(R.id.ll_tag2, KasumiUtils.Tag(item.getBeanList().get(1).getTagName()));
                            helper.setText(R.id.tv_tag2, item.getBeanList().get(1).getTagName());
                            helper.setBackgroundRes(R.id.cl_no2, KasumiUtils.GetColor(helper.getAdapterPosition() * 6 + 1));
                            ImageLoader.cornerWith(getContext(), item.getBeanList().get(1).getCover(), iv_no2,
                                    ShanCommonUtil.dip2px(4), RoundedCornersTransformation.CornerType.ALL);
                            iv_no2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    VideoUtil.goVideoDetailSJ(7, getAttachActivity(), videoBeanList, Page, helper.getAdapterPosition() * 6 + 1, null, kindId, Type);
                                }
                            });
                        } else {
                            cl_no2.setVisibility(View.INVISIBLE);
                        }
                        if (item.getBeanList().size() >= 3) {
                            cl_no3.setVisibility(View.VISIBLE);
                            if(TextUtils.equals(item.getBeanList().get(2).getOnLineStatus(),"0")){
                                helper.setVisible(R.id.online_view3,true);
                            }else {
                                helper.setVisible(R.id.online_view3,false);
                            }
                            helper.setBackgroundRes(R.id.ll_tag3, KasumiUtils.Tag(item.getBeanList().get(2).getTagName()));
                            helper.setText(R.id.tv_tag3, item.getBeanList().get(2).getTagName());
                            helper.setText(R.id.play_count_tv3, VideoUtil.toWatchCount(Integer.valueOf(item.getBeanList().get(2).getPraiseNum()) + ""));
                            helper.setBackgroundRes(R.id.cl_no3, KasumiUtils.GetColor(helper.getAdapterPosition() * 6 + 2));
                            ImageLoader.cornerWith(getContext(), item.getBeanList().get(2).getCover(), iv_no3,
                                    ShanCommonUtil.dip2px(4), RoundedCornersTransformation.CornerType.ALL);
                            iv_no3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    VideoUtil.goVideoDetailSJ(7, getAttachActivity(), videoBeanList, Page, helper.getAdapterPosition() * 6 + 2, null, kindId, Type);
                                }
                            });
                        } else {
                            cl_no3.setVisibility(View.INVISIBLE);
                        }
                        if (item.getBeanList().size() >= 4) {
                            cl_no4.setVisibility(View.VISIBLE);
                            if(TextUtils.equals(item.getBeanList().get(3).getOnLineStatus(),"0")){
                                helper.setVisible(R.id.online_view4,true);
                            }else {
                                helper.setVisible(R.id.online_view4,false);
                            }
                            helper.setVisible(R.id.cl_no4,true);
                            helper.setText(R.id.play_count_tv4, VideoUtil.toWatchCount(Integer.valueOf(item.getBeanList().get(3).getPraiseNum()) + ""));
                            helper.setBackgroundRes(R.id.ll_tag4, KasumiUtils.Tag(item.getBeanList().get(3).getTagName()));
                            helper.setText(R.id.tv_tag4, item.getBeanList().get(3).getTagName());
                            helper.setBackgroundRes(R.id.cl_no4, KasumiUtils.GetColor(helper.getAdapterPosition() * 6 + 3));
                            ImageLoader.cornerWith(getContext(), item.getBeanList().get(3).getCover(), iv_no4,
                                    ShanCommonUtil.dip2px(4), RoundedCornersTransformation.CornerType.ALL);
                            iv_no4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    VideoUtil.goVideoDetailSJ(7, getAttachActivity(), videoBeanList, Page, helper.getAdapterPosition() * 6 + 3, null, kindId, Type);
                                }
                            });
                        } else {
                            cl_no4.setVisibility(View.INVISIBLE);
                        }

                        if (item.getBeanList().size() >= 5) {
                            cl_no5.setVisibility(View.VISIBLE);
                            if(TextUtils.equals(item.getBeanList().get(4).getOnLineStatus(),"0")){
                                helper.setVisible(R.id.online_view5,true);
                            }else {
                                helper.setVisible(R.id.online_view5,false);
                            }
                            helper.setText(R.id.play_count_tv5, VideoUtil.toWatchCount(Integer.valueOf(item.getBeanList().get(4).getPraiseNum()) + ""));
                            helper.setBackgroundRes(R.id.ll_tag5, KasumiUtils.Tag(item.getBeanList().get(4).getTagName()));
                            helper.setText(R.id.tv_tag5, item.getBeanList().get(4).getTagName());
                            helper.setBackgroundRes(R.id.cl_no5, KasumiUtils.GetColor(helper.getAdapterPosition() * 6 + 4));
                            ImageLoader.cornerWith(getContext(), item.getBeanList().get(4).getCover(), iv_no5,
                                    ShanCommonUtil.dip2px(4), RoundedCornersTransformation.CornerType.ALL);
                            iv_no5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    VideoUtil.goVideoDetailSJ(7, getAttachActivity(), videoBeanList, Page, helper.getAdapterPosition() * 6 + 4, null, kindId, Type);
                                }
                            });
                        } else {
                            cl_no5.setVisibility(View.INVISIBLE);
                        }

                        if (item.getBeanList().size() >= 6) {
                            cl_no6.setVisibility(View.VISIBLE);
                            if(TextUtils.equals(item.getBeanList().get(5).getOnLineStatus(),"0")){
                                helper.setVisible(R.id.online_view6,true);
                            }else {
                                helper.setVisible(R.id.online_view6,false);
                            }
                            helper.setText(R.id.play_count_tv6, VideoUtil.toWatchCount(Integer.valueOf(item.getBeanList().get(5).getPraiseNum()) + ""));
                            helper.setBackgroundRes(R.id.ll_tag6, KasumiUtils.Tag(item.getBeanList().get(5).getTagName()));
                            helper.setText(R.id.tv_tag6, item.getBeanList().get(5).getTagName());
                            helper.setBackgroundRes(R.id.cl_no6, KasumiUtils.GetColor(helper.getAdapterPosition() * 6 + 5));
                            ImageLoader.cornerWith(getContext(), item.getBeanList().get(5).getCover(), iv_no6,
                                    ShanCommonUtil.dip2px(4), RoundedCornersTransformation.CornerType.ALL);
                            iv_no6.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    VideoUtil.goVideoDetailSJ(7, getAttachActivity(), videoBeanList, Page, helper.getAdapterPosition() * 6 + 5, null, kindId, Type);
                                }
                            });
                        } else {
                            cl_no6.setVisibility(View.INVISIBLE);
                        }


                    }
                };

                recyclerView.setAdapter(mAdapter);

                // Long-pressing a cover asks the presenter for the kind list: child kinds in
                // anti-addiction mode, all kinds otherwise. Returning true consumes the press, and
                // a kind list arriving as message 8 opens NewKindActivity.
                mAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
                    @Override
                    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                        /**
                         * 防沉迷
                         */
                        if(KasumiUtils.isAntiAddictioni()) {
                            mPresenter.getPublishVideoChildKind(Message.obtain(NewFlashPatFragment.this, "msg"), 0);

                        }else {
                            mPresenter.getAllVideoKind(Message.obtain(NewFlashPatFragment.this, "msg"), 0);

                        }
                        return true;
                    }
                });
                // Does the same as the child listener, for long presses on the row itself rather
                // than on a cover.
                mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                        /**
                         * 防沉迷
                         */
                        if(KasumiUtils.isAntiAddictioni()) {
                            mPresenter.getPublishVideoChildKind(Message.obtain(NewFlashPatFragment.this, "msg"), 0);

                        }else {
                            mPresenter.getAllVideoKind(Message.obtain(NewFlashPatFragment.this, "msg"), 0);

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

    @Nullable
    @Override
    public NewFlashPatPresenter obtainPresenter() {
        return new NewFlashPatPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void showLoading() {

    }

    /**
     * Ends both the pull-up and the pull-down state. The null check covers calls made while the
     * bound view is absent.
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
        // Null messages are rejected before the text is shown in a snackbar.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    /**
     * Whether the last reply held at least six videos. A short reply re-requests only when this is
     * true, and the branches that re-request then set it false, so only the first short reply
     * after a reply with data triggers a retry.
     */
    private boolean hasData;

    private void getVideolist() {
        // Each request carries the current page, 24 rows, the user id, the Android ID, the type
        // and kind filters, a fixed "0", and the city, longitude and latitude turned into strings.
        // It needs both the login info bean and the location bean to be present.
        mPresenter.queryVideoList(Message.obtain(this, "msg"), Page, rows, LoginUserInfoUtil.getLoginUserInfoBean().getUserId(),
                DeviceUtils.getAndroidID(), Type, kindId, "0", LoginUserInfoUtil.getLonLatbean().getCity(),
                "" + LoginUserInfoUtil.getLonLatbean().getLongitude(), "" + LoginUserInfoUtil.getLonLatbean().getLatitude());
    }


    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                // Case 0 carries the video list reply from the query.
                IndexVideoBean indexVideoBean = (IndexVideoBean) message.obj;
                List<BaseVideoBean> beanList = indexVideoBean.getList();
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
                // less than one full group of six counts as no data
                if (beanList == null || beanList.size() < 6) {
                    // On the third short reply in a row (count reaches 4) with a type filter set,
                    // the kind reverts to the mode's default, a toast is shown, 1 is posted to the
                    // "apprefresh_by_recommend" tag and Type is cleared.
                    count += 1;
                    if (count > 3) {
                        if (!Type.isEmpty()) {
                            if (KasumiUtils.isAntiAddictioni()) {
                                SharedPreferencesUtils.setParam("colorTag0", "教育百科");
                                kindId = "10";
                            } else {
                                SharedPreferencesUtils.setParam("colorTag0", "全部");
                                kindId = "";
                            }
                            ShanToastUtil.TextToast(getAttachActivity(), "同城内暂无内容，跳转回发现");
                            EventBus.getDefault().post(1, "apprefresh_by_recommend");

                            Type= "";
                        }

                        if (hasData) {
                            getVideolist();
                        }
                    } else {

                        // With no kind picked, or past the first page, a short reply sends Page
                        // back to 1. If the previous reply had data, page 1 is requested again,
                        // and because Page is 1 it then replaces the feed.
                        if (isAll || Page != 1) {
                            Page = 1;
                            if (hasData) {
                                getVideolist();
                            }
                            hasData= false;
                        } else {

                            // A picked kind whose first page is short falls back to the mode's
                            // default kind, with a toast, unless it already is that default.
                            if(KasumiUtils.isAntiAddictioni())
                            {
                                if (!TextUtils.equals(kindId,"10")) {
                                    SharedPreferencesUtils.setParam("colorTag0", "教育百科");
                                    ShanToastUtil.TextToast(getAttachActivity(), "分类内暂无内容，跳转回教育百科分类");
                                    kindId = "10";
                                }
                            }else {
                                if (!TextUtils.isEmpty(kindId)) {
                                    SharedPreferencesUtils.setParam("colorTag0", "全部");
                                    ShanToastUtil.TextToast(getAttachActivity(), "分类内暂无内容，跳转回全部分类");
                                    kindId = "";
                                }
                            }




                            if (hasData) {
                                getVideolist();
                            }
                            hasData = false;
                        }
                    }
                } else {
                    hasData = true;
                    count = 1;
                    // A pending reload or a first page replaces both lists; any other reply
                    // extends them.
                    if (kong || Page == 1) {
                        mAdapter.getData().clear();
                        videoBeanList.clear();
                        kong = false;
                    }
                    List<VideoListBean> videoListBeans = new ArrayList<>();
                    // The flat list takes all videos before any of them are moved into the last
                    // row, so it keeps every one in reply order.
                    videoBeanList.addAll(beanList);
                    if (mAdapter.getData().size() != 0) {
                        // A short last row is topped up first, so only the final row can ever be
                        // short. For example, a last row of 4 and 24 new videos moves 2 into that
                        // row, removes those 2 from beanList, and the remaining 22 become rows of
                        // 6, 6, 6 and 4.
                        int addSize = beanList.size();
                        int oldSize = mAdapter.getData().get(mAdapter.getData().size() - 1).getBeanList().size();
                        if (oldSize < 6) {
                            for (int i = 0; i < 6 - oldSize; i++) {
                                if (i < addSize) {
                                    mAdapter.getData().get(mAdapter.getData().size() - 1).getBeanList().add(beanList.get(i));
                                }
                            }
                            mAdapter.notifyItemChanged(mAdapter.getData().size() - 1);
                            /**
                             * 移除重新添加上去的数据
                             */
                            for (int i = 0; i < 6 - oldSize; i++) {
                                if (i < addSize) {
                                    // Removing index 0 once per moved video drops exactly the
                                    // videos just added. When addSize is smaller than the gap,
                                    // only addSize are removed.
                                    beanList.remove(0);
                                }
                            }
                        }
                    }
                    for (int i = 0; i < beanList.size(); i = i + 6) {
                        VideoListBean videoListBean = new VideoListBean();
                        List<BaseVideoBean> videoBeanMiniList = new ArrayList<>();
                        for (int j = 0; j < 6; j++) {
                            int k = i + j;
                            if (k < beanList.size()) {
                                videoBeanMiniList.add(beanList.get(k));
                            }
                        }
                        videoListBean.setBeanList(videoBeanMiniList);
                        videoListBeans.add(videoListBean);

                    }
                    mAdapter.addData(videoListBeans);
                    // After a load-more, the list moves to the end and then scrolls by one list
                    // height to bring the first new page into view.
                    if (Page != 1 && !kong && smartRefreshstate) {
                        recyclerView.scrollToPosition(mAdapter.getData().size());
                        recyclerView.smoothScrollBy(0, RecycleHeight);
                    }
                    // Page now names the next page to ask for.
                    Page++;

                }
                break;
            case 8:
                // Case 8 carries a kind list in obj and an index in arg1. A non-empty list opens
                // NewKindActivity with both as extras and a slide transition; a null or empty list
                // does nothing.
                int newIndex = message.arg1;
                List publishKindBeans = (List) message.obj;
                if (publishKindBeans != null && publishKindBeans.size() != 0) {
                    startActivity(new Intent(getContext(), NewKindActivity.class).putExtra("newIndex", newIndex).putExtra("publishKindBeans", (Serializable) publishKindBeans));
                    getAttachActivity().overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                }
                break;
        }
    }
}
