/*
 * Lists background-music categories in a four-column grid and a paged list of tracks with inline
 * preview playback, collecting and use actions. initData sets up the adapters and pull-to-refresh,
 * then asks the presenter for the categories and the first page. The presenter answers through
 * handleMessage, whose what codes fill the grid, append pages or update a track's collected flag.
 * One MediaPlayer, with currentPosition and isPlay, tracks which row is previewing, and row
 * clicks, closeMusic, the lifecycle hooks and the stop event all act on that shared state. Events
 * carry this class name as payload so its own subscribers ignore them while other instances react.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.BGMTYPELISTBEAN;
import com.bf.shanmi.mvp.model.entity.BgmPagListBean;
import com.bf.shanmi.mvp.presenter.DiscoverMusicPresenter;
import com.bf.shanmi.mvp.ui.activity.MusicClassificationActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.mediacloud.svdemo.edit.music.AudioPlayer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.event.MusicUrlInfoEvent;
import me.jessyan.armscomponent.commonsdk.utils.ImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DiscoverMusicFragment extends BaseFragment<DiscoverMusicPresenter> implements IView {
    private BaseQuickAdapter<BGMTYPELISTBEAN, BaseViewHolder> bgmTypesAdapter;
    private BaseQuickAdapter<BgmPagListBean.ListBean, BaseViewHolder> musicListAdapter;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_bgmTypes)
    RecyclerView rvBgmTypes;
    @BindView(R.id.rv_musicList)
    RecyclerView rvMusicList;
    private String musictag = "";
    private String MusicPath = "";
    /**
     * Next page to request; reset to 1 on refresh and advanced only when a page arrives, e.g. the
     * first load fetches 1 and page becomes 2, so load-more then fetches 2.
     */
    int page = 1;

    public static DiscoverMusicFragment newInstance() {
        return new DiscoverMusicFragment();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discover_music, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The field initializer already creates a player, so this runs only after onDestroyView
        // released and nulled it, and the preview state is reset to nothing playing at the same
        // time.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            currentPosition = -1;
            isPlay = false;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),4);
        rvBgmTypes.setLayoutManager(layoutManager);
        initList();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // Requests 20 tracks of the current page; the result lands in handleMessage case
                // 1, which appends them and advances page.
                mPresenter.getBgmPageList(Message.obtain(DiscoverMusicFragment.this, "msg"),20,page);

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts paging and stops any preview before reloading both the
                // categories and the first page.
                page = 1;
                closeMusic();
                mPresenter.getBgmTypeList(Message.obtain(DiscoverMusicFragment.this, "msg"));

                mPresenter.getBgmPageList(Message.obtain(DiscoverMusicFragment.this, "msg"),20,page);

            }
        });
        mPresenter.getBgmTypeList(Message.obtain(this, "msg"));
        mPresenter.getBgmPageList(Message.obtain(this, "msg"),20,page);
    }

    List<BGMTYPELISTBEAN> bgmTypesBeans = new ArrayList<>();
    List<BgmPagListBean.ListBean> selectMusicsBeans = new ArrayList<>();
    private void initList() {
        bgmTypesAdapter = new BaseQuickAdapter<BGMTYPELISTBEAN,BaseViewHolder>(R.layout.item_discover_music_bgmtypes,bgmTypesBeans) {
            @Override
            protected void convert(BaseViewHolder helper, BGMTYPELISTBEAN item) {
                TextView tv_name = helper.getView(R.id.tv_name);
                ConstraintLayout cl = helper.getView(R.id.cl);
                ImageView iv_logoUrl = helper.getView(R.id.iv_logoUrl);
                tv_name.setText(item.getName());
                ImageLoader.placeHoldWith(DiscoverMusicFragment.this.getContext(),item.getLogoUrl(),iv_logoUrl,R.drawable.cover);
                // Opens the category screen, passing the id as a string extra together with the
                // display name.
                cl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DiscoverMusicFragment.this.getContext(),MusicClassificationActivity.class);
                        intent.putExtra("musicTypeId",item.getId()+"");
                        intent.putExtra("name",item.getName());
                        startActivity(intent);
                    }
                });
            }
        };
        musicListAdapter = new BaseQuickAdapter<BgmPagListBean.ListBean,BaseViewHolder>(R.layout.item_discover_music_musiclist,selectMusicsBeans) {
            @Override
            protected void convert(BaseViewHolder helper, BgmPagListBean.ListBean item) {
                ImageView iv_cover = helper.getView(R.id.iv_cover);
                ImageView iv_music = helper.getView(R.id.iv_music);
                TextView tv_name = helper.getView(R.id.tv_name);
                TextView tv_author_name = helper.getView(R.id.tv_author_name);
                TextView tv_select = helper.getView(R.id.tv_select);
                tv_name.setText(item.getName());
                tv_author_name.setText(item.getAuthorName());

                TextView tv = helper.getView(R.id.text);
                TextView empty = helper.getView(R.id.empty);
                // source picks the tag shown beside the name: 0 and 2 show a label with its own
                // background plus the spacer view, while 1 hides both.
                switch (item.getSource()) {
                    case 0:
                        tv.setText("原唱");
                        tv.setBackgroundResource(R.drawable.bg_music_yuan);
                        tv.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tv.setVisibility(View.GONE);
                        empty.setVisibility(View.GONE);
                        break;
                    case 2:
                        tv.setText("翻唱");
                        tv.setBackgroundResource(R.drawable.bg_musci_fan);
                        tv.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.VISIBLE);
                        break;
                }
                ImageLoader.placeHoldWith(DiscoverMusicFragment.this.getContext(), item.getCover(), iv_cover, R.drawable.cover);
                // The selected row is the one previewing: it shows the pause icon and the use
                // button.
                if (item.isSelect()){
                    iv_music.setImageResource(R.drawable.ico_pause_music);
                    tv_select.setVisibility(View.VISIBLE);
                }else {
                    iv_music.setImageResource(R.drawable.ico_play_music);
                    tv_select.setVisibility(View.GONE);
                }
                tv_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Using a track records the use, tears down the shared AudioPlayer, posts
                        // the track's url, name and author as a MusicUrlInfoEvent, then leaves the
                        // screen via back.
                        mPresenter.bgmUsed(Message.obtain(DiscoverMusicFragment.this,"msg"),item.getId());
                        AudioPlayer.getInstance(DiscoverMusicFragment.this.getContext()).destroyPlayer();
                        EventBus.getDefault().post(new MusicUrlInfoEvent(item.getUrl(),item.getName(),item.getAuthorName(),1));
                        getActivity().onBackPressed();
                    }
                });

                ImageView iv_collect = helper.getView(R.id.iv_collect);
                // isCollection 0 means not collected and 1 collected; the icon and the click
                // action follow it, and the click only sends a request, with the flag updated once
                // handleMessage case 2 or 3 confirms.
                if (item.getIsCollection() ==0){
                    //未收藏
                    iv_collect.setImageResource(R.drawable.ico_collect_music);
                }else if (item.getIsCollection() ==1){
                    //已收藏
                    iv_collect.setImageResource(R.drawable.ico_collecting_music);
                }
                iv_collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getIsCollection() ==0){
                            mPresenter.bgmCollection(Message.obtain(DiscoverMusicFragment.this,"msg"),item.getId());
                        }else if (item.getIsCollection() ==1){
                            mPresenter.bgmDelete(Message.obtain(DiscoverMusicFragment.this,"msg"),item.getId());
                        }

                    }
                });

            }
        };
        rvMusicList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvBgmTypes.setAdapter(bgmTypesAdapter);
        rvMusicList.setAdapter(musicListAdapter);
        musicListAdapter.notifyDataSetChanged();
        musicListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Pausing first silences the old track before any state changes; the branches
                // below then resume, stay paused or switch tracks.
                mediaPlayer.pause();
                // Tapping the previewing row again toggles pause and resume, e.g. with isPlay true
                // it pauses and isPlay becomes false.
                if (position == currentPosition) {

                    if (isPlay) {
                        mediaPlayer.pause();
                    } else {
                        mediaPlayer.start();
                    }
                    isPlay = !isPlay;
                } else {
                    // A different row starts its own track; play resets the player, so the old
                    // source is dropped.
                    isPlay = true;
                    currentPosition = position;
                    play(musicListAdapter.getItem(position).getUrl());
                }
                // Only the tapped row flips its selection and every other row is cleared, so at
                // most one row is selected and a second tap on the same row deselects it along
                // with the pause.
                for (int i = 0; i < musicListAdapter.getData().size(); i++) {
                    if (position == i) {
                        musicListAdapter.getItem(position).setSelect(!musicListAdapter.getItem(position).isSelect());
                    } else {
                        musicListAdapter.getData().get(i).setSelect(false);
                    }
                }
                // Asks other instances to stop their previews; the payload is this class name so
                // this instance skips it.
                EventBus.getDefault().post("DiscoverMusicFragment", "event_stop_music");
                musicListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "event_stop_music")
    public void stopMuci(String className) {
        // Ignores the event this class posts itself, so only other instances' previews are
        // stopped.
        if (className.equals("DiscoverMusicFragment"))
            return;
        if (isPlay)closeMusic();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "event_refresh_musci")
    public void refreshMusci(String className) {
        // Reloads both lists from page 1 when another instance changed a collection; own posts are
        // skipped the same way.
        if (className.equals("DiscoverMusicFragment"))
            return;
        page = 1;
        mPresenter.getBgmTypeList(Message.obtain(this, "msg"));
        mPresenter.getBgmPageList(Message.obtain(this, "msg"),20,page);
    }

    @Nullable
    @Override
    public DiscoverMusicPresenter obtainPresenter() {
        return new DiscoverMusicPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Ends both the refresh and the load-more animation, since either may have started the
        // request; the null check covers a layout that is not bound.
        if(refreshLayout!=null){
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
        // what codes: 0 carries the category list, 1 a page of tracks, and 2 and 3 a track id in
        // message.str after collecting or un-collecting.
        switch (message.what) {
            case 0:
                List<BGMTYPELISTBEAN> list = (List<BGMTYPELISTBEAN>) message.obj;
                bgmTypesAdapter.setNewData(list);
                break;
            case 1:
                BgmPagListBean bgmPagListBean = (BgmPagListBean) message.obj;
                List<BgmPagListBean.ListBean> record = bgmPagListBean.getList();
                // Page 1 replaces the list and later pages append; page then points at the next
                // one.
                if (page==1){
                    musicListAdapter.setNewData(record);
                }else {
                    musicListAdapter.addData(record);
                }
                page++;
                break;
            case 2:

                // Only the first row with a matching id is updated and redrawn, then other
                // instances are asked to reload.
                for (int i = 0; i < musicListAdapter.getData().size();i++){
                    if (TextUtils.equals(musicListAdapter.getData().get(i).getId(),message.str)){
                        musicListAdapter.getData().get(i).setIsCollection(1);
                        musicListAdapter.notifyItemChanged(i);
                        break;
                    }
                }
                EventBus.getDefault().post("DiscoverMusicFragment", "event_refresh_musci");
                ShanToastUtil.TextToast(getContext(),"收藏成功");
                break;
            case 3:

                for (int i = 0; i < musicListAdapter.getData().size();i++){
                    if (TextUtils.equals(musicListAdapter.getData().get(i).getId(),message.str)){
                        musicListAdapter.getData().get(i).setIsCollection(0);
                        musicListAdapter.notifyItemChanged(i);
                        break;
                    }
                }
                EventBus.getDefault().post("DiscoverMusicFragment", "event_refresh_musci");
                ShanToastUtil.TextToast(getContext(),"取消收藏");
                break;
            default:
                break;
        }

    }

    /**
     * Shared preview player; reset by closeMusic, and released and nulled in onDestroyView.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();// 创建MediaPlayer对象

    /**
     * Adapter position of the row whose track was last started, -1 when none.
     */
    private int currentPosition = -1;

    /**
     * Whether the preview is meant to be audible; onStart and onStop resume or pause only when it
     * is true.
     */
    private boolean isPlay = false;

    /**
     * Prepares asynchronously; playback starts and loops once prepared. An IOException from
     * setDataSource is logged and clears the playing state, leaving the player reset.
     */
    public void play(String path) {
        try {
            mediaPlayer.reset();// 把各项参数恢复到初始状态
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();
                    player.setLooping(true);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            isPlay = false;
            currentPosition = -1;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 释放 mediaPlayer资源
        if (mediaPlayer != null) {
            // stop may throw IllegalStateException depending on the player's state, so it is
            // caught to let release still run.
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();// 重置多媒体
            } catch (IllegalStateException e) {
            }
            mediaPlayer.release();// 释放资源
            mediaPlayer = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pausing only when isPlay leaves a preview the user paused untouched; onStart mirrors
        // this to resume it.
        if (mediaPlayer != null && isPlay) {

            mediaPlayer.pause();// 暂停

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mediaPlayer != null&&isPlay) {

            mediaPlayer.start();// 播放

        }
    }

    public void closeMusic(){
        // Clears every selection and the preview state, then resets the player to idle; refresh
        // and the stop event both come through here.
        for (int i = 0; i < musicListAdapter.getData().size(); i++) {
            musicListAdapter.getData().get(i).setSelect(false);
        }
        currentPosition =-1;
        isPlay = false;
        mediaPlayer.reset();;
        musicListAdapter.notifyDataSetChanged();
    }

    @Override
    public void setData(@Nullable Object data) {

    }

}
