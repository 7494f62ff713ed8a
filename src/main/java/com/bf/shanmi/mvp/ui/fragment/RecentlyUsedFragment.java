/*
 * Shows a paged list of recently used background music, plays a preview when a row is tapped,
 * toggles each track's collection state, and hands a chosen track back to whoever listens for
 * MusicUrlInfoEvent. The presenter is asked for 20 items per page, and its answers come back
 * through handleMessage as what 0 (list), 2 (collected) or 3 (uncollected). One MediaPlayer is
 * shared by all rows; currentPosition, isPlay and each bean's select flag must agree, and
 * closeMusic resets all three together. Other music lists are coordinated over EventBus:
 * "event_stop_music" stops this preview when another list starts one, and "event_refresh_musci"
 * reloads after another list changes a collection.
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
import com.bf.shanmi.mvp.presenter.RecentlyUsedPresenter;
import com.bf.shanmi.mvp.ui.widget.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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

public class RecentlyUsedFragment extends BaseFragment<RecentlyUsedPresenter> implements IView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Backing list given to the adapter at creation; after that the adapter's own data list is the
     * one to read and change.
     */
    List<BgmPagListBean.ListBean> getRecentlyMusicListBeans = new ArrayList<>();
    private BaseQuickAdapter<BgmPagListBean.ListBean, BaseViewHolder> mAdapter;
    private String musictag = "";
    private String MusicPath = "";
    /**
     * Next page to request; handleMessage advances it only after a list reply is accepted, and
     * refresh resets it to 1.
     */
    int page = 1;// 页码数
    /**
     * Adapter index of the row loaded into the player, or -1 when none is loaded.
     */
    private int currentPosition = -1;
    /**
     * Whether the preview should be sounding; onStart and onStop use it to resume or pause.
     */
    private boolean isPlay = false;
    /**
     * Released and set to null in onDestroyView; initData builds a new one when the view is
     * created again.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    public static RecentlyUsedFragment newInstance() {
        RecentlyUsedFragment fragment = new RecentlyUsedFragment();
        return fragment;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recently_used, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // A rebuilt view finds the player nulled by onDestroyView, so a fresh player is made and
        // the old playing state is dropped.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            currentPosition = -1;
            isPlay = false;
        }
        // The reply arrives in handleMessage with what 0, which reads mAdapter as built by
        // initList.
        mPresenter.getBgmUsedPageList(Message.obtain(this, "msg"), 20, page);
        initList();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Uses the page already advanced by the previous reply, so after page 1 loads this
                // asks for page 2.
                mPresenter.getBgmUsedPageList(Message.obtain(RecentlyUsedFragment.this, "msg"), 20, page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                // Row positions are about to change, so the preview and its row selection are
                // cleared before reloading.
                closeMusic();
                mPresenter.getBgmUsedPageList(Message.obtain(RecentlyUsedFragment.this, "msg"), 20, page);
            }
        });
    }

    private void initList() {
        mAdapter = new BaseQuickAdapter<BgmPagListBean.ListBean, BaseViewHolder>(R.layout.item_discover_music_musiclist, getRecentlyMusicListBeans) {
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
                // Source 0 and 2 show a label with different backgrounds, and 1 hides the label
                // and its spacer; any other value leaves both views as the recycled holder had
                // them.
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
                ImageView iv_collect = helper.getView(R.id.iv_collect);
                // Values other than 0 or 1 leave the icon as the recycled holder had it.
                if (item.getIsCollection() == 0) {
                    iv_collect.setImageResource(R.drawable.ico_collect_music);
                } else if (item.getIsCollection() == 1) {
                    iv_collect.setImageResource(R.drawable.ico_collecting_music);
                }

                iv_collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The choice is made from the flag at click time; the flag itself changes
                        // only when the reply arrives as what 2 or 3.
                        if (item.getIsCollection() == 0) {
                            mPresenter.bgmCollection(Message.obtain(RecentlyUsedFragment.this, "msg"), item.getId());
                        } else if (item.getIsCollection() == 1) {
                            mPresenter.bgmDelete(Message.obtain(RecentlyUsedFragment.this, "msg"), item.getId());
                        }
                    }
                });

                ImageLoader.placeHoldWith(getAttachActivity(), item.getCover(), iv_cover,R.drawable.cover);
                // The selected row is the one being previewed, so it shows the pause icon and the
                // use button.
                if (item.isSelect()) {
                    iv_music.setImageResource(R.drawable.ico_pause_music);
                    tv_select.setVisibility(View.VISIBLE);
                } else {
                    iv_music.setImageResource(R.drawable.ico_play_music);
                    tv_select.setVisibility(View.GONE);
                }
                tv_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the use, leaves the screen, then posts the track's url, name and
                        // author with the value 1 to subscribers.
                        mPresenter.bgmUsed(Message.obtain(RecentlyUsedFragment.this, "msg"), item.getId());
                        getActivity().onBackPressed();
                        EventBus.getDefault().post(new MusicUrlInfoEvent(item.getUrl(), item.getName(), item.getAuthorName(),1));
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
                // Pausing first silences the current track before either branch chooses what plays
                // next.
                mediaPlayer.pause();
                // A second tap on the loaded row toggles pause and resume without reloading; for
                // example, tapping row 3 twice gives play(url) with isPlay true, then a pause with
                // isPlay false.
                if (position == currentPosition) {
                    if (isPlay) {
                        mediaPlayer.pause();
                    } else {
                        mediaPlayer.start();
                    }
                    isPlay = !isPlay;
                } else {
                    // A different row loads its url; sound starts only after the asynchronous
                    // prepare finishes.
                    play(mAdapter.getItem(position).getUrl());
                    isPlay = true;
                    currentPosition = position;
                }
                // Flips the tapped row and clears every other row, so at most one row is selected
                // and its icon matches the preview.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (position == i) {
                        mAdapter.getItem(position).setSelect(!mAdapter.getItem(position).isSelect());
                    } else {
                        mAdapter.getData().get(i).setSelect(false);
                    }
                }
                // Tagged with this fragment's name so other lists stop their previews while
                // stopMuci here ignores it.
                EventBus.getDefault().post("RecentlyUsedFragment", "event_stop_music");
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "event_stop_music")
    public void stopMuci(String message) {
        // Only stops for messages from other senders, and only when something is playing.
        if (!message.equals("RecentlyUsedFragment")) {
            if (isPlay) {
                closeMusic();
            }
        }
    }
    @Subscriber(mode = ThreadMode.MAIN, tag = "event_refresh_musci")
    public void refreshMusci(String message) {
        // Reloads from page 1 when another list changed a collection. This fragment's own
        // broadcasts are skipped, and so is a tab never opened (no list yet; it loads on opening).
        if (!message.equals("RecentlyUsedFragment") && mAdapter != null) {
            page = 1;
            closeMusic();
            mPresenter.getBgmUsedPageList(Message.obtain(RecentlyUsedFragment.this, "msg"), 20, page);
        }
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    @Nullable
    public RecentlyUsedPresenter obtainPresenter() {
        return new RecentlyUsedPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Ends both the refresh and the load-more indicators, since either one may have started
        // the request; the check skips this when no view is bound.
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
        switch (message.what) {
            case 0://使用过的音乐列表
                BgmPagListBean bgmPagListBean = (BgmPagListBean) message.obj;
                List<BgmPagListBean.ListBean> bgmListBeans = bgmPagListBean.getList();
                // && binds tighter than ||, so this is true for a non-empty list or for any page
                // after the first; for example, page 1 with an empty list shows the empty view,
                // while page 3 with a null list still moves page to 4.
                if (bgmListBeans != null && !bgmListBeans.isEmpty() || page != 1) {
                    if (page == 1) {
                        // A first page replaces everything shown, including rows from before a
                        // refresh.
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                        mAdapter.setNewData(bgmListBeans);
                    } else if (bgmListBeans != null) {
                        mAdapter.addData(bgmListBeans);
                    }
                    page++;
                } else {
                    // An empty first page clears the list and shows the empty-state view.
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    EmptyView emptyView = new EmptyView(getContext(), R.drawable.empty_recently_used, R.string.empty_recently_used);
                    mAdapter.setEmptyView(emptyView);
                }
                break;
            case 2://音乐收藏
                // message.str holds the id of the changed track; only the first matching row is
                // updated and redrawn.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (TextUtils.equals(mAdapter.getData().get(i).getId(), message.str)) {
                        mAdapter.getData().get(i).setIsCollection(1);
                        mAdapter.notifyItemChanged(i);
                        break;
                    }
                }
                // Tells other lists to reload; the sender name keeps refreshMusci here from
                // reloading this list.
                EventBus.getDefault().post("RecentlyUsedFragment", "event_refresh_musci");
                ShanToastUtil.TextToast(getContext(), "收藏成功");
                break;
            case 3://音乐取消收藏
                // Same search as for collecting, but clears the flag.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (TextUtils.equals(mAdapter.getData().get(i).getId(), message.str)) {
                        mAdapter.getData().get(i).setIsCollection(0);
                        mAdapter.notifyItemChanged(i);
                        break;
                    }
                }
                EventBus.getDefault().post("RecentlyUsedFragment", "event_refresh_musci");
                ShanToastUtil.TextToast(getContext(), "取消收藏");
                break;
        }
    }

    public void play(String path) {
        try {
            // reset returns the player to its idle state, which setDataSource requires whatever
            // state the last track left it in.
            mediaPlayer.reset();// 把各项参数恢复到初始状态
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // 当MediaPlayer对象调用prepareAync方法后会执行该方法
                    mp.start(); // 开始播放
                    // Looping makes the preview repeat until the user pauses it or picks another
                    // row.
                    mp.setLooping(true);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // stop or reset can throw IllegalStateException when the player's state forbids them;
        // catching it lets release still run, and nulling tells initData to build a new player.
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

    /**
     * 页面不可见时暂停正在播放的音乐
     */
    @Override
    public void onStop() {
        super.onStop();
        // Paired with onStart, which resumes the same track only if it was playing when the page
        // was hidden.
        if (mediaPlayer != null && isPlay == true) {
            mediaPlayer.pause();
        }
    }

    /**
     * 页面重新可见时继续播放之前的音乐
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mediaPlayer != null && isPlay == true) {
            mediaPlayer.start();
        }
    }

    public void closeMusic() {
        // Clears every row's selection, and currentPosition is set to -1 so the next tap on any
        // row calls play, because the reset player no longer has a data source.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            mAdapter.getData().get(i).setSelect(false);
        }
        currentPosition = -1;
        isPlay = false;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        mAdapter.notifyDataSetChanged();
    }
}
