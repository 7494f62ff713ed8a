/*
 * Shows a vertical, paged feed of short videos, where each page gets its own IjkMediaPlayer,
 * danmaku view and overlay controls. Pages of data are fetched through IndexPresenter according to
 * the type argument, and the results come back to handleMessage keyed by message.what. There they
 * are added to shortVideoRecommendBeansForAll, the one list that the adapter, page views, players
 * and event handlers all index by position. The page transformer acts once the selected page
 * settles at offset 0: it pauses the old player, starts the new one, and requests view counts,
 * danmaku and comment covers. Likes, follows and unlocks are broadcast on EventBus, and matching
 * events from other screens update the list and the live pages.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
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
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.bf.shanmi.R;
import com.bf.shanmi.app.MyApplication;
import com.bf.shanmi.app.utils.FileUtils;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.event.DownLoadProgressEvent;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.event.IndexVideoDetailEvent;
import com.bf.shanmi.event.UploadVideoCommentEvent;
import com.bf.shanmi.event.VideoDestroyEvent;
import com.bf.shanmi.event.VideoDetailEventSearch;
import com.bf.shanmi.event.VideoEvent;
import com.bf.shanmi.event.VideoListEvent;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.CouponBean;
import com.bf.shanmi.mvp.model.entity.DanmuListBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.model.entity.SearchShanpaiBean;
import com.bf.shanmi.mvp.model.entity.SearchUnlockBean;
import com.bf.shanmi.mvp.model.entity.ShootTimeBean;
import com.bf.shanmi.mvp.model.entity.UseCouponBean;
import com.bf.shanmi.mvp.model.entity.UserGiftCertificateBean;
import com.bf.shanmi.mvp.model.entity.UserSunNumberBean;
import com.bf.shanmi.mvp.model.entity.VideoCommentCoverBean;
import com.bf.shanmi.mvp.model.entity.VideoUnLockBean;
import com.bf.shanmi.mvp.presenter.IndexPresenter;
import com.bf.shanmi.mvp.ui.activity.NewKindActivity;
import com.bf.shanmi.mvp.ui.activity.PersonalPageActivity;
import com.bf.shanmi.mvp.ui.activity.RechargeDetailActivity;
import com.bf.shanmi.mvp.ui.dialog.DownLoadProgressDialog;
import com.bf.shanmi.mvp.ui.dialog.IndexCommentDialog;
import com.bf.shanmi.mvp.ui.dialog.IndexShareDialog;
import com.bf.shanmi.mvp.utils.KasumiUtils;
import com.bf.shanmi.mvp.utils.SharedPreferencesUtils;
import com.bf.shanmi.mvp.utils.VideoUtil;
import com.bf.shanmi.view.MiRingLayout;
import com.bf.shanmi.view.MyFrameAnimation;
import com.bf.shanmi.view.VideoCommentDialogActivity;
import com.bf.shanmi.view.dialog.CommonCouponDialog;
import com.bf.shanmi.view.dialog.EasyCommonDialog;
import com.bf.shanmi.view.viewpager.EasyVerticalViewPager;
import com.blankj.utilcode.util.DeviceUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import me.jessyan.armscomponent.commonsdk.constant.ShanConstants;
import me.jessyan.armscomponent.commonsdk.event.CleanVideoListEvent;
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
import me.jessyan.progressmanager.ProgressListener;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import timber.log.Timber;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The fragment is itself the prepared, completion, size and info listener of every page player.
 * Each callback therefore first works out which player fired, by comparing with mTXVodPlayer or
 * through mPagerAdapter.findPlayerInfo.
 */
public class HuaVideoFragment extends BaseFragment<IndexPresenter> implements IView, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnInfoListener {

    @BindView(R.id.vertical_view_pager)
    EasyVerticalViewPager mVerticalViewPager;
    /**
     * Root layout that also hosts the temporary sun image added by doDoubleEvent; that image is
     * removed here when its animation ends.
     */
    @BindView(R.id.root_ll)
    RelativeLayout mRoot_view;
    /**
     * Only load-more is wired; onRefresh does nothing. Load-more is enabled in onPageSelected when
     * the last item is selected, switched off when a page of results arrives, and finished in
     * hideLoading.
     */
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Shown while upload progress is below 100 and hidden when it reaches 100; see
     * uploadCommentVideo.
     */
    @BindView(R.id.progress_ll)
    LinearLayout progress_ll;
    @BindView(R.id.upload_progress)
    ProgressBar upload_progress;
    Unbinder unbinder;

    private static String mDownLoadPath;
    private String mNewDownloadUrl;
    private int randomProgress;
    private boolean isHaveCoupons;

    /**
     * Cover of the current page, re-bound by the page transformer and hidden in onInfo once the
     * current player renders its first frame.
     */
    private ImageView mIvCover;
    private boolean isFirstCome = true;//是否首次进入
    /**
     * Page views the adapter has created and not yet destroyed. Each view's tag is its adapter
     * position, which is how handlers map a video id or user id to the pages showing it.
     */
    private List<View> mPageViewList = new ArrayList<>();
    /**
     * Player of the selected page. It is one of the adapter's PlayerInfo players, assigned by the
     * page transformer, and onPrepared and onInfo compare against it to tell the visible player
     * from preloaded neighbours.
     */
    private IMediaPlayer mTXVodPlayer;
    /**
     * Set from the fragment layout in initView, then pointed at the TextureView of each newly
     * selected page by the page transformer.
     */
    private TextureView mTXCloudVideoView;
    private ImageView mBigPlayIconView;
    private ImageView mLikeImageView;
    private ImageView follow_iv;
    private TextView mLikeCountTextView;
    private ImageView mLockImageView;
    private TextView mWatchCountTextView;
    private MyPagerAdapter mPagerAdapter;
    /**
     * Index of the selected page in shortVideoRecommendBeansForAll; most handlers and dialogs read
     * or change the entry at this index.
     */
    private int currentSelectedPosition = 0;
    /**
     * Chooses the request made in getVideoList (3 to 11) and is compared with incoming FollowEvent
     * types; 7 and 8 also decide state.
     */
    private int type;//page Type
    private String commentId;//评论Id
    private String commentuserId;
    /**
     * 0 for type 7, 1 for type 8 and 3 otherwise. It picks which preference key is reset when a
     * category comes back empty, and it is the argument of the long-press category query, which is
     * skipped for 3.
     */
    private int state;
    private String kindId = "";//分类id
    private String opType = "";
    /**
     * The single list backing the pager. It is appended to as pages arrive, or replaced together
     * with a new adapter, so that list index, adapter position, view tag and PlayerInfo.pos stay
     * the same number.
     */
    private List<BaseVideoBean> shortVideoRecommendBeansForAll = new ArrayList<>();
    /**
     * List delivered by a detail or search event; its entries are copied into
     * shortVideoRecommendBeansForAll.
     */
    private List<BaseVideoBean> videoBeanList;//传递过来的集合
    private int nearPage = 1;//所有数据分页page
    private int recommendPage = 1;//所有数据分页page
    /**
     * Whether the bottom controls are hidden. While true, the page transformer skips the
     * comment-cover request and new pages are built with the controls hidden.
     */
    private boolean isHide = false;
    private View mVideoCommentCoverGroup;
    private String userId;

    //录制视频参数
    private String playUrl;//获取视频原地址
    private String mVideoOutputPath;//视频路径
    private long videoDuration;//视频时长
    private String cover;//封面图
    private String authorId;//视频作者id
    /**
     * Set by a category change so that the next non-empty result for code 0 replaces the list and
     * adapter instead of appending to them.
     */
    private boolean isClean;
    /**
     * DanmakuView of the selected page, re-bound by the page transformer; danmaku results are
     * always drawn into this view.
     */
    DanmakuView mDanmakuView;
    /**
     * Built once in initDanmu and shared by every page's DanmakuView and by the item factory in
     * addDanmaku.
     */
    private DanmakuContext mDanmuContext;

    private GestureDetector mGestureDetector;
    private boolean isRefresh;
    /**
     * True while a near-end page request is pending, so onPageSelected does not send a second one;
     * cleared in hideLoading.
     */
    private boolean isLoadingPage;

    /**
     * Scratch values of the like button click: the new like state (0 or 1) and the new count shown
     * and stored.
     */
    private int likeStatus;
    private int likeCount;

    /**
     * Only its pending callbacks are cleared, in onDestroy.
     */
    private Handler handler;
    /**
     * One frame animation shared by the like button and double tap on all pages. Its frames are
     * filled from likeItems on first use.
     */
    private MyFrameAnimation likeAnim;
    private IndexShareDialog indexShareDialog;
    private IndexCommentDialog indexCommentDialog;

    /**
     * Search type copied from the last VideoDetailEventSearch.
     */
    private int type_search;
    private UserSunNumberBean userSunNumberBean;//我的阳光数
    private UserGiftCertificateBean userGiftCertificateBean;//阳光券

    /**
     * Next page to request. Each non-empty result increments it, detail and search events
     * overwrite it with the page their list came from, and a category change or the empty-category
     * fallback resets it to 1.
     */
    private int detailPage = 1;//当前页码
    /**
     * Set when a code 41, 42 or 8 result is empty, and cleared when a detail or search event
     * arrives.
     */
    private boolean isDetailBottom = false;
    /**
     * -1 at start, 1 while download events report state 1, and 0 after any other state. onPause
     * deletes the cached video only at 0 and then returns it to -1.
     */
    private int mDownloadStatus = -1;//下载状态
    /**
     * Set when a comment cover is tapped so that the next onResume does not restart playback;
     * onResume always clears it.
     */
    private boolean isShowVideoComment = false;

    //解锁券
    private int unlockCount;
    /**
     * Ids of the first coupon in the code 30 list, kept only when the total count is above zero.
     * useGiftTicket sends them when the user ticks the coupon option.
     */
    private String lockCouponId;
    private String lockId;

