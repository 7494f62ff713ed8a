/*
 * Plays a vertically paged list of local videos, giving each page the pager builds its own
 * IjkMediaPlayer, and lets the user publish or delete the shown item. A sticky LocalVideoListEvent
 * supplies the first list, the page number and the start position. Later pages come from the
 * presenter through handleMessage, which appends them and advances detailPage. The adapter creates
 * and asynchronously prepares a player for every page it instantiates. The page transformer then
 * pauses the previous player and starts the one stored for the selected position. Player callbacks
 * update per-page PlayerInfo state and view sizes, taps toggle playback, and a phone-state
 * listener mutes the current player during calls.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.FileUtils;
import com.bf.shanmi.event.DownLoadProgressEvent;
import com.bf.shanmi.event.LocalVideoListEvent;
import com.bf.shanmi.event.VideoDestroyEvent;
import com.bf.shanmi.mvp.model.entity.LocalProductionBean;
import com.bf.shanmi.mvp.presenter.NativePlacePresenter;
import com.bf.shanmi.mvp.ui.dialog.DownLoadProgressDialog;
import com.bf.shanmi.mvp.utils.VideoUtil;
import com.bf.shanmi.view.viewpager.EasyVerticalViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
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

import timber.log.Timber;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Serves as the presenter's IView and as the prepared, completion, size and info listener for
 * every page player. Because one listener serves all players, each callback first matches the
 * firing player against mTXVodPlayer or the adapter's PlayerInfo list.
 */
