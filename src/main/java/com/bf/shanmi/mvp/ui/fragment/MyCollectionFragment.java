/*
 * Lists the user's collected background music tracks 20 at a time and lets them preview a track
 * through one shared MediaPlayer, toggle its collection state, or pick it and leave the screen.
 * Page 1 is requested whenever the fragment becomes visible and on refresh. In handleMessage, what
 * 0 replaces or appends rows and advances page, while what 2 and 3 update the collect icon of the
 * row whose id matches message.str. Playback state lives in currentPosition, isPlay and each row's
 * select flag, which the item click listener, closeMusic and the "event_stop_music" subscriber
 * keep in step. Lifecycle callbacks pause, resume and finally release the player.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.bf.shanmi.mvp.model.entity.BgmPagListBean;
import com.bf.shanmi.mvp.presenter.MyCollectionPresenter;
import com.bf.shanmi.mvp.ui.widget.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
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

public class MyCollectionFragment extends BaseFragment<MyCollectionPresenter> implements IView {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private BaseQuickAdapter<BgmPagListBean.ListBean, BaseViewHolder> mAdapter;
    List<BgmPagListBean.ListBean> getCollectMusicListBeans;
    private boolean fragmentHideStatus = false;        //当前fragment是否处于隐藏状态，true:隐藏，false:显示
    private String musictag = "";//保存音乐tag
    private String MusicPath = "";//保存音乐路径
    /**
     * Next page to request. It starts at 1 and is raised after every result except an empty first
     * page, so load-more sends it unchanged.
     */
    int page = 1;//页码
    /**
     * Adapter position of the loaded track, or -1 when none is loaded.
     */
    private int currentPosition = -1;
    /**
     * Whether the loaded track should be sounding; onStart and onStop read it to resume or pause.
     */
    private boolean isPlay = false;
    /**
     * Created with the fragment and released in onDestroyView, which sets it to null; initData
     * then creates a new one and resets the play state.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();

    public static MyCollectionFragment newInstance() {
        MyCollectionFragment fragment = new MyCollectionFragment();
        return fragment;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_collection, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            currentPosition = -1;
            isPlay = false;
        }
        initList();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Sends page as it stands, since handleMessage already moved it past the last page
                // shown.
                mPresenter.getBgmCollectionPageList(Message.obtain(MyCollectionFragment.this, "msg"), 20, page);

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Stops playback and clears every selection before the list is replaced, so
                // currentPosition does not point at a row from the old data.
                closeMusic();
                mPresenter.getBgmCollectionPageList(Message.obtain(MyCollectionFragment.this, "msg"), 20, page);

            }
        });
    }

    private void initList() {
        mAdapter = new BaseQuickAdapter<BgmPagListBean.ListBean, BaseViewHolder>(R.layout.item_discover_music_musiclist) {
            @Override
            protected void convert(BaseViewHolder helper, BgmPagListBean.ListBean item) {
                ImageView iv_cover = helper.getView(R.id.iv_cover);
                ImageView img_play = helper.getView(R.id.iv_music);
                TextView tv_name = helper.getView(R.id.tv_name);//音乐名称
                TextView tv_author = helper.getView(R.id.tv_author_name);//作者名称
                TextView tv_select = helper.getView(R.id.tv_select);//选择
                tv_name.setText(item.getName());
                tv_author.setText(item.getAuthorName());


                TextView text = helper.getView(R.id.text);
                TextView empty = helper.getView(R.id.empty);

                // Source 0 shows the original-version tag, 2 the cover-version tag, and 1 hides
                // the tag and its spacer.
                switch (item.getSource()) {
                    case 0://原唱
                        text.setText("原唱");
                        text.setBackgroundResource(R.drawable.bg_music_yuan);
                        text.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        text.setVisibility(View.GONE);
                        empty.setVisibility(View.GONE);

                        break;
                    case 2://翻唱
                        text.setText("翻唱");
                        text.setBackgroundResource(R.drawable.bg_musci_fan);
                        text.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.VISIBLE);
                        break;
                }
                ImageView iv_collect = helper.getView(R.id.iv_collect);//收藏
                // With isCollection 0, the row draws the uncollected icon and a tap asks to
                // collect. With 1, it draws the collected icon and a tap asks to remove. The
                // result arrives as what 2 or 3 in handleMessage, which flips the flag.
                if (item.getIsCollection() == 0) {
                    iv_collect.setImageResource(R.drawable.ico_collect_music);
                } else if (item.getIsCollection() == 1) {
                    iv_collect.setImageResource(R.drawable.ico_collecting_music);
                }
                iv_collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getIsCollection() == 0) {
                            mPresenter.bgmCollection(Message.obtain(MyCollectionFragment.this, "msg"), item.getId());
                        } else if (item.getIsCollection() == 1) {
                            mPresenter.bgmDelete(Message.obtain(MyCollectionFragment.this, "msg"), item.getId());
                        }
                    }
                });
                ImageLoader.placeHoldWith(getAttachActivity(), item.getCover(), iv_cover, R.drawable.cover);
                // The selected row, the one whose track was started, shows the pause icon and the
                // select button.
                if (item.isSelect()) {
                    img_play.setImageResource(R.drawable.ico_pause_music);
                    tv_select.setVisibility(View.VISIBLE);
                } else {
                    img_play.setImageResource(R.drawable.ico_play_music);
                    tv_select.setVisibility(View.GONE);
                }

                tv_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the track as used, posts its url, name and author with the value 1
                        // as a MusicUrlInfoEvent, then leaves through the activity's back
                        // handling.
                        mPresenter.bgmUsed(Message.obtain(MyCollectionFragment.this, "msg"), item.getId());
                        EventBus.getDefault().post(new MusicUrlInfoEvent(item.getUrl(), item.getName(), item.getAuthorName(), 1));
                        getActivity().onBackPressed();
                    }
                });
            }
        };

        mAdapter.notifyDataSetChanged();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Pausing first silences the current track whichever branch runs next. Example:
                // with row 3 playing, tapping row 3 leaves it paused and sets isPlay to false;
                // tapping it again starts it and sets isPlay to true; tapping row 5 loads row 5's
                // url and sets currentPosition to 5.
                mediaPlayer.pause();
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
                    play(mAdapter.getItem(position).getUrl());
                }
                // Only the clicked row's selection flips if its track loaded; all others are
                // cleared, so at most one row shows pause/select.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (position == i && currentPosition == position) {
                        mAdapter.getItem(position).setSelect(!mAdapter.getItem(position).isSelect());
                    } else {
                        mAdapter.getData().get(i).setSelect(false);
                    }
                }
                //停止其他fragment播放音乐
                EventBus.getDefault().post("MyCollectionFragment", "event_stop_music");
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
    * @Description 停止其他fragment播放音乐
    **/
    @Subscriber(mode = ThreadMode.MAIN, tag = "event_stop_music")
    public void stopMuci(String msg) {
        // Ignores posts it sent itself and closes music only while a track is playing, so a paused
        // or empty player is left alone.
        if (!msg.equals("MyCollectionFragment")) {
            if (isPlay) {
                closeMusic();
            }
        }
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Stops both the refresh and load-more animations; the null check skips this if the view
        // is no longer bound.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Throws on a null message before showing it.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0://收藏音乐列表
                List<BgmPagListBean.ListBean> list = ((BgmPagListBean) message.obj).getList();
                // Every returned row is marked collected, since this list holds the user's
                // collections.
                for (int i = 0; list != null && i < list.size(); i++) {
                    list.get(i).setIsCollection(1);
                }

                // Example: page 1 with 20 rows replaces the list and sets page to 2; page 1 with
                // no rows clears the rows, shows the empty view and keeps page at 1; a page 2
                // result is appended and sets page to 3.
                if ((list == null || list.isEmpty()) && page == 1) {
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    mAdapter.setEmptyView(new EmptyView(getContext(), R.drawable.empty_my_collection, R.string.empty_dynamic_tip));
                } else {
                    if (page == 1) {
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.addData(list);
                    }
                    page++;
                }
                break;
            case 2: //收藏音乐成功，更新收藏按钮
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    // Finds the first row whose id equals message.str, marks it collected and
                    // redraws only that row; the break stops at that match.
                    if (TextUtils.equals(mAdapter.getData().get(i).getId(), message.str)) {
                        mAdapter.getData().get(i).setIsCollection(1);
                        mAdapter.notifyItemChanged(i);
                        break;
                    }
                }
                // Tells other music lists that a collection changed, with this fragment's name as
                // the payload.
                EventBus.getDefault().post("MyCollectionFragment", "event_refresh_musci");
                ShanToastUtil.TextToast(getContext(), "收藏成功");
                break;

            case 3://取消收藏成功，更新收藏按钮
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    // Same match as for collecting, but sets isCollection back to 0.
                    if (TextUtils.equals(mAdapter.getData().get(i).getId(), message.str)) {
                        mAdapter.getData().get(i).setIsCollection(0);
                        mAdapter.notifyItemChanged(i);
                        break;
                    }
                }
                EventBus.getDefault().post("MyCollectionFragment", "event_refresh_musci");

                ShanToastUtil.TextToast(getContext(), "取消收藏");
                break;
        }
    }


    public void play(String path) {
        try {

            // reset returns the player to idle so a new source can be set even while another track
            // is loaded; prepareAsync returns at once, and the track starts, looping, when
            // onPrepared runs.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    mp.setLooping(true);
                }
            });
        } catch (IOException e) {
            // On a source that cannot be opened, the play state is cleared, which keeps the click
            // listener from selecting the row.
            e.printStackTrace();
            isPlay = false;
            currentPosition = -1;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mediaPlayer != null) {
            // stop throws IllegalStateException when the player is in a state that cannot stop,
            // such as idle after reset; it is caught so release still runs.
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
            } catch (IllegalStateException e) {

            }
            mediaPlayer.release();
            // Setting it to null lets initData create a fresh player if the view is built again.
            mediaPlayer = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            // Pauses only a playing track, and onStart restarts only while isPlay is still true,
            // so a track the user paused stays paused.
            if (isPlay) {
                mediaPlayer.pause();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mediaPlayer != null) {
            if (isPlay == true) {
                mediaPlayer.start();
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads page 1 each time the fragment becomes visible to the user; playback and
        // selection are not reset here.
        if (getUserVisibleHint()) {
            page = 1;
            mPresenter.getBgmCollectionPageList(Message.obtain(this, "msg"), 20, page);
        }
    }

    /**
    * @Description 停止循环播放音乐
    **/
    public void closeMusic() {
        // Clears every row's selection, forgets the loaded track and resets the player to idle,
        // which stops any sound, then redraws the list.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            mAdapter.getData().get(i).setSelect(false);
        }
        currentPosition = -1;
        isPlay = false;
        mediaPlayer.reset();
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public MyCollectionPresenter obtainPresenter() {
        // Builds the presenter from the host activity's application component.
        return new MyCollectionPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }
}
