/*
 * Shows one music category as a paged, pull-to-refresh list where tapping a row previews its track
 * in a looping MediaPlayer, the heart icon toggles collection, and the select button picks the
 * track and closes the page. The presenter's request methods answer through handleMessage, which
 * either fills the adapter or flips an item's collection flag. Playback state lives in
 * currentPosition, isPlay and each item's select flag, and these three must change together.
 * closeMusic and play are the only paths that reset the shared player, and onDestroy releases it.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.BgmPagListBean;
import com.bf.shanmi.mvp.presenter.MusicClassificationPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.next.easytitlebar.view.EasyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.event.MusicUrlInfoEvent;
import me.jessyan.armscomponent.commonsdk.utils.ImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

/**
 * 音乐分类页
 */

public class MusicClassificationActivity extends BaseActivity<MusicClassificationPresenter> implements IView {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.titleBar)
    EasyTitleBar titleBar;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private String musictag = "", MusicPath = "";
    /**
     * Category id read from the intent extra "musicTypeId" and sent with every page request.
     */
    private String musicTypeId = "";
    private String name = "";
    /**
     * Number of the next page to request; it is advanced only in handleMessage after a page
     * arrives, so a failed request asks for the same page again.
     */
    int page = 1;//页数从1开始
    private BaseQuickAdapter<BgmPagListBean.ListBean, BaseViewHolder> mAdapter;
    /**
     * -1 means no row has been started, so the next tap on any row goes through play().
     */
    private int currentPosition = -1;//默认播放列表中选中的position
    private boolean isPlay = false;//true 播放 , false 暂停
    MediaPlayer mediaPlayer;
    /**
     * Backing list handed to the adapter when it is created; later pages are added through the
     * adapter.
     */
    List<BgmPagListBean.ListBean> musicListBeans = new ArrayList<>();

    {
        // Runs before the constructor body, so the player exists before initData and any row tap.
        mediaPlayer = new MediaPlayer();
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_music_classification;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //传递过来的参数
        musicTypeId = getIntent().getStringExtra("musicTypeId");
        name = getIntent().getStringExtra("name");
        // The title comes from the "name" extra.
        titleBar.setTitle(name);

        //初始化音乐二级分类数据
        mPresenter.getBgmPageList(Message.obtain(this, "msg"), musicTypeId, 20, page);

        //初始化列表
        initList();

        // Load more asks for the current value of page, which handleMessage has already advanced
        // past the last loaded page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 每页加载20条数据
                mPresenter.getBgmPageList(Message.obtain(MusicClassificationActivity.this, "msg"), musicTypeId, 20, page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes handleMessage replace the list instead of appending to it.
                page = 1;
                //刷新的时候停止播放
                closeMusic();
                mPresenter.getBgmPageList(Message.obtain(MusicClassificationActivity.this, "msg"), musicTypeId, 20, page);
            }
        });


    }

    private void initList() {
        mAdapter = new BaseQuickAdapter<BgmPagListBean.ListBean, BaseViewHolder>(R.layout.item_discover_music_musiclist, musicListBeans) {
            @Override
            protected void convert(BaseViewHolder helper, BgmPagListBean.ListBean item) {
                ImageView iv_cover = helper.getView(R.id.iv_cover);
                ImageView iv_music = helper.getView(R.id.iv_music);
                TextView tv_name = helper.getView(R.id.tv_name);
                TextView tv_author_name = helper.getView(R.id.tv_author_name);
                TextView tv_select = helper.getView(R.id.tv_select);
                tv_name.setText(item.getName());
                tv_author_name.setText(item.getAuthorName());
                TextView text = helper.getView(R.id.text);
                TextView empty = helper.getView(R.id.empty);
                // Source 0 and 2 show a labelled tag with its own background plus the spacer view,
                // and source 1 hides both; any other value leaves these views unchanged.
                switch (item.getSource()) {
                    case 0:
                        text.setText("原唱");
                        text.setBackgroundResource(R.drawable.bg_music_yuan);
                        text.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        text.setVisibility(View.GONE);
                        empty.setVisibility(View.GONE);
                        break;
                    case 2:
                        text.setText("翻唱");
                        text.setBackgroundResource(R.drawable.bg_musci_fan);
                        text.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.VISIBLE);
                        break;
                }

                ImageView iv_collect = helper.getView(R.id.iv_collect);
                if (item.getIsCollection() == 0) {
                    iv_collect.setImageResource(R.drawable.ico_collect_music);
                } else if (item.getIsCollection() == 1) {
                    iv_collect.setImageResource(R.drawable.ico_collecting_music);
                }
                // The click only sends the request, and the icon changes when handleMessage
                // receives the result and calls notifyItemChanged.
                iv_collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getIsCollection() == 0) {
                            mPresenter.bgmCollection(Message.obtain(MusicClassificationActivity.this, "msg"), item.getId());
                        } else if (item.getIsCollection() == 1) {
                            mPresenter.bgmDelete(Message.obtain(MusicClassificationActivity.this, "msg"), item.getId());
                        }

                    }
                });

                ImageLoader.placeHoldWith(MusicClassificationActivity.this, item.getCover(), iv_cover, R.drawable.cover);
                // The select flag set by the row click drives both the pause icon and the
                // visibility of the select button.
                if (item.isSelect()) {
                    iv_music.setImageResource(R.drawable.ico_pause_music);
                    tv_select.setVisibility(View.VISIBLE);
                } else {
                    iv_music.setImageResource(R.drawable.ico_play_music);
                    tv_select.setVisibility(View.GONE);
                }
                // Selecting reports the use, posts the track's url, name and author on the event
                // bus, then finishes the activity.
                tv_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.bgmUsed(Message.obtain(MusicClassificationActivity.this, "msg"), item.getId());
                        //发送事件，播放中的音乐的信息
                        EventBus.getDefault().post(new MusicUrlInfoEvent(item.getUrl(), item.getName(), item.getAuthorName(), 1));
                        MusicClassificationActivity.this.finish();
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        final BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // For example, with currentPosition -1, tapping row 3 calls play, sets isPlay true
                // and currentPosition 3, and toggles row 3 to selected. Tapping row 3 again
                // pauses, sets isPlay false and toggles it back.
                mediaPlayer.pause();
                //点击播放
                if (position == currentPosition) {
                    //判断是否正在播放
                    if (isPlay) {
                        mediaPlayer.pause();
                    } else {
                        mediaPlayer.start();
                    }
                    //改变状态
                    isPlay = !isPlay;
                } else {
                    play(mAdapter.getItem(position).getUrl());
                    isPlay = true;
                    currentPosition = position;
                }
                // Only the tapped row's flag is toggled; every other row is cleared, so at most
                // one row shows as selected.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (position == i) {
                        mAdapter.getItem(position).setSelect(!mAdapter.getItem(position).isSelect());
                    } else {
                        mAdapter.getData().get(i).setSelect(false);
                    }
                }
                //通知停止其他播放中的音乐
                EventBus.getDefault().post("All", "event_stop_music");
                mAdapter.notifyDataSetChanged();//更新数据
            }
        };
        mAdapter.setOnItemClickListener(mOnItemClickListener);
    }


    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Both indicators are finished because either a refresh or a load more may be pending.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // Code 0 carries a page of tracks, and codes 2 and 3 carry in message.str the id of an
        // item whose collection request succeeded.
        switch (message.what) {
            case 0:
                BgmPagListBean bgmPagListBean = (BgmPagListBean) message.obj;
                List<BgmPagListBean.ListBean> musicListBeans = bgmPagListBean.getList();
                // For example, the first response with page 1 replaces the data and page becomes
                // 2, and a load more then requests page 2, appends it, and page becomes 3.
                if (page == 1) {
                    mAdapter.setNewData(musicListBeans);
                } else {
                    mAdapter.addData(musicListBeans);
                }
                page++;
                break;
            case 2:
                // Finds the first item whose id matches, marks it collected (1) and redraws only
                // that row.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (TextUtils.equals(mAdapter.getData().get(i).getId(), message.str)) {
                        mAdapter.getData().get(i).setIsCollection(1);
                        mAdapter.notifyItemChanged(i);
                        break;
                    }
                }
                ShanToastUtil.TextToast(MusicClassificationActivity.this, "收藏成功");
                break;
            case 3:
                // Same search, but it marks the item not collected (0).
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (TextUtils.equals(mAdapter.getData().get(i).getId(), message.str)) {
                        mAdapter.getData().get(i).setIsCollection(0);
                        mAdapter.notifyItemChanged(i);
                        break;
                    }
                }
                ShanToastUtil.TextToast(MusicClassificationActivity.this, "取消收藏");
                break;
        }
    }

    /**
     * 关闭音乐和属性
     */
    public void closeMusic() {
        // Clears every selection flag and the playback state before resetting the player, so no
        // row keeps a pause icon after a refresh.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            mAdapter.getData().get(i).setSelect(false);
        }
        currentPosition = -1;
        isPlay = false;
        try {
            // Any exception from reset is caught and ignored, so the refresh goes on.
            mediaPlayer.reset();
        } catch (Exception e) {
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 播放
     */
    public void play(String url) {
        try {
            // Reset lets a new data source be set even while another track is playing or
            // preparing.
            mediaPlayer.reset();//把各项参数恢复到初始状态
            mediaPlayer.setDataSource(url);
            // Preparation runs in the background, and the listener starts looped playback once the
            // player is ready.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //播放
                    mp.start();
                    //循环播放
                    mp.setLooping(true);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop and reset may throw IllegalStateException depending on player state, and that is
        // caught so release still runs.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
            } catch (IllegalStateException e) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public MusicClassificationPresenter obtainPresenter() {
        // Builds the presenter from the application component taken from this context.
        return new MusicClassificationPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }
}
