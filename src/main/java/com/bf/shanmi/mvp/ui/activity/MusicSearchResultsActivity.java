/*
 * Shows background-music search results for a keyword passed in the intent, page by page, and lets
 * the user preview tracks, toggle collection and pick one track. initData sends the first request
 * through the presenter. Each result comes back to handleMessage, keyed by its what code, where
 * the list is replaced or extended and the page counter moves on. Edits to the search field, and
 * pull-to-refresh, reset the counter to page 1 and query again. Preview uses one shared
 * MediaPlayer, and currentPosition, isPlay and each row's select flag are kept in step by
 * onItemClick and closeMusic.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.BgmPagListBean;
import com.bf.shanmi.mvp.presenter.MusicSearchResultsPresenter;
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
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

public class MusicSearchResultsActivity extends BaseActivity<MusicSearchResultsPresenter> implements IView, TextWatcher {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Search term sent with every bgm request; it starts as the intent extra and afterTextChanged
     * replaces it.
     */
    private String keyWord;
    private String musictag = "";
    private BaseQuickAdapter<BgmPagListBean.ListBean, BaseViewHolder> mAdapter;
    private String MusicPath = "";
    /**
     * Next page number to request: handleMessage case 0 increments it after a load is accepted,
     * and refresh and text edits set it back to 1. Example: the first page-1 load returns rows, so
     * page becomes 2 and the next load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Adapter index of the track loaded in the player, or -1 when none is loaded.
     */
    private int currentPosition = -1;
    /**
     * Whether preview should be running; onStop and onStart read it to pause and resume.
     */
    private boolean isPlay = false;
    /**
     * One player for all rows; onDestroy releases it and sets it to null.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * List handed to the adapter when it is built; afterTextChanged clears it for an empty query.
     */
    List<BgmPagListBean.ListBean> selectMusicByKeyWordBeans = new ArrayList<>();
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this,1);
        return R.layout.activity_music_search_results;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        keyWord = getIntent().getStringExtra("keyWord");
        etSearch.setText(keyWord);
        // The watcher is added after setText, so the initial text does not fire afterTextChanged
        // and send a second request alongside the one below.
        etSearch.addTextChangedListener(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // First request, for page 1 with the intent keyword; the result arrives in handleMessage.
        mPresenter.bgm(Message.obtain(this, "msg"), keyWord, page, 0);
        initListener();
        initList();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the current page, which handleMessage has already advanced.
                mPresenter.bgm(Message.obtain(MusicSearchResultsActivity.this, "msg"), keyWord, page, 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Playback is stopped before refreshing so currentPosition and the select flags do
                // not point at rows about to be replaced.
                closeMusic();
                mPresenter.bgm(Message.obtain(MusicSearchResultsActivity.this, "msg"), keyWord, page, 1);
            }
        });
    }

    private void initList() {
        mAdapter = new BaseQuickAdapter<BgmPagListBean.ListBean, BaseViewHolder>(R.layout.item_discover_music_musiclist, selectMusicByKeyWordBeans) {
            @Override
            protected void convert(BaseViewHolder helper, BgmPagListBean.ListBean item) {
                ImageView cover = helper.getView(R.id.iv_cover);
                ImageView ivMusic = helper.getView(R.id.iv_music);
                TextView tvName = helper.getView(R.id.tv_name);
                TextView tvAuthorName = helper.getView(R.id.tv_author_name);
                TextView tvSelect = helper.getView(R.id.tv_select);

                tvName.setText(item.getName());
                tvAuthorName.setText(item.getAuthorName());
                TextView text = helper.getView(R.id.text);
                TextView empty = helper.getView(R.id.empty);
                // Source picks the badge: 0 and 2 show the label with their own background plus
                // the spacer view, 1 hides both, and any other value leaves the views as they were
                // on the recycled row.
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
                ImageView ivCollect = helper.getView(R.id.iv_collect);
                // The icon follows the row's flag only; a tap sends a collect or delete request,
                // and the flag changes when handleMessage case 2 or 3 answers.
                if (item.getIsCollection() == 0) {
                    ivCollect.setImageResource(R.drawable.ico_collect_music);
                } else if (item.getIsCollection() == 1) {
                    ivCollect.setImageResource(R.drawable.ico_collecting_music);
                }
                ivCollect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.getIsCollection() == 0) {
                            mPresenter.bgmCollection(Message.obtain(MusicSearchResultsActivity.this, "msg"), item.getId());
                        } else if (item.getIsCollection() == 1) {
                            mPresenter.bgmDelete(Message.obtain(MusicSearchResultsActivity.this, "msg"), item.getId());
                        }
                    }
                });
                ImageLoader.placeHoldWith(MusicSearchResultsActivity.this, item.getCover(), cover, R.drawable.cover);
                // A selected row shows the pause icon and the use button.
                if (item.isSelect()) {
                    ivMusic.setImageResource(R.drawable.ico_pause_music);
                    tvSelect.setVisibility(View.VISIBLE);
                } else {
                    ivMusic.setImageResource(R.drawable.ico_play_music);
                    tvSelect.setVisibility(View.GONE);
                }
                tvSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Using a track records the use, posts its URL, name and author on the
                        // EventBus, then closes the screen.
                        mPresenter.bgmUsed(Message.obtain(MusicSearchResultsActivity.this, "msg"), item.getId());
                        EventBus.getDefault().post(new MusicUrlInfoEvent(item.getUrl(), item.getName(), item.getAuthorName(),1));
                        finish();
                    }
                });
            }
        };
        mAdapter.notifyDataSetChanged();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Pausing first stops the old track before switching. Example: row 1 plays and row
                // 3 is tapped, so play loads row 3, isPlay is true and currentPosition is 3;
                // tapping row 3 again pauses it and sets isPlay false.
                mediaPlayer.pause();
                if (position == currentPosition) {
                    if (isPlay) {
                        mediaPlayer.pause();
                    } else {
                        mediaPlayer.start();
                    }
                    isPlay = !isPlay;
                } else {
                    play(mAdapter.getItem(position).getUrl());
                    isPlay = true;
                    currentPosition = position;
                }
                // The tapped row's select flag is flipped and every other row is cleared, so at
                // most one row shows the pause icon.
                for (int j = 0; j < mAdapter.getData().size(); j++) {
                    if (position == j) {
                        mAdapter.getItem(position).setSelect(!mAdapter.getItem(position).isSelect());
                    } else {
                        mAdapter.getData().get(j).setSelect(false);
                    }
                }
                // Broadcasts the string "All" under the "event_stop_music" tag on the default
                // EventBus.
                EventBus.getDefault().post("All", "event_stop_music");

                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed, and it only hides the keyboard, because the
                // TextWatcher already sends the query as the text changes.
                boolean isConsumed = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    isConsumed = true;
                }
                return isConsumed;
            }
        });
    }

    @Nullable
    @Override
    public MusicSearchResultsPresenter obtainPresenter() {
        return new MusicSearchResultsPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Ends both the refresh and the load-more state, since either may have started the
        // request.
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
        // Case 0 is a keyword page, 1 replaces the whole list, and 2 and 3 confirm collect and
        // uncollect for the id in message.str.
        switch (message.what) {
            case 0:
                List<BgmPagListBean.ListBean> list = ((BgmPagListBean) message.obj).getList();
                // A result is accepted when it has rows or is not page 1. An empty page 1 shows
                // the empty view and leaves page unchanged; an empty later page is still appended
                // and page still grows, for example 3 to 4.
                if ((list != null && !list.isEmpty())||page!=1){
                    if (page == 1) {
                        // Page 1 replaces the old rows; later pages append to them.
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.addData(list);
                    }
                    page++;
                }else {
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    mAdapter.setEmptyView(new EmptyView(this, R.drawable.empty_active_search, R.string.empty_active_search));
                }
                break;
            case 1:
                List<BgmPagListBean.ListBean> list1 = ((BgmPagListBean) message.obj).getList();
                // This replaces the rows without touching page.
                mAdapter.setNewData(list1);
                break;
            case 2:
                // Only the first row with the matching id is marked and redrawn; the toast shows
                // even when no row matches.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (TextUtils.equals(mAdapter.getData().get(i).getId(), message.str)) {
                        mAdapter.getData().get(i).setIsCollection(1);
                        mAdapter.notifyItemChanged(i);
                        break;
                    }
                }
                ShanToastUtil.TextToast(this, "收藏成功");
                break;
            case 3:
                for (int j = 0; j < mAdapter.getData().size(); j++) {
                    if (TextUtils.equals(mAdapter.getData().get(j).getId(), message.str)) {
                        mAdapter.getData().get(j).setIsCollection(0);
                        mAdapter.notifyItemChanged(j);
                        break;
                    }
                }
                ShanToastUtil.TextToast(this, "取消收藏");
                break;
        }

    }

    /**
     * Clears every selection, forgets the loaded track and resets the player to idle, which stops
     * any sound before the list changes.
     */
    public void closeMusic() {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            mAdapter.getData().get(i).setSelect(false);
        }
        currentPosition = -1;
        isPlay = false;
        mediaPlayer.reset();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // All three callbacks reset page, so the next result is handled as a first page.
        page=1;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        page=1;
    }

    @Override
    public void afterTextChanged(Editable s) {
        page=1;
        closeMusic();
        String string = s.toString();
        // An empty field clears the list and shows the empty view without sending a request.
        if (string.equals("")){
            page=1;
            selectMusicByKeyWordBeans.clear();
            mAdapter.setNewData(selectMusicByKeyWordBeans);
            mAdapter.setEmptyView(new EmptyView(this, R.drawable.empty_active_search, R.string.empty_active_search));
        }else {
            page=1;
            // The current field text becomes keyWord, so refresh and load-more follow it.
            keyWord = string;
            // A non-empty field sends a fresh page-1 query for the new text.
            mPresenter.bgm(Message.obtain(this, "msg"), string, page, 0);
        }
    }
    public void play(String url) {
        try {
            // Reset returns the player to idle so a new data source may be set; prepareAsync does
            // not block, and the listener starts the track once it is ready.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        } catch (IOException e) {
            // On an IOException the track is not prepared and nothing plays.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // stop can throw IllegalStateException when the player is idle or only reset, so it is
            // caught and release still runs.
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
            } catch (IllegalStateException e) {
            }
            mediaPlayer.release();
            // Setting the field to null makes the checks in onStop and onStart skip the player.
            mediaPlayer = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // isPlay is left as it is, so onStart resumes the same track when the screen returns.
        if (mediaPlayer != null && isPlay) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onStart(){
        super.onStart();
        if (mediaPlayer != null && isPlay) {
            mediaPlayer.start();
        }
    }
}
