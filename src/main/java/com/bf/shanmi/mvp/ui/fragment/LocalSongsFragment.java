/*
 * Lists the audio tracks that SongUtils.getmusic returns and lets the user preview them one at a
 * time through a single MediaPlayer, then pick one. currentPosition and isPlay record which row is
 * loaded and whether it should be sounding. Each row click updates both fields, flips that row's
 * isSelect flag, clears the others and redraws the list. Tapping the select button on a selected
 * row posts a MusicInfoEvent and closes the screen. Playback pauses in onStop and resumes in
 * onStart, the player is released in onDestroyView, and an "event_stop_music" post from any other
 * sender resets playback.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.LocalSongsBean;
import com.bf.shanmi.mvp.presenter.LocalSongsPresenter;
import com.bf.shanmi.mvp.ui.widget.EmptyView;
import com.bf.shanmi.mvp.utils.SongUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.event.MusicInfoEvent;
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
 * 类描述：本地音乐
 */
public class LocalSongsFragment extends BaseFragment<LocalSongsPresenter> implements IView {
    @BindView(R.id.rv_local_songs)
    RecyclerView rvLocalSongs;
    /**
     * One player is shared by all rows; play swaps tracks on it through reset. onDestroyView
     * releases it and sets it to null, and initData creates a new one.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    List<LocalSongsBean> beanList = new ArrayList<>();
    /**
     * Adapter index of the row loaded into the player, or -1 when none is loaded; no clicked
     * position equals -1, so the next click always loads a fresh track.
     */
    private int currentPosition = -1;
    /**
     * True while the loaded track should be sounding; it stays true through onStop so that onStart
     * knows to resume.
     */
    private boolean isPlay = false;
    private BaseQuickAdapter<LocalSongsBean, BaseViewHolder> rvLocalSongAdapter;

    public static LocalSongsFragment newInstance() {
        LocalSongsFragment fragment = new LocalSongsFragment();
        return fragment;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_songs, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // A view rebuilt after onDestroyView finds the player null and gets a new one here.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // beanList is replaced before initRecyclerView so the adapter is built on the loaded list
        // rather than on the empty initial one.
        beanList = SongUtils.getmusic(getContext());//初始化音乐列表

        initRecyclerView();

        if (null != beanList && !beanList.isEmpty()) {
            rvLocalSongAdapter.notifyDataSetChanged();
        } else {
            rvLocalSongAdapter.setEmptyView(new EmptyView(getContext(), R.drawable.empty_active_localsongs, R.string.empty_localsongs_tip));
        }

    }

    //实现暂停音乐
    @Subscriber(mode = ThreadMode.MAIN, tag = "event_stop_music")
    public void stopMuci(String event) {
        // Every row click here posts this class name with this tag, so the fragment ignores its
        // own broadcast and stops only for other senders, and only when something is playing.
        if (!event.equals("LocalSongsFragment")) {
            if (isPlay) {
                closeMusic();
            }
        }
    }