    /**
     * Arguments are read back in initData. type picks the list source, commentId opens the comment
     * dialog when a detail event arrives, and kindId and opType are sent with the home and nearby
     * queries.
     */
    public static HuaVideoFragment newInstance(int type,String commentId,String userId,String kindId, String opType) {
        HuaVideoFragment fragment = new HuaVideoFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("commentId", commentId);
        args.putString("userId", userId);
        args.putString("kindId", kindId);
        args.putString("opType", opType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_new_video, container, false);
        // Initial value only; the page transformer replaces it with the TextureView of whichever
        // page is selected.
        mTXCloudVideoView = root.findViewById(R.id.superVodPlayerView);
        return root;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        handler = new Handler();
        // The pager listeners are installed before the arguments are read, but they only fire
        // later, by which time type and state have been set.
        initViewPager();
        type = getArguments().getInt("type",0);
        // Example: type 7 gives state 0 and resets colorTag0 when a category is empty. Type 8
        // gives 1, and any other type gives 3; both of these reset colorTag1, and 3 also stops the
        // long-press category query.
        if (type == 7) {
            state = 0;
        } else if (type == 8) {
            state = 1;
        } else {
            state = 3;
        }
        commentId = getArguments().getString("commentId");//评论id通过其来查找详情
        commentuserId = getArguments().getString("userId");//userId
        kindId = getArguments().getString("kindId");//分类id
        opType = getArguments().getString("opType");

        // Each page view passes all of its touches to this detector, which turns them into double
        // tap, long press, single tap and fling handling in OnDoubleClick.
        mGestureDetector = new GestureDetector(getAttachActivity(), new OnDoubleClick());
        typeKw = "";
        initDanmu();
        // Configures the shared ScaleAnimation field for half-second cycles repeating without end.
        animation.setDuration(500);
        animation.setRepeatCount(Animation.INFINITE);
        //加载更多
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                hasData = true;
                getVideoList();
            }
        });
        // Registered with the current mTXVodPlayer, which may still be null; the page transformer
        // later points the listener at each selected player.
        initPhoneListener();
    }

    private void initViewPager() {
        // Keeps one page on each side of the selection, so normally only the current page and its
        // neighbours have views and players.
        mVerticalViewPager.setOffscreenPageLimit(1);
        mVerticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ShanLogUtil.i(TAG, "mVerticalViewPager, onPageScrolled position = " + position + "\nOffset = " + positionOffset + "\npositionOffsetPixels = " + positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                ShanLogUtil.i(TAG, "mVerticalViewPager, onPageSelected position = " + position);
                // Only the position is recorded here; the player switch happens in the page
                // transformer once the page reaches offset 0.
                currentSelectedPosition = position;
                // Every selection reports type, current page number and position to subscribers.
                EventBus.getDefault().post(new VideoDestroyEvent(type, detailPage, position));

                // Load-more is offered only on the last item, and never for type 2.
                if (currentSelectedPosition == shortVideoRecommendBeansForAll.size() - 1&& type!=2) {
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
                // isNewVideo lets onInfo count one play for this page at its first rendered frame;
                // playStatus is reset so the new page is treated as playing.
                isNewVideo = true;
                playStatus = true;
                ShanLogUtil.i(TAG, "滑动后，让之前的播放器暂停，mTXVodPlayer = " + mTXVodPlayer);

                //接近列表末尾时加载下一页
                if (currentSelectedPosition > shortVideoRecommendBeansForAll.size() - 3 && !isLoadingPage) {
                    // Reached when fewer than three pages remain. For a list of 20, positions 18
                    // and 19 trigger it. detailPage has already been moved past the last loaded
                    // page by the previous response, so this asks for the next page. No new
                    // request is sent while one is still pending.
                    isLoadingPage = true;
                    KasumiUtils.setLocation();
                    getVideoList();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // Taps and double taps act only while this flag is true.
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
        // Called for every page on every scroll frame. Only the page at exactly offset 0 is
        // handled, and the two position checks make each kind of work happen once per selection.
        mVerticalViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @SuppressLint("NewApi")
            @Override
            public void transformPage(View page, float position) {
                /**
                 * page就是Viewpager每次滑动添加Page对应的view。
                 * position：表示当前View所有page中的位置，位置值以左右两边为基准，在左外位置值区间是[-1,0]减小，在右外位置值区间是[0,1]增大；默认当前View的位置值是0。
                 */
                if (position != 0) {
                    return;
                }
                // lastVideoPosition changes once per selection. The current-page view fields are
                // re-bound, the old player is stopped and rewound, and the player created for this
                // position is started.
                if (lastVideoPosition != currentSelectedPosition) {
                    lastVideoPosition = currentSelectedPosition;
                    ShanLogUtil.i("setPageTransformer==videoinit--", position + "");
                    mIvCover = page.findViewById(R.id.img_thumb);
                    mTXCloudVideoView = page.findViewById(R.id.superVodPlayerView);
                    mBigPlayIconView = page.findViewById(R.id.item_play_iv);
                    mLikeImageView = page.findViewById(R.id.like_iv);
                    mLikeCountTextView = page.findViewById(R.id.like_tv);
                    follow_iv = page.findViewById(R.id.follow_iv);
                    mLockImageView = page.findViewById(R.id.item_lock_iv);
                    mWatchCountTextView = page.findViewById(R.id.play_count_tv);
                    mDanmakuView = page.findViewById(R.id.danmuView);
                    mVideoCommentCoverGroup = page.findViewById(R.id.video_comment_ll);

                    try {
                        // Pausing and seeking to 0 makes a page play from the start when the user
                        // comes back to it.
                        if (mTXVodPlayer != null) {
                            mTXVodPlayer.pause();
                            mTXVodPlayer.seekTo(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {

                        // Null when the adapter has no player for this position, for example when
                        // instantiatePlayerInfo failed. mTXVodPlayer then keeps the previous,
                        // paused player.
                        PlayerInfo holder = mPagerAdapter.findPlayerInfo(currentSelectedPosition);
                        if (holder != null) {
                            mTXVodPlayer = holder.txVodPlayer;
                            // Replaces the listener's weak reference so that incoming calls mute
                            // the player now on screen.
                            if (mPhoneListener != null) {
                                ((TXPhoneStateListener) mPhoneListener).mPlayer = new WeakReference<>(mTXVodPlayer);
                            }
                            // Because this player is now mTXVodPlayer, onPrepared will not pause
                            // it if its preparation completes after this call.
                            mTXVodPlayer.start();

                            mBigPlayIconView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ShanLogUtil.i("setPageTransformer==" + position);
                // lastPosition advances only for unlocked videos. While VideoUtil.checkLock
                // reports the video locked, this test passes again on each frame at offset 0, and
                // the requests are sent once the video is unlocked.
                if (lastPosition != currentSelectedPosition) {
                    // Guards against a position beyond the list while the data is being replaced.
                    if (currentSelectedPosition < shortVideoRecommendBeansForAll.size()) {
                        //判断是否是锁屏视频，锁屏不获取播放量
                        if (!VideoUtil.checkLock(shortVideoRecommendBeansForAll.get(currentSelectedPosition))) {
                            lastPosition = currentSelectedPosition;
                            mPresenter.browseRecord(Message.obtain(HuaVideoFragment.this, "msg"), LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), shortVideoRecommendBeansForAll.get(currentSelectedPosition).getId(), null, shortVideoRecommendBeansForAll.get(currentSelectedPosition).getTagId());
                            //弹幕
                            if (showDanmu) {
                                mPresenter.videoDanmuList(Message.obtain(HuaVideoFragment.this, "msg"), shortVideoRecommendBeansForAll.get(currentSelectedPosition).getId());
                            }

                            // Comment covers are fetched only while the bottom controls are
                            // visible; their reply is handled under code 24.
                            if (!isHide) {
                                mPresenter.videoCommentVideoList(Message.obtain(HuaVideoFragment.this, "msg"), currentSelectedPosition, shortVideoRecommendBeansForAll.get(currentSelectedPosition).getId());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 阳光值不足提示
     */
    public void showGoPayDialog() {
        // Both listeners return false; the positive button opens RechargeDetailActivity.
        EasyCommonDialog.getInstance(getAttachActivity()).setMessage("您的阳光值余额不足，请充值。").touchCancel(false).positiveTextColor(0xff484a53)
                .setPositiveButton("去充值", new EasyCommonDialog.OnPositiveClickListener() {
                    @Override
                    public boolean onPositiveEvent(Dialog dialog, View root) {
                        Intent intent = new Intent(getAttachActivity(), RechargeDetailActivity.class);
                        startActivity(intent);
                        return false;
                    }
                }).setNegativeButton("取消", new EasyCommonDialog.OnNegativeClickListener() {
            @Override
            public boolean onNegativeEvent(Dialog dialog, View root) {
                return false;
            }
        }).create().show();
    }

    /**
     * 增加弹幕
     * @param isAndroidDev 是否直播弹幕
     * @param next 弹幕下标
     */
    private void addDanmaku(boolean isAndroidDev, int next, List<DanmuListBean> list) {
        // Builds one right-to-left scrolling item for list element next and times it next seconds
        // after the view's current time. A list of five items therefore starts at offsets of 0, 1,
        // 2, 3 and 4 seconds.
        BaseDanmaku danmaku = mDanmuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        // Returns without adding anything when the factory gives no item or no page is selected
        // yet.
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        // The bean is kept as the tag so the click listener set in instantiateItem can open the
        // comment dialog for its id.
        danmaku.setTag(list.get(next));
        danmaku.text = "                           " + list.get(next).getCommentContent();
        danmaku.padding = ShanCommonUtil.dip2px(5);
        // Priority 0 leaves the item subject to the context's filters.
        danmaku.priority = 0;  // 可能会被各种过滤器过滤并隐藏显示
        danmaku.isLive = isAndroidDev;
        // Times are in milliseconds, so index 3 lands 3000 ms after the current danmaku time.
        danmaku.setTime(mDanmakuView.getCurrentTime() + next  * 1000);
        danmaku.textSize = ShanCommonUtil.sp2px(13);
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = 0;
        danmaku.borderColor = Color.TRANSPARENT;
        // A duration already supplied by the factory is kept; otherwise each item scrolls across
        // in 3000 ms.
        if (danmaku.duration == null) {
            danmaku.duration = new Duration(3000);//滚动弹幕时间
        }
        mDanmakuView.addDanmaku(danmaku);
    }

    /**
     * Created once in initPhoneListener, then unregistered and set to null in onDestroy.
     */
    private PhoneStateListener mPhoneListener = null;

    /**
     * Holds the player through a WeakReference so a registered call listener does not keep a
     * released player alive. Ringing and off-hook set the volume of a still-reachable player to 0;
     * idle restores it.
     */
    static class TXPhoneStateListener extends PhoneStateListener {

        /**
         * Replaced with a new WeakReference by the page transformer each time the selected player
         * changes.
         */
        WeakReference<IMediaPlayer> mPlayer;

        public TXPhoneStateListener(IMediaPlayer player) {
            mPlayer = new WeakReference<>(player);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Read once per callback; if the player has already been collected the volume change
            // is skipped.
            IMediaPlayer player = mPlayer.get();
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:  //空闲状态，没有任何活动
                    if (player != null) {
                        player.setVolume(1, 1);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK: //摘机（接听或者拨出）
                    if (player != null) {
                        player.setVolume(0, 0);
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING: //响铃
                    if (player != null) {
                        player.setVolume(0, 0);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reuses an existing listener, so calling this again registers the same object rather than a
     * second one.
     */
    private void initPhoneListener() {
        if (mPhoneListener == null) {
            mPhoneListener = new TXPhoneStateListener(mTXVodPlayer);
        }
        // The TelephonyManager comes from the application context, and the same service is used to
        // unregister in onDestroy.
        TelephonyManager tm = (TelephonyManager) getAttachActivity().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
    /**
     * 获取视频列表
     */
    private void getVideoList() {
        // Each case asks for page detailPage. Types 3, 4, 5, 6, 9, 10 and 11 request 20 items and
        // types 7 and 8 request 24; any other type sends nothing. Results arrive in handleMessage.
        switch (type) {
            case 3://我的视频
                // Latitude and longitude are turned into strings by concatenation and sent with
                // the page number and size.
                mPresenter.myShanVideo(Message.obtain(HuaVideoFragment.this, "msg"), LoginUserInfoUtil.getLonLatbean().getLatitude() + "", LoginUserInfoUtil.getLonLatbean().getLongitude() + "", detailPage + "", "20");
                break;
            case 4://我的关注
                mPresenter.getFollowVideo(Message.obtain(HuaVideoFragment.this, "msg"), detailPage + "", "20");
                break;
            case 5://收藏
                mPresenter.collectionList(Message.obtain(HuaVideoFragment.this, "msg"), detailPage + "", "20");
                break;
            case 6://点赞
                mPresenter.videoListByLikeCount(Message.obtain(HuaVideoFragment.this, "msg"), detailPage, "20", LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
                break;
            case 7://首页
                // The home query also carries the user id, the Android ID, kindId, the city, the
                // coordinates and opType.
                mPresenter.queryVideoList(Message.obtain(HuaVideoFragment.this, "msg"), detailPage, 24, LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), DeviceUtils.getAndroidID(), kindId, "0", LoginUserInfoUtil.getLonLatbean().getCity(), LoginUserInfoUtil.getLonLatbean().getLongitude() + "", LoginUserInfoUtil.getLonLatbean().getLatitude() + "", opType);
                break;
            case 8://附近
                mPresenter.queryLockVideo(Message.obtain(HuaVideoFragment.this, "msg"), detailPage + "", "24", LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), DeviceUtils.getAndroidID(), kindId, "0", LoginUserInfoUtil.getLonLatbean().getCity(), LoginUserInfoUtil.getLonLatbean().getLongitude() + "", LoginUserInfoUtil.getLonLatbean().getLatitude() + "", opType);
                break;
            case 9:
                // keywords comes from the last search event.
                mPresenter.getSearchShanPai(Message.obtain(HuaVideoFragment.this,"msg"),keywords,String.valueOf(detailPage),"20");
                break;
            case 10:
                mPresenter.queryMydeblockedVideos(Message.obtain(HuaVideoFragment.this,"msg"), LoginUserInfoUtil.getLonLatbean().getLatitude() + "", LoginUserInfoUtil.getLonLatbean().getLongitude() + "", detailPage + "", "20");
                break;
            case 11:
                mPresenter.getSearchUnLock(Message.obtain(HuaVideoFragment.this,"msg"),keywords,String.valueOf(detailPage),"20");
                break;
        }
    }

    @Nullable
    @Override
    public IndexPresenter obtainPresenter() {
        // The presenter is built from the app component found through the attached activity.
        return new IndexPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    @Override
    public void showLoading() {

    }

    /**
     * Ends both refresh states and clears isLoadingPage, which lets onPageSelected send the next
     * near-end page request.
     */
    @Override
    public void hideLoading() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        isLoadingPage = false;
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ShanToastUtil.TextToast(getAttachActivity(), message);
    }

    /**
     * Dispatches presenter results by message.what; each case casts message.obj, reads str or
     * arg1, and applies the result to shortVideoRecommendBeansForAll and the live page views.
     * Codes with an empty body are deliberately ignored.
     */
    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            // Coupon list. The counts of all entries are summed, so counts "2" and "1" give 3;
            // when the total is positive the first entry's ids are kept for useGiftTicket. Then
            // the unlock info of the selected video is requested.
            case 30:
                List<CouponBean> list = (List<CouponBean>) message.obj;
                unlockCount = 0;
                for (int i = 0; i < list.size(); i++) {
                    // Each count is parsed with Integer.valueOf, so a count that is not a number
                    // throws NumberFormatException.
                    unlockCount = unlockCount + Integer.valueOf(list.get(i).getCount());
                }
                if (unlockCount > 0) {//解锁券 是否大于0
                    lockCouponId = list.get(0).getCouponsId();//优惠券id
                    lockId = list.get(0).getId();//优惠券中间表id
                }
                mPresenter.getUnlockInfo(Message.obtain(HuaVideoFragment.this, "msg"), shortVideoRecommendBeansForAll.get(currentSelectedPosition).getId());
                break;
            case 31:
                break;
            case 32:
                break;
            // Coupon unlock result. The returned play URL is stored on the selected entry, which
            // is marked unlocked with isLock "1" and broadcast; then that page's existing player
            // is pointed at the new URL and prepared.
            case 33:
                UseCouponBean useCouponBean = (UseCouponBean) message.obj;
                mLockImageView.setVisibility(View.GONE);
                //弹幕
                if (showDanmu) {
                    mPresenter.videoDanmuList(Message.obtain(HuaVideoFragment.this, "msg"), shortVideoRecommendBeansForAll.get(currentSelectedPosition).getId());
                }
                shortVideoRecommendBeansForAll.get(currentSelectedPosition).setPlayUrl(useCouponBean.getVideoUnlockVO().getPlayUrl());//设置播放地址
                shortVideoRecommendBeansForAll.get(currentSelectedPosition).setIsLock("1");//已解锁
                EventBus.getDefault().post(new VideoEvent(getClass().getName(), shortVideoRecommendBeansForAll.get(currentSelectedPosition)));
                try {
                    PlayerInfo holder = mPagerAdapter.findPlayerInfo(currentSelectedPosition);
                    // break leaves the whole switch, so without a player the second VideoEvent
                    // below is not posted.
                    if (holder == null) {
                        break;
                    }
                    // An empty header map is passed with the unlocked URL.
                    HashMap<String, String> header = new HashMap<>();
                    holder.txVodPlayer.setDataSource(getAttachActivity(), Uri.parse(useCouponBean.getVideoUnlockVO().getPlayUrl()), header);
                    holder.txVodPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new VideoEvent(getClass().getName(), shortVideoRecommendBeansForAll.get(currentSelectedPosition)));
                break;
            case 34:
                showGoPayDialog();
                break;
            // Home or nearby page. A non-empty page either restarts the list after a category
            // change (isClean) or is appended.
            case 0://首页
                IndexVideoBean homeVideoDetailBean = (IndexVideoBean) message.obj;
                if (homeVideoDetailBean != null && homeVideoDetailBean.getList().size() >= 1) {
                    // After a category change, the list is cleared and refilled.
                    // currentSelectedPosition goes to 0 and lastVideoPosition to -1, so the page
                    // transformer treats position 0 as new, and a fresh adapter is installed
                    // because the old one's positions no longer match the data.
                    if (isClean) {
                        EventBus.getDefault().post(new CleanVideoListEvent(kindId,opType,type));
                        currentSelectedPosition = 0;
                        lastVideoPosition = -1;
                        shortVideoRecommendBeansForAll.clear();
                        shortVideoRecommendBeansForAll.addAll(homeVideoDetailBean.getList());
                        mPagerAdapter = new MyPagerAdapter();
                        mVerticalViewPager.setAdapter(mPagerAdapter);
                        refreshLayout.setEnableLoadMore(false);
                        EventBus.getDefault().post(new VideoListEvent(type,homeVideoDetailBean.getList()));
                        // detailPage moves past the page just loaded, so after page 1 arrives it
                        // becomes 2, and the next near-end load asks for page 2.
                        detailPage++;
                        mPagerAdapter.notifyDataSetChanged();
                        isClean=false;
                        return;
                    }
                    // An appended page makes the empty-result fallback available again.
                    hasData=true;
                    refreshLayout.setEnableLoadMore(false);
                    shortVideoRecommendBeansForAll.addAll(homeVideoDetailBean.getList());
                    EventBus.getDefault().post(new VideoListEvent(type,homeVideoDetailBean.getList()));
                    detailPage++;
                    mPagerAdapter.notifyDataSetChanged();
                } else {
                    if (KasumiUtils.isAntiAddictioni()) {//防沉迷
                        if (!TextUtils.equals(kindId,"10")){
                            SharedPreferencesUtils.setParam("colorTag0", "教育百科");//编辑分类默认值
                            ShanToastUtil.TextToast(getAttachActivity(), "分类内暂无内容，跳转回教育百科分类");
                            kindId = "10";
                        }
                    } else {
                        if (!TextUtils.isEmpty(kindId)) {
                            if (state == 0) {
                                SharedPreferencesUtils.setParam("colorTag0", "全部");
                            } else {
                                SharedPreferencesUtils.setParam("colorTag1", "全部");
                            }
                            kindId = "";
                            ShanToastUtil.TextToast(getAttachActivity(), "分类内暂无内容，跳转回全部分类");
                        }
                    }
                    // hasData limits the retry. The first empty page clears it and reloads page 1
                    // with the new kindId, and a second empty page in a row returns here, so
                    // requests do not repeat without end.
                    if(!hasData){
                        return;
                    }
                    hasData=false;
                    detailPage=1;
                    getVideoList();
                }
                break;
            // Search results (41), unlock search results (42) and list results (8) are appended
            // the same way, and an empty or null page sets isDetailBottom instead. When
            // mPagerAdapter is missing, a new one is created but not set on the pager.
            case 41:
                List<BaseVideoBean> list1 = ((SearchShanpaiBean)message.obj).getList();
                if (list1 != null && list1.size() >= 1) {
                    shortVideoRecommendBeansForAll.addAll(list1);
                    EventBus.getDefault().post(new VideoListEvent(type,list1));
                    refreshLayout.setEnableLoadMore(false);
                    if (null == mPagerAdapter) {
                        mPagerAdapter = new MyPagerAdapter();
                    }
                    detailPage++;
                    mPagerAdapter.notifyDataSetChanged();
                } else {
                    isDetailBottom = true;
                }
                break;
            case 42:
                List<BaseVideoBean> list2 = ((SearchUnlockBean) message.obj).getList();
                if (list2 != null && list2.size() >= 1) {
                    shortVideoRecommendBeansForAll.addAll(list2);
                    EventBus.getDefault().post(new VideoListEvent(type,list2));
                    refreshLayout.setEnableLoadMore(false);
                    if (null == mPagerAdapter) {
                        mPagerAdapter = new MyPagerAdapter();
                    }
                    detailPage++;
                    mPagerAdapter.notifyDataSetChanged();
                } else {
                    isDetailBottom = true;
                }
                break;
            case 8:
                List<BaseVideoBean> videoList = (List<BaseVideoBean>) message.obj;
                if (videoList != null && videoList.size() >= 1) {
                    shortVideoRecommendBeansForAll.addAll(videoList);
                    EventBus.getDefault().post(new VideoListEvent(type,videoList));
                    refreshLayout.setEnableLoadMore(false);
                    if (null == mPagerAdapter) {
                        mPagerAdapter = new MyPagerAdapter();
                    }
                    detailPage++;
                    mPagerAdapter.notifyDataSetChanged();
                } else {
                    isDetailBottom = true;
                }
                break;
            // View count for the video id in message.str. The stored count goes up by one, so "41"
            // becomes "42". Every live page showing that video gets the raw count, and the
            // selected page's counter gets the formatted one.
            case 22://播放量
                String videoId = message.str;
                for (int i = 0; i < shortVideoRecommendBeansForAll.size(); i++) {
                    if (TextUtils.equals(videoId, shortVideoRecommendBeansForAll.get(i).getId())) {
                        // Integer.valueOf throws NumberFormatException if the stored count is not
                        // numeric.
                        int count = Integer.valueOf(shortVideoRecommendBeansForAll.get(i).getWatchCount()) + 1;
                        shortVideoRecommendBeansForAll.get(i).setWatchCount(count + "");
                        for (int j = 0; j < mPageViewList.size(); j++) {
                            View view = mPageViewList.get(j);
                            ViewHelper helper = new ViewHelper(view, 0);
                            // The tag set in instantiateItem is an Integer position into the list.
                            int position = (int) view.getTag();
                            if (TextUtils.equals(shortVideoRecommendBeansForAll.get(position).getId(), videoId)) {
                                helper.setText(R.id.play_count_tv, (shortVideoRecommendBeansForAll.get(position).getWatchCount()) + "");
                            }
                            mWatchCountTextView.setText(VideoUtil.toWatchCount(count + ""));
                        }
                    }
                }
                break;
            // Comment covers for the video whose id is in message.str.
            case 24://评论列表
                List<VideoCommentCoverBean> videoCommentCoverBeanList = (List<VideoCommentCoverBean>) message.obj;
                String id = message.str;
                addCommentViewGroup(videoCommentCoverBeanList, id);
                break;
            // Stores the shooting-interval data and sets the recording type constant back to 0.
            case 7://拍摄间隔次数
                ShootTimeBean shootTimeBean = (ShootTimeBean) message.obj;
                LoginUserInfoUtil.saveShootTime(shootTimeBean);
                ShanConstants.RECORD_VIDEO_TYPE = 0;
                break;
            case 1:
                break;
            // Shows the unlock dialog with the returned price for the selected video.
            case 15://是否解锁回调
                VideoUnLockBean videoUnLockBean = (VideoUnLockBean) message.obj;
                showUnlockDialog(videoUnLockBean, shortVideoRecommendBeansForAll.get(currentSelectedPosition));
                break;
            case 2:
                break;
            // Follow succeeded. arg1 is the position the request came from, and every video by
            // that author is marked "1" and broadcast. Live pages of that author show follow_iv
            // and hide contact_iv, and a FollowEvent with flag "1" informs other screens.
            case 3://添加关注回调
                int position = message.arg1;
                String id1 = shortVideoRecommendBeansForAll.get(position).getUserId();
                for (int i = 0; i < shortVideoRecommendBeansForAll.size(); i++) {
                    if (TextUtils.equals(id1, shortVideoRecommendBeansForAll.get(i).getUserId())) {
                        shortVideoRecommendBeansForAll.get(i).setAttentionStatus("1");
                        EventBus.getDefault().post(new VideoEvent(getClass().getName(), shortVideoRecommendBeansForAll.get(i)));
                    }
                }
                for (int i = 0; i < mPageViewList.size(); i++) {
                    View view = mPageViewList.get(i);
                    int position1 = (int) view.getTag();
                    if (TextUtils.equals(shortVideoRecommendBeansForAll.get(position1).getUserId(), id1)) {
                        ViewHelper helper1 = new ViewHelper(view, 0);
                        helper1.getView(R.id.follow_iv).setVisibility(View.VISIBLE);
                        helper1.getView(R.id.contact_iv).setVisibility(View.GONE);
                    }
                }
                EventBus.getDefault().post(new FollowEvent(getClass().getName(), id1, "1"));
                break;
            // Unlock paid with sun value. The steps match code 33, except that the URL and the
            // broadcast bean come from the returned BaseVideoBean rather than from the list entry.
            case 4://视频播放地址回调
                BaseVideoBean baseVideoBean = (BaseVideoBean) message.obj;
                mLockImageView.setVisibility(View.GONE);
                //弹幕
                if (showDanmu) {
                    mPresenter.videoDanmuList(Message.obtain(HuaVideoFragment.this, "msg"), baseVideoBean.getId());
                }
                shortVideoRecommendBeansForAll.get(currentSelectedPosition).setPlayUrl(baseVideoBean.getPlayUrl());//设置播放地址
                shortVideoRecommendBeansForAll.get(currentSelectedPosition).setIsLock("1");//已解锁
                EventBus.getDefault().post(new VideoEvent(getClass().getName(), baseVideoBean));
                try {
                    PlayerInfo holder = mPagerAdapter.findPlayerInfo(currentSelectedPosition);
                    if (holder == null) {
                        break;
                    }
                    HashMap<String, String> header = new HashMap<>();
                    holder.txVodPlayer.setDataSource(getAttachActivity(), Uri.parse(baseVideoBean.getPlayUrl()), header);
                    holder.txVodPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new VideoEvent(getClass().getName(), baseVideoBean));
                break;
            // Stores the returned gift certificate in userGiftCertificateBean.
            case 5://使用阳光券回调
                String status = message.str;
                BaseVideoBean baseVideoBeans = shortVideoRecommendBeansForAll.get(message.arg1);
                userGiftCertificateBean = (UserGiftCertificateBean) message.obj;
                TextUtils.equals(status, "1");
                break;
            // Danmaku list for the selected page. The view is first emptied of all items,
            // including those on screen, and then each entry is added one second apart through
            // addDanmaku; a null list leaves it empty.
            case 13://弹幕列表
                List<DanmuListBean> danmuList = (List<DanmuListBean>) message.obj;
                mDanmakuView.removeAllDanmakus(true);
                mDanmakuView.clearDanmakusOnScreen();
                if (danmuList != null) {
                    for (int i = 0; i < danmuList.size(); i++) {
                        addDanmaku(true, i, danmuList);
                    }
                }
                break;
            // Category list. NewKindActivity is opened with the list and with arg1 as newIndex
            // only when the list is non-empty.
            case 35://传播维度的分类维度
                int positionKind = message.arg1;
                List kindVideoBeans = (List) message.obj;
                if (kindVideoBeans != null && kindVideoBeans.size() != 0) {
                    startActivity(new Intent(getContext(), NewKindActivity.class).putExtra("activity", "new_video_fragment").putExtra("newIndex", positionKind).putExtra("publishKindBeans", (Serializable) kindVideoBeans));
                    getAttachActivity().overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                }
                break;
        }
    }

    /**
     * 解锁提示弹窗
     */
    private void showUnlockDialog(VideoUnLockBean videoUnLockBean, BaseVideoBean baseVideoBean) {
        CommonCouponDialog.getInstance(getAttachActivity()).setStyle(1).setTicketCount(unlockCount)
                .setMessage("探索此视频需扣除" + videoUnLockBean.getUnLockSun() + "个阳光值，是否继续？")
                .touchCancel(false).setPositiveButton("确认", new CommonCouponDialog.OnPositiveClickListener() {
            @Override
            public boolean onPositiveEvent(Dialog dialog, boolean checked, View root) {
                if(checked){
                    mPresenter.useGiftTicket(Message.obtain(HuaVideoFragment.this,"msg"),"videoUnlock",shortVideoRecommendBeansForAll.get(currentSelectedPosition).getUserId(),"1",lockId,lockCouponId,shortVideoRecommendBeansForAll.get(currentSelectedPosition).getId());
                }else{
                    mPresenter.unlockVideo(Message.obtain(HuaVideoFragment.this, "msg"), baseVideoBean, currentSelectedPosition);
                }
                LoadingDialogUtil.show(getAttachActivity());
                return false;
            }
        }).setNegativeButton("取消", new CommonCouponDialog.OnNegativeClickListener() {
            @Override
            public boolean onNegativeEvent(Dialog dialog, View root) {
                return false;
            }
        }).create().show();
    }

    /**
     * 设置评论
     * @param videoCommentCoverBeanList 评论封面列表
     * @param id 视频id
     */
    private void addCommentViewGroup(List<VideoCommentCoverBean> videoCommentCoverBeanList, String id) {
        for (int i = 0; i < mPageViewList.size(); i++) {
            View view = mPageViewList.get(i);
            int p = (int) view.getTag();
            if (TextUtils.equals(shortVideoRecommendBeansForAll.get(p).getId(), id)) {
                ViewHelper helper1 = new ViewHelper(view, 0);
                ViewGroup mVideoCommentCoverGroup = (ViewGroup) helper1.getView(R.id.video_comment_ll);
                // The strip is cleared first so a repeated reply does not duplicate tiles; a null
                // or empty list leaves it empty.
                mVideoCommentCoverGroup.removeAllViews();
                if (videoCommentCoverBeanList != null && videoCommentCoverBeanList.size() > 0) {
                    for (int j = 0; j < videoCommentCoverBeanList.size(); j++) {
                        ConstraintLayout constraintLayout = (ConstraintLayout) LayoutInflater.from(getAttachActivity()).inflate(R.layout.include_video_video_comment, null);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ShanCommonUtil.dip2px(35), ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams.leftMargin = ShanCommonUtil.dip2px(4);
                        constraintLayout.setLayoutParams(layoutParams);
                        ImageView imageView = constraintLayout.findViewById(R.id.cover_iv);
                        ImageLoader.cornerWith(getAttachActivity(), videoCommentCoverBeanList.get(j).getCover(), imageView, 8);//图片圆角
                        mVideoCommentCoverGroup.addView(constraintLayout);
                        // An effectively final copy of j for the click listener.
                        int finalJ = j;
                        constraintLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showVideoComment(finalJ);
                                // Set before pausing so that the onResume after the comment viewer
                                // closes leaves playback paused.
                                isShowVideoComment=true;
                                setPlay(false);
                            }
                        });
                    }
                }
            }
        }
    }

    //设置播放与暂停
    public void setPlay(boolean statu) {
        Timber.e("设置播放器是否播放" + statu);
        if (statu) {
            try {
                if (mTXVodPlayer != null) {
                    mTXVodPlayer.start();
                    if (isClickPlay) {
                        mDanmakuView.resume();
                        mBigPlayIconView.setVisibility(View.GONE);
                        isClickPlay = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (mTXVodPlayer != null) {
                    mTXVodPlayer.pause();
                    if (isClickPlay) {
                        mDanmakuView.pause();
                        mBigPlayIconView.setVisibility(View.VISIBLE);
                        isClickPlay = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Identity interpolator, so progress is linear. With duration 0, as used by doDoubleEvent, the
     * view simply takes the given angle.
     */
    public static ObjectAnimator rotation(View view, long duration, long startDelay, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", values);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        return animator;
    }

    /**
     * The property name is passed through, so one helper drives both scaleX and scaleY.
     */
    public static ObjectAnimator scale(View target, String propertyName, float fromFloat, float toFloat, long duration, long startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, propertyName, fromFloat, toFloat);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Linear horizontal move after startDelay milliseconds.
     */
    public static ObjectAnimator translationX(View target, float fromFloat, float toFloat, long duration, long startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", fromFloat, toFloat);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Linear vertical move after startDelay milliseconds; doDoubleEvent uses it to float the sun
     * upwards.
     */
    public static ObjectAnimator translationY(View target, float fromFloat, float toFloat, long duration, long startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", fromFloat, toFloat);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Linear fade after startDelay milliseconds.
     */
    public static ObjectAnimator alpha(View target, float fromFloat, float toFloat, long duration, long startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", fromFloat, toFloat);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }


    /**
     * 记录某个fragment 是不是在前台显示
     * ，是可见
     * 否不可见
     *
     * @param hidden 是否隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing the fragment again resumes only if playStatus says the user had not paused;
        // hiding always pauses.
        super.onHiddenChanged(hidden);
        Log.e("onHiddenChanged", "hidden:" + hidden);
        if (!hidden) {
            if (playStatus) {
                setPlay(true);
            }
        } else {
            setPlay(false);
        }
    }

    @Override
    public void onPause() {
        Log.e("Jue", "onPause");
        isOnPause = true;
        // A status of 0 means the last download event had a state other than 1. The cached video
        // is deleted once and the status reset to -1, so a later pause does not delete it again.
        if (mDownloadStatus==0){//如果是不下载状态  那么清除缓存
            FileUtils.deleteCacheVideo(getAttachActivity());
            mDownloadStatus=-1;
        }
        // isClickPlay is false here, so only the player is paused and the play icon and danmaku
        // are left as they are.
        setPlay(false);
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.e("Jue", "OnResume"+isShowVideoComment);
        isOnPause = false;
        // Resumes only if the user had not paused and this resume is not the return from the
        // comment viewer.
        if (playStatus&&!isShowVideoComment) {
            setPlay(true);
        }
        isShowVideoComment = false;
        super.onResume();
    }

    @Subscriber//详情的列表轮循
    public void playVideoEvent(IndexVideoDetailEvent event) {
        isDetailBottom=false;
        EventBus.getDefault().removeStickyEvent(IndexVideoDetailEvent.class);
        int currentPosition = event.getCurrentPosition();//当前播放的位置
        detailPage = event.getDetailPage();//当前页码
        videoBeanList = event.getVideoBeans();
        userId = event.getUserId();
        // Pull-to-refresh is disabled for lists handed over this way.
        refreshLayout.setEnableRefresh(false);
        // A new list object is created rather than cleared; the adapter reads this field on every
        // call, so the new adapter below sees the new list.
        shortVideoRecommendBeansForAll = new ArrayList<>();
        ShanLogUtil.d("QWERT",videoBeanList.get(0).getIsCollect()+"首页传值过来的");
        shortVideoRecommendBeansForAll.addAll(videoBeanList);
        ShanLogUtil.d("QWERT",videoBeanList.get(0).getIsCollect()+"视频业处理完的值");
        mPagerAdapter = new MyPagerAdapter();
        mVerticalViewPager.setAdapter(mPagerAdapter);
        mVerticalViewPager.setCurrentItem(currentPosition, false);//设置当前页面
        if (!TextUtils.isEmpty(commentId)) {
            showCommentDialog(commentId);
        }
    }

    //本页面的所有筛选入口
    @Subscriber(mode = ThreadMode.MAIN, tag = "event_new_video_fragment_fenlei")
    public void kindVideo(String kindid) {
        KasumiUtils.setLocation();
        kindId = kindid;
        detailPage = 1;
        isClean = true;
        hasData=false;
        ShanLogUtil.d("WDVIDEO",""+isClean);
        getVideoList();
    }

    /**
     * Position for which the browse, danmaku and comment requests were last made.
     */
    private int lastPosition = -1;
    /**
     * Position the page transformer last switched players for; -1 forces a switch at position 0
     * after a list reset.
     */
    private int lastVideoPosition = -1;

    /**
     * 搜索结果集轮询
     * @param videoDetailEventSearch 搜索结果事件
     */
    @Subscriber
    public void searchShanmiEvent(VideoDetailEventSearch videoDetailEventSearch){
        isDetailBottom=false;
        EventBus.getDefault().removeStickyEvent(VideoDetailEventSearch.class);
        int currentPosition = videoDetailEventSearch.getCurrentPosition();//当前播放的位置
        detailPage = videoDetailEventSearch.getDetailPage();//当前页码
        keywords = videoDetailEventSearch.getKeyword();//关键词
        videoBeanList = videoDetailEventSearch.getVideoBeans();
        type_search = videoDetailEventSearch.getType();
        refreshLayout.setEnableRefresh(false);
        shortVideoRecommendBeansForAll = new ArrayList<>();
        shortVideoRecommendBeansForAll.addAll(videoBeanList);
        mPagerAdapter = new MyPagerAdapter();
        mVerticalViewPager.setAdapter(mPagerAdapter);
        mVerticalViewPager.setCurrentItem(currentPosition, false);//设置当前页面
    }

    //上传进度
    @Subscriber(mode = ThreadMode.MAIN)
    public void uploadCommentVideo(UploadVideoCommentEvent event) {
        Log.e("uploadCommentVideo", event.getProgress() + "");
        if (event.getProgress() == 100) {
            upload_progress.setProgress(event.getProgress());
            progress_ll.setVisibility(View.GONE);
        } else {
            progress_ll.setVisibility(View.VISIBLE);
            upload_progress.setProgress(event.getProgress());
        }
    }

    //关注事件
    @Subscriber(mode = ThreadMode.MAIN)
    public void follow(FollowEvent followEvent) {
        if (followEvent.getType() == type) {
            return;
        }
        for (int i = 0; i < shortVideoRecommendBeansForAll.size(); i++) {
            if (TextUtils.equals(shortVideoRecommendBeansForAll.get(i).getUserId(), followEvent.getUserId())) {
                shortVideoRecommendBeansForAll.get(i).setAttentionStatus(followEvent.getFollowFlag() + "");
            }
        }

        for (int i = 0; i < mPageViewList.size(); i++) {
            View view = mPageViewList.get(i);
            int position = (int) view.getTag();
            if (TextUtils.equals(shortVideoRecommendBeansForAll.get(position).getUserId(), followEvent.getUserId())) {//找到对应view
                ViewHelper helper = new ViewHelper(view, 0);
                // When VideoUtil.checkFollow rejects the flag, the page shows avator_follow_iv,
                // plus contact_iv if the video has an address-book friend name. Otherwise it shows
                // follow_iv only.
                if (!VideoUtil.checkFollow(followEvent.getFollowFlag())) {
                    helper.getView(R.id.follow_iv).setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(shortVideoRecommendBeansForAll.get(position).getAddressFriendName())) {
                            helper.getView(R.id.contact_iv).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.contact_iv).setVisibility(View.GONE);
                        }

                    helper.getView(R.id.avator_follow_iv).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.avator_follow_iv).setVisibility(View.GONE);
                    helper.getView(R.id.follow_iv).setVisibility(View.VISIBLE);
                    helper.getView(R.id.contact_iv).setVisibility(View.GONE);
                }
            }
        }
    }

    //下载进度监听
    private DownLoadProgressDialog downLoadProgressDialog;

    @Subscriber
    public void updateVideoBean(DownLoadProgressEvent event) {
        if (event.getState() == 1) {
            if (downLoadProgressDialog == null) {
                downLoadProgressDialog = new DownLoadProgressDialog(getAttachActivity());
                downLoadProgressDialog.show();
            }
            downLoadProgressDialog.setProgress(event.getProgress(), 1);
            mDownloadStatus=1;
        } else {
            if (downLoadProgressDialog!=null){
                downLoadProgressDialog.dismiss();//关闭
            }
            downLoadProgressDialog = null;
            mDownloadStatus=0;
        }
    }

    private ProgressListener progressListener;

    @Subscriber
    public void updateVideoBean(VideoEvent videoEvent) {
        if (TextUtils.equals(videoEvent.getTag(), getClass().getName())) {
            return;
        }
        BaseVideoBean baseVideoBean = videoEvent.getBaseVideoBean();
        for (int i = 0; i < shortVideoRecommendBeansForAll.size(); i++) {
            if (TextUtils.equals(baseVideoBean.getId(), shortVideoRecommendBeansForAll.get(i).getId())) {
                shortVideoRecommendBeansForAll.set(i, baseVideoBean);
            }
        }
        for (int i = 0; i < mPageViewList.size(); i++) {
            View view = mPageViewList.get(i);
            ViewHelper helper = new ViewHelper(view, 0);
            int position = (int) view.getTag();
            if (TextUtils.equals(shortVideoRecommendBeansForAll.get(position).getId(), baseVideoBean.getId())) {
                //User
                if (LoginUserInfoUtil.getLoginUserInfoBean().getUserId().equals(baseVideoBean.getUserId())) {
                    helper.getView(R.id.follow_iv).setVisibility(View.GONE);
                    helper.getView(R.id.contact_iv).setVisibility(View.GONE);
                    helper.getView(R.id.avator_follow_iv).setVisibility(View.GONE);
                } else {
                    if (VideoUtil.checkFollow(baseVideoBean.getAttentionStatus())) {
                        helper.getView(R.id.follow_iv).setVisibility(View.VISIBLE);
                        helper.getView(R.id.contact_iv).setVisibility(View.GONE);
                        helper.getView(R.id.avator_follow_iv).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.avator_follow_iv).setVisibility(View.VISIBLE);
                        helper.getView(R.id.follow_iv).setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(baseVideoBean.getAddressFriendName())) {
                            helper.getView(R.id.contact_iv).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.contact_iv).setVisibility(View.GONE);
                        }
                    }
                }
                // share_tv shows the collect count, as it does in instantiateItem.
                helper.setText(R.id.share_tv, VideoUtil.toWatchCount(baseVideoBean.getCollectNum()));
                helper.setText(R.id.comment_tv, VideoUtil.toWatchCount(baseVideoBean.getCommentNum()));
                // An isPraise of "0" shows the first like frame; any other value shows the last.
                if (TextUtils.equals(baseVideoBean.getIsPraise(), "0")) {
                    helper.setImageResource(R.id.like_iv, R.drawable.like_00000);
                } else {
                    helper.setImageResource(R.id.like_iv, R.drawable.like_00030);
                }
                helper.setText(R.id.like_tv, VideoUtil.toWatchCount(baseVideoBean.getPraiseNum() + ""));
                helper.setText(R.id.play_count_tv, VideoUtil.toWatchCount(baseVideoBean.getWatchCount()));
            }
        }
    }

    //控制底部的显示隐藏
    @Subscriber(tag = "event_bottom_hide")
    public void sub(boolean isHide) {
        this.isHide = isHide;
        for (int i = 0; i < mPageViewList.size(); i++) {
            View view = mPageViewList.get(i);
            ViewHelper helper = new ViewHelper(view, 0);
            if (isHide) {
                helper.getView(R.id.tip_ll).setVisibility(View.GONE);
                helper.getView(R.id.comment_ll).setVisibility(View.GONE);
                helper.getView(R.id.share_ll).setVisibility(View.GONE);
                helper.getView(R.id.show_iv).setVisibility(View.VISIBLE);
                helper.getView(R.id.hide_cl).setVisibility(View.GONE);//隐藏最底部的状态栏
                helper.getView(R.id.head_ll).setVisibility(View.GONE);//隐藏头像
                helper.getView(R.id.video_comment_ll).setVisibility(View.GONE);//隐藏视频评论封面
            } else {
                helper.getView(R.id.tip_ll).setVisibility(View.VISIBLE);
                helper.getView(R.id.comment_ll).setVisibility(View.VISIBLE);
                helper.getView(R.id.share_ll).setVisibility(View.VISIBLE);
                helper.getView(R.id.show_iv).setVisibility(View.GONE);
                helper.getView(R.id.hide_cl).setVisibility(View.VISIBLE);
                helper.getView(R.id.head_ll).setVisibility(View.VISIBLE);
                helper.getView(R.id.video_comment_ll).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStart() {
        // Registering as sticky lets detail and search events posted before this fragment started
        // still reach it.
        EventBus.getDefault().registerSticky(this);
        super.onStart();
    }

    /**
     * 播放按钮的显示隐藏
     *
     * @param start 是否在播放
     */
    private void setPlayView(boolean start) {
        if (start) {
            mBigPlayIconView.setVisibility(View.GONE);
        } else {
            mBigPlayIconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Thin wrapper over findViewById for one page view. position is the list index used by the
     * click listeners; helpers built with 0 are only used for view lookup.
     */
    private class ViewHelper {
        private View view;
        private int position;

        public ViewHelper(View view, int position) {
            this.position = position;
            this.view = view;
        }

        public View getView(int id) {
            return view.findViewById(id);
        }

        public void setText(int id, String content) {
            ((TextView) view.findViewById(id)).setText(content);
        }

        public void setText(int id, int content) {
            ((TextView) view.findViewById(id)).setText(content);
        }

        public void setImageResource(int id, int res) {
            ((ImageView) view.findViewById(id)).setImageResource(res);
        }

        public int getAdapterPosition() {
            return position;
        }
    }

    /**
     * Per-page player record kept by the adapter. pos ties it to the list index and view tag,
     * playURL is empty for a locked video, and isPrepare is set in onPrepared.
     */
    class PlayerInfo {
        public boolean isBegin;
        public boolean isPrepare;
        public String playURL;
        public TextureView playerView;
        public int pos;
        public SurfaceTexture surfaceTexture;
        public IMediaPlayer txVodPlayer;
    }

    /**
     * Creates each page's view and player in instantiateItem and frees them in destroyItem.
     * getCount reads the fragment's list directly, so list changes need notifyDataSetChanged or a
     * new adapter.
     */
    class MyPagerAdapter extends PagerAdapter {
        /**
         * Normally one entry per live position; lookups by position or by player scan this list.
         */
        ArrayList<PlayerInfo> playerInfoList = new ArrayList<>();

        /**
         * Builds a looping IjkMediaPlayer with the fragment as its listener and records the page's
         * play URL, using the empty string when there is none. Returns null if any step throws, in
         * which case that page gets no player.
         */
        protected PlayerInfo instantiatePlayerInfo(int pos) {
            PlayerInfo holder = null;
            try {
                holder = new PlayerInfo();
                IjkMediaPlayer vodPlayer = new IjkMediaPlayer(getAttachActivity());
                vodPlayer.setScreenOnWhilePlaying(true);
                // This is a static call, so it sets the native log level for all players, not only
                // this one.
                IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);
                vodPlayer.setLooping(true);
                // Options are set here, before instantiateItem gives the player a data source and
                // calls prepareAsync.
                vodPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
                vodPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "find_stream_info",0);
                vodPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "render-wait-start", 1);
                vodPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L);
                vodPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,"probesize",10240);
                vodPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1);
                vodPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,"framedrop",1);
                //支持硬解时开启mediacodec
                if (VideoUtil.isMediaCodecList()){
                    vodPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,"mediacodec",1);
                }else {
                    vodPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,"mediacodec-auto-rotate",1);
                }
                vodPlayer.setOnPreparedListener(HuaVideoFragment.this);
                vodPlayer.setOnCompletionListener(HuaVideoFragment.this);
                vodPlayer.setOnVideoSizeChangedListener(HuaVideoFragment.this);
                vodPlayer.setOnInfoListener(HuaVideoFragment.this);
                // An out-of-range pos throws here, and the catch turns that into a null result.
                BaseVideoBean item = shortVideoRecommendBeansForAll.get(pos);
                String playURL = TextUtils.isEmpty(item.getPlayUrl()) ? "" : item.getPlayUrl();

                holder.playURL = playURL;
                holder.txVodPlayer = vodPlayer;

                holder.pos = pos;
                playerInfoList.add(holder);
            } catch (java.lang.Exception ex) {
                return null;
            }
            return holder;
        }

        /**
         * Releases and removes every PlayerInfo at pos, searching again after each removal until
         * none is found. A failing release is swallowed so the entry is still removed.
         */
        protected void destroyPlayerInfo(int pos) {
            for (; ; ) {
                PlayerInfo holder = findPlayerInfo(pos);
                if (holder == null)
                    break;
                holder.surfaceTexture = null;
                holder.playerView = null;
                try {
                    if (holder.txVodPlayer != null) {
                        holder.txVodPlayer.release();
                    }
                } catch (java.lang.Exception ex) {

                }
                playerInfoList.remove(holder);
            }
        }

        /**
         * Linear scan; returns the first holder with this pos, or null.
         */
        public PlayerInfo findPlayerInfo(int pos) {
            for (int i = 0; i < playerInfoList.size(); i++) {
                PlayerInfo holder = playerInfoList.get(i);
                if (holder.pos == pos) {
                    return holder;
                }
            }
            return null;
        }

        /**
         * Matches by identity, which is how player callbacks find their page.
         */
        public PlayerInfo findPlayerInfo(IMediaPlayer player) {
            for (int i = 0; i < playerInfoList.size(); i++) {
                PlayerInfo holder = playerInfoList.get(i);
                if (holder.txVodPlayer == player) {
                    return holder;
                }
            }
            return null;
        }

        @Override
        public int getCount() {
            return shortVideoRecommendBeansForAll.size();
        }

        @SuppressLint("WrongConstant")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ShanLogUtil.i(TAG + "instantiateItem==", position + "");
            final BaseVideoBean item = shortVideoRecommendBeansForAll.get(position);
            //加载布局
            View rLView = LayoutInflater.from(getAttachActivity()).inflate(R.layout.item_new_video_fragment, null);
            ViewHelper helper = new ViewHelper(rLView, position);
            // The tag is read back as an Integer by every handler that maps a page view to its
            // list entry.
            rLView.setTag(position);
            rLView.setId(position);
            //设置视频播放区域的大小
            int screen_width = ShanCommonUtil.getScreenWidth();
            int screen_hight = ShanCommonUtil.getScreenHeith();
            final TextureView textureView = (TextureView) helper.getView(R.id.superVodPlayerView);
            final ImageView coverImageView = (ImageView) helper.getView(R.id.img_thumb);
            //设置视频封面的尺寸
            if (item.videoWidth>0&&item.videoHeight>0){
                VideoUtil.setVideoMode(item.videoWidth, item.videoHeight, screen_width, screen_hight, new VideoUtil.OnVideoSizeCallback() {
                    @Override
                    public void onVideoSizeEvent(int width, int height) {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) textureView.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = height;
                        textureView.setLayoutParams(layoutParams);
                    }
                });
            }
            // The cover uses the stored image size when it is known. Otherwise Glide loads the
            // bitmap first and records its size on the bean, so a later rebuild of this page takes
            // the first branch.
            if (item.imageWidth>0&&item.imageHeight>0){
                VideoUtil.setVideoMode(item.imageWidth, item.imageHeight, screen_width, screen_hight, new VideoUtil.OnVideoSizeCallback() {
                    @Override
                    public void onVideoSizeEvent(int width, int height) {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) coverImageView.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = height;
                        coverImageView.setLayoutParams(layoutParams);
                        if (position >= 0 && position < shortVideoRecommendBeansForAll.size()) {
                            ImageLoader.defaultWith(HuaVideoFragment.this.getAttachActivity(), shortVideoRecommendBeansForAll.get(position).getCover(), coverImageView);
                        }
                    }
                });
            }else {
                Glide.with(getAttachActivity()).asBitmap().load(item.getCover()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int viewWidth = resource.getWidth();
                        int viewHeight = resource.getHeight();
                        item.imageWidth = viewWidth;
                        item.imageHeight = viewHeight;
                        // The Glide callback arrives later, so the position is checked against the
                        // list as it is then.
                        if (position >= 0 && position < shortVideoRecommendBeansForAll.size()) {
                            VideoUtil.setVideoMode(item.imageWidth, item.imageHeight, screen_width, screen_hight, new VideoUtil.OnVideoSizeCallback() {
                                @Override
                                public void onVideoSizeEvent(int width, int height) {
                                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) coverImageView.getLayoutParams();
                                    layoutParams.width = width;
                                    layoutParams.height = height;
                                    coverImageView.setLayoutParams(layoutParams);
                                }
                            });
                            coverImageView.setImageBitmap(resource);
                        }
                    }
                });
            }
            MiRingLayout miRingLayout = (MiRingLayout) helper.getView(R.id.avator_layout);//头像
            miRingLayout.setHttpImage(item.getAvatar());//通过类带入图片
            miRingLayout.setHttpRing(item.getAuthIconUrl());//头像下面的小图标
            // Added before the player exists and removed again in destroyItem.
            mPageViewList.add(rLView);
            // An empty play URL marks a locked video. The lock icon is shown, and tapping it
            // requests videoUnlock gift tickets with a loading dialog.
            if (TextUtils.isEmpty(item.getPlayUrl())) {
                helper.getView(R.id.item_lock_iv).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_lock_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoadingDialogUtil.show(getAttachActivity());
                        mPresenter.getGiftTicket(Message.obtain(HuaVideoFragment.this,"msg"),"videoUnlock");
                    }
                });
            } else {
                helper.getView(R.id.item_lock_iv).setVisibility(View.GONE);
            }
            //得到最底部id
            if (isHide) {
                helper.getView(R.id.tip_ll).setVisibility(View.GONE);
                helper.getView(R.id.comment_ll).setVisibility(View.GONE);
                helper.getView(R.id.share_ll).setVisibility(View.GONE);
                helper.getView(R.id.show_iv).setVisibility(View.VISIBLE);
                helper.getView(R.id.hide_cl).setVisibility(View.GONE);//隐藏最底部的状态栏
                helper.getView(R.id.head_ll).setVisibility(View.GONE);//隐藏头像
                helper.getView(R.id.cl_01).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.head_ll).setVisibility(View.VISIBLE);
                helper.getView(R.id.tip_ll).setVisibility(View.VISIBLE);
                helper.getView(R.id.comment_ll).setVisibility(View.VISIBLE);
                helper.getView(R.id.share_ll).setVisibility(View.VISIBLE);
                // Chat is hidden for the viewer's own videos and, on other videos, while
                // anti-addiction is on.
                if (TextUtils.equals(item.getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                    helper.getView(R.id.chat_ll).setVisibility(View.GONE);
                } else {
                    if (KasumiUtils.isAntiAddictioni()){//防沉迷
                        helper.getView(R.id.chat_ll).setVisibility(View.GONE);
                    }else {
                        helper.getView(R.id.chat_ll).setVisibility(View.VISIBLE);
                    }
                }
                helper.getView(R.id.show_iv).setVisibility(View.GONE);
                helper.getView(R.id.hide_cl).setVisibility(View.VISIBLE);
                helper.getView(R.id.cl_01).setVisibility(View.VISIBLE);

            }
            // Returning true consumes every touch on the page so the gesture detector receives the
            // whole sequence.
            rLView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    mGestureDetector.onTouchEvent(event);
                    return true;
                }
            });
            final DanmakuView danmakuView = ((DanmakuView) helper.getView(R.id.danmuView));
            danmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
                @Override
                public boolean onDanmakuClick(IDanmakus danmakus) {
                    // Takes the last danmaku under the touch; its tag is the DanmuListBean stored
                    // by addDanmaku.
                    BaseDanmaku latest = danmakus.last();
                    if (null != latest) {
                        DanmuListBean danmuListBean = (DanmuListBean) latest.tag;
                        showCommentDialog(danmuListBean.getId());
                    }
                    return false;
                }

                @Override
                public boolean onViewClick(IDanmakuView view) {
                    return false;
                }
            });
            if (danmakuView != null) {
                // The parser yields an empty set, so items appear only through addDanmaku; the
                // view starts itself in the prepared callback.
                BaseDanmakuParser defaultDanmakuParser = getDefaultDanmakuParser();
                danmakuView.setCallback(new DrawHandler.Callback() {
                    @Override
                    public void updateTimer(DanmakuTimer timer) {
                    }

                    @Override
                    public void drawingFinished() {

                    }

                    @Override
                    public void danmakuShown(BaseDanmaku danmaku) {
                    }

                    @Override
                    public void prepared() {
                        danmakuView.start();
                    }
                });
                danmakuView.prepare(defaultDanmakuParser, mDanmuContext);
                danmakuView.enableDanmakuDrawingCache(false);
            }
            TextureView playerView = (TextureView) helper.getView(R.id.superVodPlayerView);
            // The player is created now and, when a URL exists, prepared at once. Neighbouring
            // pages therefore preload while off screen, and onPrepared pauses any that are not
            // current.
            PlayerInfo holder = instantiatePlayerInfo(position);//视频播放器的赋值
            if (holder != null) {
                holder.playerView = playerView;
                holder.playerView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                        // The player renders into the page's texture as soon as it becomes
                        // available.
                        holder.surfaceTexture = surfaceTexture;
                        holder.txVodPlayer.setSurface(new Surface(holder.surfaceTexture));
                    }

                    @Override
                    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

                    }

                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                        // Returning true lets the TextureView release the texture itself. That
                        // happens only once holder.surfaceTexture has been cleared by
                        // destroyPlayerInfo or the adapter's onDestroy; before that, false leaves
                        // the texture alone.
                        if (holder.surfaceTexture == null) {
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

                    }
                });
                if (!TextUtils.isEmpty(holder.playURL)) {
                    try {
                        HashMap<String, String> header = new HashMap<>();
                        holder.txVodPlayer.setDataSource(getAttachActivity(), Uri.parse(holder.playURL), header);
                        holder.txVodPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            helper.setText(R.id.share_tv, VideoUtil.toWatchCount(item.getCollectNum() + ""));
            helper.setText(R.id.comment_tv, VideoUtil.toWatchCount(item.getCommentNum() + ""));
            ImageView chat_iv = (ImageView) helper.getView(R.id.chat_iv);
            // The cast requires chat_iv's drawable to be an AnimationDrawable and throws
            // ClassCastException otherwise.
            AnimationDrawable animationDrawable = (AnimationDrawable) (chat_iv.getDrawable());
            animationDrawable.start();
            // An online status of "0" shows the online label.
            if (TextUtils.equals(item.getOnLineStatus(), "0")) {
                helper.getView(R.id.online_tv).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.online_tv).setVisibility(View.GONE);
            }
            // New pages follow the current showDanmu setting by showing or hiding their danmaku
            // view.
            if (showDanmu) {
                helper.setImageResource(R.id.danmu_iv, R.drawable.tanmu);
                danmakuView.show();
            } else {
                helper.setImageResource(R.id.danmu_iv, R.drawable.tanmu_close);
                danmakuView.hide();
            }
            helper.getView(R.id.danmu_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the fragment-wide setting and updates every live page, including this
                    // one.
                    showDanmu = !showDanmu;
                    changeDanmuStatus();
                }
            });
            // An isPraise of "0" shows the first like frame; any other value shows the last.
            if (TextUtils.equals(item.getIsPraise(), "0")) {
                helper.setImageResource(R.id.like_iv, R.drawable.like_00000);
            } else {
                helper.setImageResource(R.id.like_iv, R.drawable.like_00030);
            }
            helper.setText(R.id.like_tv, VideoUtil.toWatchCount(item.getPraiseNum() + ""));
            helper.setText(R.id.play_count_tv, VideoUtil.toWatchCount(item.getWatchCount()));
            helper.setText(R.id.kind_tv, VideoUtil.toTag(item.getTagName()));
            helper.getView(R.id.kind_tv).setBackgroundResource(KasumiUtils.Tag(item.getTagName()));
            helper.setText(R.id.tv_user_name, "@" + item.getNickname());
            if (!TextUtils.isEmpty(item.getTitle())) {
                helper.setText(R.id.content_tv, item.getTitle());
                helper.getView(R.id.content_tv).setFocusable(true);
            }
            if (TextUtils.isEmpty(item.getCertificationName())) {//判断是否为空
                helper.getView(R.id.auth_ll).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.auth_ll).setVisibility(View.VISIBLE);
                helper.setText(R.id.auth_tv, item.getCertificationName());
            }
            //User
            if (TextUtils.equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), item.getUserId())) {
                helper.getView(R.id.follow_iv).setVisibility(View.GONE);
                helper.getView(R.id.contact_iv).setVisibility(View.GONE);
                helper.getView(R.id.avator_follow_iv).setVisibility(View.GONE);
            } else {
                // Followed authors show follow_iv. Unfollowed ones show avator_follow_iv, plus
                // contact_iv when an address-book friend name is present.
                if (VideoUtil.checkFollow(item.getAttentionStatus())) {
                    //如果已经关注
                    helper.getView(R.id.avator_follow_iv).setVisibility(View.GONE);
                    helper.getView(R.id.follow_iv).setVisibility(View.VISIBLE);
                    helper.getView(R.id.contact_iv).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.follow_iv).setVisibility(View.GONE);
                    helper.getView(R.id.avator_follow_iv).setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(item.getAddressFriendName())) {
                            helper.getView(R.id.contact_iv).setVisibility(View.GONE);
                        } else {
                            helper.getView(R.id.contact_iv).setVisibility(View.VISIBLE);
                        }
                }
            }
            //距离
            if (TextUtils.isEmpty(item.getDistance()+"")){
                helper.getView(R.id.distance_ll).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.distance_ll).setVisibility(View.VISIBLE);
                helper.setText(R.id.location_tv, VideoUtil.toDistance(item.getDistance() + ""));
            }

            helper.getView(R.id.head_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For type 3 the avatar closes the activity instead of opening the profile.
                    if (type == 3) {
                        getAttachActivity().finish();
                    } else {
                        startActivity(new Intent(getAttachActivity(), PersonalPageActivity.class).putExtra("linkId", item.getUserId()));
                    }
                }
            });
            helper.getView(R.id.avator_follow_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The helper's position is sent with the request; the follow result in code 3
                    // reads a position from arg1.
                    mPresenter.userAttentionUser(Message.obtain(HuaVideoFragment.this, "msg"), item.getUserId(), helper.getAdapterPosition());
                }
            });
            helper.getView(R.id.ll_show_hide).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips isHide and posts it; sub then applies it to every live page, including
                    // this one.
                    isHide = !isHide;
                    EventBus.getDefault().post(isHide, "event_bottom_hide");
                }
            });
            helper.getView(R.id.chat_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.equals(item.getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                        ShanToastUtil.TextToast(MyApplication.getInstance(), "不能与自己聊天");
                    } else {
                        // The nickname gets a trailing space in both the cached user info and the
                        // chat title.
                        RongIM.refreshUserInfoCache(new UserInfo(item.getUserId(), item.getNickname() + " ", Uri.parse(item.getAvatar())));
                        RongIM.getInstance().startPrivateChat(getAttachActivity(), item.getUserId(), item.getNickname() + " ");
                    }
                }
            });
            helper.getView(R.id.comment_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Comment, share and like each check the lock first; a locked video requests
                    // videoUnlock gift tickets instead.
                    if (VideoUtil.checkLock(item))
                    {
                        LoadingDialogUtil.show(getAttachActivity());
                        mPresenter.getGiftTicket(Message.obtain(HuaVideoFragment.this,"msg"),"videoUnlock");
                        return;
                    }

                    showCommentDialog(null);
                }
            });
            helper.getView(R.id.share_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(VideoUtil.checkLock(item)){
                        LoadingDialogUtil.show(getAttachActivity());
                        mPresenter.getGiftTicket(Message.obtain(HuaVideoFragment.this,"msg"),"videoUnlock");
                        return;
                    }
                    showShareDialog();
                }
            });
            helper.getView(R.id.like_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (VideoUtil.checkLock(item)){
                        LoadingDialogUtil.show(getAttachActivity());
                        mPresenter.getGiftTicket(Message.obtain(HuaVideoFragment.this,"msg"),"videoUnlock");
                        return;
                    }
                    // Example: a praise count of "10" becomes 11 when liking and 9 when unliking.
                    // Unliking at 0 would give -1, which is clamped to 0. parseInt throws if the
                    // stored count is not numeric.
                    if (TextUtils.equals(item.getIsPraise(), "0")) {
                        likeCount = Integer.parseInt(item.getPraiseNum()) + 1;
                        likeStatus = 1;
                    } else {
                        likeCount = Integer.parseInt(item.getPraiseNum()) - 1;
                        if (likeCount < 1) {
                            likeCount = 0;
                        }
                        likeStatus = 0;
                    }
                    // Updates the entry at the helper's position, so the list matches the page
                    // that was tapped even if currentSelectedPosition differs.
                    shortVideoRecommendBeansForAll.get(helper.getAdapterPosition()).setIsPraise(likeStatus + "");
                    shortVideoRecommendBeansForAll.get(helper.getAdapterPosition()).setPraiseNum(likeCount + "");
                    if (likeStatus == 0) {
                        helper.setImageResource(R.id.like_iv, R.drawable.like_00000);
                    } else {
                        if (null == likeAnim) {
                            likeAnim = new MyFrameAnimation();
                            likeAnim.setOnFrameAnimationListener(new MyFrameAnimation.OnFrameAnimationListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onEnd() {
                                    helper.setImageResource(R.id.like_iv, R.drawable.like_00030);
                                }
                            });
                        }
                        ((ImageView) helper.getView(R.id.like_iv)).setImageDrawable(likeAnim);
                        // Frames are added only once: 31 frames at 40 ms each, about 1.24 s,
                        // ending on the liked icon.
                        if (likeAnim.getNumberOfFrames() < 1) {
                            for (int i = 0; i < likeItems.length; i++) {
                                Drawable drawable = ContextCompat.getDrawable(getAttachActivity(), likeItems[i]);
                                likeAnim.addFrame(drawable, 40);
                            }
                        }
                        likeAnim.start();
                    }
                    helper.setText(R.id.like_tv, VideoUtil.toWatchCount(likeCount + ""));
                    // Tagged with this class's name so this fragment's own VideoEvent handler
                    // skips it while other screens update.
                    EventBus.getDefault().post(new VideoEvent(HuaVideoFragment.this.getClass().getName(), shortVideoRecommendBeansForAll.get(helper.getAdapterPosition())));
                    if (likeStatus == 1) {
                        // The request carries the position, the author, the cover, the play URL
                        // and the video id.
                        mPresenter.praiseVideo(Message.obtain(HuaVideoFragment.this, "msg"), helper.getAdapterPosition(), item.getUserId(), item.getCover(), item.getPlayUrl(), item.getId());
                    } else {
                        mPresenter.praiseCancel(Message.obtain(HuaVideoFragment.this, "msg"), helper.getAdapterPosition(), item.getUserId(), item.getCover(), item.getPlayUrl(), item.getId());
                    }
                }
            });
            container.addView(rLView);
            return rLView;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Logs and defers to the default behaviour.
            ShanLogUtil.i(TAG + "setPrimaryItem==", position + "");
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Releases the page's player, drops the view from mPageViewList so the event handlers
            // stop touching it, releases its danmaku view and detaches it.
            destroyPlayerInfo(position);
            // object is the page view returned by instantiateItem.
            if (mPageViewList.contains(object)) {
                mPageViewList.remove((View) object);
            }
            View view = (View) object;
            DanmakuView danmakuView = view.findViewById(R.id.danmuView);
            danmakuView.release();
            TextureView playerView = view.findViewById(R.id.superVodPlayerView);
            container.removeView(view);
        }

        /**
         * Called from the fragment's onDestroy. It stops every player, releases all but the current
         * one (released by the fragment) and their surface textures, then releases every live
         * DanmakuView.
         */
        public void onDestroy() {
            for (PlayerInfo playerInfo : playerInfoList) {
                playerInfo.txVodPlayer.stop();
                if (playerInfo.txVodPlayer != mTXVodPlayer) {
                    playerInfo.txVodPlayer.release();
                }
                if (playerInfo.surfaceTexture != null) {
                    playerInfo.surfaceTexture.release();
                }
                playerInfo.surfaceTexture = null;
                playerInfo.playerView = null;
            }
            playerInfoList.clear();
            for (View rltView : mPageViewList) {
                DanmakuView danmakuView = rltView.findViewById(R.id.danmuView);
                if (danmakuView != null) {
                    danmakuView.release();
                }
            }
            mPageViewList.clear();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key.
            return view == object;
        }
    }

    //点赞动画帧
    private int[] likeItems = {R.drawable.like_00000, R.drawable.like_00001, R.drawable.like_00002, R.drawable.like_00003, R.drawable.like_00004, R.drawable.like_00005, R.drawable.like_00006, R.drawable.like_00007, R.drawable.like_00008,
            R.drawable.like_00009, R.drawable.like_00010, R.drawable.like_00011, R.drawable.like_00012, R.drawable.like_00013, R.drawable.like_00014, R.drawable.like_00015, R.drawable.like_00016, R.drawable.like_00017, R.drawable.like_00018,
            R.drawable.like_00019, R.drawable.like_00020, R.drawable.like_00021, R.drawable.like_00022, R.drawable.like_00023, R.drawable.like_00024, R.drawable.like_00025, R.drawable.like_00026, R.drawable.like_00027, R.drawable.like_00028,
            R.drawable.like_00029, R.drawable.like_00030
    };

    /**
     * 视频评论弹窗
     */
    private void showVideoComment(int position) {
        startActivity(new Intent(getAttachActivity(), VideoCommentDialogActivity.class).putExtra("position", position).putExtra("videoId", shortVideoRecommendBeansForAll.get(currentSelectedPosition).getId()));
        getAttachActivity().overridePendingTransition(R.anim.alpha_to, R.anim.alpha_from);
    }

    /**
     * Fragment-wide danmaku switch. It is read when pages are built, when the transformer requests
     * danmaku, and after unlocks.
     */
    private boolean showDanmu = true;

    /**
     * Changes the icon and the danmaku view's visibility on every live page; newly built pages use
     * show and hide instead.
     */
    private void changeDanmuStatus() {
        for (int i = 0; i < mPageViewList.size(); i++) {
            View view = mPageViewList.get(i);
            ViewHelper helper = new ViewHelper(view, 0);
            if (showDanmu) {
                helper.setImageResource(R.id.danmu_iv, R.drawable.tanmu);
                helper.getView(R.id.danmuView).setVisibility(View.VISIBLE);
            } else {
                helper.setImageResource(R.id.danmu_iv, R.drawable.tanmu_close);
                helper.getView(R.id.danmuView).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Scrolling danmaku are limited to two lines and overlap prevention is set for scrolling and
     * top-fixed items. Duplicate merging is off and scrolling runs at 1.8 times the base speed.
     */
    private void initDanmu() {
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>(16);
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 2); // 滚动弹幕最大显示2行
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        mDanmuContext = DanmakuContext.create();
        mDanmuContext.setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.80F)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);
        BaseDanmakuParser parser = getDefaultDanmakuParser();
    }

    /**
     * A parser whose parse returns an empty Danmakus, so a view prepared with it starts with
     * nothing to show.
     */
    public static BaseDanmakuParser getDefaultDanmakuParser() {
        return new BaseDanmakuParser() {

            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        };
    }

    //分享弹窗
    private void showShareDialog() {
        if (indexShareDialog == null) {
            indexShareDialog = new IndexShareDialog(getAttachActivity(), 1);
        }
        ShanLogUtil.d("WDNMD",shortVideoRecommendBeansForAll.get(currentSelectedPosition).getIsCollect()+"弹窗时的状态");
        indexShareDialog.setData(shortVideoRecommendBeansForAll.get(currentSelectedPosition), null);
        if (!indexShareDialog.isShowing()) {
            indexShareDialog.show();
        }
    }

    /**
     * Set when the selected player renders a first frame; until then playTypeChange ignores taps.
     */
    private boolean isVideoPrepared = false;

    //视频尺寸设置
    private final float VIDEO_RATIO = 1.2f;
    private boolean isNewVideo = true;
    /**
     * True until the first onResume and again after each onPause. While it is true, onInfo neither
     * counts a play nor hides the play icon.
     */
    private boolean isOnPause = true;
    /**
     * Allows one fallback reload after an empty home result; see code 0.
     */
    private boolean hasData=true;

    /**
     * Deletes the cached video and closes any download dialog; called from onDestroy.
     */
    private void loadVideoFail() {
        FileUtils.deleteCacheVideo(getAttachActivity());
        if (null != downLoadProgressDialog) {
            downLoadProgressDialog.dismiss();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public void onPrepared(IMediaPlayer vodPlayer) {
        ShanLogUtil.i("onPrepared==vodPlayer" + vodPlayer);
        if (mTXVodPlayer != vodPlayer) {
            vodPlayer.pause();
        }
        PlayerInfo holder = mPagerAdapter.findPlayerInfo(vodPlayer);
        if (holder == null) {
            return;
        }
        holder.isPrepare = true;
    }

    /**
     * 动态设置尺寸播放器尺寸
     */
    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
        final int width = iMediaPlayer.getVideoWidth();
        final int height = iMediaPlayer.getVideoHeight();
        ShanLogUtil.i("onVideoSizeChanged==width--" + width + "height--" + height);

        PlayerInfo holder = mPagerAdapter.findPlayerInfo(iMediaPlayer);
        if (holder == null) {
            return;
        }
        int pageIndex = holder.pos;
        if (pageIndex < shortVideoRecommendBeansForAll.size()) {
            if (shortVideoRecommendBeansForAll.get(pageIndex).videoWidth < 1 || shortVideoRecommendBeansForAll.get(pageIndex).videoHeight < 1) {
                shortVideoRecommendBeansForAll.get(pageIndex).videoWidth = width;
                shortVideoRecommendBeansForAll.get(pageIndex).videoHeight = height;
                for (View view : mPageViewList) {
                    if (((Integer) view.getTag()) == pageIndex) {
                        final TextureView textureView = view.findViewById(R.id.superVodPlayerView);
                        VideoUtil.setVideoMode(width, height, ShanCommonUtil.getScreenWidth(), ShanCommonUtil.getScreenHeith(), new VideoUtil.OnVideoSizeCallback() {
                            @Override
                            public void onVideoSizeEvent(int width, int height) {
                                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) textureView.getLayoutParams();
                                layoutParams.width = width;
                                layoutParams.height = height;
                                textureView.setLayoutParams(layoutParams);
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        ShanLogUtil.i("onInfo==what--" + what + "extra--" + extra);
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START://首帧开始渲染
                if (iMediaPlayer == mTXVodPlayer) {
                    mIvCover.setVisibility(View.GONE);
                    isVideoPrepared = true;
                    if (!isOnPause && mPagerAdapter.findPlayerInfo(iMediaPlayer) != null) {
                        playStatus = true;
                        if (isNewVideo) {
                            mPresenter.videoPlayCount(Message.obtain(HuaVideoFragment.this, "msg"), shortVideoRecommendBeansForAll.get(currentSelectedPosition).getId() + "");
                            isNewVideo = false;
                        }
                        setPlayView(true);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    //点赞监听
    private boolean isDoubleTap = false;
    private long doubleTime = 0;
    private boolean isViewPagerSelected = true;
    /**
     * Tilt angles in degrees; each double-tap sun gets one at random.
     */
    float[] num = new float[]{-30f,-20f,0f,20f,30f};

    /**
     * Gesture callbacks for every page view, fed by each page's touch listener.
     */
    public class OnDoubleClick extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            //双击屏幕
            Log.e("MYTAG", "onDoubleTap...");
            isDoubleTap = true;
            doubleTime = SystemClock.uptimeMillis();
            doDoubleEvent(e.getX(), e.getY());
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // State 3, meaning any type other than 7 or 8, has no category menu. Otherwise the
            // category list for state is requested, from a different source while anti-addiction
            // is on.
            ShanLogUtil.d(TAG,"长按"+state);
            if (state!=3) {
                if (KasumiUtils.isAntiAddictioni()) {
                    ShanLogUtil.d(TAG,"分类标识"+state);
                    mPresenter.getPublishVideoChildKind(Message.obtain(HuaVideoFragment.this, "msg"), state);
                }else {
                    ShanLogUtil.d(TAG,"分类标识"+state);
                    mPresenter.getAllVideoKind(Message.obtain(HuaVideoFragment.this, "msg"), state);
                }
            }
            super.onLongPress(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.e("MYTAG", "onSingleTapConfirmed...");
            // Example: a double tap at 0 ms sets doubleTime. A confirmed single tap at 300 ms
            // counts as a double tap and moves doubleTime to 300, while one at 600 ms clears
            // isDoubleTap and toggles playback.
            if (isDoubleTap && SystemClock.uptimeMillis() - doubleTime < 500) {
                //双击后500ms内的单击按双击处理
                doubleTime = SystemClock.uptimeMillis();
                doDoubleEvent(e.getX(), e.getY());
            } else {
                isDoubleTap = false;
                doSingleTap();
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling counts when it travels more than FLIP_DISTANCE pixels and more across than
            // down. Leftwards it opens the author's profile and rightwards it closes the activity;
            // vertical flings are consumed without action.
            if (e1.getX() - e2.getX() > FLIP_DISTANCE) {
                if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
                    //向左滑动
                    Log.e("MYTAG", "向左滑...");
                    Intent intent = new Intent(getAttachActivity(), PersonalPageActivity.class);
                    intent.putExtra("linkId", shortVideoRecommendBeansForAll.get(currentSelectedPosition).getUserId());
                    startActivity(intent);
                    return true;
                }
            }
            if (e2.getX() - e1.getX() > FLIP_DISTANCE) {
                if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
                    //向右滑动
                    Log.e("MYTAG", "向右滑...");
                    getAttachActivity().finish();
                    return true;
                }
            }
            if (e1.getY() - e2.getY() > FLIP_DISTANCE) {
                if (Math.abs(e1.getX() - e2.getX()) < Math.abs(e1.getY() - e2.getY())) {
                    //向上滑动
                    Log.e("MYTAG", "向上滑...");
                    return true;
                }
            }
            if (e2.getY() - e1.getY() > FLIP_DISTANCE) {
                if (Math.abs(e1.getX() - e2.getX()) < Math.abs(e1.getY() - e2.getY())) {
                    //向下滑动
                    Log.e("MYTAG", "向下滑...");
                    return true;
                }
            }
            return true;
        }
    }

    /**
     * Minimum fling travel in pixels. For example, a left fling of 30 px with 10 px of vertical
     * travel opens the profile.
     */
    private static final int FLIP_DISTANCE = 20;

    /**
     * A locked video also triggers the gift-ticket request; the playback toggle still follows,
     * though playTypeChange returns early until a first frame has rendered.
     */
    private void doSingleTap() {
        if (VideoUtil.checkLock(shortVideoRecommendBeansForAll.get(currentSelectedPosition)))
        {
            LoadingDialogUtil.show(getAttachActivity());
            mPresenter.getGiftTicket(Message.obtain(HuaVideoFragment.this,"msg"),"videoUnlock");
        }
        playTypeChange();
    }

    /**
     * 处理双击
     *
     * @param x 点击横坐标
     * @param y 点击纵坐标
     */
    private void doDoubleEvent(float x, float y) {
        if (VideoUtil.checkLock(shortVideoRecommendBeansForAll.get(currentSelectedPosition)))
        {
            LoadingDialogUtil.show(getAttachActivity());
            mPresenter.getGiftTicket(Message.obtain(HuaVideoFragment.this,"msg"),"videoUnlock");
            return;
        }
        if (!isViewPagerSelected) {//本次双击事件是否为真正的点击事件
            return;
        }
        //设置初始位置
        ImageView imageView = new ImageView(MyApplication.getInstance());
        // A 200 px square whose top-left corner sits 150 px left of and 300 px above the touch, so
        // a tap at (500, 900) places it at (350, 600).
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(200, 200);
        layoutParams.leftMargin = (int) x - 150;
        layoutParams.topMargin = (int) y - 300;
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.sun));
        imageView.setLayoutParams(layoutParams);
        imageView.bringToFront();
        mRoot_view.addView(imageView);
        AnimatorSet set = new AnimatorSet();
        // Timeline: in the first 100 ms it shrinks from 2x to 0.9x and fades in at a random tilt,
        // and from 150 ms it returns to 1x over 50 ms. From 400 ms it rises 600 px over 800 ms,
        // fades out over 300 ms and grows to 3x over 700 ms, so the set lasts 1.2 s.
        set.play(scale(imageView, "scaleX", 2.0f, 0.9f, 100, 0))
                .with(scale(imageView, "scaleY", 2.0f, 0.9f, 100, 0))
                .with(rotation(imageView, 0, 0, num[new Random().nextInt(num.length)]))
                .with(alpha(imageView, 0.0f, 1f, 100, 0))
                .with(scale(imageView, "scaleX", .9f, 1f, 50, 150))
                .with(scale(imageView, "scaleY", .9f, 1f, 50, 150))
                .with(translationY(imageView, 0, -600f, 800, 400))
                .with(alpha(imageView, 1f, 0.0f, 300, 400))
                .with(scale(imageView, "scaleX", 1f, 3f, 700, 400))
                .with(scale(imageView, "scaleY", 1f, 3f, 700, 400))
        ;
        set.start();
        // The image is removed when the set ends; mRoot_view is checked because the fragment's
        // views may already be unbound by then.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mRoot_view != null) {
                    mRoot_view.removeView(imageView);
                }
            }
        });

        //点赞动画效果
        if (TextUtils.equals(shortVideoRecommendBeansForAll.get(currentSelectedPosition).getIsPraise(), "0")) {
            int count = Integer.parseInt(shortVideoRecommendBeansForAll.get(currentSelectedPosition).getPraiseNum()) + 1;
            mLikeCountTextView.setText(VideoUtil.toWatchCount(count + ""));
            if (null == likeAnim) {
                likeAnim = new MyFrameAnimation();
                likeAnim.setOnFrameAnimationListener(new MyFrameAnimation.OnFrameAnimationListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onEnd() {
                        mLikeImageView.setImageResource(R.drawable.like_00030);
                    }
                });
            }
            mLikeImageView.setImageDrawable(likeAnim);
            if (likeAnim.getNumberOfFrames() < 1) {
                for (int i = 0; i < likeItems.length; i++) {
                    Drawable drawable = ContextCompat.getDrawable(getAttachActivity(), likeItems[i]);
                    likeAnim.addFrame(drawable, 40);
                }
            }
            likeAnim.start();
            shortVideoRecommendBeansForAll.get(currentSelectedPosition).setIsPraise("1");
            shortVideoRecommendBeansForAll.get(currentSelectedPosition).setPraiseNum(count + "");
            EventBus.getDefault().post(new VideoEvent(getClass().getName(), shortVideoRecommendBeansForAll.get(currentSelectedPosition)));
            mPresenter.praiseVideo(Message.obtain(HuaVideoFragment.this, "msg"), currentSelectedPosition, shortVideoRecommendBeansForAll.get(currentSelectedPosition).getUserId(), shortVideoRecommendBeansForAll.get(currentSelectedPosition).getCover(), shortVideoRecommendBeansForAll.get(currentSelectedPosition).getPlayUrl(), shortVideoRecommendBeansForAll.get(currentSelectedPosition).getId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new VideoDestroyEvent(type, detailPage, currentSelectedPosition));
        if (mPagerAdapter != null) {
            mPagerAdapter.onDestroy();
        }
        loadVideoFail();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (null != mDanmakuView) {
            mDanmakuView.release();
        }
        if (mTXVodPlayer != null) {
            mTXVodPlayer.release();
            mTXVodPlayer = null;
        }
        if (null != mPhoneListener) {
            TelephonyManager tm = (TelephonyManager) getAttachActivity().getApplicationContext().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
            mPhoneListener = null;
        }
    }


    //评论列表
    private void showCommentDialog(String dammaId) {
        if (indexCommentDialog == null) {
            indexCommentDialog = new IndexCommentDialog(getAttachActivity(), 0);
        }
        indexCommentDialog.setData(shortVideoRecommendBeansForAll.get(currentSelectedPosition), dammaId);
        if (!indexCommentDialog.isShowing()) {
            indexCommentDialog.show();
        }
    }

    /**
     * Set only by playTypeChange so that setPlay also updates the icon and danmaku for user taps.
     */
    private boolean isClickPlay;
    /**
     * The user's intended play state. It is flipped by taps, reset to true on page change and
     * first frame, and checked before resuming in onResume and onHiddenChanged.
     */
    private boolean playStatus = true;//播放是否显示 默认true

    /**
     * Flips playStatus only after a first frame has rendered and while the pager is settled, then
     * applies it with the icon and danmaku update.
     */
    private void playTypeChange() {
        if (!isVideoPrepared) {
            return;
        }
        if (!isViewPagerSelected) {//本次双击事件是否为真正的点击事件
            return;
        }
        playStatus = !playStatus;
        isClickPlay = true;
        setPlay(playStatus);

    }

    //界面动画
    final ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
    private ArrayList<PlayerInfo> playerInfoList = new ArrayList<>();

    private String typeKw;
    /**
     * Search keyword copied from VideoDetailEventSearch and sent by getVideoList for types 9 and
     * 11.
     */
    private String keywords = "";// 定向搜索词条

    /**
     * 按屏幕尺寸等比例计算视频显示区域的大小
     *
     * @param viewType    仅用于日志
     * @param videoWidth  视频的宽
     * @param videoHeight 视频的高
     * @param textureView 播放控件
     */
    private void setVideoMode(int viewType, int videoWidth, int videoHeight, TextureView textureView) {
        ShanLogUtil.e("WH==VIDEO==" + viewType + "   width:" + videoWidth + "   height" + videoHeight);
        float ratio;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Example: a 720x1280 video on a 1080x2160 portrait screen has 1280/720 ≈ 1.78, which
            // is at least 1.2. So ratio = 1280/2160 ≈ 0.593, giving about 1215 by 2160.
            if (1.0f * videoHeight / videoWidth >= VIDEO_RATIO) {
                ratio = (float) videoHeight / ShanCommonUtil.getScreenHeith();
            } else {
                ratio = (float) videoWidth / ShanCommonUtil.getScreenWidth();
            }
        } else {
            ratio = Math.max((float) videoWidth / ShanCommonUtil.getScreenHeith(), (float) videoHeight / ShanCommonUtil.getScreenWidth());
        }

        // Rounding up keeps the area from being a pixel short of the screen edge it was fitted to.
        int width = (int) Math.ceil(videoWidth / ratio);
        int height = (int) Math.ceil(videoHeight / ratio);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) textureView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        textureView.setLayoutParams(layoutParams);
    }

}
