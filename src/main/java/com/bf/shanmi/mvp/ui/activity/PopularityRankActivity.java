/*
 * Shows a ranking of users by like count, fetched page by page through the presenter and drawn as
 * a header for the top three plus a RecyclerView for everyone else. initData sets up the list and
 * the refresh listeners and then requests page 1. The pull-to-refresh and load-more listeners
 * reset or advance the shared page counter before each request, and handleMessage uses that same
 * counter to decide whether a response replaces the screen or extends it. mListTwo keeps the three
 * header entries so taps on their avatars can open their videos, and isHide tells the row binder
 * whether rank numbers start at 1 or at 4.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.mvp.model.entity.PopularityRankBean;
import com.bf.shanmi.mvp.model.entity.VideoBean;
import com.bf.shanmi.mvp.model.entity.VideoItem;
import com.bf.shanmi.mvp.presenter.PopularityRankPresenter;
import com.bf.shanmi.mvp.ui.widget.EmptyView;
import com.bf.shanmi.mvp.utils.KasumiUtils;
import com.bf.shanmi.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class PopularityRankActivity extends BaseActivity<PopularityRankPresenter> implements IView {

    @BindView(R.id.small_layout)
    SmartRefreshLayout small_layout;
    @BindView(R.id.rcv_popularity_rank)
    RecyclerView rcv_popularity_rank;
    @BindView(R.id.monthly_focus_ll)
    LinearLayout monthly_focus_ll;
    @BindView(R.id.runner_up_img)
    ImageView runner_up_img;
    @BindView(R.id.number_runner_up_tv)
    TextView number_runner_up_tv;
    @BindView(R.id.runner_up_id_tv)
    TextView runner_up_id_tv;
    @BindView(R.id.runner_up_name_tv)
    TextView runner_up_name_tv;
    @BindView(R.id.champion_img)
    ImageView champion_img;
    @BindView(R.id.number_champion_tv)
    TextView number_champion_tv;
    @BindView(R.id.champion_id_tv)
    TextView champion_id_tv;
    @BindView(R.id.champion_name_tv)
    TextView champion_name_tv;
    @BindView(R.id.third_img)
    ImageView third_img;
    @BindView(R.id.number_third_tv)
    TextView number_third_tv;
    @BindView(R.id.third_id_tv)
    TextView third_id_tv;
    @BindView(R.id.third_name_tv)
    TextView third_name_tv;

    /**
     * Current page. Refresh sets it to 1 and load-more increments it before the request is sent,
     * so handleMessage compares against the page just asked for.
     */
    private int page = 1;
    private List<VideoItem> videoItemList = new ArrayList<>();
    /**
     * Rows backing mAdapter. On page 1 with three or more entries, the three header entries are
     * left out of it.
     */
    private List<PopularityRankBean> mList = new ArrayList<>();
    /**
     * The three header entries in rank order (0 champion, 1 runner-up, 2 third), read by the
     * avatar click listeners. It is emptied whenever page 1 is reloaded.
     */
    private List<PopularityRankBean> mListTwo = new ArrayList<>();
    private BaseQuickAdapter<PopularityRankBean, BaseViewHolder> mAdapter;
    /**
     * True when page 1 had fewer than three entries, so the header is hidden and the list itself
     * begins at rank 1.
     */
    private boolean isHide = false;
    String linkId;

    private BaseQuickAdapter<VideoItem, BaseViewHolder> rankAdapter;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(PopularityRankActivity.this, 1);
        return R.layout.activity_popularity_rank;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();
        initRefreshView();
        // Requests page 1 with a page size of "20" for the logged-in user. initRecyclerView runs
        // first so that mAdapter exists when the result is rendered.
        mPresenter.videoListByLikeCount(Message.obtain(this, "msg"), page, LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), "20");
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_popularity_rank.setLayoutManager(layoutManager);
        mAdapter = new BaseQuickAdapter<PopularityRankBean, BaseViewHolder>(R.layout.item_renqi_rank, mList) {
            @Override
            protected void convert(BaseViewHolder helper, PopularityRankBean item) {
                TextView numerical_order_tv = helper.getView(R.id.numerical_order_tv);
                CircleImageView head_circle_img = helper.getView(R.id.head_circle_img);
                TextView name_tv = helper.getView(R.id.name_tv);
                TextView content_tv = helper.getView(R.id.content_tv);
                TextView gif_tv = helper.getView(R.id.gif_tv);
                // The avatar is loaded with Glide into the circular image view.
                Glide.with(PopularityRankActivity.this)
                        .load(item.getAvatar())
                        .into(head_circle_img);

                name_tv.setText(item.getUserName());
                content_tv.setText("ID: " + item.getSmNum());
                gif_tv.setText(item.getLikeCount());

                // When the top three are shown in the header, the list starts at rank 4
                if (isHide) {
                    // Example: with the header hidden, position 0 shows "1". With it shown,
                    // position 0 shows "4", and the row at position 17 (the first of page 2 after
                    // 17 page-1 rows) shows "21", because positions keep counting across pages.
                    numerical_order_tv.setText("" + (helper.getAdapterPosition() + 1));
                } else {
                    numerical_order_tv.setText("" + (helper.getAdapterPosition() + 4));
                }
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opening a row's video fetches it by its video id together with the current
                // longitude and latitude, both turned into strings. setLocation is called before
                // the coordinates are read.
                KasumiUtils.setLocation();
                mPresenter.getSingleVideo(Message.obtain(PopularityRankActivity.this, "msg"), mAdapter.getItem(position).getVideoId(),
                        LoginUserInfoUtil.getLonLatbean().getLongitude() + "",
                        LoginUserInfoUtil.getLonLatbean().getLatitude() + "");
            }
        });
        rcv_popularity_rank.setAdapter(mAdapter);
    }

    private void initRefreshView() {
        small_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts over at page 1, so handleMessage rebuilds both the header and the
                // list.
                page = 1;
                mPresenter.videoListByLikeCount(Message.obtain(PopularityRankActivity.this, "msg"), page, LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), "20");
            }
        });
        small_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter advances before the request. handleMessage then sees a page above 1
                // and only appends.
                page++;
                mPresenter.videoListByLikeCount(Message.obtain(PopularityRankActivity.this, "msg"), page, LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), "20");
            }
        });

        // Each header avatar maps to mListTwo by a fixed index: champion 0, runner-up 1, third 2.
        champion_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KasumiUtils.setLocation();
                mPresenter.getSingleVideo(Message.obtain(PopularityRankActivity.this, "msg"), mListTwo.get(0).getVideoId(),
                        LoginUserInfoUtil.getLonLatbean().getLongitude() + "",
                        LoginUserInfoUtil.getLonLatbean().getLatitude() + "");
            }
        });
        runner_up_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KasumiUtils.setLocation();
                mPresenter.getSingleVideo(Message.obtain(PopularityRankActivity.this, "msg"), mListTwo.get(1).getVideoId(),
                        LoginUserInfoUtil.getLonLatbean().getLongitude() + "",
                        LoginUserInfoUtil.getLonLatbean().getLatitude() + "");
            }
        });
        third_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KasumiUtils.setLocation();
                mPresenter.getSingleVideo(Message.obtain(PopularityRankActivity.this, "msg"), mListTwo.get(2).getVideoId(),
                        LoginUserInfoUtil.getLonLatbean().getLongitude() + "",
                        LoginUserInfoUtil.getLonLatbean().getLatitude() + "");
            }
        });
    }

    @Override
    public PopularityRankPresenter obtainPresenter() {
        // Builds the presenter from the app component obtained from this context.
        return new PopularityRankPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Finishes both the load-more and the refresh indicator, so whichever one started the
        // current request is ended.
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
        // For what 0, obj carries one ranking page as a List<PopularityRankBean>.
        switch (message.what) {
            case 0:
                List<PopularityRankBean> popularityRankBeanList = (List<PopularityRankBean>) message.obj;
                // An empty first page clears the rows, hides the header, clears mListTwo and shows
                // the empty view. An empty later page falls through and adds
                // nothing.
                if ((popularityRankBeanList == null || popularityRankBeanList.isEmpty()) && page == 1) {
                    mListTwo.clear();
                    monthly_focus_ll.setVisibility(View.GONE);
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    mAdapter.setEmptyView(new EmptyView(PopularityRankActivity.this, R.drawable.empty_popularity_rank, R.string.empty_popularity_rank));
                    return;
                }

                // Page 1 replaces everything. Both lists are cleared before deciding how the
                // header is shown.
                if (page == 1) {
                    mList.clear();
                    mListTwo.clear();
                    // Three entries are needed to fill the podium. With fewer, the header is
                    // hidden and every entry goes into the list.
                    if (popularityRankBeanList.size() >= 3) {
                        monthly_focus_ll.setVisibility(View.VISIBLE);
                        Glide.with(this)
                                .load(popularityRankBeanList.get(0).getAvatar())
                                .into(champion_img);
                        number_champion_tv.setText(popularityRankBeanList.get(0).getLikeCount());
                        champion_id_tv.setText("ID：" + popularityRankBeanList.get(0).getSmNum());
                        champion_name_tv.setText(popularityRankBeanList.get(0).getUserName());

                        Glide.with(this)
                                .load(popularityRankBeanList.get(1).getAvatar())
                                .into(runner_up_img);
                        number_runner_up_tv.setText(popularityRankBeanList.get(1).getLikeCount());
                        runner_up_id_tv.setText("ID：" + popularityRankBeanList.get(1).getSmNum());
                        runner_up_name_tv.setText(popularityRankBeanList.get(1).getUserName());

                        Glide.with(this)
                                .load(popularityRankBeanList.get(2).getAvatar())
                                .into(third_img);
                        number_third_tv.setText(popularityRankBeanList.get(2).getLikeCount());
                        third_id_tv.setText("ID：" + popularityRankBeanList.get(2).getSmNum());
                        third_name_tv.setText(popularityRankBeanList.get(2).getUserName());

                        // These three are kept for the avatar click listeners, since they are
                        // about to leave the response list.
                        mListTwo.add(popularityRankBeanList.get(0));
                        mListTwo.add(popularityRankBeanList.get(1));
                        mListTwo.add(popularityRankBeanList.get(2));

                        // Each remove(0) shifts the rest left, so three calls drop what were
                        // indices 0, 1 and 2. With 20 entries this leaves 17 rows, shown as ranks
                        // 4 to 20.
                        popularityRankBeanList.remove(0);
                        popularityRankBeanList.remove(0);
                        popularityRankBeanList.remove(0);
                        isHide = false;
                    } else {
                        isHide = true;
                        monthly_focus_ll.setVisibility(View.GONE);
                    }

                }
                // The earlier return only handles null on page 1, so a null later page is guarded
                // here and adds nothing.
                if (popularityRankBeanList != null) {
                    mList.addAll(popularityRankBeanList);
                }
                // The whole list is redrawn rather than an inserted range, because on page 1 it
                // may have shrunk.
                mAdapter.notifyDataSetChanged();
                break;

            case 3:
                VideoBean videoBean = (VideoBean) message.obj;
                List<VideoBean> lists = new ArrayList<>();
                lists.add(videoBean);
                break;
        }
    }
}