    //本地音乐列表
    private void initRecyclerView() {
        rvLocalSongs.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvLocalSongAdapter = new BaseQuickAdapter<LocalSongsBean, BaseViewHolder>(R.layout.item_discover_music_musiclist, beanList) {

            @Override
            protected void convert(BaseViewHolder helper, LocalSongsBean item) {
                ImageView iv_collect = helper.getView(R.id.iv_collect);
                iv_collect.setVisibility(View.GONE);
                ImageView iv_cover = helper.getView(R.id.iv_cover);//封面
                ImageView iv_collection = helper.getView(R.id.iv_music);//播放状态图标
                TextView tv_name = helper.getView(R.id.tv_name);
                TextView tv_author_name = helper.getView(R.id.tv_author_name);
                TextView tv_select = helper.getView(R.id.tv_select);//音乐选择按钮

                tv_name.setText(item.getSong());
                tv_author_name.setText(item.getSinger());

                TextView text = helper.getView(R.id.text);
                TextView empty = helper.getView(R.id.empty);
                text.setVisibility(View.GONE);
                empty.setVisibility(View.GONE);
                iv_cover.setImageResource(R.drawable.cover);

                // isSelect marks the row whose track is loaded and playing; that row alone shows
                // the pause icon and the select button.
                if (item.isSelect()) {
                    iv_collection.setImageResource(R.drawable.ico_pause_music);
                    tv_select.setVisibility(View.VISIBLE);
                } else {
                    iv_collection.setImageResource(R.drawable.ico_play_music);
                    tv_select.setVisibility(View.GONE);
                }
                tv_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A duration of 0 is treated as the track not being ready yet, so no event
                        // is posted and a toast is shown instead. Otherwise the event carries the
                        // path, the duration in milliseconds, the title and the singer, and
                        // onBackPressed leaves the screen.
                        if(mediaPlayer.getDuration()!=0){
                            EventBus.getDefault().post(new MusicInfoEvent(item.getPath(), mediaPlayer.getDuration(), item.getSong(), item.getSinger(), 1));//选中事件
                            ShanLogUtil.d("aaaaaa",""+mediaPlayer.getDuration());
                            getActivity().onBackPressed();
                        }else {
                            ShanToastUtil.TextToast(getContext(),"请等待音乐缓冲");
                        }
                    }
                });
            }
        };
        rvLocalSongs.setAdapter(rvLocalSongAdapter);

        rvLocalSongAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicking the loaded row only pauses or resumes it. A different row resets the
                // player and loads its path, and sound starts once onPrepared fires.
                if (position == currentPosition) {
                    if (isPlay) {
                        mediaPlayer.pause();
                    } else {
                        mediaPlayer.start();
                    }

                    isPlay = !isPlay;
                } else {
                    isPlay = true;
                    currentPosition = position;
                    play(rvLocalSongAdapter.getItem(position).getPath());
                }

                // Because currentPosition already equals position at this point, only the clicked
                // row toggles. For example, a first click on row 2 sets currentPosition to 2 and
                // flips row 2 to selected; a second click pauses it and flips it off; a third
                // resumes it and flips it on. Every other row is cleared.
                for (int i = 0; i < rvLocalSongAdapter.getData().size(); i++) {
                    if (position == i && position == currentPosition) {
                        rvLocalSongAdapter.getItem(position).setSelect(!rvLocalSongAdapter.getItem(position).isSelect());
                    } else {
                        rvLocalSongAdapter.getData().get(i).setSelect(false);
                    }
                }

                // Tells other song lists to stop their playback; this fragment's own stopMuci
                // ignores the post.
                EventBus.getDefault().post("LocalSongsFragment", "event_stop_music");//关闭其他列表播放
                rvLocalSongAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // No message codes are handled, so every message is ignored.
        switch (message.what) {
        }
    }

    @Nullable
    @Override
    public LocalSongsPresenter obtainPresenter() {
        return new LocalSongsPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }


    /**
     * reset returns the player to idle so that setDataSource is legal even while another track is
     * loaded. prepareAsync returns at once, and the listener starts looped playback when
     * preparation finishes. On IOException the state is cleared, so any next click starts a new
     * load.
     */
    public void play(String uri) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(uri);
            mediaPlayer.prepareAsync();//准备（异步）
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    mp.setLooping(true);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.reset();
            isPlay = false;
            currentPosition = -1;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mediaPlayer != null) {
            // stop is not legal in every player state, for example before any track has been
            // prepared, so its IllegalStateException is swallowed and release still runs.
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
            } catch (IllegalStateException e) {

            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // A rebuilt view then starts with no row loaded.
        currentPosition = -1;
        isPlay = false;
    }

    //不可见时暂停播放
    @Override
    public void onStop() {
        super.onStop();
        if (mediaPlayer != null && isPlay) {
            mediaPlayer.pause();
        }
    }

    //切换至活动
    @Override
    public void onStart() {
        super.onStart();

        if (mediaPlayer != null && isPlay) {
            mediaPlayer.start();
        }
    }

    //实现暂停音乐
    public void closeMusic() {
        // All selection flags are cleared and reset discards the loaded track, so even the same
        // row must be loaded again. stopMuci calls this only while isPlay is true, so a paused
        // track stays loaded.
        for (int i = 0; i < rvLocalSongAdapter.getData().size(); i++) {

            rvLocalSongAdapter.getData().get(i).setSelect(false);

        }
        currentPosition = -1;
        isPlay = false;
        mediaPlayer.reset();
        rvLocalSongAdapter.notifyDataSetChanged();
    }


}