public class HuaLocalVideoFragment extends BaseFragment<NativePlacePresenter> implements IView,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnInfoListener {


    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.vertical_view_pager)
    EasyVerticalViewPager mVerticalViewPager;
    Unbinder unbinder;
    private GestureDetector mGestureDetector;
    /**
     * Page views the adapter has instantiated and not yet destroyed. onVideoSizeChanged searches
     * them by their Integer tag to find the TextureView to resize, and destroyItem removes
     * entries.
     */
    private List<View> mPageViewList = new ArrayList<>();
    /**
     * Set in onPageSelected. The page transformer reads it to pick which player to start, and
     * onDestroy reports it in VideoDestroyEvent.
     */
    private int currentSelectedPosition = 0;
    private MyPagerAdapter mPagerAdapter;
    /**
     * Backing list for the adapter, whose getCount returns its size. playVideoEvent replaces it
     * wholesale, and a non-empty presenter result appends to it.
     */
    private List<LocalProductionBean> shortVideoRecommendBeansForAll = new ArrayList<>();
    private boolean isHide = false;
    private String kindId = "";
    /**
     * Scales horizontally from 0 to 1 while keeping vertical scale at 1, pivoting on the
     * horizontal centre and the bottom edge. initData sets a 500 ms duration and infinite repeats.
     */
    final ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 1.0f);
    private ImageView mIvCover;
    private TextureView mTXCloudVideoView;
    private ImageView mBigPlayIconView;

    /**
     * The player of the page currently in front, taken from the adapter's PlayerInfo list by the
     * page transformer. It stays null until the first page settles, so every use checks for null.
     */
    private IMediaPlayer mTXVodPlayer;//点播

    /**
     * The playing state the user wants. onPageSelected resets it to true, each accepted single tap
     * flips it, and onResume and onHiddenChanged consult it before resuming.
     */
    private boolean playStatus = true;
    /**
     * isDoubleTap and doubleTime let OnDoubleClick treat a confirmed single tap within 500 ms of
     * the last double tap as part of the double tap.
     */
    private boolean isDoubleTap = false;
    private long doubleTime = 0;
    /**
     * playTypeChange ignores taps while this is false; it is set true when the pager reaches the
     * idle scroll state.
     */
    private boolean isViewPagerSelected = true;
    private final float VIDEO_RATIO = 1.2f;
    /**
     * onInfo updates the play icon only while this is false, so a first frame that renders after
     * onPause leaves the icon alone.
     */
    private boolean isOnPause = true;
    private boolean hasData = true;
    private Handler handler;
    private boolean isNewVideo = true;
    private String commentId;
    private String commentuserId;
    private int type;
    /**
     * Set when the current player renders its first frame; until then playTypeChange ignores taps.
     */
    private boolean isVideoPrepared = false;
    /**
     * Page number sent with each load request. playVideoEvent takes it from the event, each
     * non-empty result increments it, and page-change and destroy events carry it.
     */
    private int detailPage = 1;
    private boolean isDetailBottom;
    /**
     * Re-entrancy guard for getVideoList. It is cleared by hideLoading or by a what 0 result.
     */
    private boolean isLoadingVideo = false;
    private List<LocalProductionBean> videoBeanList;
    private DownLoadProgressDialog downLoadProgressDialog;
    /**
     * Download state from DownLoadProgressEvent: -1 means none, 1 means in progress, and 0 means a
     * non-progress event arrived. onPause deletes the cached video only when the state is 0, then
     * resets it to -1.
     */
    private int mDownloadStatus = -1;

    private boolean showDanmu = true;
    private int lastPosition = -1;
    /**
     * Position whose player the page transformer last switched to. The switch runs once per new
     * selection, even though transformPage fires many times.
     */
    private int lastVideoPosition = -1;

    private boolean isShowVideoComment = false;
    /**
     * Call-state listener registered in initPhoneListener and unregistered in onDestroy.
     */
    private PhoneStateListener mPhoneListener = null;


    /**
     * Arguments are stored in the Bundle so they survive fragment re-creation. initData reads them
     * back, and a type of 2 keeps load-more disabled even on the last page.
     */
    public static HuaLocalVideoFragment newInstance(int type, String commentId, String userId) {
        HuaLocalVideoFragment fragment = new HuaLocalVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("commentId", commentId);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment layout's own superVodPlayerView is kept here until the page transformer
        // points the field at the current page's TextureView.
        View view = inflater.inflate(R.layout.fragment_new_video, container, false);
        mTXCloudVideoView = view.findViewById(R.id.superVodPlayerView);
        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Created on the main thread; onDestroy removes all of its callbacks and messages.
        handler = new Handler();
        // initViewPager only installs listeners. They read type and the other fields later, when
        // pages change, so filling those fields after this call is fine.
        initViewPager();
        type = getArguments().getInt("type", 0);
        commentId = getArguments().getString("commentId");
        commentuserId = getArguments().getString("userId");
        // Fed by every page's touch listener, which decides between a tap that toggles play and a
        // double tap.
        mGestureDetector = new GestureDetector(getAttachActivity(), new OnDoubleClick());
        animation.setDuration(500);
        animation.setRepeatCount(Animation.INFINITE);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                hasData = true;
                getVideoList();
            }
        });
        // mTXVodPlayer is normally still null here, so the listener starts with an empty weak
        // reference; the page transformer fills it once a page settles.
        initPhoneListener();
    }

    private void initViewPager() {
        // Keeps one page on each side of the selected one alive. Neighbouring pages, and so their
        // players, are built and prepared before the user scrolls to them.
        mVerticalViewPager.setOffscreenPageLimit(1);
        mVerticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ShanLogUtil.i(TAG, "mVerticalViewPager, onPageScrolled position = " + position + "\nOffset = " + positionOffset + "\npositionOffsetPixels = " + positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                ShanLogUtil.i(TAG, "mVerticalViewPager, onPageSelected position = " + position);
                currentSelectedPosition = position;

                // Reports the new position together with type and detailPage on every page change,
                // the same event onDestroy posts with the final position.
                EventBus.getDefault().post(new VideoDestroyEvent(type, detailPage, position));
                // Load-more is enabled only on the last item and only when type is not 2; for
                // example, with 20 items only position 19 enables it.
                if (currentSelectedPosition == shortVideoRecommendBeansForAll.size() - 1 && type != 2) {
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
                // A newly selected page is assumed to be playing, so an earlier tap-pause on
                // another page does not carry over.
                isNewVideo = true;
                playStatus = true;
                ShanLogUtil.i(TAG, "滑动后，让之前的播放器暂停，mTXVodPlayer = " + mTXVodPlayer);

                // Prefetches while fewer than two items follow the selection. With 20 items,
                // positions 18 and 19 call getVideoList (18 > 17), while position 17 does not.
                if (currentSelectedPosition > shortVideoRecommendBeansForAll.size() - 3) {
                    getVideoList();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Only the idle state changes state, re-enabling tap handling; dragging and
                // settling are just logged.
                switch (i) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        isViewPagerSelected = true;
                        Log.i(TAG, "---->onPageScrollStateChanged无动作");
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        Log.i(TAG, "---->onPageScrollStateChanged点击、滑屏");
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        Log.i(TAG, "---->onPageScrollStateChanged释放");
                        break;
                    default:
                        break;
                }
            }
        });

        // transformPage runs for every attached page on every scroll frame. The early return keeps
        // only the page resting exactly at offset 0, and the lastVideoPosition check makes the
        // player switch happen once per selection.
        mVerticalViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @SuppressLint("NewApi")
            @Override
            public void transformPage(View page, float position) {

                if (position != 0) {
                    return;
                }
                if (lastVideoPosition != currentSelectedPosition) {
                    lastVideoPosition = currentSelectedPosition;
                    ShanLogUtil.i("setPrimaryItem==videoinit--", position + "");
                    // The view fields are re-pointed at the settled page, so onInfo hides the
                    // right cover and setPlay toggles the right play icon.
                    mIvCover = page.findViewById(R.id.img_thumb);
                    mTXCloudVideoView = page.findViewById(R.id.superVodPlayerView);
                    mBigPlayIconView = page.findViewById(R.id.item_play_iv);
                    //暂停上一个
                    try {
                        // The outgoing player is paused and rewound so it restarts from the
                        // beginning if the user returns. Any exception is swallowed so the switch
                        // still goes ahead.
                        if (mTXVodPlayer != null) {
                            mTXVodPlayer.pause();
                            mTXVodPlayer.seekTo(0);
                        }
                    } catch (Exception e) {
                    }
                    //设置当前播放器
                    try {
                        // Returns null if no page was instantiated for this position; then no
                        // player is started and mTXVodPlayer keeps its old value.
                        PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(currentSelectedPosition);

                        if (playerInfo != null) {
                            mTXVodPlayer = playerInfo.txVodPlayer;
                            // Re-targets the weak reference, so muting on an incoming call applies
                            // to the page now in front.
                            if (mPhoneListener != null) {
                                ((TXPhoneStateListener) mPhoneListener).mPlayer = new WeakReference<IMediaPlayer>(mTXVodPlayer);
                            }
                            // Starts the player created for this page. That player was asked to
                            // prepare asynchronously when its page was instantiated.
                            mTXVodPlayer.start();
                        }
                    } catch (Exception e) {

                    }
                }
                ShanLogUtil.i("setPageTransformer==" + position);
            }
        });
    }

    /**
     * Registers for call-state changes on the application context's TelephonyManager. The same
     * listener object is reused on later calls, and onDestroy unregisters it with LISTEN_NONE.
     */
    private void initPhoneListener() {

        if (mPhoneListener == null) {
            // The listener keeps only a weak reference to the current player; it is updated
            // whenever a new page's player becomes current.
            mPhoneListener = new TXPhoneStateListener(mTXVodPlayer);
        }
        TelephonyManager tm = (TelephonyManager) getAttachActivity().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Requests page detailPage with a page size of "20". The flag set here blocks further requests
     * until hideLoading or a what 0 result clears it.
     */
    private void getVideoList() {
        if (isLoadingVideo) {
            return;
        }
        isLoadingVideo = true;
        mPresenter.localVideo(Message.obtain(this, "msg"), detailPage + "", "20");
    }

    @Override
    public NativePlacePresenter obtainPresenter() {
        return new NativePlacePresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    @Override
    public void showLoading() {

    }

    /**
     * Clears the load guard, ends both the refresh and the load-more indicators, and dismisses the
     * shared loading dialog. The null check covers the case where the bound view field is not set.
     */
    @Override
    public void hideLoading() {
        isLoadingVideo = false;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ShanToastUtil.TextToast(getAttachActivity(), message);
    }

    /**
     * what 0 carries a page of videos in obj; what 1 signals that a delete finished.
     */
    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                isLoadingVideo = false;
                List<LocalProductionBean> productionBeans = (List<LocalProductionBean>) message.obj;
                // On a non-empty page, items are appended, load-more is switched off until the
                // last item is selected again, and detailPage advances. For example, with 20 items
                // and detailPage 2, 20 more make getCount 40 and detailPage 3. A null or empty
                // result sets isDetailBottom and leaves detailPage unchanged.
                if (productionBeans != null && productionBeans.size() >= 1) {
                    shortVideoRecommendBeansForAll.addAll(productionBeans);
                    refreshLayout.setEnableLoadMore(false);
                    if (mPagerAdapter == null) {
                        mPagerAdapter = new MyPagerAdapter();
                    }
                    detailPage++;
                    // Lets the pager pick up the larger getCount, so pages for the new items can
                    // be instantiated.
                    mPagerAdapter.notifyDataSetChanged();
                } else {
                    isDetailBottom = true;
                }
                break;
            case 1:
                // arg1 is read as the position of the deleted item, matching the position passed
                // to videoManage by the page's delete button. It is posted under the
                // "local_delete_video_position" tag before the activity closes.
                int postion = message.arg1;
                EventBus.getDefault().post(Integer.valueOf(postion), "local_delete_video_position");
                getAttachActivity().finish();
                break;
        }
    }

    /**
     * Starts or pauses only the current player and swallows player exceptions. The big play icon
     * changes only when isClickPlay says a tap caused the call. The flag is then cleared, so
     * lifecycle-driven calls never change the icon.
     */
    public void setPlay(boolean ispaly) {
        Timber.e("设置播放器是否播放" + ispaly);
        if (ispaly) {
            if (mTXVodPlayer != null) {
                try {
                    mTXVodPlayer.start();
                } catch (Exception e) {
                }
                if (isClickPlay) {
                    mBigPlayIconView.setVisibility(View.GONE);
                    isClickPlay = false;
                }
            }
        } else {
            if (mTXVodPlayer != null) {
                try {
                    mTXVodPlayer.pause();
                } catch (Exception e) {
                }
                if (isClickPlay) {
                    mBigPlayIconView.setVisibility(View.VISIBLE);
                    isClickPlay = false;
                }
            }
        }
    }

    /**
     * Becoming visible resumes playback only if the user had not paused; becoming hidden always
     * pauses.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("onHiddenChanged", "hidden:" + hidden);
        if (!hidden) {
            if (playStatus) {
                //如果未暂停
                setPlay(true);
            }
        } else {
            setPlay(false);
        }
    }

    /**
     * A finished or failed download (status 0) leaves a cached video file, which is deleted before
     * pausing.
     */
    @Override
    public void onPause() {
        Log.e("Jue", "onPause");
        isOnPause = true;
        if (mDownloadStatus == 0) {
            //删除残留的小视频文件
            FileUtils.deleteCacheVideo(getAttachActivity());
            mDownloadStatus = -1;
        }
        setPlay(false);
        super.onPause();
    }

    /**
     * Resumes only when the user had not paused and the comment panel is not marked as shown.
     */
    @Override
    public void onResume() {
        Log.e("Jue", "OnResume" + isShowVideoComment);
        isOnPause = false;
        if (playStatus) {//如果未暂停
            if (!isShowVideoComment) {
                setPlay(true);
            }
        }
        super.onResume();
    }

    /**
     * Delivered as a sticky event after onStart registers. Removing it stops a later registration
     * from replaying it. The list, page number and adapter are all replaced, and the pager jumps
     * straight to the given position without a smooth scroll.
     */
    @Subscriber
    public void playVideoEvent(LocalVideoListEvent localVideoListEvent) {
        isDetailBottom = false;
        // removeStickyEvent stops a later registerSticky from delivering the same list again.
        EventBus.getDefault().removeStickyEvent(LocalVideoListEvent.class);
        int positioin = localVideoListEvent.getPositioin();
        detailPage = localVideoListEvent.getPage();
        videoBeanList = localVideoListEvent.getLocalProductionBeans();
        refreshLayout.setEnableRefresh(false);
        // A fresh list and a fresh adapter mean no PlayerInfo from a previous list can be matched
        // by position.
        shortVideoRecommendBeansForAll = new ArrayList<>();
        shortVideoRecommendBeansForAll.addAll(videoBeanList);
        mPagerAdapter = new MyPagerAdapter();
        mVerticalViewPager.setAdapter(mPagerAdapter);
        mVerticalViewPager.setCurrentItem(positioin, false);
    }


    /**
     * State 1 means progress: the dialog is created and shown on the first event and updated on
     * later ones. Any other state dismisses and drops the dialog and sets mDownloadStatus to 0,
     * which onPause uses to clean up the cache.
     */
    @Subscriber
    public void updateVideoBean(DownLoadProgressEvent downLoadProgressEvent) {

        if (downLoadProgressEvent.getState() != 1) {
            if (downLoadProgressDialog != null) {
                downLoadProgressDialog.dismiss();
                downLoadProgressDialog = null;
            }
            mDownloadStatus = 0;
        } else {
            if (downLoadProgressDialog == null) {
                downLoadProgressDialog = new DownLoadProgressDialog(getAttachActivity());
                downLoadProgressDialog.show();
            }
            downLoadProgressDialog.setProgress(downLoadProgressEvent.getProgress(), 1);
            mDownloadStatus = 1;
        }
    }


    @Override
    public void onDestroy() {
        // The steps run in this order: post the final state, release the page players, remove the
        // cached video and dialog, cancel handler work, drop the current player, and stop
        // listening for calls.
        super.onDestroy();
        // The final position is broadcast so the opener can sync its list. All page players are
        // stopped and released, and the current one is cleared.
        EventBus.getDefault().post(new VideoDestroyEvent(type, detailPage, currentSelectedPosition));
        if (mPagerAdapter != null) {
            mPagerAdapter.onDestroy();
        }
        loadVideoFail();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (mTXVodPlayer != null) {
            mTXVodPlayer.release();
            mTXVodPlayer = null;
        }
        if (mPhoneListener != null) {
            TelephonyManager tm = (TelephonyManager) getAttachActivity().getApplicationContext().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
            mPhoneListener = null;
        }
    }

    /**
     * true means playing, so the big play icon is hidden; false shows it.
     */
    private void setPlayView(boolean show) {
        if (show) {
            mBigPlayIconView.setVisibility(View.GONE);
        } else {
            mBigPlayIconView.setVisibility(View.VISIBLE);
        }
    }

    private boolean isClickPlay;




    /**
     * A player that finishes preparing while it is not the current one is paused, so only the page
     * in front plays. The matching PlayerInfo is then marked prepared; a player no longer in the
     * list returns early.
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        ShanLogUtil.i("onPrepared==vodPlayer" + iMediaPlayer);
        if (mTXVodPlayer != iMediaPlayer) {
            try {
                iMediaPlayer.pause();
            } catch (Exception e) {
            }
        }
        PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(iMediaPlayer);
        if (playerInfo == null)
            return;
        playerInfo.isPrepare = true;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
        // Reads the size from the player itself rather than from the callback arguments.
        int width = iMediaPlayer.getVideoWidth();
        int height = iMediaPlayer.getVideoHeight();
        ShanLogUtil.i("onVideoSizeChanged==" + "width--" + width + "height--" + height);

        PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(iMediaPlayer);
        if (playerInfo == null)
            return;

        int position = playerInfo.pos;
        // The bounds check guards against the list having been replaced or shortened since this
        // player was created.
        if (position < this.shortVideoRecommendBeansForAll.size()) {

            // Dimensions are stored only the first time (videoWidth < 1). instantiateItem then
            // sizes a re-created page directly, and later size events leave the layout alone.
            if (this.shortVideoRecommendBeansForAll.get(position).videoWidth < 1) {
                this.shortVideoRecommendBeansForAll.get(position).videoWidth = width;
                this.shortVideoRecommendBeansForAll.get(position).videoHeight = height;

                /*按位置找到对应的页面，更新其视频尺寸*/
                for (View pageView : mPageViewList) {
                    // instantiateItem tags each page with its Integer position, so this cast
                    // matches the page whose player fired.
                    if ((int) pageView.getTag() != position) {
                        continue;
                    }

                    TextureView textureView = pageView.findViewById(R.id.superVodPlayerView);
                    // VideoUtil.setVideoMode fits the video size into the screen size and reports
                    // the resulting view size through the callback, which applies it to the
                    // TextureView.
                    VideoUtil.setVideoMode(width,
                            height, ShanCommonUtil.getScreenWidth(),
                            ShanCommonUtil.getScreenHeith(),
                            new VideoUtil.OnVideoSizeCallback() {
                                @Override
                                public void onVideoSizeEvent(int videoWidth, int videoHeight) {
                                    ConstraintLayout.LayoutParams videoViewLayoutParams =
                                            (ConstraintLayout.LayoutParams) textureView
                                                    .getLayoutParams();
                                    videoViewLayoutParams.width = videoWidth;
                                    videoViewLayoutParams.height = videoHeight;
                                    textureView.setLayoutParams(videoViewLayoutParams);
                                }
                            });
                }

            }
        }

    }

    /**
     * Only the first-frame event matters, and only for the current player. It hides the cover,
     * enables taps through isVideoPrepared, and hides the play icon if the fragment is resumed and
     * the player is still tracked. Returning false leaves the event unhandled for other handlers.
     */
    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        ShanLogUtil.i("onInfo==" + "what--" + what + "extra--" + extra);
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                if (iMediaPlayer == mTXVodPlayer) {
                    mIvCover.setVisibility(View.GONE);
                    isVideoPrepared = true;
                    if (!isOnPause && mPagerAdapter.findPlayerInfo(iMediaPlayer) != null) {
                        playStatus = true;
                        setPlayView(playStatus);
                    }
                }
                break;
        }

        return false;
    }


    /**
     * Deletes the cached video file and dismisses the download dialog if one exists; onDestroy
     * calls it.
     */
    private void loadVideoFail() {
        FileUtils.deleteCacheVideo(getAttachActivity());
        if (downLoadProgressDialog != null) {
            downLoadProgressDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        // Registers before super.onStart so a pending sticky LocalVideoListEvent reaches
        // playVideoEvent.
        EventBus.getDefault().registerSticky(this);
        super.onStart();
    }

    /**
     * Taps are ignored until the current video has rendered a frame and while the pager is
     * mid-scroll. Otherwise the desired state flips and isClickPlay is set, so setPlay also
     * updates the icon.
     */
    private void playTypeChange() {
        if (isVideoPrepared) {
            if (!isViewPagerSelected) {
                return;
            }
            playStatus = !playStatus;
            isClickPlay = true;
            setPlay(playStatus);
        }

    }

    private void doSingleTap() {
        playTypeChange();

    }

    /**
     * Pairs a page's root view with its position and wraps findViewById lookups on that view.
     */
    private class ViewHelper {
        private int position;
        private View view;

        public ViewHelper(View v, int position) {
            this.position = position;
            this.view = v;
        }

        public View getView(int id) {
            return view.findViewById(id);
        }

        public void setText(int viewId, String value) {
            ((TextView) view.findViewById(viewId)).setText(value);
        }

        public void setText(int viewId, int value) {
            ((TextView) view.findViewById(viewId)).setText(value);
        }

        public void setImageResource(int viewId, int ressId) {
            ((ImageView) view.findViewById(viewId)).setImageResource(ressId);
        }

        public int getAdapterPosition() {
            return position;
        }
    }

    /**
     * Static, so it holds no fragment reference, and it reaches the player only through a weak
     * reference. Ringing and off-hook mute the player, idle restores full volume, and a cleared
     * reference makes every case do nothing.
     */
    static class TXPhoneStateListener extends PhoneStateListener {
        WeakReference<IMediaPlayer> mPlayer;

        public TXPhoneStateListener(IMediaPlayer player) {
            mPlayer = new WeakReference<IMediaPlayer>(player);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            IMediaPlayer player = mPlayer.get();
            switch (state) {
                //电话等待接听
                case TelephonyManager.CALL_STATE_RINGING:
                    if (player != null) {
                        player.setVolume((float) 0, (float) 0);
                    }
                    break;
                //电话接听
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (player != null) {
                        player.setVolume((float) 0, (float) 0);
                    }
                    break;
                //电话挂机
                case TelephonyManager.CALL_STATE_IDLE:
                    if (player != null) {
                        player.setVolume(1.0f, 1.0f);
                    }
                    break;
            }
        }
    }

    private void doDoubleEvent(float x, float y) {

    }

    /**
     * Holds the click rule. If a single tap is confirmed within 500 ms of the last double tap, for
     * example double tap at 1000 ms and confirmation at 1300 ms, it counts as another double tap
     * and the window restarts at 1300. Otherwise the double-tap flag is cleared and playback
     * toggles.
     */
    public class OnDoubleClick extends GestureDetector.SimpleOnGestureListener {//区分单击与双击

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Log.e("MYTAG", "onDoubleTap...");
            isDoubleTap = true;
            doubleTime = SystemClock.uptimeMillis();
            doDoubleEvent(e.getX(), e.getY());
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.e("MYTAG", "onSingleTapConfirmed...");
            if (isDoubleTap && (SystemClock.uptimeMillis() - doubleTime < 500)) {
                doubleTime = SystemClock.uptimeMillis();
                doDoubleEvent(e.getX(), e.getY());
            } else {
                isDoubleTap = false;
                doSingleTap();
            }
            return true;
        }

    }

    /**
     * Per-page player state. pos is the list index the player belongs to. surfaceTexture is kept
     * so the surface listener can decide who releases the texture.
     */
    class PlayerInfo {
        public TextureView playerView;
        public String playURL;
        public IMediaPlayer txVodPlayer;
        public boolean isPrepare;
        public boolean isBegin;
        public int pos;
        public SurfaceTexture surfaceTexture;
    }

    /**
     * Owns every page player through playerInfoList. Each page builds its player when instantiated
     * and releases it when destroyed, and onDestroy releases whatever remains.
     */
    class MyPagerAdapter extends PagerAdapter {

        ArrayList<PlayerInfo> playerInfoList = new ArrayList<>();

        /**
         * Creates a looping, screen-on IjkMediaPlayer, sets its options, and routes all four
         * callbacks to the fragment. Options are set here, before instantiateItem sets the data
         * source and prepares. Hardware decoding is enabled when VideoUtil.isMediaCodecList()
         * returns true; otherwise only auto-rotate is set.
         */
        protected PlayerInfo instantiatePlayerInfo(int pos) {
            PlayerInfo playerInfo = new PlayerInfo();
            /*
             * 创建播放器实例
             */
            IjkMediaPlayer vodPlayer = new IjkMediaPlayer(getAttachActivity());

            /*
             * 设置保持屏幕高亮
             */
            vodPlayer.setScreenOnWhilePlaying(true);

            /*
             * 设置循环播放
             */
            vodPlayer.setLooping(true);
            vodPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
            vodPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "find_stream_info", 0);
            vodPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "render-wait-start", 1);
            vodPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L);
            vodPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240L);
            vodPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
            vodPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
            if (VideoUtil.isMediaCodecList()) {
                vodPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);//硬解
            } else {
                vodPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
            }

            vodPlayer.setOnPreparedListener(HuaLocalVideoFragment.this);
            vodPlayer.setOnCompletionListener(HuaLocalVideoFragment.this);
            vodPlayer.setOnVideoSizeChangedListener(HuaLocalVideoFragment.this);
            vodPlayer.setOnInfoListener(HuaLocalVideoFragment.this);

            LocalProductionBean productionBean = shortVideoRecommendBeansForAll.get(pos);
            // An empty play URL becomes "", so Uri.parse always receives a non-null string.
            String playURL = TextUtils.isEmpty(productionBean.getPlayUrl()) ? "" : productionBean.getPlayUrl();

            playerInfo.playURL = playURL;
            playerInfo.txVodPlayer = vodPlayer;
            playerInfo.pos = pos;


            // Registering the player here lets both findPlayerInfo overloads map callbacks and
            // positions back to this page.
            playerInfoList.add(playerInfo);
            return playerInfo;
        }

        /**
         * Loops until no entry with this position remains, so every duplicate created for the same
         * position is stopped, released and removed. Clearing surfaceTexture first makes
         * onSurfaceTextureDestroyed return true, so the TextureView releases its texture when the
         * view goes.
         */
        protected void destroyPlayerInfo(int pos) {
            while (true) {
                PlayerInfo info = findPlayerInfo(pos);
                if (info == null)
                    break;

                info.surfaceTexture = null;
                info.playerView = null;
                info.txVodPlayer.stop();
                info.txVodPlayer.release();
                playerInfoList.remove(info);
            }
        }

        /**
         * Linear scan that returns the first entry for this position, or null if the page has no
         * player.
         */
        public PlayerInfo findPlayerInfo(int pos) {
            for (int i = 0; i < playerInfoList.size(); i++) {
                PlayerInfo info = playerInfoList.get(i);
                if (info.pos == pos) {
                    return info;
                }
            }
            return null;
        }

        /**
         * Matches by identity, so callbacks from a player already removed from the list get null.
         */
        public PlayerInfo findPlayerInfo(IMediaPlayer mediaPlayer) {
            for (int i = 0; i < playerInfoList.size(); i++) {
                PlayerInfo info = playerInfoList.get(i);
                if (info.txVodPlayer == mediaPlayer) {
                    return info;
                }
            }
            return null;
        }

        @Override
        public int getCount() {
            return HuaLocalVideoFragment.this.shortVideoRecommendBeansForAll.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Builds the page: sets the video and cover sizes, wires the publish, delete and touch
         * handlers, creates the page's player, and starts preparing it. The tag and id set to
         * position are what onVideoSizeChanged matches on.
         */
        @SuppressLint("WrongConstant")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ShanLogUtil.i(TAG + "instantiateItem==", position + "");
            final LocalProductionBean item = shortVideoRecommendBeansForAll.get(position);

            // Inflated without a parent, then attached by the container.addView call at the end.
            final View v = LayoutInflater.from(getAttachActivity()).inflate(R.layout.item_local_video_fragment, null);
            final ViewHelper holder = new ViewHelper(v, position);
            v.setTag(position);
            v.setId(position);

            final ImageView ivCover = ((ImageView) holder.getView(R.id.img_thumb));
            final int screenHeight = ShanCommonUtil.getScreenHeith();
            final int screenWidth = ShanCommonUtil.getScreenWidth();


            LocalProductionBean productionBean = shortVideoRecommendBeansForAll.get(position);

            final TextureView textureView = (TextureView) holder.getView(R.id.superVodPlayerView);
            // Dimensions recorded earlier by onVideoSizeChanged let a re-created page size its
            // TextureView before playback starts.
            if (productionBean.videoWidth > 0 && productionBean.videoHeight > 0) {
                VideoUtil.setVideoMode(productionBean.videoWidth,
                        productionBean.videoHeight, screenWidth, screenHeight,
                        new VideoUtil.OnVideoSizeCallback() {
                            @Override
                            public void onVideoSizeEvent(int width, int height) {
                                ConstraintLayout.LayoutParams videoViewLayoutParams = (ConstraintLayout.LayoutParams) textureView
                                        .getLayoutParams();
                                videoViewLayoutParams.width = width;
                                videoViewLayoutParams.height = height;
                                textureView.setLayoutParams(videoViewLayoutParams);
                            }
                        });
            }
            // If the cover size is known, the cover is sized first and then loaded. Otherwise
            // Glide decodes the bitmap to learn its size and stores it on the bean, so later
            // instantiations take this first branch.
            if (productionBean.imageWidth > 0 && productionBean.imageHeight > 0) {
                VideoUtil.setVideoMode(productionBean.imageWidth,
                        productionBean.imageHeight, screenWidth, screenHeight,
                        new VideoUtil.OnVideoSizeCallback() {
                            @Override
                            public void onVideoSizeEvent(int width, int height) {
                                ConstraintLayout.LayoutParams videoViewLayoutParams = (ConstraintLayout.LayoutParams) ivCover
                                        .getLayoutParams();
                                videoViewLayoutParams.width = width;
                                videoViewLayoutParams.height = height;
                                ivCover.setLayoutParams(videoViewLayoutParams);
                                // The list may have been replaced by the time the callback runs,
                                // so the position is checked again before indexing.
                                if (position >= 0 && position < shortVideoRecommendBeansForAll.size())
                                    ImageLoader.defaultWith(getAttachActivity(),
                                            shortVideoRecommendBeansForAll.get(position).getCover(),
                                            ivCover);
                            }
                        });
            } else {
                Glide.with(getAttachActivity())
                        .asBitmap()
                        .load(productionBean.getCover())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                int videoWidth = resource.getWidth();
                                int videoHeight = resource.getHeight();
                                productionBean.imageWidth = videoWidth;
                                productionBean.imageHeight = videoHeight;
                                if (position >= 0
                                        && position < shortVideoRecommendBeansForAll.size()) {

                                    VideoUtil.setVideoMode(videoWidth,
                                            videoHeight, screenWidth, screenHeight,
                                            new VideoUtil.OnVideoSizeCallback() {
                                                @Override
                                                public void onVideoSizeEvent(int width, int height) {
                                                    ConstraintLayout.LayoutParams videoViewLayoutParams = (ConstraintLayout.LayoutParams) ivCover
                                                            .getLayoutParams();
                                                    videoViewLayoutParams.width = width;
                                                    videoViewLayoutParams.height = height;
                                                    ivCover.setLayoutParams(videoViewLayoutParams);
                                                }
                                            });
                                    ivCover.setImageBitmap(resource);
                                }
                            }
                        });
            }


            mPageViewList.add(v);


            // Opens the publish screen with this item's cover, play URL and file id, and
            // intentType 1.
            holder.getView(R.id.send_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build("/video/activity/TCVideoPublishActivity")
                            .withString("cover", item.getCover())
                            .withString("localVideoUrl", item.getPlayUrl())
                            .withString("localFileId", item.getFileId())
                            .withInt("intentType", 1)
                            .navigation();
                }
            });
            // Asks the presenter to delete this item; completion comes back to handleMessage as
            // what 1.
            holder.getView(R.id.delete_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.videoManage(Message.obtain(HuaLocalVideoFragment.this, "msg"), item.getId(), position);
                }
            });

            // Every touch goes to the shared gesture detector; returning true consumes it so the
            // page receives the rest of the gesture.
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    mGestureDetector.onTouchEvent(motionEvent);
                    return true;
                }
            });
            final TextureView textureView3 = (TextureView) holder.getView(R.id.superVodPlayerView);
            final PlayerInfo info = instantiatePlayerInfo(position);

            info.playerView = textureView3;

            //设置渲染视频的Surface
            info.playerView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, int width, int height) {
                    info.surfaceTexture = surfaceTexture;
                    info.txVodPlayer.setSurface(new Surface(info.surfaceTexture));
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

                    return info.surfaceTexture == null;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });

            //开始播
            try {
                HashMap<String, String> map = new HashMap<>();
                // An empty header map is passed with the parsed URL. An IOException is only
                // printed, leaving the page without a prepared player.
                info.txVodPlayer.setDataSource(getAttachActivity(), Uri.parse(info.playURL), map);
                info.txVodPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }

            container.addView(v);
            return v;
        }

        /**
         * Only logs; player switching is done by the page transformer, not here.
         */
        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, final int position, @NonNull Object object) {

            ShanLogUtil.i(TAG + "setPrimaryItem==", position + "");
            super.setPrimaryItem(container, position, object);


        }

        /**
         * The player is released before the view is removed. destroyPlayerInfo clears
         * surfaceTexture, so the surface listener then returns true.
         */
        @Override
        public void destroyItem(ViewGroup container, final int position, Object object) {
            //销毁该页的播放器
            destroyPlayerInfo(position);
            // Drops the page from mPageViewList, so later size updates no longer look at it.
            if (mPageViewList.contains(object)) {
                mPageViewList.remove((View) object);
            }
            View view = (View) object;
            TextureView textureView = view.findViewById(R.id.superVodPlayerView);
            container.removeView(view);

        }

        public void onDestroy() {
            // Stops and releases every remaining player and releases textures kept alive by
            // onSurfaceTextureDestroyed returning false.
            for (PlayerInfo playerInfo : playerInfoList) {
                playerInfo.txVodPlayer.stop();
                playerInfo.txVodPlayer.release();
                if (playerInfo.surfaceTexture != null) {
                    playerInfo.surfaceTexture.release();
                }

                playerInfo.surfaceTexture = null;
                playerInfo.playerView = null;
            }
            // After the lists are emptied, late player callbacks find no PlayerInfo and return
            // early.
            playerInfoList.clear();
            mPageViewList.clear();
        }
    }

}
