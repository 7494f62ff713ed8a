/*
 * Drives a full-screen vertical video feed: each pager page holds one player, danmaku overlay and
 * action buttons built from a shared list of BaseVideoBean, and the page that settles in the
 * centre is the one that plays. The starting list and index arrive as sticky EventBus events, and
 * the integer type argument picks which presenter request getVideoList uses for later pages.
 * Presenter replies come back through handleMessage keyed by message.what; they append rows,
 * finish unlocks, draw danmaku or show dialogs. Most handlers act on the item at
 * currentSelectedPosition, and the view fields such as mEasyVideoView are rebound to the centred
 * page by the page transformer. Likes, follows, watch counts and list position are posted as
 * events so other screens stay in step, and the matching events from elsewhere are applied back to
 * the pages.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.svideo.common.utils.FastClickUtil;
import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.FileUtils;
import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.app.utils.SharedPreferencesUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.circle.bean.GroupExplainBean;
import com.bf.shanmi.circle.bean.GroupShareVoBean;
import com.bf.shanmi.event.DownLoadProgressEvent;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.event.FollowFrientVideoDetailEvent;
import com.bf.shanmi.event.GroupVideoDetailEvent;
import com.bf.shanmi.event.GroupVideoListEvent;
import com.bf.shanmi.event.IndexVideoDetailEvent;
import com.bf.shanmi.event.SelectSearchVideoListEvent;
import com.bf.shanmi.event.SelectVideoListEvent;
import com.bf.shanmi.event.VideoDestroyEvent;
import com.bf.shanmi.event.VideoEvent;
import com.bf.shanmi.event.VideoHideBottomEvent;
import com.bf.shanmi.event.VideoListEvent;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.CouponBean;
import com.bf.shanmi.mvp.model.entity.DanmuListBean;
import com.bf.shanmi.mvp.model.entity.HeatBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.RequestHandsomeBean;
import com.bf.shanmi.mvp.model.entity.SearchShanpaiBean;
import com.bf.shanmi.mvp.model.entity.SearchUnlockBean;
import com.bf.shanmi.mvp.model.entity.SearchVideoVOEntity;
import com.bf.shanmi.mvp.model.entity.ShootTimeBean;
import com.bf.shanmi.mvp.model.entity.TrendsFriendFollowBean;
import com.bf.shanmi.mvp.model.entity.UseCouponBean;
import com.bf.shanmi.mvp.model.entity.UserGiftCertificateBean;
import com.bf.shanmi.mvp.model.entity.VideoCommentCoverBean;
import com.bf.shanmi.mvp.model.entity.VideoDetailInfo;
import com.bf.shanmi.mvp.model.entity.VideoUnLockBean;
import com.bf.shanmi.mvp.presenter.IndexPresenter;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.bf.shanmi.mvp.ui.activity.RechargeDetailActivity;
import com.bf.shanmi.mvp.ui.activity.VideoDetailActivity;
import com.bf.shanmi.mvp.ui.dialog.CommonCouponDialog;
import com.bf.shanmi.mvp.ui.dialog.DownLoadProgressDialog;
import com.bf.shanmi.mvp.ui.dialog.DynamicRedPackageDialog;
import com.bf.shanmi.mvp.ui.dialog.EasyCommonDialog;
import com.bf.shanmi.mvp.ui.dialog.IndexCommentDialog;
import com.bf.shanmi.mvp.ui.dialog.IndexShareDialog;
import com.bf.shanmi.view.viewpager.EasyVerticalViewPager;
import com.bf.shanmi.view.widget.CircleImageView;
import com.bf.shanmi.view.widget_new.NewEasyVideoView;
import com.blankj.utilcode.util.DeviceUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sum.slike.BitmapProvider;
import com.sum.slike.SuperLikeLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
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
import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanLogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanSharedPreferencesHelper;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.armscomponent.commonsdk.utils.login.IndexLocationBean;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

//视频详情页
public class CommonVideoFragment extends BaseFragment<IndexPresenter> implements IView {

    /**
     * Created in the message.what 205 branch and dismissed by its own send callback once a red
     * packet or coupon packet request has been made.
     */
    DynamicRedPackageDialog dynamicRedPackageDialog;
    /**
     * Minimum finger travel in pixels that onFling needs before it treats a gesture as a left,
     * right, up or down swipe.
     */
    private static final int FLIP_DISTANCE = 20;
    /**
     * condition and identityId are set only through setData(String, String) and are read by the
     * type 22 search request and the SelectSearchVideoListEvent it posts.
     */
    private String condition = "";
    private String identityId = "";
    ProgressBar upload_progress;
    LinearLayout progress_ll;
    /**
     * Created lazily by the first progress event, reused by later ones, and set back to null when
     * the finished state arrives so the next download opens a fresh dialog.
     */
    private DownLoadProgressDialog downLoadProgressDialog;
    /**
     * Emoji burst layer shared by every page; its provider is switched between provider and
     * provider2 depending on whether a double tap or a like-button gesture started the burst.
     */
    SuperLikeLayout super_like_layout;
    /**
     * Load-more is enabled only on the last page and refresh only on the first; the refresh
     * callback never reloads, it just stops the spinner and shows a toast.
     */
    RefreshLayout refreshLayout;
    EasyVerticalViewPager mVerticalViewPager;
    RelativeLayout mRoot_view;
    /**
     * Read from the "type" argument (default 0); it selects the request in getVideoList, the
     * events posted when the screen closes, and whether load-more runs at all (type 2 never loads
     * more).
     */
    private int type;
    /**
     * Entry index for types 22 and 23, set from the sticky event; onDestroyView posts a list-sync
     * event only when the user has moved away from it.
     */
    private int currentPositionItem; //进入视频详情时所在的位置
    /**
     * Last list handed in by a sticky event; it is copied into shortVideoRecommendBeansForAll, so
     * later appends do not change this reference.
     */
    private List<BaseVideoBean> videoBeanList;
    /**
     * Uploader id taken from the sticky event for types 3, 10, 14, 21 and 22; it is the user
     * filter for those list requests and the id used to decide whether a profile tap should finish
     * the screen.
     */
    private String personalId; //个人主页的id
    private CommonCouponDialog commonCouponDialog;
    /**
     * Sum of the count fields of every coupon in the last coupon reply, rebuilt from zero each
     * time and shown as the ticket count in the unlock dialog.
     */
    private int unlockCount;  //解锁券
    private boolean isHaveCoupons;  //是否拥有查看资格
    private String commentId;
    private boolean isClickPlay;
    private boolean isRefresh;

    /**
     * Both ids come from the first coupon in the list, and only when the summed count is above
     * zero; they are passed to useGiftTicket when the user pays with a ticket.
     */
    private String lockCouponId;//优惠券id
    private String lockId;//优惠券记录id

    /**
     * Set by the sticky VideoDetailInfo event; the type 16 request reads its album id and uploader
     * id, so that event must have arrived before a type 16 page load.
     */
    private VideoDetailInfo videoDetailInfo;
    private List<VideoCommentCoverBean> videoCommentCoverBeans;
    /**
     * Index into shortVideoRecommendBeansForAll of the page last reported by onPageSelected;
     * unlock, like, share, comment and danmaku handlers all act on the item at this index.
     */
    private int currentSelectedPosition = 0; //选中的页面位置
    private int lastSelectedPosition = 0;
    /**
     * Player of the page currently centred; the transformer resets the old one and assigns the new
     * one, and the lifecycle and drag callbacks pause and resume it.
     */
    private NewEasyVideoView mEasyVideoView;

    /**
     * These view fields are looked up inside the centred page by the transformer, so until the
     * next page settles they still point into the previous page.
     */
    private ImageView mLikeImageView; //点赞
    private TextView mLikeCountTextView; //点赞数量
    private TextView mWatchCountTextView; //观看数量
    private ImageView mLockImageView; //锁
    private View mVideoCommentCoverGroup; //评论引导
    private ImageView follow_iv;  //关注
    private DanmakuView mDanmakuView;//弹幕


    /**
     * Recreated each time a sticky event or a cleaned category reply replaces the list, and
     * created lazily by the append branches if none exists yet.
     */
    private MyPagerAdapter mPagerAdapter;
    /**
     * Pages the adapter has instantiated and not yet destroyed; each view's tag is its adapter
     * position, which the update loops use to find the matching bean.
     */
    private List<View> mPageViewList = new ArrayList<>();   //ViewPager
    /**
     * Single source for the adapter: getCount reads its size live, sticky events replace the whole
     * list, and list replies append to it before notifyDataSetChanged.
     */
    private List<BaseVideoBean> shortVideoRecommendBeansForAll = new ArrayList<>(); //当前播放列表

    private int nearPage = 1; //附近
    private int recommendPage = 1; //推荐

    /**
     * Scratch state written by the like button's click handler: 1 after a like and 0 after an
     * unlike, together with the count shown next to the icon.
     */
    private int likeStatus; //1: 点赞， 0:取消点赞
    private int likeCount;
    /**
     * Holds the System.currentTimeMillis() of the last like, or 0 after an unlike; a click within
     * 500 ms of a like only launches emojis, while the 0 lets the next click after an unlike
     * toggle at once.
     */
    private long likeClickPosition;
    /**
     * Timestamp of the last play-count request; playcount sends another only when at least 1000 ms
     * have passed.
     */
    private long lastClickTime;
    /**
     * Whether the overlay controls are hidden; the ll_show_hide button flips it and broadcasts it,
     * hideBottom applies it to every page, and new pages read it when built.
     */
    private boolean isHide = false;

    private Random random = new Random();

    /**
     * Category filter sent by the type 7, 8 and 14 requests; kindVideo replaces it and an empty
     * category reply resets it.
     */
    private String kindId = "";  //分类的标签
    private String opType = "";
    /**
     * sixVideoId and sixVideoType are taken from the type 14 sticky event; an empty 111 reply
     * switches sixVideoType to "0" and reloads from page 1 one time.
     */
    private String sixVideoId;
    private String sixVideoType;

    /**
     * launchEmoji compares against this to drop bursts that arrive within 50 ms of the previous
     * call.
     */
    private long likeLastClickTime;

    /**
     * Read once in initData; pages built later consult this cached value, while toChatActivity and
     * the empty-category fallback query KasumiUtils again.
     */
    private boolean aAntiAddictioni;
    /**
     * Request body for type 23; built on the first load with limit 10 and the group id from
     * groupExplainBean, then only its page is changed.
     */
    private GroupShareVoBean groupShareVoBean;


    /**
     * Packs the arguments that initData reads back; without a fromWorld entry, initData's getInt
     * default leaves fromWorld at 0.
     */
    public static CommonVideoFragment newInstance(int type, String commentId, String userId, String kindId, String opType) {
        CommonVideoFragment fragment = new CommonVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("commentId", commentId);
        bundle.putString("userId", userId);
        bundle.putString("kindId", kindId);
        bundle.putString("opType", opType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 从我的世界过来的
     */
    public static CommonVideoFragment newInstance(int type, String commentId, String userId, String kindId, String opType, int fromWorld) {
        // With fromWorld set to 1, tapping or swiping to the profile of personalId finishes this
        // screen instead of opening another MyWorldActivity.
        CommonVideoFragment fragment = new CommonVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("commentId", commentId);
        bundle.putString("userId", userId);
        bundle.putString("kindId", kindId);
        bundle.putString("opType", opType);
        bundle.putInt("fromWorld", fromWorld);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fed every touch on a page by the page's touch listener; OnDoubleClick turns those touches
     * into play toggles, likes and horizontal swipe navigation.
     */
    private GestureDetector mGestureDetector;

    private FollowFrientVideoDetailEvent FollowFrientInfo;
    /**
     * Request body shared by types 18, 19 and 20; it comes from the sticky
     * FollowFrientVideoDetailEvent and getVideoList writes location, page and a limit of 5 into it
     * before each request.
     */
    private TrendsFriendFollowBean sixHomeBean;
    /**
     * Scales horizontally from 0 to full size while the vertical scale stays at 1, pivoting on the
     * bottom centre; initData sets a 500 ms duration and infinite repeat.
     */
    final ScaleAnimation animation = new ScaleAnimation(0f, 1.0f, 1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,  //开始大小，结束大小（长的缩放比例）
            Animation.RELATIVE_TO_SELF, 1f);
    /**
     * Page number used by list requests; most replies increment it after appending, sticky events
     * overwrite it, and types 22 and 23 increment it before sending the request instead.
     */
    private int detailPage = 1;
    /**
     * Created on the first type 22 load and reused, with page, limit 20, tag id and condition
     * rewritten each time.
     */
    private SearchVideoVOEntity mSearchVideoVOEntity; //搜索条件

    /**
     * Set by kindVideo so that the next 0 reply replaces the list and rebuilds the adapter instead
     * of appending.
     */
    private boolean isClean;

    private boolean playStatus = true;
    /**
     * Shared main-thread handler for the long-press runnables and the delayed comment dialog;
     * onDestroy removes all of its callbacks.
     */
    private Handler handler = new Handler();
    /**
     * After a double tap, a confirmed single tap within 500 ms of doubleTime counts as another
     * like and pushes the window forward, so rapid taps keep liking.
     */
    private boolean isDoubleTap = false;
    private long doubleTime = 0;
    /**
     * doDoubleEvent only likes while this is true; it is set back to true whenever the pager's
     * scroll state returns to idle.
     */
    private boolean isViewPagerSelected = true;
    private final float VIDEO_RATIO = 1.2f;
    private boolean isOnPause = true;
    /**
     * Lets an empty 0 reply retry once from page 1: a true value triggers the retry and is
     * cleared, and a second empty reply with false just releases the request guard.
     */
    private boolean hasData = true;
    private boolean isNewVideo = true;
    private boolean isVideoPrepared = false;
    /**
     * Set when an append reply comes back empty; the sticky events reset it when a new list is
     * handed in.
     */
    private boolean isDetailBottom = false;
    private GroupVideoDetailEvent groupInfo;
    private GroupExplainBean groupExplainBean;
    /**
     * Both providers use the same emoji, digit and level drawables; provider2 is built with
     * setType(1) and is used by the like button and long press, provider by double taps.
     */
    private BitmapProvider.Provider provider;
    private BitmapProvider.Provider provider2;
    /**
     * -1 means no download in progress; 1 and 2 record the two progress states of
     * DownLoadProgressEvent, and 0 records the finished state so onPause deletes the cached video
     * file and resets to -1.
     */
    private int mDownloadStatus = -1;
    /**
     * Search term for types 9 and 11; playVideoEvent takes it from the event's getUserId for those
     * types.
     */
    private String keywords = "";

    /**
     * Global danmaku switch: it decides whether danmaku lists are requested and, through
     * changeDanmuStatus, the icon and visibility on every instantiated page.
     */
    private boolean showDanmu = true;
    /**
     * Position whose danmaku was last requested; the transformer runs many times per page, and
     * this keeps it to one request per newly selected position.
     */
    private int lastPosition = -1;
    /**
     * Position whose player was last bound by the transformer; set to -1 when the list is replaced
     * so that position 0 is rebound even if it was already selected.
     */
    private int lastVideoPosition = -1;
    private long watchTime = 0;

    @Override
    protected boolean userLazy() {
        return false;
    }

    /**
     * Keeps its own copy of the visibility hint in the isVisibleToUser field declared further
     * down.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_video, container, false);
    }

    @Override
    public void setData(Object data) {

    }

    /**
     * initViewPager runs first so the pager listeners exist before any adapter is set; the two
     * emoji providers are then built, and initDanmu runs so mDanmuContext exists for
     * danmakuView.prepare in instantiateItem.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initViewPager();
        // Defaults to 0 when no "type" argument was packed.
        type = getArguments().getInt("type", 0);
        // A non-zero state makes the empty-category fallback in handleMessage write "colorTag1"
        // rather than "colorTag0"; the long-press log also prints it.
        state = 3;
        // The number drawables cover the digits 0 to 9 and the level drawables six steps; both are
        // handed to SuperLikeLayout to draw counts and levels beside the emoji bursts.
        provider = new BitmapProvider.Builder(getAttachActivity())
                .setDrawableArray(likeEmojiItems)
                .setNumberDrawableArray(
                        new int[]{
                                R.drawable.multi_digg_num_0,
                                R.drawable.multi_digg_num_1,
                                R.drawable.multi_digg_num_2,
                                R.drawable.multi_digg_num_3,
                                R.drawable.multi_digg_num_4,
                                R.drawable.multi_digg_num_5,
                                R.drawable.multi_digg_num_6,
                                R.drawable.multi_digg_num_7,
                                R.drawable.multi_digg_num_8,
                                R.drawable.multi_digg_num_9,
                        })
                .setLevelDrawableArray(
                        new int[]{
                                R.drawable.like_level_01,
                                R.drawable.like_level_02,
                                R.drawable.like_level_03,
                                R.drawable.like_level_04,
                                R.drawable.like_level_05,
                                R.drawable.like_level_06,
                        })
                .build();
        super_like_layout.setProvider(provider);
        // Same drawables as provider but with setType(1); launchEmoji(1) selects this one for the
        // like button and long press.
        provider2 = new BitmapProvider.Builder(getAttachActivity())
                .setDrawableArray(likeEmojiItems)
                .setNumberDrawableArray(
                        new int[]{
                                R.drawable.multi_digg_num_0,
                                R.drawable.multi_digg_num_1,
                                R.drawable.multi_digg_num_2,
                                R.drawable.multi_digg_num_3,
                                R.drawable.multi_digg_num_4,
                                R.drawable.multi_digg_num_5,
                                R.drawable.multi_digg_num_6,
                                R.drawable.multi_digg_num_7,
                                R.drawable.multi_digg_num_8,
                                R.drawable.multi_digg_num_9,
                        })
                .setLevelDrawableArray(
                        new int[]{
                                R.drawable.like_level_01,
                                R.drawable.like_level_02,
                                R.drawable.like_level_03,
                                R.drawable.like_level_04,
                                R.drawable.like_level_05,
                                R.drawable.like_level_06,
                        })
                .setType(1)
                .build();
        // This second setProvider call replaces the first, so provider2 stays active until
        // doDoubleEvent or launchEmoji swaps it.
        super_like_layout.setProvider(provider2);
        commentId = getArguments().getString("commentId");
        kindId = getArguments().getString("kindId");
        opType = getArguments().getString("opType");
        // 0 when the screen was not opened from a personal world page; 1 changes profile
        // navigation to finish the screen.
        fromWorld = getArguments().getInt("fromWorld", 0); //0没有从个人世界页面来
        // OnDoubleClick reads the fragment's fields directly, so it can only be built once the
        // fragment exists, which is why it is created here and not in a field initializer.
        mGestureDetector = new GestureDetector(getAttachActivity(), new OnDoubleClick());
        typeKw = "";
        // Builds mDanmuContext; pages instantiated before this runs would pass a null context to
        // danmakuView.prepare.
        initDanmu();
        // With setRepeatCount(INFINITE) below, each grow cycle of the scale animation lasts 500 ms
        // and then repeats.
        animation.setDuration(500); //所用时间，单位：ms
        // Cached for page building; a change of the anti-addiction setting after this point does
        // not reach pages built later.
        aAntiAddictioni = KasumiUtils.isAntiAddictioni();
        animation.setRepeatCount(Animation.INFINITE);


        // Load-more clears hasData's retry block and asks for the next page unless type is 2;
        // pull-to-refresh never reloads and only stops the spinner with a "reached the top" toast.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (type != 2) {
                    hasData = true;
                    getVideoList();
                } else {
                    hideLoading();
                    ShanToastUtil.TextToast("已经到头了");
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // hideLoading cancels both loading dialogs and finishes refresh and load-more, so
                // the spinner stops even though no request was sent.
                hideLoading();
                ShanToastUtil.TextToast("已经到头了");
            }
        });
    }


    /**
     * 视频播放相关初始化
     */
    private void initViewPager() {
        // Keeps one page on each side of the current one alive, so at most three pages, and three
        // players, exist at a time; destroyItem stops the players of pages beyond that.
        mVerticalViewPager.setOffscreenPageLimit(1);
        // onPageSelected keeps the selection state and prefetch; onPageScrollStateChanged pauses
        // the player while dragging and resumes it when the pager settles.
        mVerticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                ShanLogUtil.i(TAG, "mVerticalViewPager, onPageScrolled position = " + position + "\nOffset = " + offset +
                        "\npositionOffsetPixels = " + offsetPixels);
            }

            @Override
            public void onPageSelected(int position) {

                ShanLogUtil.i(TAG, "mVerticalViewPager, onPageSelected position = " + position);
                // Written first because the load-more, refresh and prefetch checks below, and the
                // page transformer, all read this value.
                currentSelectedPosition = position;
                // Posted on every selection so listeners know the current type, page and position
                // even when this screen is later closed abruptly.
                EventBus.getDefault().post(new VideoDestroyEvent(type, detailPage, position));
                // Load-more is only possible on the last item; with 10 items it is enabled when
                // position is 9 and disabled on every other page.
                if (refreshLayout != null && currentSelectedPosition == shortVideoRecommendBeansForAll.size() - 1) {
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
                // Refresh is enabled only on the first item; it never reloads and just shows the
                // "reached the top" toast.
                if (refreshLayout != null && currentSelectedPosition == 0) {
                    refreshLayout.setEnableRefresh(true);
                } else {
                    refreshLayout.setEnableRefresh(false);
                }
                // isNewVideo and playStatus are reset for every newly selected page.
                isNewVideo = true;
                playStatus = true;

                // Prefetches when two or fewer items remain: with 10 items, reaching index 8 sends
                // the request, and the isHttpVideoList guard keeps index 9 from sending a second
                // one while the first is in flight.
                if (currentSelectedPosition >= shortVideoRecommendBeansForAll.size() - 2) {
                    //设置坐标
                    KasumiUtils.setLocation();
                    getVideoList();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    //点击或者滑屏
                    case 1:
                        Log.i(TAG, "---->onPageScrollStateChanged点击、滑屏-->");
                        // State 1 is the pager's dragging state: the current player is paused as
                        // soon as the finger starts moving the page.
                        if (mEasyVideoView != null) {
                            mEasyVideoView.onPause();
                        }
                        break;
                    // State 0 is idle: the drag has ended, so double-tap likes are allowed again
                    // and the current player resumes; if the page changed, the transformer has
                    // already swapped mEasyVideoView.
                    case 0:
                        //滑动结束
                        isViewPagerSelected = true;
                        Log.i(TAG, "---->onPageScrollStateChanged无动作-->");

                        if (mEasyVideoView != null) {
                            mEasyVideoView.onResume();
                        }
                        break;
                    case 2:
                        Log.i(TAG, "---->onPageScrollStateChanged释放-->");
                        break;

                }
            }
        });

        // The transformer is the hook that receives the actual page view, so the player and view
        // fields are bound here when a page reaches offset 0 rather than in onPageSelected.
        mVerticalViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {

                ShanLogUtil.i("transformPage==position-->", "" + position);
                // Only the page sitting exactly in the current slot does any work; every other
                // page and every intermediate offset returns.
                if (position != 0) {
                    return;
                }
                // Binding happens once per selected position: the previous player is reset, and
                // the new page's player and controls become the fields the rest of the fragment
                // uses.
                if (lastVideoPosition != currentSelectedPosition) {
                    lastVideoPosition = currentSelectedPosition;

                    ShanLogUtil.i("setPageTransformer==videoinit-->", "" + position);
                    if (mEasyVideoView != null) {
                        mEasyVideoView.reset(0);
                    }
                    //注册布局
                    FrameLayout frameLayoutCL = page.findViewById(R.id.video_container_cl);
                    // Index 0 of video_container_cl is the NewEasyVideoView that instantiateItem
                    // added, so that child must stay the first one in the container.
                    mEasyVideoView = (NewEasyVideoView) frameLayoutCL.getChildAt(0);
                    mEasyVideoView.startPlay();
                    // These lookups rebind the like, follow, lock, watch-count, danmaku and
                    // comment-cover views to the centred page so handlers can update it without
                    // searching.
                    mLikeImageView = page.findViewById(R.id.like_iv);
                    mLikeCountTextView = page.findViewById(R.id.like_tv);
                    follow_iv = page.findViewById(R.id.follow_iv);
                    mLockImageView = page.findViewById(R.id.item_lock_iv);
                    mWatchCountTextView = page.findViewById(R.id.play_count_tv);
                    mDanmakuView = page.findViewById(R.id.danmuView);
                    mVideoCommentCoverGroup = page.findViewById(R.id.video_comment_ll);
                }

                // Danmaku is requested once per selected position and never for a locked item; a
                // locked item does not update lastPosition, so the check runs again on the next
                // transform for that page.
                if (lastPosition != currentSelectedPosition) {
                    //未解锁的视频不请求弹幕
                    if (currentSelectedPosition >= shortVideoRecommendBeansForAll.size()) {
                        return;
                    }
                    // Locked items get no danmaku here; the unlock branches of handleMessage
                    // request it themselves after the video is opened.
                    if (VideoUtil.checkLock(shortVideoRecommendBeansForAll.get(currentSelectedPosition))) {
                        return;
                    }
                    // Recording the position before the request keeps repeated transforms of the
                    // same page from sending the danmaku request again.
                    lastPosition = currentSelectedPosition;
                    ShanLogUtil.e("mTXVodPlayer==>", "" + watchTime / 1000);
                    // With danmaku switched off nothing is requested, but lastPosition is still
                    // updated, so switching it back on does not fetch danmaku for the current
                    // page.
                    if (showDanmu) {
                        mPresenter.videoDanmuList(Message.obtain(CommonVideoFragment.this, "msg"), shortVideoRecommendBeansForAll.get(currentSelectedPosition).getId());
                    }
                }
            }
        });

    }

    /**
     * 余额不足时提示充值
     */
    public void showGoPayDialog() {
        // Outside touches cannot dismiss the dialog; the positive button opens
        // RechargeDetailActivity and the negative button does nothing else.
        EasyCommonDialog.getInstance(getAttachActivity()).setMessage("您的阳光值余额不足，请充值。")
                .touchCancel(false).positiveTextColor(0xff484a53).setPositiveButton("去充值", new EasyCommonDialog.OnPositiveClickListener() {
            @Override
            public boolean onPositiveEvent(Dialog dialog, View button) {
                Intent intent = new Intent(getAttachActivity(), RechargeDetailActivity.class);
                startActivity(intent);
                return false;
            }
        }).setNegativeButton("取消", new EasyCommonDialog.OnNegativeClickListener() {
            @Override
            public boolean onNegativeEvent(Dialog dialog, View button) {
                return false;
            }
        }).create().show();
    }

    /**
     * Releases the single-flight guard set by getVideoList; each list reply branch calls it,
     * otherwise no further page could be requested.
     */
    public void getVideoListDone() {
        isHttpVideoList = false;
    }

    /**
     * Turns entry i of the list into one right-to-left scrolling danmaku; the bean is kept as its
     * tag so the click listener can read the entry back.
     */
    private void addDanmaku(boolean islive, int i, List<DanmuListBean> data) {
        // initDanmu only rebuilds mDanmuContext, so a null mDanmakuView still leads to the return
        // below.
        if (mDanmakuView == null) {
            initDanmu();
        }
        // The factory comes from mDanmuContext, so initDanmu must have succeeded for this call to
        // work.
        BaseDanmaku danmu = mDanmuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmu == null || mDanmakuView == null) {
            return;
        }
        danmu.setTag(data.get(i));
        danmu.text = data.get(i).getCommentContent();
        danmu.padding = ShanCommonUtil.dip2px(5);
        danmu.priority = 0;
        danmu.isLive = islive;
        // Entries are staggered one second apart from the view's current time: for three entries,
        // i = 0, 1 and 2 appear at t, t + 1000 and t + 2000 ms.
        danmu.setTime(mDanmakuView.getCurrentTime() + 1000 * i);
        danmu.textSize = ShanCommonUtil.sp2px(13);
        danmu.textColor = Color.WHITE;
        danmu.textShadowColor = Color.TRANSPARENT;
        danmu.borderColor = Color.TRANSPARENT;
        // A duration the factory did not set defaults to 3000 ms on screen.
        if (danmu.duration == null) {
            danmu.duration = new Duration(3000);
        }
        mDanmakuView.addDanmaku(danmu);
    }

    /**
     * Single-flight flag for list requests: set by getVideoList and cleared by getVideoListDone
     * when a reply has been handled.
     */
    private boolean isHttpVideoList = false; //是否请求接口中

    /**
     * Sends the next-page request for the current type, at most one at a time; a type without a
     * case sends nothing but leaves the flag set until getVideoListDone runs.
     */
    private void getVideoList() {

        // A request already in flight makes later calls no-ops, which is why prefetch from
        // onPageSelected and the load-more callback can both call this freely.
        if (isHttpVideoList) {
            return;
        }
        isHttpVideoList = true;

        // Page sizes differ by type (20, 24, 18, 10 and 5 items are used), and each reply path
        // decides how detailPage moves on.
        switch (type) {
            case 3://个人动态
                mPresenter.getDynamicList(Message.obtain(this, "msg"), personalId, "" + detailPage, "20");
                break;
            case 4://关注
                mPresenter.getFollowVideo(Message.obtain(this, "msg"), "" + detailPage, "20");
                break;
            case 5:  //收藏
                mPresenter.collectionList(Message.obtain(this, "msg"), "" + detailPage, "20");
                break;
            case 7:  //分类
                // Types 7 and 8 send the logged-in user id, the device id, the category, and the
                // current city and coordinates from the stored location bean.
                mPresenter.queryVideoList(Message.obtain(this, "msg"), detailPage, 24, LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), DeviceUtils.getAndroidID(), kindId, "0", LoginUserInfoUtil.getLonLatbean().getCity(), LoginUserInfoUtil.getLonLatbean().getLongitude() + "", LoginUserInfoUtil.getLonLatbean().getLatitude() + "", opType);
                break;
            case 8:  //付费
                mPresenter.queryLockVideo(Message.obtain(this, "msg"), detailPage + "", "24", LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), DeviceUtils.getAndroidID(), kindId, "0", LoginUserInfoUtil.getLonLatbean().getCity(), LoginUserInfoUtil.getLonLatbean().getLongitude() + "", LoginUserInfoUtil.getLonLatbean().getLatitude() + "", opType);
                break;
            case 10:
                mPresenter.querylock(Message.obtain(this, "msg"), LoginUserInfoUtil.getLonLatbean().getLatitude() + "", LoginUserInfoUtil.getLonLatbean().getLongitude() + "", detailPage + "", "20", personalId);
                break;
            case 21://动态
                mPresenter.getDynamicListNEW(Message.obtain(this, "msg"), detailPage + "", "18", personalId);
                break;
            case 9://搜索
                mPresenter.getSearchShanPai(Message.obtain(this, "msg"), keywords, String.valueOf(detailPage), "20");
                break;
            case 11://搜索
                mPresenter.getSearchUnLock(Message.obtain(this, "msg"), keywords, String.valueOf(detailPage), "20");
                break;
            case 99://首页搜索
                // Type 99 builds a new search body each time with empty condition and tag, the
                // city stored under "index_home_city", and 10 items per page.
                SearchVideoVOEntity vo = new SearchVideoVOEntity();
                vo.setCondition("");
                vo.setTagId("");
                String city = (String) new ShanSharedPreferencesHelper().getSharedPreference("index_home_city", "");
                vo.setCity(city);
                vo.setPage(detailPage);
                vo.setLimit(10);
                mPresenter.searchVideo(Message.obtain(this, "msg"), vo);
                break;


            case 12://解锁视频
                mPresenter.queryMydeblockedVideos(Message.obtain(this, "msg"), LoginUserInfoUtil.getLonLatbean().getLatitude() + "", LoginUserInfoUtil.getLonLatbean().getLongitude() + "", detailPage + "", "20");
                break;
            case 14://优选
                mPresenter.sixVideoDetailList(Message.obtain(this, "msg"), LoginUserInfoUtil.getLonLatbean().getCityId(), LoginUserInfoUtil.getLonLatbean().getLongitude() + "", LoginUserInfoUtil.getLonLatbean().getLatitude() + "", detailPage, 24, personalId, kindId, sixVideoType, sixVideoId);
                break;

            case 16:
                // Type 16 refreshes the stored location first and reads album id and uploader id
                // from videoDetailInfo, which the sticky VideoDetailInfo event must already have
                // set.
                KasumiUtils.setLocation();
                IndexLocationBean indexLocationBean = LoginUserInfoUtil.getLonLatbean();

                RequestHandsomeBean bean = new RequestHandsomeBean();
                bean.setAlbumId(videoDetailInfo.getAlbumId());
                bean.setLat(indexLocationBean.getLatitude());
                bean.setLgt(indexLocationBean.getLongitude());
                bean.setPage("" + detailPage);
                bean.setLimit("20");
                bean.setUserId(videoDetailInfo.getUserId()); //视频上传者的ID
                mPresenter.handsomeVideoList(Message.obtain(this, "msg"), bean);
                break;
            // Types 18, 19 and 20 reuse the sixHomeBean from FollowFrientVideoDetailEvent,
            // overwriting its location and page and asking for 5 items.
            case 18:
                sixHomeBean.setLat(LoginUserInfoUtil.getLonLatbean().getLatitude() + "");
                sixHomeBean.setLgt(LoginUserInfoUtil.getLonLatbean().getLongitude() + "");
                sixHomeBean.setPage(detailPage + "");
                sixHomeBean.setLimit("5");
                mPresenter.getFollow(Message.obtain(this, "msg"), sixHomeBean);
                break;
            case 19:
                sixHomeBean.setLat(LoginUserInfoUtil.getLonLatbean().getLatitude() + "");
                sixHomeBean.setLgt(LoginUserInfoUtil.getLonLatbean().getLongitude() + "");
                sixHomeBean.setPage(detailPage + "");
                sixHomeBean.setLimit("5");
                mPresenter.getFriend(Message.obtain(this, "msg"), sixHomeBean);
                break;
            case 20:
                sixHomeBean.setLat(LoginUserInfoUtil.getLonLatbean().getLatitude() + "");
                sixHomeBean.setLgt(LoginUserInfoUtil.getLonLatbean().getLongitude() + "");
                sixHomeBean.setPage(detailPage + "");
                sixHomeBean.setLimit("5");
                mPresenter.videoList(Message.obtain(this, "msg"), sixHomeBean);
                break;
            // Type 22 increments before sending, so a detailPage of 1 handed in by the event
            // requests page 2; its 104 reply therefore leaves detailPage unchanged.
            case 22:
                if (mSearchVideoVOEntity == null) {
                    mSearchVideoVOEntity = new SearchVideoVOEntity();
                }
                detailPage++;
                mSearchVideoVOEntity.setLimit(20);
                mSearchVideoVOEntity.setPage(detailPage);
                mSearchVideoVOEntity.setTagId(identityId);
                mSearchVideoVOEntity.setCondition(condition);
                mPresenter.getSearchVideo(Message.obtain(this, "msg"), mSearchVideoVOEntity);
                break;
            case 23:
                // The group body is built only once; its page of 1 is overwritten right after by
                // the pre-incremented detailPage.
                if (groupShareVoBean == null) {
                    groupShareVoBean = new GroupShareVoBean();
                    groupShareVoBean.setLimit(10);
                    groupShareVoBean.setPage(1);
                    if (groupExplainBean != null) {
                        groupShareVoBean.setGroupId(groupExplainBean.getId());
                    }
                }
                // Like type 22, type 23 advances the page before the request, and its 234 reply
                // does not increment again.
                detailPage++;
                groupShareVoBean.setPage(detailPage);
                mPresenter.queryGroupVideoList(Message.obtain(this, "msg"), groupShareVoBean);
                break;

        }
    }

    /**
     * The presenter is built from the app component found through the attached activity's context.
     */
    @Override
    public IndexPresenter obtainPresenter() {
        return new IndexPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    @Override
    public void showLoading() {
    }

    /**
     * Cancels both loading dialog utilities and ends any refresh or load-more animation; called
     * after refresh or load-more attempts that end without a request.
     */
    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * A null message fails fast in checkNotNull before any toast is shown.
     */
    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(getContext(), message);
    }

    /**
     * Presenter replies arrive here keyed by message.what; most list cases append rows, disable
     * load-more, create the adapter if missing, advance detailPage, post a list event, notify the
     * adapter and release the request guard.
     */
    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        // Each case reads message.obj, arg1 or str in its own way, so the presenter's reply code
        // and this switch must agree on what each what value carries.
        switch (message.what) {
            case 0:
                // 首页列表
                IndexVideoBean indexVideoBean = (IndexVideoBean) message.obj;
                // A reply with at least one row is either a replacement after kindVideo or an
                // append; an empty or null reply falls through to the category fallback below.
                if (indexVideoBean != null && indexVideoBean.getList().size() >= 1) {
                    // Replacement path: other screens are told to clear their list, the position
                    // state is reset and a new adapter is set before the rows are shown.
                    if (isClean) {
                        EventBus.getDefault().post(new CleanVideoListEvent(kindId, opType, type));
                        currentSelectedPosition = 0;
                        // Resetting lastVideoPosition to -1 forces the transformer to rebind the
                        // player at position 0, even though currentSelectedPosition may already be
                        // 0.
                        lastVideoPosition = -1;
                        shortVideoRecommendBeansForAll.clear();
                        shortVideoRecommendBeansForAll.addAll(indexVideoBean.getList());
                        // A new adapter is needed because the pages of the old one still hold
                        // views and players for the previous list.
                        mPagerAdapter = new MyPagerAdapter();
                        mVerticalViewPager.setAdapter(mPagerAdapter);
                        if (refreshLayout != null) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                        // After appending or replacing, detailPage points at the next page to
                        // request; VideoListEvent carries that next page value.
                        detailPage++;
                        EventBus.getDefault().post(new VideoListEvent(type, indexVideoBean.getList(), detailPage));
                        mPagerAdapter.notifyDataSetChanged();//刷新adapter
                        isClean = false;
                    } else {
                        // Appending re-arms hasData so the next empty reply can trigger the
                        // category fallback retry once more.
                        hasData = true;
                        if (refreshLayout != null) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                        shortVideoRecommendBeansForAll.addAll(indexVideoBean.getList());
                        detailPage++;

                        EventBus.getDefault().post(new VideoListEvent(type, indexVideoBean.getList(), detailPage));

                        mPagerAdapter.notifyDataSetChanged();//刷新adapter
                    }
                    getVideoListDone();
                } else {

                    // Empty reply: in anti-addiction mode a category other than "10" is switched
                    // to "10"; otherwise a non-empty category is cleared, and the stored tag label
                    // follows the same choice.
                    if (KasumiUtils.isAntiAddictioni()) {
                        if (!TextUtils.equals(kindId, "10")) {
                            SharedPreferencesUtils.setParam("colorTag0", "教育百科");
                            ShanToastUtil.TextToast(getAttachActivity(), "分类内暂无内容，跳转回教育百科分类");
                            kindId = "10";
                        }
                    } else {
                        if (!TextUtils.isEmpty(kindId)) {
                            // state decides which stored label key is written; initData sets it to
                            // 3, so this screen writes "colorTag1".
                            if (state == 0) {
                                SharedPreferencesUtils.setParam("colorTag0", "全部");
                            } else {
                                SharedPreferencesUtils.setParam("colorTag1", "全部");
                            }
                            kindId = "";
                            ShanToastUtil.TextToast(getAttachActivity(), "分类内暂无内容，跳转回全部分类");
                        }
                    }
                    // Retry rule: with hasData true the flag is cleared and page 1 is requested
                    // again, so one empty category falls back to the wider list once; a second
                    // empty reply only releases the guard.
                    if (!hasData) {
                        getVideoListDone();
                    } else {
                        hasData = false;
                        detailPage = 1;
                        getVideoListDone();
                        // The guard is released first because getVideoList returns at once while
                        // isHttpVideoList is still true.
                        getVideoList();
                    }
                }
                break;
            case 1:
            case 2:
                break;
            case 3:
                //关注
                int position1 = message.arg1;
                // arg1 is read as a list index; the user id found there is then matched against
                // every item, since one user can own several videos in the list.
                String userIdone = shortVideoRecommendBeansForAll.get(position1).getUserId();
                BaseVideoBean cacheBean = shortVideoRecommendBeansForAll.get(position1);


                // Every video by the followed user is marked with attention status "1" and
                // broadcast individually so other screens update each one.
                for (int j = 0; j < shortVideoRecommendBeansForAll.size(); j++) {
                    if (TextUtils.equals(userIdone, shortVideoRecommendBeansForAll.get(j).getUserId())) {
                        shortVideoRecommendBeansForAll.get(j).setAttentionStatus("1");
                        EventBus.getDefault().post(new VideoEvent(getClass().getName(), shortVideoRecommendBeansForAll.get(j)));
                    }
                }

                // Visible pages of that user show follow_iv and hide contact_iv; pages not yet
                // instantiated pick the status up from the bean when they are built.
                for (int j = 0; j < mPageViewList.size(); j++) {
                    View view = mPageViewList.get(j);
                    // The view tag is the adapter position set in instantiateItem, which maps the
                    // page back to its bean.
                    if (TextUtils.equals(shortVideoRecommendBeansForAll.get((Integer) view.getTag()).getUserId(), userIdone)) {
                        ViewHelper holderAddParise = new ViewHelper(view, 0);
                        holderAddParise.getView(R.id.follow_iv).setVisibility(View.VISIBLE);
                        holderAddParise.getView(R.id.contact_iv).setVisibility(View.GONE);
                    }
                }

                // One FollowEvent with flag "1" tells other screens about the new follow, carrying
                // the cached avatar, number and nickname of that user's item.
                EventBus.getDefault().post(new FollowEvent(getClass().getName(), userIdone, cacheBean.getAvatar(), cacheBean.getSmNum(), cacheBean.getNickname(), "", "1"));

                break;
            // Only the certificate bean is kept from this reply, in userGiftCertificateBean.
            case 5:
                String giftStr = message.str;
                BaseVideoBean giftBean = shortVideoRecommendBeansForAll.get(message.arg1);
                userGiftCertificateBean = (UserGiftCertificateBean) message.obj;
                break;
            case 4:
                //解锁成功
                mLockImageView.setVisibility(View.GONE);
                // Unlock succeeded for the current item: the lock icon is hidden and danmaku is
                // requested, since the transformer skipped danmaku while the item was locked.
                if (showDanmu) {
                    mPresenter.videoDanmuList(Message.obtain(CommonVideoFragment.this, "msg"), shortVideoRecommendBeansForAll.get(currentSelectedPosition).getId());
                }
                // message.str carries the play URL; storing it, with isLock "1", is what makes
                // VideoUtil.checkLock and the lock icon treat this item as open from now on.
                shortVideoRecommendBeansForAll.get(currentSelectedPosition).setPlayUrl((String) message.str);
                shortVideoRecommendBeansForAll.get(currentSelectedPosition).setIsLock("1");
                // The unlock count is a numeric string incremented by one, "7" becoming "8"; a
                // non-numeric value throws NumberFormatException here.
                int unlockNum = Integer.valueOf(shortVideoRecommendBeansForAll.get(currentSelectedPosition).getUnlockNum()).intValue() + 1;
                shortVideoRecommendBeansForAll.get(currentSelectedPosition).setUnlockNum(unlockNum + "");
                EventBus.getDefault().post(new VideoEvent(getClass(), shortVideoRecommendBeansForAll.get(currentSelectedPosition)));
                EventBus.getDefault().post("likeStatus", "likeStatus");
                try {
                    // The player is looked up by the position given at createPlayer time; when it
                    // is not found, the return leaves handleMessage entirely.
                    NewEasyVideoView currentMediaPlayer = mPagerAdapter.findPlayerInfo(currentSelectedPosition); //播放器
                    if (currentMediaPlayer == null) {
                        return;
                    }
                    // The player is rebuilt with the new URL only while the host
                    // VideoDetailActivity reports it is showing; a host of another class throws
                    // ClassCastException, which the catch below absorbs.
                    if (((VideoDetailActivity) getAttachActivity()).isShowing()) {
                        // Portrait check: a 720 x 1280 video has height 1280 > width 720, so flag
                        // is true and mode 0 is passed; missing or equal sizes give mode 1.
                        boolean flag = !TextUtils.isEmpty(shortVideoRecommendBeansForAll.get(currentSelectedPosition).getHeight()) && !TextUtils.isEmpty(shortVideoRecommendBeansForAll.get(currentSelectedPosition).getWidth())
                                && Integer.parseInt(shortVideoRecommendBeansForAll.get(currentSelectedPosition).getHeight()) > Integer.parseInt(shortVideoRecommendBeansForAll.get(currentSelectedPosition).getWidth());
                        currentMediaPlayer.createPlayer(getAttachActivity(), shortVideoRecommendBeansForAll.get(currentSelectedPosition).getPlayUrl(), shortVideoRecommendBeansForAll.get(currentSelectedPosition).getCover(), true, flag ? 0 : 1, currentSelectedPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // This reply only resets ShanConstants.RECORD_VIDEO_TYPE to 0; the ShootTimeBean is
            // read into a local.
            case 7:
                ShootTimeBean bean1 = (ShootTimeBean) message.obj;
                ShanConstants.RECORD_VIDEO_TYPE = 0;
                break;
            case 8:
                List<BaseVideoBean> rows8 = (List<BaseVideoBean>) message.obj;
                // Append path shared by several list types: rows are added, load-more is switched
                // off until the last page is selected, and detailPage moves to the next page.
                if (rows8 != null && rows8.size() >= 1) {
                    shortVideoRecommendBeansForAll.addAll(rows8);
                    if (refreshLayout != null) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    if (mPagerAdapter == null) {
                        mPagerAdapter = new MyPagerAdapter();
                    }
                    // detailPage is advanced before VideoListEvent is posted, so the event carries
                    // the page to request next.
                    detailPage++;
                    EventBus.getDefault().post(new VideoListEvent(type, rows8, detailPage));
                    mPagerAdapter.notifyDataSetChanged();//刷新adapter
                } else {
                    // An empty page marks the bottom of the list; the request guard is still
                    // released below.
                    isDetailBottom = true;
                }
                getVideoListDone();
                break;
            // Coupon reply: ticket counts are summed over the whole list, e.g. counts "2" and "3"
            // give 5, and the first coupon supplies the ids used to pay with a ticket.
            case 30:
                List<CouponBean> couponList = (List<CouponBean>) message.obj;

                // Reset so that repeated lookups do not add up across replies.
                unlockCount = 0;
                // Each count is a numeric string; a non-numeric value throws
                // NumberFormatException.
                for (int i = 0; i < couponList.size(); i++)
                    unlockCount += Integer.valueOf(couponList.get(i).getCount()).intValue();
                // Ids are taken only when at least one ticket exists; with zero tickets the ids
                // from an earlier reply are kept.
                if (unlockCount > 0) {
                    lockCouponId = couponList.get(0).getCouponsId();
                    lockId = couponList.get(0).getId();
                }

                // The unlock flow continues by asking for the unlock price of the current item.
                mPresenter.getUnlockInfo(Message.obtain(this, "msg"), shortVideoRecommendBeansForAll.get(currentSelectedPosition).getId());
                break;

            case 31:
            case 32:
            case 35:
                break;

            case 33:
                //付费视频支付结果
                UseCouponBean useCoupon = (UseCouponBean) message.obj;
                // Payment result for the current item: the lock icon is hidden and danmaku is
                // requested, as in the 4 branch.
                mLockImageView.setVisibility(View.GONE);
                if (showDanmu) {
                    mPresenter.videoDanmuList(Message.obtain(CommonVideoFragment.this, "msg"), shortVideoRecommendBeansForAll.get(currentSelectedPosition).getId());
                }
                // The play URL comes from the reply's unlock VO and, with isLock "1", opens the
                // item for the lock checks.
                shortVideoRecommendBeansForAll.get(currentSelectedPosition).setPlayUrl(useCoupon.getVideoUnlockVO().getPlayUrl());
                shortVideoRecommendBeansForAll.get(currentSelectedPosition).setIsLock("1");
                int unlockNum2 = Integer.valueOf(shortVideoRecommendBeansForAll.get(currentSelectedPosition).getUnlockNum()).intValue() + 1;
                shortVideoRecommendBeansForAll.get(currentSelectedPosition).setUnlockNum(unlockNum2 + "");
                // Unlike the 4 branch, the existing player gets the new data source instead of
                // being recreated; a missing player returns before the VideoEvent below is posted.
                try {
                    NewEasyVideoView currentMediaPlayer2 = mPagerAdapter.findPlayerInfo(currentSelectedPosition); //播放器
                    if (currentMediaPlayer2 == null) {
                        return;
                    }
                    currentMediaPlayer2.setDataSource(useCoupon.getVideoUnlockVO().getPlayUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The updated bean is broadcast so lists elsewhere drop their lock state for this
                // video.
                EventBus.getDefault().post(new VideoEvent(getClass(), shortVideoRecommendBeansForAll.get(currentSelectedPosition)));
                break;

            // Both codes open the recharge prompt.
            case 34:
            case 20004:
                showGoPayDialog();
                break;

            // The unlock price reply opens the confirm dialog for the item at
            // currentSelectedPosition.
            case 15:
                //解锁信息
                showUnlockDialog((VideoUnLockBean) message.obj, shortVideoRecommendBeansForAll.get(currentSelectedPosition));
                break;

            // Type 14 reply: rows are appended like the other list replies; an empty page triggers
            // the sixVideoType fallback below.
            case 111:
                List<BaseVideoBean> contentBeanList = (List<BaseVideoBean>) message.obj;

                if (contentBeanList != null && contentBeanList.size() >= 1) {
                    shortVideoRecommendBeansForAll.addAll(contentBeanList);

                    if (refreshLayout != null) {
                        refreshLayout.setEnableLoadMore(false);
                    }

                    if (mPagerAdapter == null) {
                        mPagerAdapter = new MyPagerAdapter();
                    }
                    detailPage++;
                    EventBus.getDefault().post(new VideoListEvent(type, contentBeanList, detailPage));
                    mPagerAdapter.notifyDataSetChanged();//刷新adapter
                } else {
                    // With a single item in the list, load-more is switched on so the user can
                    // still pull for more after an empty page.
                    if (shortVideoRecommendBeansForAll.size() == 1) {
                        refreshLayout.setEnableLoadMore(true);
                    }

                    // Fallback: when sixVideoType is not yet "0" it becomes "0" and page 1 is
                    // requested again; e.g. "2" with no rows reloads as "0", and another empty
                    // page then stops.
                    if (!TextUtils.equals(sixVideoType, "0")) {
                        sixVideoType = "0";
                        detailPage = 1;
                        getVideoListDone();
                        getVideoList();
                        break;
                    } else {
                        sixVideoType = "0";
                    }
                }
                getVideoListDone();
                break;
            // Danmaku reply: everything queued or on screen is removed before the new list is
            // added, so switching pages never mixes comments of two videos.
            case 13:
                List<DanmuListBean> data = (List<DanmuListBean>) message.obj;
                // mDanmakuView is the view bound by the transformer for the current page.
                mDanmakuView.removeAllDanmakus(true);
                mDanmakuView.clearDanmakusOnScreen();
                // A null list leaves the danmaku view empty; each entry is staggered by
                // addDanmaku.
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        addDanmaku(true, i, data);
                    }
                }
                break;

            // Type 22 reply: detailPage is not incremented here because getVideoList already
            // advanced it before sending.
            case 104:
                List<BaseVideoBean> rows104 = (List<BaseVideoBean>) message.obj;
                if (rows104 != null && rows104.size() >= 1) {
                    shortVideoRecommendBeansForAll.addAll(rows104);
                    if (refreshLayout != null) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    if (mPagerAdapter == null) {
                        mPagerAdapter = new MyPagerAdapter();
                    }
                    mPagerAdapter.notifyDataSetChanged();//刷新adapter
                    // The search list screen is sent the whole list, the current position and page
                    // plus the identity id, so it can stay in step with what was loaded here.
                    EventBus.getDefault().post(new SelectSearchVideoListEvent(22, currentSelectedPosition, shortVideoRecommendBeansForAll, detailPage, identityId));
                } else {
                    isDetailBottom = true;
                }
                getVideoListDone();
                break;
            // Type 99 reply: besides VideoListEvent, the full list is sent with
            // SelectVideoListEvent tagged 99.
            case 99:
                List<BaseVideoBean> rows = (List<BaseVideoBean>) message.obj;
                if (rows != null && rows.size() >= 1) {
                    shortVideoRecommendBeansForAll.addAll(rows);
                    if (refreshLayout != null) {
                        refreshLayout.setEnableLoadMore(false);
                    }

                    if (mPagerAdapter == null) {
                        mPagerAdapter = new MyPagerAdapter();
                    }
                    detailPage++;
                    EventBus.getDefault().post(new VideoListEvent(type, rows, detailPage));
                    mPagerAdapter.notifyDataSetChanged();//刷新adapter
                    // The event carries the whole list and the current position, not just the new
                    // rows.
                    EventBus.getDefault().post(new SelectVideoListEvent(99, currentSelectedPosition, shortVideoRecommendBeansForAll, detailPage));
                } else {
                    isDetailBottom = true;
                }
                getVideoListDone();
                break;
            // Replies 51 to 54 follow the same append path and post SelectVideoListEvent tagged
            // 18, 19, 20 and 21 respectively.
            case 51:
                List<BaseVideoBean> mArticleResultBeanList2 = (List<BaseVideoBean>) message.obj;
                if (mArticleResultBeanList2 != null && mArticleResultBeanList2.size() >= 1) {
                    shortVideoRecommendBeansForAll.addAll(mArticleResultBeanList2);

                    if (refreshLayout != null) {
                        refreshLayout.setEnableLoadMore(false);
                    }

                    if (mPagerAdapter == null) {
                        mPagerAdapter = new MyPagerAdapter();
                    }
                    detailPage++;
                    EventBus.getDefault().post(new VideoListEvent(type, mArticleResultBeanList2, detailPage));
                    mPagerAdapter.notifyDataSetChanged();//刷新adapter
                    // Tagged 18 so the screen that opened this one can match the list.
                    EventBus.getDefault().post(new SelectVideoListEvent(18, currentSelectedPosition, shortVideoRecommendBeansForAll, detailPage));
                } else {
                    isDetailBottom = true;
                }
                getVideoListDone();
                break;

            // Same as 51 but the sync event is tagged 19.
            case 52:
                List<BaseVideoBean> mArticleResultBeanList3 = (List<BaseVideoBean>) message.obj;
                if (mArticleResultBeanList3 != null && mArticleResultBeanList3.size() >= 1) {
                    shortVideoRecommendBeansForAll.addAll(mArticleResultBeanList3);

                    if (refreshLayout != null) {
                        refreshLayout.setEnableLoadMore(false);
                    }

                    if (mPagerAdapter == null) {
                        mPagerAdapter = new MyPagerAdapter();
                    }
                    detailPage++;
                    EventBus.getDefault().post(new VideoListEvent(type, mArticleResultBeanList3, detailPage));
                    mPagerAdapter.notifyDataSetChanged();//刷新adapter
                    EventBus.getDefault().post(new SelectVideoListEvent(19, currentSelectedPosition, shortVideoRecommendBeansForAll, detailPage));
                } else {
                    isDetailBottom = true;
                }
                getVideoListDone();
                break;

            // Same as 51 but the sync event is tagged 20.
            case 53:
                List<BaseVideoBean> mArticleResultBeanList4 = (List<BaseVideoBean>) message.obj;
                if (mArticleResultBeanList4 != null && mArticleResultBeanList4.size() >= 1) {
                    shortVideoRecommendBeansForAll.addAll(mArticleResultBeanList4);

                    if (refreshLayout != null) {
                        refreshLayout.setEnableLoadMore(false);
                    }

                    if (mPagerAdapter == null) {
                        mPagerAdapter = new MyPagerAdapter();
                    }
                    detailPage++;
                    EventBus.getDefault().post(new VideoListEvent(type, mArticleResultBeanList4, detailPage));
                    mPagerAdapter.notifyDataSetChanged();//刷新adapter
                    EventBus.getDefault().post(new SelectVideoListEvent(20, currentSelectedPosition, shortVideoRecommendBeansForAll, detailPage));
                } else {
                    isDetailBottom = true;
                }
                getVideoListDone();
                break;

            // Same as 51 but the sync event is tagged 21.
            case 54:
                List<BaseVideoBean> mArticleResultBeanList5 = (List<BaseVideoBean>) message.obj;
                if (mArticleResultBeanList5 != null && mArticleResultBeanList5.size() >= 1) {
                    shortVideoRecommendBeansForAll.addAll(mArticleResultBeanList5);

                    if (refreshLayout != null) {
                        refreshLayout.setEnableLoadMore(false);
                    }

                    if (mPagerAdapter == null) {
                        mPagerAdapter = new MyPagerAdapter();
                    }
                    detailPage++;
                    EventBus.getDefault().post(new VideoListEvent(type, mArticleResultBeanList5, detailPage));
                    mPagerAdapter.notifyDataSetChanged();//刷新adapter
                    EventBus.getDefault().post(new SelectVideoListEvent(21, currentSelectedPosition, shortVideoRecommendBeansForAll, detailPage));
                } else {
                    isDetailBottom = true;
                }
                getVideoListDone();
                break;

            case 22:
                //播放量更新
                String watchVideoId = message.str;
                // message.str is the watched video id; every list entry with that id is
                // incremented, since the same video can appear more than once.
                for (int i = 0; i < shortVideoRecommendBeansForAll.size(); i++) {
                    if (TextUtils.equals(watchVideoId, shortVideoRecommendBeansForAll.get(i).getId())) {
                        // The count is a numeric string: "99" becomes "100", and a non-numeric
                        // value throws NumberFormatException.
                        int watchNum = Integer.valueOf(shortVideoRecommendBeansForAll.get(i).getWatchCount()).intValue() + 1;
                        shortVideoRecommendBeansForAll.get(i).setWatchCount(watchNum + "");
                        for (int j = 0; j < mPageViewList.size(); j++) {
                            View view = mPageViewList.get(j);
                            ViewHelper holderWatch = new ViewHelper(view, 0);
                            // Instantiated pages are matched through their tag and their count
                            // text is refreshed, and a VideoEvent is posted for each matching
                            // page.
                            int adapterPosition = (Integer) view.getTag();
                            if (TextUtils.equals(shortVideoRecommendBeansForAll.get(adapterPosition).getId(), watchVideoId)) {
                                holderWatch.setText(R.id.play_count_tv, "" + shortVideoRecommendBeansForAll.get(adapterPosition).getWatchCount());
                                // The current page also updates through mWatchCountTextView, the
                                // view bound by the transformer, using the toWatchCount
                                // formatting.
                                if (adapterPosition == currentSelectedPosition) {
                                    mWatchCountTextView.setText(VideoUtil.toWatchCount(watchNum + ""));
                                }
                                EventBus.getDefault().post(new VideoEvent(getClass(), shortVideoRecommendBeansForAll.get(adapterPosition)));
                            }
                        }
                    }
                }
                break;
            case 203:
                //热推状态
                int commentNumaber = message.arg1;
                // arg1 and arg2 are read but only the current item's package check status is
                // changed.
                int watchNumaber = message.arg2;
                // With the position in range, the item gets status "0" and the position is posted
                // as a string with tag "hotType"; the toast is shown either way.
                if (shortVideoRecommendBeansForAll.size() > currentSelectedPosition) {
                    shortVideoRecommendBeansForAll.get(currentSelectedPosition).setPackageCheckStatus("0");
                    EventBus.getDefault().post("" + currentSelectedPosition, "hotType");
                }
                Toast.makeText(getAttachActivity(), "该视频正在热推中", Toast.LENGTH_LONG).show();
                break;
            // Heat options reply: the red-packet dialog opens only when there is at least one sun
            // option and the current position is in range.
            case 205:
                HeatBean heatBean = (HeatBean) message.obj;
                if (heatBean.getSunList() != null && heatBean.getSunList().size() > 0 && shortVideoRecommendBeansForAll.size() > currentSelectedPosition) {
                    dynamicRedPackageDialog = new DynamicRedPackageDialog(getAttachActivity(), shortVideoRecommendBeansForAll.get(currentSelectedPosition).getId(), shortVideoRecommendBeansForAll.get(currentSelectedPosition).getTitle(), heatBean);

                    // The dialog's callback sends either a plain red packet or a coupon red packet
                    // for the current position; mOrderId must be a numeric string for
                    // Integer.valueOf.
                    dynamicRedPackageDialog.setSendRedPackageListener(new DynamicRedPackageDialog.sendRedPackageListener() {
                        @Override
                        public void sendRedPackageListener(String PackageId, boolean isCoupon, String mOrderId, String couponId) {
                            if (!isCoupon) {
                                mPresenter.addRedPacketToVideo(Message.obtain(CommonVideoFragment.this, ""), PackageId, Integer.valueOf(mOrderId), currentSelectedPosition);
                            } else {
                                mPresenter.couponRedPacketToVideo(Message.obtain(CommonVideoFragment.this, ""), PackageId, couponId, Integer.valueOf(mOrderId), currentSelectedPosition);
                            }
                            dynamicRedPackageDialog.dismiss();
                        }
                    });
                    dynamicRedPackageDialog.show();
                }


                break;

            // Search result for type 9: the list is unwrapped from SearchShanpaiBean and appended
            // like the other list replies.
            case 41:
                SearchShanpaiBean bean11 = (SearchShanpaiBean) message.obj;
                List<BaseVideoBean> mArticleResultBeanList6 = bean11.getList();
                if (mArticleResultBeanList6 != null && mArticleResultBeanList6.size() >= 1) {
                    shortVideoRecommendBeansForAll.addAll(mArticleResultBeanList6);
                    if (refreshLayout != null) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    if (mPagerAdapter == null) {
                        mPagerAdapter = new MyPagerAdapter();
                    }
                    detailPage++;
                    EventBus.getDefault().post(new VideoListEvent(type, mArticleResultBeanList6, detailPage));
                    mPagerAdapter.notifyDataSetChanged();//刷新adapter
                } else {
                    isDetailBottom = true;
                }
                getVideoListDone();
                break;

            // Search result for type 11, unwrapped from SearchUnlockBean and appended the same
            // way.
            case 42:
                SearchUnlockBean bean2 = (SearchUnlockBean) message.obj;
                List<BaseVideoBean> mArticleResultBeanList7 = bean2.getList();
                if (mArticleResultBeanList7 != null && mArticleResultBeanList7.size() >= 1) {
                    shortVideoRecommendBeansForAll.addAll(mArticleResultBeanList7);
                    if (refreshLayout != null) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    if (mPagerAdapter == null) {
                        mPagerAdapter = new MyPagerAdapter();
                    }
                    detailPage++;
                    EventBus.getDefault().post(new VideoListEvent(type, mArticleResultBeanList7, detailPage));
                    mPagerAdapter.notifyDataSetChanged();//刷新adapter
                } else {
                    isDetailBottom = true;
                }
                getVideoListDone();
                break;

            // Group video reply for type 23: rows are appended without moving detailPage, which
            // getVideoList already advanced, and the group list screen is sent the whole list.
            case 234:
                //圈子视频列表
                PageBean pageBean = (PageBean) message.obj;
                // PageBean's list is untyped, so it is cast to a collection of BaseVideoBean
                // before it is appended.
                if (pageBean != null && pageBean.getList() != null && ((List) pageBean.getList()).size() >= 1) {
                    shortVideoRecommendBeansForAll.addAll((Collection<? extends BaseVideoBean>) pageBean.getList());
                    if (refreshLayout != null) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    if (mPagerAdapter == null) {
                        mPagerAdapter = new MyPagerAdapter();
                    }
                    mPagerAdapter.notifyDataSetChanged();//刷新adapter
                    // The group list screen receives the current position, the whole list and the
                    // page so it can match what was loaded here.
                    EventBus.getDefault().post(new GroupVideoListEvent(23, currentSelectedPosition, shortVideoRecommendBeansForAll, detailPage));
                } else {
                    isDetailBottom = true;
                }
                getVideoListDone();
                break;
        }

    }

    /**
     * Shows the unlock confirmation with the price and the ticket count from the last coupon
     * reply; confirming either spends a ticket or starts payment for the given item.
     */
    private void showUnlockDialog(VideoUnLockBean bean, final BaseVideoBean item) {
        // The price text is followed by a few spaces and a question; setSpannablePic gets
        // str_tips_1.length() as its offset, which points just after the price.
        String str_tips_1 = "探索TA的作品需要消耗" + bean.getUnLockSun();
        String str_tips_3 = "   ，是否确认探索？";
        // Style 1 with spannable text, outside touch disabled; the count shown is unlockCount from
        // the last coupon reply.
        commonCouponDialog = CommonCouponDialog.getInstance(getAttachActivity()).setStyle(1).setTicketCount(unlockCount).setSpannablePic(str_tips_1 + str_tips_3, str_tips_1.length()).IsSpannable(true).touchCancel(false).setPositiveButton("确认", new CommonCouponDialog.OnPositiveClickListener() {
            @Override
            public boolean onPositiveEvent(Dialog dialog, boolean isRefunds, View button) {
                // isRefunds selects the ticket path, which uses lockId and lockCouponId from the
                // coupon reply; otherwise unlockVideo starts payment for the item passed in.
                if (isRefunds) {
                    mPresenter.useGiftTicket(Message.obtain(CommonVideoFragment.this, "msg"), "videoUnlock", shortVideoRecommendBeansForAll.get(currentSelectedPosition).getUserId(), "1", lockId, lockCouponId, shortVideoRecommendBeansForAll.get(currentSelectedPosition).getId());
                } else {
                    //发起支付
                    mPresenter.unlockVideo(Message.obtain(CommonVideoFragment.this, "msg"), item, currentSelectedPosition);
                }
                // The loading dialog is shown on both paths and is closed by hideLoading or the
                // dialog utilities when the reply is handled.
                LoadingDialogUtil.show(getAttachActivity());
                return false;
            }
        }).setNegativeButton("取消", new CommonCouponDialog.OnNegativeClickListener() {
            @Override
            public boolean onNegativeEvent(Dialog dialog, View button) {

                return false;
            }
        });
        commonCouponDialog.create();
        commonCouponDialog.show();
    }

    /**
     * Mirror of the last visibility hint, written by setUserVisibleHint.
     */
    private boolean isVisibleToUser = false;


    /**
     * A finished download (status 0) has its cached file removed when the screen pauses, and the
     * status returns to -1 so this happens once.
     */
    @Override
    public void onPause() {
        if (mDownloadStatus == 0) {
            FileUtils.deleteCacheVideo(getAttachActivity());
            mDownloadStatus = -1;
        }
        // The current player is paused before super.onPause.
        if (mEasyVideoView != null) {
            mEasyVideoView.onPause();
        }
        super.onPause();
    }

    /**
     * Resumes the current player; pages that are not centred are stopped by their own progress
     * listener.
     */
    @Override
    public void onResume() {
        if (mEasyVideoView != null) {
            mEasyVideoView.onResume();
        }
        super.onResume();
    }

    /**
     * 0 when not opened from a personal world page, 1 when opened from one.
     */
    private int fromWorld = 0; //0没有从个人世界页面来  1从个人页面进入

    /**
     * Sticky entry point for list-based screens; removing the sticky event keeps it from being
     * delivered again, and the list, adapter and start position are rebuilt from it.
     */
    @Subscriber
    public void playVideoEvent(IndexVideoDetailEvent event) {
        isDetailBottom = false;
        // Without this removal, every later registerSticky would receive the same list again.
        EventBus.getDefault().removeStickyEvent(IndexVideoDetailEvent.class);

        int currentPosition = event.getCurrentPosition();
        detailPage = event.getDetailPage();
        // For the search types 9 and 11, the event's user id field carries the search keywords.
        if (event.getType() == 9 || event.getType() == 11) {
            keywords = event.getUserId();
        }


        // For these types the uploader id and the entry index are kept for later requests and for
        // onDestroyView's comparison.
        if (type == 3 || type == 10 || type == 21 || type == 22) {
            personalId = event.getUserId();
            currentPositionItem = event.getCurrentPosition();
        }
        // The list must not be empty: the log lines below read element 0.
        videoBeanList = event.getVideoBeans();
        // A new list object is created rather than cleared, so the list passed in by the event is
        // never modified by later appends.
        shortVideoRecommendBeansForAll = new ArrayList<>();
        ShanLogUtil.d("QWERT", videoBeanList.get(0).getIsCollect() + "首页传值过来的");
        shortVideoRecommendBeansForAll.addAll(videoBeanList);
        ShanLogUtil.d("QWERT", videoBeanList.get(0).getIsCollect() + "视频业处理完的值");
        mPagerAdapter = new MyPagerAdapter();
        mVerticalViewPager.setAdapter(mPagerAdapter);

        // Jumps straight to the entry item without animation; the transformer then binds the
        // player for that page.
        mVerticalViewPager.setCurrentItem(currentPosition, false);
        //优选的
        if (type == 14) {
            // Type 14 needs the six index type, the uploader and the id of the first video before
            // its first request, which is sent right away.
            sixVideoType = event.getVideoDetailInfoBean().getSixIndexType();
            personalId = event.getVideoDetailInfoBean().getUserId();
            sixVideoId = event.getVideoBeans().get(0).getId();
            getVideoList();
        }
        // Types 21 and 22 rebuild the list, adapter and position a second time from the same
        // event, with the same result as above.
        if (type == 21) {
            int currentPosition1 = event.getCurrentPosition();
            detailPage = event.getDetailPage();
            videoBeanList = event.getVideoBeans();
            shortVideoRecommendBeansForAll = new ArrayList<>();
            shortVideoRecommendBeansForAll.addAll(videoBeanList);

            mPagerAdapter = new MyPagerAdapter();
            mVerticalViewPager.setAdapter(mPagerAdapter);

            mVerticalViewPager.setCurrentItem(currentPosition1, false);
        }

        // Same rebuild as for type 21, done for type 22.
        if (type == 22) {
            int currentPosition1 = event.getCurrentPosition();
            detailPage = event.getDetailPage();
            videoBeanList = event.getVideoBeans();
            shortVideoRecommendBeansForAll = new ArrayList<>();
            shortVideoRecommendBeansForAll.addAll(videoBeanList);

            mPagerAdapter = new MyPagerAdapter();
            mVerticalViewPager.setAdapter(mPagerAdapter);

            mVerticalViewPager.setCurrentItem(currentPosition1, false);
        }
    }

    /**
     * Sticky entry for the VideoDetailInfo route; the object is kept because type 16 requests read
     * album and uploader ids from it.
     */
    @Subscriber
    public void playVideoEvent(VideoDetailInfo videoDetailInfo) {
        this.videoDetailInfo = videoDetailInfo;
        isDetailBottom = false;
        // Removed so the same detail info is not delivered again on a later registration.
        EventBus.getDefault().removeStickyEvent(VideoDetailInfo.class);

        int currentPosition = videoDetailInfo.getPosition();
        detailPage = videoDetailInfo.getPage();
        videoBeanList = videoDetailInfo.getVideoBeanList();
        shortVideoRecommendBeansForAll = new ArrayList<>();

        shortVideoRecommendBeansForAll.addAll(videoBeanList);

        mPagerAdapter = new MyPagerAdapter();
        mVerticalViewPager.setAdapter(mPagerAdapter);

        mVerticalViewPager.setCurrentItem(currentPosition, false);
    }


    /**
     * Sticky entry for the follow and friend lists; its bean is kept as the request body that
     * types 18 to 20 rewrite on each page load.
     */
    @Subscriber
    public void FollowFrientVideoDetailEvent(FollowFrientVideoDetailEvent event) {
        FollowFrientInfo = event;
        // sixHomeBean must be set here before a type 18, 19 or 20 load, since getVideoList writes
        // into it without a null check.
        sixHomeBean = FollowFrientInfo.getBean();
        isDetailBottom = false;
        EventBus.getDefault().removeStickyEvent(FollowFrientVideoDetailEvent.class);
        int currentPosition = event.getCurrentPosition();
        detailPage = event.getDetailPage();
        videoBeanList = event.getVideoBeans();
        shortVideoRecommendBeansForAll = new ArrayList<>();

        shortVideoRecommendBeansForAll.addAll(videoBeanList);

        mPagerAdapter = new MyPagerAdapter();
        mVerticalViewPager.setAdapter(mPagerAdapter);

        mVerticalViewPager.setCurrentItem(currentPosition, false);
    }

    /**
     * Sticky entry for group videos; groupExplainBean gives the group id for the first type 23
     * request, and the entry index is kept for onDestroyView.
     */
    @Subscriber
    public void GroupVideoDetailEvent(GroupVideoDetailEvent event) {
        groupInfo = event;
        // groupExplainBean can be null, in which case the group body is built without a group id.
        groupExplainBean = groupInfo.getBean();
        isDetailBottom = false;
        EventBus.getDefault().removeStickyEvent(GroupVideoDetailEvent.class);
        int currentPosition = event.getCurrentPosition();
        detailPage = event.getDetailPage();
        currentPositionItem = event.getCurrentPosition();
        videoBeanList = event.getVideoBeans();
        shortVideoRecommendBeansForAll = new ArrayList<>();
        shortVideoRecommendBeansForAll.addAll(videoBeanList);

        mPagerAdapter = new MyPagerAdapter();
        mVerticalViewPager.setAdapter(mPagerAdapter);

        mVerticalViewPager.setCurrentItem(currentPosition, false);
    }


    /*********视频分类刷新并重新加载数据*************/
    @Subscriber(mode = ThreadMode.MAIN, tag = "event_new_video_fragment_fenlei")
    public void kindVideo(String kindId) {
        //设置坐标
        KasumiUtils.setLocation();
        // Category change: the new category is requested from page 1 with isClean set, so the 0
        // reply replaces the list; hasData false means an empty reply does not retry.
        this.kindId = kindId;
        detailPage = 1;
        isClean = true;
        hasData = false;
        ShanLogUtil.d("WDVIDEO", isClean + "");
        getVideoList();
    }

    /**
     * Applies follow changes made elsewhere to the list and to every instantiated page.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void follow(FollowEvent event) {
        // Events whose type matches this fragment's type are ignored here.
        if (event.getType() == type) {
            return;
        }

        // Every item by that user gets the new follow flag, so pages built later show it too.
        for (int i = 0; i < shortVideoRecommendBeansForAll.size(); i++) {
            if (TextUtils.equals(shortVideoRecommendBeansForAll.get(i).getUserId(), event.getUserId())) {
                shortVideoRecommendBeansForAll.get(i).setAttentionStatus(event.getFollowFlag() + "");
            }
        }


        // Instantiated pages are matched through their tag and their follow, contact and avatar
        // follow icons are redrawn.
        for (int position = 0; position < mPageViewList.size(); position++) {
            View holder = mPageViewList.get(position);
            if (TextUtils.equals(shortVideoRecommendBeansForAll.get((Integer) holder.getTag()).getUserId(), event.getUserId())) {
                ViewHelper holderAddParise = new ViewHelper(holder, position);
                // When checkFollow rejects the flag, the avatar follow button is shown and the
                // contact icon appears only if the item has an address-book friend name.
                if (!VideoUtil.checkFollow(event.getFollowFlag())) {
                    holderAddParise.getView(R.id.follow_iv).setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(shortVideoRecommendBeansForAll.get((Integer) holder.getTag()).getAddressFriendName()))
                        holderAddParise.getView(R.id.contact_iv).setVisibility(View.VISIBLE);
                    else holderAddParise.getView(R.id.contact_iv).setVisibility(View.GONE);
                    holderAddParise.getView(R.id.avator_follow_iv).setVisibility(View.VISIBLE);
                } else {
                    holderAddParise.getView(R.id.avator_follow_iv).setVisibility(View.GONE);
                    holderAddParise.getView(R.id.follow_iv).setVisibility(View.VISIBLE);
                    holderAddParise.getView(R.id.contact_iv).setVisibility(View.GONE);
                }
                // Flag "1" shows follow_iv with the mutual image, "2" with the plain image, and
                // any other flag hides it; this runs after the branch above, so it decides
                // follow_iv's final visibility.
                if (TextUtils.equals("1", event.getFollowFlag())) {
                    holderAddParise.getView(R.id.follow_iv).setVisibility(View.VISIBLE);
                    holderAddParise.setImageResource(R.id.follow_iv, R.mipmap.bg_dynamic_addfriend_yes);
                } else if (TextUtils.equals("2", event.getFollowFlag())) {
                    holderAddParise.getView(R.id.follow_iv).setVisibility(View.VISIBLE);
                    holderAddParise.setImageResource(R.id.follow_iv, R.mipmap.bg_dynamic_addfriend);
                } else {
                    holderAddParise.getView(R.id.follow_iv).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Download progress shares a single dialog: state 1 and any state other than 0 update it (with
     * modes 1 and 2), and state 0 closes it and records completion for onPause.
     */
    @Subscriber
    public void updateVideoBean(DownLoadProgressEvent event) {
        // The dialog is created and shown only on the first progress event; later events update
        // its progress.
        if (event.getState() == 1) { //进度条
            //显示进度
            if (downLoadProgressDialog == null) {
                downLoadProgressDialog = new DownLoadProgressDialog(getAttachActivity());
                downLoadProgressDialog.show();
            }
            downLoadProgressDialog.setProgress(event.getProgress(), 1);
            mDownloadStatus = 1;
        } else if (event.getState() == 0) {
            // Finished: the dialog closes and status 0 lets onPause delete the cached file.
            if (downLoadProgressDialog != null) {
                downLoadProgressDialog.dismiss();
            }
            downLoadProgressDialog = null;
            mDownloadStatus = 0;

        } else {
            // Any other state uses mode 2 for the progress display and records status 2.
            if (downLoadProgressDialog == null) {
                downLoadProgressDialog = new DownLoadProgressDialog(getAttachActivity());
                downLoadProgressDialog.show();
            }
            downLoadProgressDialog.setProgress(event.getProgress(), 2);
            mDownloadStatus = 2;


        }
    }

    /**
     * True while a long press on the like button is active; it makes ACTION_UP consume the touch
     * so no click follows, and it keeps runnable2 repeating.
     */
    private boolean longPress = false;


    /**
     * Applies a bean changed elsewhere: the matching items are replaced by the event's bean and
     * the instantiated pages are redrawn from it.
     */
    @Subscriber
    public void updateVideoBean(VideoEvent event) {
        // Events tagged with this fragment's class are skipped.
        if (event.getClassTag() == getClass())
            return;

        BaseVideoBean baseVideoBean = event.getBaseVideoBean();
        for (int i = 0; i < shortVideoRecommendBeansForAll.size(); i++) {
            BaseVideoBean itemdata = shortVideoRecommendBeansForAll.get(i);
            //替换修改后的那一条
            if (TextUtils.equals(baseVideoBean.getId(), itemdata.getId())) {
                // A current item that had no play URL and now has one was unlocked elsewhere: the
                // lock icon is hidden, danmaku is requested and the player resumes.
                if (TextUtils.isEmpty(itemdata.getPlayUrl())) {
                    if (!TextUtils.isEmpty(baseVideoBean.getPlayUrl())) {
                        if (i == currentSelectedPosition) {
                            mLockImageView.setVisibility(View.GONE);
                            if (showDanmu) {
                                mPresenter.videoDanmuList(Message.obtain(CommonVideoFragment.this, "msg"), itemdata.getId());
                            }
                            try {
                                NewEasyVideoView currentMediaPlayer = mPagerAdapter.findPlayerInfo(currentSelectedPosition); //播放器
                                if (currentMediaPlayer == null) {
                                    return;
                                }
                                currentMediaPlayer.onResume();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }

                // The list keeps the event's bean object itself, so later changes through it
                // affect this list.
                shortVideoRecommendBeansForAll.set(i, baseVideoBean);

            }
        }

        // A missing player in the branch above returns from the whole method before this loop
        // runs.
        for (int position = 0; position < mPageViewList.size(); position++) {
            View view = mPageViewList.get(position);
            ViewHelper holderAddParise = new ViewHelper(view, position);
            if (TextUtils.equals(shortVideoRecommendBeansForAll.get((Integer) view.getTag()).getId(), baseVideoBean.getId())) {
                // On the user's own video all follow controls are hidden; otherwise the follow,
                // contact and avatar follow icons follow the attention status.
                if (LoginUserInfoUtil.getLoginUserInfoBean().getUserId().equals(baseVideoBean.getUserId())) {
                    holderAddParise.getView(R.id.follow_iv).setVisibility(View.GONE);
                    holderAddParise.getView(R.id.contact_iv).setVisibility(View.GONE);
                    holderAddParise.getView(R.id.avator_follow_iv).setVisibility(View.GONE);
                } else {
                    if (VideoUtil.checkFollow(baseVideoBean.getAttentionStatus())) {
                        holderAddParise.getView(R.id.follow_iv).setVisibility(View.VISIBLE);
                        holderAddParise.getView(R.id.contact_iv).setVisibility(View.GONE);
                        holderAddParise.getView(R.id.avator_follow_iv).setVisibility(View.GONE);
                    } else {
                        holderAddParise.getView(R.id.avator_follow_iv).setVisibility(View.VISIBLE);
                        holderAddParise.getView(R.id.follow_iv).setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(baseVideoBean.getAddressFriendName()))
                            holderAddParise.getView(R.id.contact_iv).setVisibility(View.VISIBLE);
                        else holderAddParise.getView(R.id.contact_iv).setVisibility(View.GONE);
                    }
                    if (TextUtils.equals("1", baseVideoBean.getAttentionStatus())) {
                        holderAddParise.getView(R.id.follow_iv).setVisibility(View.VISIBLE);
                        holderAddParise.setImageResource(R.id.follow_iv, R.mipmap.bg_dynamic_addfriend_yes);
                    } else if (TextUtils.equals("2", baseVideoBean.getAttentionStatus())) {
                        holderAddParise.getView(R.id.follow_iv).setVisibility(View.VISIBLE);
                        holderAddParise.setImageResource(R.id.follow_iv, R.mipmap.bg_dynamic_addfriend);
                    } else {
                        holderAddParise.getView(R.id.follow_iv).setVisibility(View.GONE);
                    }
                }

                // Collect, comment, like and watch counts are refreshed through toWatchCount
                // formatting, and the like icon follows isPraise, where "0" means not liked.
                holderAddParise.setText(R.id.share_tv, VideoUtil.toWatchCount(baseVideoBean.getCollectNum()));
                holderAddParise.setText(R.id.comment_tv, VideoUtil.toWatchCount(baseVideoBean.getCommentNum()));
                if (TextUtils.equals(baseVideoBean.getIsPraise(), "0")) {
                    holderAddParise.setImageResource(R.id.like_iv, R.drawable.new_icon_main_home_dynamic_prise_un);
                } else {
                    holderAddParise.setImageResource(R.id.like_iv, R.drawable.new_icon_main_home_dynamic_prise);
                }
                holderAddParise.setText(R.id.like_tv, VideoUtil.toWatchCount(baseVideoBean.getPraiseNum() + ""));
                holderAddParise.setText(R.id.play_count_tv, VideoUtil.toWatchCount(baseVideoBean.getWatchCount()));
            }
        }

    }


    /**
     * 全局控制 全屏和 显示
     *
     * @param event
     */
    @Subscriber
    public void hideBottom(VideoHideBottomEvent event) {
        // Applies the hidden or shown state to every instantiated page.
        isHide = event.isHide();
        for (int position = 0; position < mPageViewList.size(); position++) {
            View view = mPageViewList.get(position);
            ViewHelper holderAddParise = new ViewHelper(view, position);
            // Hiding removes the side buttons, comment cover, danmaku toggle and avatar follow
            // button, and leaves content_tv INVISIBLE so its space is kept.
            if (isHide) {
                holderAddParise.getView(R.id.tip_ll).setVisibility(View.GONE);
                holderAddParise.getView(R.id.ll_head_slide).setVisibility(View.GONE);
                holderAddParise.getView(R.id.comment_ll).setVisibility(View.GONE);
                holderAddParise.getView(R.id.share_ll).setVisibility(View.GONE);
                holderAddParise.getView(R.id.show_iv).setVisibility(View.VISIBLE);
                holderAddParise.getView(R.id.hide_cl).setVisibility(View.GONE);
                holderAddParise.getView(R.id.like_ll).setVisibility(View.GONE);
                holderAddParise.getView(R.id.danmu_iv).setVisibility(View.GONE);
                holderAddParise.getView(R.id.video_comment_ll).setVisibility(View.GONE);
                holderAddParise.getView(R.id.avator_follow_iv).setVisibility(View.GONE);
                holderAddParise.getView(R.id.content_tv).setVisibility(View.INVISIBLE);

            } else {
                // A page whose tag is outside the list stops the loop, so the pages after it in
                // mPageViewList are not updated.
                if ((int) view.getTag() >= shortVideoRecommendBeansForAll.size()) {
                    return;
                }
                if (VideoUtil.checkVideoStatus(type, shortVideoRecommendBeansForAll.get((Integer) view.getTag()))) {
                    holderAddParise.getView(R.id.head_ll).setVisibility(View.VISIBLE);
                    holderAddParise.getView(R.id.rl_head_layout).setVisibility(View.VISIBLE);
                    holderAddParise.getView(R.id.like_ll).setVisibility(View.VISIBLE);
                    holderAddParise.getView(R.id.share_ll).setVisibility(View.VISIBLE);
                    holderAddParise.getView(R.id.comment_ll).setVisibility(View.VISIBLE);
                } else {
                    holderAddParise.getView(R.id.head_ll).setVisibility(View.VISIBLE);
                    holderAddParise.getView(R.id.rl_head_layout).setVisibility(View.VISIBLE);
                    holderAddParise.getView(R.id.like_ll).setVisibility(View.VISIBLE);
                    holderAddParise.getView(R.id.share_ll).setVisibility(View.VISIBLE);
                    holderAddParise.getView(R.id.comment_ll).setVisibility(View.VISIBLE);
                }
                holderAddParise.getView(R.id.tip_ll).setVisibility(View.VISIBLE);
                holderAddParise.getView(R.id.show_iv).setVisibility(View.GONE);
                holderAddParise.getView(R.id.hide_cl).setVisibility(View.VISIBLE);
                holderAddParise.getView(R.id.video_comment_ll).setVisibility(View.VISIBLE);
                holderAddParise.getView(R.id.danmu_iv).setVisibility(View.VISIBLE);
                holderAddParise.getView(R.id.ll_head_slide).setVisibility(View.VISIBLE);
                // The event's attention status decides the avatar follow button, so the state of
                // the page that sent the event is applied to every page.
                if (VideoUtil.checkFollow(event.getIsAtt())) {
                    holderAddParise.getView(R.id.avator_follow_iv).setVisibility(View.GONE);
                } else
                    holderAddParise.getView(R.id.avator_follow_iv).setVisibility(View.VISIBLE);
                holderAddParise.getView(R.id.content_tv).setVisibility(View.VISIBLE);

            }
        }
    }


    /**
     * Comment and share dialogs are created once and reused; only their data and listeners change
     * between uses.
     */
    private IndexCommentDialog indexCommentDialog;
    private IndexShareDialog indexShareDialog;

    /**
     * Opens a private chat with the uploader unless anti-addiction mode is on, in which case only
     * a toast is shown.
     */
    private void toChatActivity(BaseVideoBean baseVideoBean) {

        if (!KasumiUtils.isAntiAddictioni()) {
            if (baseVideoBean == null) {
                return;
            }
            // Unread messages with this user are cleared before the chat opens.
            RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, baseVideoBean.getUserId() + "");
            // The conversation constants are global and are set before the chat starts, so the
            // chat screen reads this receiver and these flags.
            ShanConstants.CONVERSATION_RECEIVER_ID = baseVideoBean.getUserId();
            ShanConstants.CONVERSATION_RECEIVER_AVATAR = baseVideoBean.getAvatar();
            ShanConstants.CONVERSATION_RECEIVER_RONGID = baseVideoBean.getUserId();
            ShanConstants.IS_INITIATOR = "1";
            ShanConstants.IS_ONE_SELF = "0";
            ShanConstants.IS_DIALOG = "1";
            // The user cache is refreshed with nickname and avatar first so the chat shows them; a
            // trailing space is appended to the nickname each time.
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(baseVideoBean.getUserId(), baseVideoBean.getNickname() + " ", Uri.parse(baseVideoBean.getAvatar())));
            RongIM.getInstance().setMessageAttachedUserInfo(true);
            RongIM.getInstance().startPrivateChat(getAttachActivity(), baseVideoBean.getUserId(), baseVideoBean.getNickname() + " ");
        } else {
            ShanToastUtil.TextToast("青少年模式下无法进行此操作");
        }
    }


    /**
     * 改变弹幕状态 变动全局值
     */
    private void changeDanmuStatus() {
        // Applies showDanmu to every instantiated page: icon image and danmaku view visibility.
        for (int position = 0; position < mPageViewList.size(); position++) {
            View view = mPageViewList.get(position);
            ViewHelper holderAddParise = new ViewHelper(view, position);
            if (showDanmu) {
                holderAddParise.setImageResource(R.id.danmu_iv, R.drawable.tanmu);
                holderAddParise.getView(R.id.danmuView).setVisibility(View.VISIBLE);
            } else {
                holderAddParise.setImageResource(R.id.danmu_iv, R.drawable.tanmu_close);
                holderAddParise.getView(R.id.danmuView).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shared by every page's danmaku view and by addDanmaku's factory; built once by initDanmu.
     */
    private DanmakuContext mDanmuContext;

    private void initDanmu() {
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>(16);
        // At most two rows of right-to-left scrolling danmaku are shown at a time.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 2); // 滚动弹幕最大显示2行
        //设置是否禁止重叠

        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        // Overlap prevention is switched on for scrolling and top-fixed danmaku.
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        // An exception here is swallowed, which leaves mDanmuContext unset for the pages and for
        // addDanmaku.
        try {
            // Duplicate merging off, scroll speed factor 1.8 and text scale 1.1.
            mDanmuContext = DanmakuContext.create();
            mDanmuContext
                    .setDuplicateMergingEnabled(false)
                    .setScrollSpeedFactor(1.8f)
                    .setScaleTextSize(1.1f)
                    .setMaximumLines(maxLinesPair)

                    .preventOverlapping(overlappingEnablePair);
        } catch (Exception exception) {

        }
    }

    /**
     * Parser that supplies an empty collection, so each danmaku view starts empty and only shows
     * what addDanmaku adds.
     */
    public static BaseDanmakuParser getDefaultDanmakuParser() {
        return new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {

                return new Danmakus();
            }
        };
    }


    /**
     * Shows the share dialog filled from the item at currentSelectedPosition and its cover; the
     * listeners are set again on every call.
     */
    private void showShareDialog(BaseVideoBean data) {
        if (indexShareDialog == null) {
            indexShareDialog = new IndexShareDialog(getAttachActivity(), 1);
        }
        // The share-count and collect callbacks do nothing here.
        indexShareDialog.setShareItemClick(new IndexShareDialog.ShareItemClick() {
            @Override
            public void setShareNum() {
            }
        });
        indexShareDialog.setOnShareCollectLisener(new IndexShareDialog.OnShareCollectLisener() {
            @Override
            public void shareCollect(boolean isCollect) {

            }

        });

        // The hot-push option requests the heat options, which come back as HeatBean for the
        // red-packet dialog.
        indexShareDialog.setHotShareItemClick(new IndexShareDialog.HotShareItemClick() {
            @Override
            public void setHot() {

                //热推接口
                if (mPresenter != null) {
                    mPresenter.getHeatBean(Message.obtain(CommonVideoFragment.this, ""));
                }
            }
        });
        indexShareDialog.setData(shortVideoRecommendBeansForAll.get(currentSelectedPosition), null);
        indexShareDialog.setShareImage(shortVideoRecommendBeansForAll.get(currentSelectedPosition).getCover());
        // show is skipped while the dialog is already visible, so repeated taps do not stack it.
        if (!indexShareDialog.isShowing()) {
            indexShareDialog.show();
        }
    }

    /**
     * 视频下载失败
     */
    private void loadVideoFail() {
        // Deletes the cached video file and closes the progress dialog; onDestroy calls this as
        // part of cleanup.
        FileUtils.deleteCacheVideo(getAttachActivity());
        if (downLoadProgressDialog != null) {
            downLoadProgressDialog.dismiss();
        }
    }

    /**
     * 弹起评论控件
     */
    private void showCommentDialog(String commentId) {
        // Built once with mode 0; the current item and an optional comment id are set on each
        // call.
        if (indexCommentDialog == null) {
            indexCommentDialog = new IndexCommentDialog(getAttachActivity(), 0);
        }
        // Data is set only when the current position is inside the list; otherwise the dialog
        // shows whatever it held before.
        if (shortVideoRecommendBeansForAll.size() > currentSelectedPosition) {
            indexCommentDialog.setData(shortVideoRecommendBeansForAll.get(currentSelectedPosition), commentId);
        }
        indexCommentDialog.setOnHeaderClick(new IndexCommentDialog.onHeaderClick() {
            @Override
            public void headerClick(String id) {

                // Tapping the header of personalId on a screen opened from that user's world
                // finishes this screen; any other user opens their MyWorldActivity.
                if (!TextUtils.isEmpty(personalId) && personalId.equals(id) && fromWorld == 1) {

                    if (getAttachActivity() != null) {
                        getAttachActivity().finish();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("linkId", id);
                    intent.putExtra("type", 0);
                    intent.setClass(getAttachActivity(), MyWorldActivity.class);
                    startActivity(intent);
                }


            }
        });
        if (!indexCommentDialog.isShowing()) {
            indexCommentDialog.show();
        }
    }

    /**
     * Sticky registration happens before super.onStart so list events posted before the screen
     * started are delivered now.
     */
    @Override
    public void onStart() {
        // Registering sticky delivers any pending IndexVideoDetailEvent, VideoDetailInfo,
        // FollowFrientVideoDetailEvent or GroupVideoDetailEvent at once.
        EventBus.getDefault().registerSticky(this);
        super.onStart();
    }

    /**
     * A confirmed single tap on a locked item starts the unlock flow with a ticket lookup; on an
     * open item it toggles play and pause.
     */
    private void doSingleTap() {
        Log.e("MYTAG", "doSingleTap...");
        // The current position must be inside the list; unlike doDoubleEvent there is no range
        // check here.
        if (VideoUtil.checkLock(shortVideoRecommendBeansForAll.get(currentSelectedPosition))) {
            LoadingDialogUtil.show(getActivity());
            mPresenter.getGiftTicket(Message.obtain(this, "msg"), "videoUnlock");
        } else {
            if (mEasyVideoView != null) {
                mEasyVideoView.onChangePlayStatus();
            }

        }
    }

    /**
     * Double tap: a locked item starts the unlock flow; an open item gets an emoji burst and, if
     * not yet liked, a like.
     */
    private void doDoubleEvent(float x, float y) {
        // Out-of-range positions, which can occur while the list is being replaced, are ignored.
        if (currentSelectedPosition >= shortVideoRecommendBeansForAll.size()) {
            return;
        }
        if (VideoUtil.checkLock(shortVideoRecommendBeansForAll.get(currentSelectedPosition))) {
            LoadingDialogUtil.show(getAttachActivity());
            mPresenter.getGiftTicket(Message.obtain(this, "msg"), "videoUnlock");
        } else {
            // Likes are ignored while isViewPagerSelected is false.
            if (!isViewPagerSelected) {
                return;
            }
            // Double taps use provider, while the like button and long press use provider2.
            super_like_layout.setProvider(provider);
            super_like_layout.launchNotText((int) x, (int) y);

            // Only an unliked item ("0") is liked; an item already liked gets just the burst, so
            // double tapping never unlikes.
            if (TextUtils.equals(shortVideoRecommendBeansForAll.get(currentSelectedPosition).getIsPraise(), "0")) {
                int count = Integer.parseInt(shortVideoRecommendBeansForAll.get(currentSelectedPosition).getPraiseNum()) + 1;

                mLikeCountTextView.setText(VideoUtil.toWatchCount(count + ""));
                mLikeImageView.setImageResource(R.drawable.new_icon_main_home_dynamic_prise);
                shortVideoRecommendBeansForAll.get(currentSelectedPosition).setIsPraise("1");
                shortVideoRecommendBeansForAll.get(currentSelectedPosition).setPraiseNum(count + "");
                EventBus.getDefault().post(new VideoEvent(getClass(), shortVideoRecommendBeansForAll.get(currentSelectedPosition)));
                EventBus.getDefault().post("likeStatus", "likeStatus");
                mPresenter.praiseVideo(Message.obtain(CommonVideoFragment.this, "msg"), currentSelectedPosition, shortVideoRecommendBeansForAll.get(currentSelectedPosition).getUserId(), shortVideoRecommendBeansForAll.get(currentSelectedPosition).getCover(), shortVideoRecommendBeansForAll.get(currentSelectedPosition).getPlayUrl(), shortVideoRecommendBeansForAll.get(currentSelectedPosition).getId());
            }

        }
    }


    /**
     * Turns raw touches into taps and swipes: single tap toggles play, double tap likes, left
     * swipe opens the uploader's world and right swipe closes the screen.
     */
    public class OnDoubleClick extends GestureDetector.SimpleOnGestureListener {

        /**
         * Fires only when no second tap followed; inside the 500 ms window after a double tap it
         * counts as another like and restarts the window.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e){
            Log.e("MYTAG","onSingleTapConfirmed...");
            // Example: a double tap at time T and a confirmed tap at T + 300 ms gives a like; a
            // tap at T + 700 ms toggles play instead.
            if(isDoubleTap && SystemClock.uptimeMillis()-doubleTime<500){
                doubleTime = SystemClock.uptimeMillis();
                doDoubleEvent(e.getX(), e.getY());
            }else{
                isDoubleTap = false;
                doSingleTap();
            }
            return true;

        }

        @Override
        public boolean onDoubleTap(MotionEvent e){
            Log.e("MYTAG","onDoubleTap...");
            // The time is stored so taps confirmed shortly after can continue the like run.
            isDoubleTap = true;
            doubleTime = SystemClock.uptimeMillis();
            doDoubleEvent(e.getX(), e.getY());
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            ShanLogUtil.d(TAG, "长按" + state);
            super.onLongPress(e);
        }

        /**
         * Horizontal swipes need more than FLIP_DISTANCE pixels of travel and more horizontal than
         * vertical movement; vertical flings are consumed with only a log line.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
            // Finger moved left, e.g. from x = 300 to x = 250 with little vertical change, so the
            // first check passes.
            if ((e1.getX()-e2.getX()>FLIP_DISTANCE)
                    &&(Math.abs(e1.getX()-e2.getX()) > Math.abs(e1.getY()-e2.getY()))){//向左滑
                Log.e("MYTAG","向左滑...");
                // Swiping to the world of personalId on a screen opened from it finishes this
                // screen; otherwise, unless the fast-click check rejects it, MyWorldActivity opens
                // for the current uploader.
                if (!TextUtils.isEmpty(personalId) && personalId.equals(shortVideoRecommendBeansForAll.get(currentSelectedPosition).getUserId()) && fromWorld == 1) {


                    if (getAttachActivity() != null) {
                        getAttachActivity().finish();
                    }

                } else if (!FastClickUtil.isFastClick()) {
                    Intent intent = new Intent();
                    intent.putExtra("linkId", shortVideoRecommendBeansForAll.get(currentSelectedPosition).getUserId());
                    intent.putExtra("type", 0);
                    intent.putExtra("MyWorldCacheBean", VideoUtil.toCacheBean(shortVideoRecommendBeansForAll.get(currentSelectedPosition)));
                    intent.setClass(getAttachActivity(), MyWorldActivity.class);
                    startActivity(intent);
                }
                return true;
            }
            // Finger moved right by more than FLIP_DISTANCE: the host activity is finished.
            if ((e2.getX()-e1.getX()>FLIP_DISTANCE)
                    &&(Math.abs(e1.getX()-e2.getX()) > Math.abs(e1.getY()-e2.getY()))){//向右滑
                Log.e("MYTAG","向右滑...");
                getAttachActivity().finish();

                return true;
            }
            // Vertical flings are only logged and return true.
            if ((e1.getY()- e2.getY()>FLIP_DISTANCE)
                    &&(Math.abs(e1.getX()-e2.getX()) < Math.abs(e1.getY()-e2.getY()))){//向上滑
                Log.e("MYTAG","向上滑...");

                return true;
            }
            if ((e2.getY()-e1.getY()>FLIP_DISTANCE)
                    &&(Math.abs(e1.getX()-e2.getX()) < Math.abs(e1.getY()-e2.getY()))){//向下滑
                Log.e("MYTAG","向下滑...");
                return true;
            }
            return true;
        }

    }


    /**
     * Set to 3 in initData; the empty-category fallback reads it to pick which stored label key to
     * write.
     */
    private int state;

    /**
     * Long-press detection for the like button: ACTION_DOWN schedules runnable after 500 ms;
     * ACTION_UP or CANCEL cancels it and, if a long press ran, stops runnable2 and consumes the
     * release.
     */
    private boolean LongTouchSendCmd(Activity mActivity, MotionEvent event, View clickView) {

        switch (event.getAction()) {

            // The pressed view is stored for launchEmoji, which centres the bursts on it.
            case MotionEvent.ACTION_DOWN: //按下
                Log.e("xxxx", "ACTION_DOWN");
                isTouchDown = true;
                this.clickView = clickView;
                // If the finger is still down after 500 ms, runnable marks a long press and starts
                // the repeating bursts.
                handler.postDelayed(runnable, 500);
                break;
            // Cancel is handled like a release so the repeating bursts stop when the pager takes
            // over the gesture.
            case MotionEvent.ACTION_CANCEL: //取消
            case MotionEvent.ACTION_UP: //抬起
                isTouchDown = false;
                Log.e("xxxx", "ACTION_UP==" + longPress);
                // A release before 500 ms removes the pending runnable, so a short tap stays an
                // ordinary click.
                handler.removeCallbacks(runnable);
                // Returning true after a long press consumes the release, so the like button's
                // click listener does not also toggle the like.
                if (longPress){
                    handler.removeCallbacks(runnable2);
                    longPress = false;
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * isTouchDown tells runnable whether the finger is still on the like button when the 500 ms
     * delay ends.
     */
    private boolean isTouchDown;
    private View clickView;
    /**
     * Screen position of clickView, filled by getViewXY and read inside the posted launch.
     */
    int[] center = new int[2];
    /**
     * Field initializers run at construction, so this array is already filled when initData builds
     * both providers from it.
     */
    private int[] likeEmojiItems = new int[]{//小表情  默认的
            R.drawable.like_emoji1,
            R.drawable.like_emoji2,
            R.drawable.like_emoji3,
            R.drawable.like_emoji4,
            R.drawable.like_emoji5,
            R.drawable.like_emoji6,
            R.drawable.like_emoji7,
            R.drawable.like_emoji8,
            R.drawable.like_emoji9,
            R.drawable.like_emoji10,
            R.drawable.like_emoji11,
            R.drawable.like_emoji12,
            R.drawable.like_emoji13,
            R.drawable.like_emoji14,
            R.drawable.like_emoji15,
            R.drawable.like_emoji16,
            R.drawable.like_emoji17,
            R.drawable.like_emoji18,
            R.drawable.like_emoji19,
            R.drawable.like_emoji20,
            R.drawable.like_emoji21,
            R.drawable.like_emoji22,
            R.drawable.like_emoji23,
            R.drawable.like_emoji24,
            R.drawable.like_emoji26,
            R.drawable.like_emoji27,
            R.drawable.like_emoji28,
            R.drawable.like_emoji29,
            R.drawable.like_emoji30,
    };
    //长按点赞
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // A long press likes the current item once: the praise request is sent, and an unliked
            // item gets its icon, count and flag updated locally.
            if (isTouchDown) {
                longPress = true;
                BaseVideoBean bean = shortVideoRecommendBeansForAll.get(currentSelectedPosition);
                // The praise request is sent even when the item is already liked; only the local
                // update below depends on isPraise.
                mPresenter.praiseVideo(Message.obtain(CommonVideoFragment.this, "msg"), currentSelectedPosition, bean.getUserId(), bean.getCover(), bean.getPlayUrl(), bean.getId());

                // "0" means not liked; the count string is incremented, e.g. "41" becomes "42".
                if (TextUtils.equals(bean.getIsPraise(), "0")) {
                    mLikeImageView.setImageResource(R.drawable.new_icon_main_home_dynamic_prise);
                    int count = Integer.valueOf(bean.getPraiseNum()) + 1;
                    mLikeCountTextView.setText(VideoUtil.toWatchCount(count + ""));
                    bean.setIsPraise("1");
                    bean.setPraiseNum(count + "");
                    shortVideoRecommendBeansForAll.set(currentSelectedPosition, bean);
                }
                EventBus.getDefault().post(new VideoEvent(getClass(), bean));
                launchEmoji(1);
                // Bursts repeat every 100 ms through runnable2 until the release clears longPress.
                handler.postDelayed(runnable2, 100);
            } else {
                longPress = false;
            }
        }
    };
    //长按期间持续发射表情
    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            // Each run reschedules itself while longPress holds and clickView is set; the release
            // clears longPress and removes the callback.
            if (longPress){
                if (clickView != null){
                    launchEmoji(1);
                    handler.postDelayed(runnable2, 100);
                }
            }
        }
    };

    /**
     * isLongClick 1 selects provider2, any other value provider; the burst starts at the centre
     * reported for clickView.
     */
    private void launchEmoji(int isLongClick) {
        if (isLongClick == 1) {
            super_like_layout.setProvider(provider2);
        } else {
            super_like_layout.setProvider(provider);
        }

        // clickView is the view stored by the last ACTION_DOWN on a like button, so bursts start
        // from that button.
        center = ShanCommonUtil.getViewXY(clickView);


        // Calls within 50 ms of the previous one are dropped; runnable2's 100 ms interval always
        // passes this check.
        if (System.currentTimeMillis() - likeLastClickTime > 50) {
            clickView.post(new Runnable() {
                @Override
                public void run() {
                    super_like_layout.launch(center[0], center[1]);
                }
            });
        }
        likeLastClickTime = System.currentTimeMillis();
    }

    /**
     * Before finishing, types 18 to 21 and 99 send the current position, list and page so the
     * opening list can scroll to match.
     */
    public void toFinish() {
        if (type == 18) {
            EventBus.getDefault().post(new SelectVideoListEvent(18, currentSelectedPosition, shortVideoRecommendBeansForAll, detailPage));
        } else if (type == 19) {
            EventBus.getDefault().post(new SelectVideoListEvent(19, currentSelectedPosition, shortVideoRecommendBeansForAll, detailPage));
        } else if (type == 20) {
            EventBus.getDefault().post(new SelectVideoListEvent(20, currentSelectedPosition, shortVideoRecommendBeansForAll, detailPage));
        } else if (type == 21) {
            EventBus.getDefault().post(new SelectVideoListEvent(21, currentSelectedPosition, shortVideoRecommendBeansForAll, detailPage));
        } else if (type == 99) {
            EventBus.getDefault().post(new SelectVideoListEvent(99, currentSelectedPosition, shortVideoRecommendBeansForAll, detailPage));
        }
        // The host activity is finished after the sync event is posted.
        getAttachActivity().finish();
    }

    /**
     * 屏蔽系统返回键
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs toFinish so the sync event is posted before leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toFinish();
            return true;
        }
        // Every key code returns true, so the caller treats all keys as handled here.
        return true;
    }

    /**
     * For types 22 and 23, the matching list screen is told about the new position only when the
     * user moved away from the entry item.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Type 22 posts the search sync event with the identity id, type 23 the group sync event.
        if (type == 22) {
            if (currentPositionItem != currentSelectedPosition) {
                EventBus.getDefault().post(new SelectSearchVideoListEvent(22, currentSelectedPosition, shortVideoRecommendBeansForAll, detailPage, identityId));
            }
        } else if (type == 23) {
            if (currentPositionItem != currentSelectedPosition) {
                EventBus.getDefault().post(new GroupVideoListEvent(23, currentSelectedPosition, shortVideoRecommendBeansForAll, detailPage));
            }
        }
    }

    /**
     * Dismisses dialogs, sends the final list and position, stops every player and danmaku view,
     * cancels pending handler work and deletes a cached download.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (indexCommentDialog != null) {
            indexCommentDialog.dismiss();
        }

        if (commonCouponDialog != null)
            commonCouponDialog.dismiss();

        // Same sync events as toFinish for types 18 to 21 and 99.
        if (type == 18) {
            EventBus.getDefault().post(new SelectVideoListEvent(18, currentSelectedPosition, shortVideoRecommendBeansForAll, detailPage));
        } else if (type == 19) {
            EventBus.getDefault().post(new SelectVideoListEvent(19, currentSelectedPosition, shortVideoRecommendBeansForAll, detailPage));
        } else if (type == 20) {
            EventBus.getDefault().post(new SelectVideoListEvent(20, currentSelectedPosition, shortVideoRecommendBeansForAll, detailPage));
        } else if (type == 21) {
            EventBus.getDefault().post(new SelectVideoListEvent(21, currentSelectedPosition, shortVideoRecommendBeansForAll, detailPage));
        } else if (type == 99) {
            EventBus.getDefault().post(new SelectVideoListEvent(99, currentSelectedPosition, shortVideoRecommendBeansForAll, detailPage));
        }

        // The final type, page and position are broadcast for every type.
        EventBus.getDefault().post(new VideoDestroyEvent(type, detailPage, currentSelectedPosition));

        // Stops all players of instantiated pages and releases their danmaku views.
        if (mPagerAdapter != null) {
            mPagerAdapter.onDestroy();
        }

        // Deletes the cached download and closes the progress dialog.
        loadVideoFail();
        if (handler != null) {
            // Removes the long-press runnables and a pending delayed comment dialog.
            handler.removeCallbacksAndMessages(null);
        }

        if (mDanmakuView != null) {
            mDanmakuView.release();
        }

        // The player of the centred page is stopped as well and the field cleared.
        if (mEasyVideoView != null) {
            mEasyVideoView.stop();
            mEasyVideoView = null;
        }
    }

    /**
     * Sends one play-count request per second at most for the current item; the progress callback
     * can fire several times between 2 and 3 seconds of playback.
     */
    private void playcount() {
        long dq = System.currentTimeMillis();
        // Example: calls at 2100 ms and 2600 ms of playback are 500 ms apart, so only the first
        // sends a request.
        if (System.currentTimeMillis() - lastClickTime >= 1000) {
            lastClickTime = dq;
            mPresenter.videoPlayCount(Message.obtain(this, "msg"), shortVideoRecommendBeansForAll.get(currentSelectedPosition).getId() + "");
        }
    }

    private UserGiftCertificateBean userGiftCertificateBean;
    private String typeKw;


    /**
     * Opens the comment dialog for commentId after 1500 ms on the shared handler; if onDestroy
     * runs first, the removed callbacks keep it from opening.
     */
    public void setCommentDialog(String commentId) {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCommentDialog(commentId);
                }
            }, 1500);
        }
    }

    /**
     * Must be called before a type 22 load for the search body to carry the right condition and
     * tag.
     */
    public void setData(String condition, String identityId) {
        this.condition = condition;
        this.identityId = identityId;
    }


    /**
     * viewpager专用adapter
     */
    class MyPagerAdapter extends PagerAdapter {

        /**
         * Players of instantiated pages; findPlayerInfo searches it by the position each player
         * was created with.
         */
        ArrayList<NewEasyVideoView> playerInfoList = new ArrayList<>();

        public MyPagerAdapter() {
        }

        /**
         * Stops the player created for the given position and forgets it; pages without a player
         * are skipped.
         */
        protected void destroyPlayerInfo(int position) {
            NewEasyVideoView currentMediaPlayer = findPlayerInfo(position);
            if (currentMediaPlayer == null) {
                return;
            }
            currentMediaPlayer.stop();
            playerInfoList.remove(currentMediaPlayer);

        }

        /**
         * Linear search by getPosition, the position passed to createPlayer; returns null when no
         * instantiated page has that position.
         */
        public NewEasyVideoView findPlayerInfo(int position) {
            for (int i = 0; i < playerInfoList.size(); i++) {
                NewEasyVideoView mediaInfo = playerInfoList.get(i);
                if (mediaInfo.getPosition() == position) {
                    return mediaInfo;
                }
            }
            return null;
        }

        /**
         * Reads the list size live, so appending rows and calling notifyDataSetChanged adds pages
         * without a new adapter.
         */
        @Override
        public int getCount() {
            return shortVideoRecommendBeansForAll.size();
        }

        /**
         * Pages are the inflated views themselves, so the key returned by instantiateItem is
         * compared directly.
         */
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        //负责去初始化view
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Builds one page for a list position: player, danmaku, counts, follow state and all
            // click handlers bind to the item at that position.
            ShanLogUtil.i(TAG + "instantiateItem==", "" + position);
            // item is captured by the click handlers below, so they act on the bean at build time
            // even if the list entry is replaced later.
            final BaseVideoBean item = shortVideoRecommendBeansForAll.get(position);
            View view = LayoutInflater.from(getAttachActivity()).inflate(R.layout.item_viewpager_common_video, null);
            final ViewHelper holder = new ViewHelper(view, position);
            // The tag ties the view back to its list index for every loop over mPageViewList.
            view.setTag(position);//将位置position作为view的一个标记进行存储
            // Each page gets a distinct id equal to its position.
            view.setId(position);//每个都必须不一样

            //注册布局
            FrameLayout frameLayoutCL = (FrameLayout) holder.getView(R.id.video_container_cl);

            // The player is added as the first child of video_container_cl, which is where the
            // transformer looks for it.
            final NewEasyVideoView videoView = new NewEasyVideoView(getAttachActivity());

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The player fills the container in both dimensions.
            frameLayoutCL.addView(videoView, params);
            // Registering the player and the view lets findPlayerInfo and the update loops reach
            // this page until destroyItem removes them.
            playerInfoList.add(videoView);
            mPageViewList.add(view);

            // Check status "0", "1", "2" or null gets a full page; any other value skips all
            // binding and leaves the layout's default visibilities.
            if ("1".equals(item.getCheckStatus()) || "2".equals(item.getCheckStatus()) || "0".equals(item.getCheckStatus()) || item.getCheckStatus() == null) {
                holder.getView(R.id.layout_super_video).setVisibility(View.VISIBLE);
                holder.getView(R.id.layout_audit_process).setVisibility(View.GONE);
                holder.getView(R.id.layout_audit_failure).setVisibility(View.GONE);
                // Portrait test: a height of 1280 over a width of 720 gives mode 0; landscape,
                // equal or missing sizes give mode 1.
                boolean flag = !TextUtils.isEmpty(item.getHeight()) && !TextUtils.isEmpty(item.getWidth())
                        && Integer.parseInt(item.getHeight()) > Integer.parseInt(item.getWidth());
                videoView.createPlayer(getAttachActivity(), item.getPlayUrl(), item.getCover(), false, flag ? 0 : 1, position);
                // The progress callback doubles as housekeeping: players of pages other than the
                // current one, or of a hidden activity, are stopped here.
                videoView.setOnPlayProgressListener(new NewEasyVideoView.OnPlayProgressListener() {
                    @Override
                    public void OnPlayProgressEvent(long watchTime) {
                        //如果视频标签页被影藏 停止播放
                        if (!((VideoDetailActivity) getAttachActivity()).isShowing()) {
                            // While the host activity reports it is not showing, this page's
                            // player is told to stop playing.
                            if (mPagerAdapter.findPlayerInfo(position) != null) {
                                mPagerAdapter.findPlayerInfo(position).setPlay(false, true);
                            }

                        }
                        // A player still playing at a position other than currentSelectedPosition,
                        // e.g. the neighbour kept by the offscreen limit, is stopped.
                        if (mPagerAdapter.findPlayerInfo(position) != null) {
                            if (currentSelectedPosition != mPagerAdapter.findPlayerInfo(position).getPosition()) {
                                if (mPagerAdapter.findPlayerInfo(position).isPlayStatus()) {
                                    //如果在播的不是当前的播放器 要释放它们
                                    mPagerAdapter.findPlayerInfo(position).setPlay(false, true);
                                }
                            }
                        }
                        //播放到2~3秒之间时统计一次播放量
                        if (watchTime >= 2000 && watchTime < 3000) {
                            // A watch time in [2000, 3000) ms counts as a view; playcount
                            // throttles repeated calls in that window.
                            playcount();
                        }
                    }
                });

                // The host must be VideoDetailActivity, as the progress callback also casts to it.
                VideoDetailActivity activity = (VideoDetailActivity) getActivity();
                if (activity != null) {
                    activity.getmNewPersonalDataEntity();
                }
                CircleImageView mAvator = (CircleImageView) holder.getView(R.id.avator_layout);
                ShanImageLoader.defaultWith(getContext(), item.getAvatar(), mAvator);

                // An empty play URL means the item is locked: the lock icon shows and tapping it
                // starts the ticket lookup that leads to the unlock dialog.
                if (TextUtils.isEmpty(item.getPlayUrl())) {
                    holder.getView(R.id.item_lock_iv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_lock_iv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LoadingDialogUtil.show(getAttachActivity());
                            mPresenter.getGiftTicket(Message.obtain(CommonVideoFragment.this, "msg"), "videoUnlock");
                        }
                    });
                } else {
                    holder.getView(R.id.item_lock_iv).setVisibility(View.GONE);
                }
                //设置手势触控
                view.setOnTouchListener(new View.OnTouchListener() {
                    // Every touch goes to the shared gesture detector and is consumed, so taps and
                    // flings on the page are handled only by OnDoubleClick.
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        mGestureDetector.onTouchEvent(event);
                        return true;
                    }
                });


                // Each page owns a danmaku view, prepared with the shared context and an empty
                // parser; only the centred page's view, bound by the transformer, receives
                // danmaku.
                final DanmakuView danmakuView = (DanmakuView) holder.getView(R.id.danmuView);
                // Clicks on danmaku are not consumed here; both callbacks return false.
                danmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
                    @Override
                    public boolean onDanmakuClick(IDanmakus danmakus) {
                        BaseDanmaku latest = danmakus.last();
                        if (null != latest) {
                            DanmuListBean obj = (DanmuListBean) latest.tag;
                        }
                        return false;
                    }

                    @Override
                    public boolean onViewClick(IDanmakuView view) {
                        return false;
                    }
                });
                BaseDanmakuParser parser = getDefaultDanmakuParser();
                // The view becomes visible and starts once prepared, and turns invisible when
                // drawing finishes.
                danmakuView.setCallback(new DrawHandler.Callback() {
                    @Override
                    public void prepared() {
                        danmakuView.setVisibility(View.VISIBLE);
                        danmakuView.start();
                    }

                    @Override
                    public void updateTimer(DanmakuTimer timer) {

                    }

                    @Override
                    public void danmakuShown(BaseDanmaku danmaku) {

                    }

                    @Override
                    public void drawingFinished() {
                        ShanLogUtil.e("HuaVideoDanmakuView", "绘制完成");
                        danmakuView.setVisibility(View.INVISIBLE);
                    }
                });
                // prepare needs mDanmuContext from initDanmu; drawing cache is switched off right
                // after.
                danmakuView.prepare(parser, mDanmuContext);
                danmakuView.enableDanmakuDrawingCache(false);

                // Collect and comment counts go through toWatchCount formatting like the other
                // counters.
                holder.setText(R.id.share_tv, VideoUtil.toWatchCount(item.getCollectNum() + ""));
                holder.setText(R.id.comment_tv, VideoUtil.toWatchCount(item.getCommentNum() + ""));
                if (TextUtils.equals(item.getOnLineStatus(), "0")) {
                    holder.getView(R.id.online_tv).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.online_tv).setVisibility(View.GONE);
                }

                // Each new page starts with the current global danmaku switch.
                if (showDanmu) {
                    holder.setImageResource(R.id.danmu_iv, R.drawable.tanmu);
                    danmakuView.show();
                } else {
                    holder.setImageResource(R.id.danmu_iv, R.drawable.tanmu_close);
                    danmakuView.hide();
                }
                // The toggle flips the global switch and changeDanmuStatus applies it to every
                // instantiated page, not only this one.
                holder.getView(R.id.danmu_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDanmu = !showDanmu;
                        changeDanmuStatus();
                    }
                });
                // "0" means not liked and selects the outline icon.
                if (TextUtils.equals(item.getIsPraise(), "0")) {
                    holder.setImageResource(R.id.like_iv, R.drawable.new_icon_main_home_dynamic_prise_un);
                } else {
                    holder.setImageResource(R.id.like_iv, R.drawable.new_icon_main_home_dynamic_prise);
                }
                holder.setText(R.id.like_tv, VideoUtil.toWatchCount(item.getPraiseNum() + ""));
                holder.setText(R.id.play_count_tv, VideoUtil.toWatchCount(item.getWatchCount()));

                // The tag label and its background are both derived from the tag name.
                holder.setText(R.id.kind_tv, VideoUtil.toTag(item.getTagName()));
                holder.getView(R.id.kind_tv).setBackgroundResource(KasumiUtils.Tag(item.getTagName()));
                holder.setText(R.id.tv_user_name, "@" + item.getNickname());
                if (!TextUtils.isEmpty(item.getTitle())) {
                    holder.setText(R.id.content_tv, item.getTitle());
                    holder.getView(R.id.content_tv).setFocusable(true);
                }
                if (TextUtils.isEmpty(item.getCertificationName())) {
                    holder.getView(R.id.auth_ll).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.auth_ll).setVisibility(View.VISIBLE);
                    holder.setText(R.id.auth_tv, item.getCertificationName());
                }


                // On the user's own video the follow, contact and avatar follow controls are
                // hidden.
                if (TextUtils.equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), item.getUserId())) {
                    holder.getView(R.id.follow_iv).setVisibility(View.GONE);
                    holder.getView(R.id.contact_iv).setVisibility(View.GONE);
                    holder.getView(R.id.avator_follow_iv).setVisibility(View.GONE);
                } else {
                    // Status "2" hides the contact icon; a status other than "1" and "2" shows it
                    // only when an address-book friend name exists; status "1" leaves the layout
                    // default.
                    if (TextUtils.equals(item.getAttentionStatus(), "2"))
                        holder.getView(R.id.contact_iv).setVisibility(View.GONE);
                    else if (!TextUtils.equals(item.getAttentionStatus(), "1")) {
                        if (TextUtils.isEmpty(item.getAddressFriendName()))
                            holder.getView(R.id.contact_iv).setVisibility(View.GONE);
                        else holder.getView(R.id.contact_iv).setVisibility(View.VISIBLE);
                    }

                    // checkFollow decides whether the avatar follow button is offered.
                    if (VideoUtil.checkFollow(item.getAttentionStatus())) {
                        holder.getView(R.id.avator_follow_iv).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.avator_follow_iv).setVisibility(View.VISIBLE);
                    }


                    // Status "1" shows follow_iv with the mutual image, "2" with the plain image,
                    // and anything else hides it, matching the follow and updateVideoBean
                    // handlers.
                    if (TextUtils.equals("1", item.getAttentionStatus())) {
                        holder.getView(R.id.follow_iv).setVisibility(View.VISIBLE);
                        holder.setImageResource(R.id.follow_iv, R.mipmap.bg_dynamic_addfriend_yes);
                    } else if (TextUtils.equals("2", item.getAttentionStatus())) {
                        holder.getView(R.id.follow_iv).setVisibility(View.VISIBLE);
                        holder.setImageResource(R.id.follow_iv, R.mipmap.bg_dynamic_addfriend);
                    } else {
                        holder.getView(R.id.follow_iv).setVisibility(View.GONE);
                    }
                }
                if (!TextUtils.isEmpty(VideoUtil.toDistance(item.getDistance()))) {
                    holder.getView(R.id.distance_ll).setVisibility(View.GONE);
                    holder.setText(R.id.location_tv, VideoUtil.toDistance(item.getDistance() + ""));
                } else {
                    holder.getView(R.id.distance_ll).setVisibility(View.GONE);
                }


                //查看他人的世界
                holder.getView(R.id.avator_layout).setOnClickListener(new View.OnClickListener() {
                    // Same navigation rule as the left swipe: returning to the world of personalId
                    // finishes this screen, any other user opens MyWorldActivity with a cache bean
                    // of this item.
                    @Override
                    public void onClick(View v) {

                        if (!TextUtils.isEmpty(personalId) && personalId.equals(item.getUserId()) && fromWorld == 1) {

                            if (getAttachActivity() != null) {
                                getAttachActivity().finish();
                            }

                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("linkId", item.getUserId());
                            intent.putExtra("type", 0);
                            intent.putExtra("MyWorldCacheBean", VideoUtil.toCacheBean(item));
                            intent.setClass(getAttachActivity(), MyWorldActivity.class);
                            startActivity(intent);
                        }
                    }
                });

                //ui隐藏
                holder.getView(R.id.ll_show_hide).setOnClickListener(new View.OnClickListener() {
                    // The toggle is broadcast instead of applied locally, so hideBottom, which
                    // also receives this fragment's own post, updates every page at once.
                    @Override
                    public void onClick(View view) {
                        isHide = !isHide;
                        VideoHideBottomEvent event = new VideoHideBottomEvent(isHide);
                        event.setIsAtt(item.getAttentionStatus());
                        EventBus.getDefault().post(event);
                    }
                });


                // New pages start in the current hidden or shown state.
                if (isHide) {
                    holder.getView(R.id.tip_ll).setVisibility(View.GONE);
                    holder.getView(R.id.comment_ll).setVisibility(View.GONE);
                    holder.getView(R.id.share_ll).setVisibility(View.GONE);
                    holder.getView(R.id.show_iv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.hide_cl).setVisibility(View.GONE);
                    holder.getView(R.id.like_ll).setVisibility(View.GONE);

                } else {
                    holder.getView(R.id.tip_ll).setVisibility(View.VISIBLE);
                    // Both branches hide chat_ll.
                    if (TextUtils.equals(item.getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId()) || aAntiAddictioni) {
                        holder.getView(R.id.chat_ll).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.chat_ll).setVisibility(View.GONE);

                    }
                    holder.getView(R.id.show_iv).setVisibility(View.GONE);
                    holder.getView(R.id.hide_cl).setVisibility(View.VISIBLE);
                    if (VideoUtil.checkVideoStatus(type, item)) {
                        holder.getView(R.id.like_ll).setVisibility(View.VISIBLE);
                        holder.getView(R.id.share_ll).setVisibility(View.VISIBLE);
                        holder.getView(R.id.comment_ll).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.like_ll).setVisibility(View.VISIBLE);
                        holder.getView(R.id.share_ll).setVisibility(View.VISIBLE);
                        holder.getView(R.id.comment_ll).setVisibility(View.VISIBLE);
                    }
                }
                // Follow request for this page's uploader, passing the adapter position this page
                // was built with.
                holder.getView(R.id.avator_follow_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // holder.getAdapterPosition is the position captured at build time.
                        mPresenter.userAttentionUser(Message.obtain(CommonVideoFragment.this, "msg"), item.getUserId(), holder.getAdapterPosition());
                    }
                });
                // Chat opens only for another user's video; status "2" opens the private chat
                // directly, other statuses go through toChatActivity's anti-addiction check and
                // conversation setup.
                holder.getView(R.id.chat_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.equals(item.getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId()))
                            if (TextUtils.equals(item.getAttentionStatus(), "2")) {
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(item.getUserId(), item.getNickname() + " ", Uri.parse(item.getAvatar())));
                                RongIM.getInstance().startPrivateChat(getAttachActivity(), item.getUserId(), item.getNickname() + " ");
                            } else {
                                toChatActivity(item);
                            }
                    }
                });
                // Comments on a locked item start the unlock flow instead.
                holder.getView(R.id.comment_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (VideoUtil.checkLock(item)) {
                            LoadingDialogUtil.show(getAttachActivity());
                            mPresenter.getGiftTicket(Message.obtain(CommonVideoFragment.this, "msg"), "videoUnlock");
                        } else {
                            showCommentDialog(null);
                        }
                    }
                });
                // Share on a locked item also starts the unlock flow; otherwise the share dialog
                // opens for the current item.
                holder.getView(R.id.share_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (VideoUtil.checkLock(item)) {
                            LoadingDialogUtil.show(getAttachActivity());
                            mPresenter.getGiftTicket(Message.obtain(CommonVideoFragment.this, "msg"), "videoUnlock");
                        } else {
                            showShareDialog(item);
                        }
                    }
                });
                // Like button: clicks more than 500 ms after the last like toggle the like; clicks
                // inside that window only launch more emojis.
                holder.getView(R.id.like_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Example: a like at T sets likeClickPosition to T, so a click at T + 200
                        // ms only launches emojis, while one at T + 800 ms unlikes.
                        if (System.currentTimeMillis() - likeClickPosition > 500) {
                            if (VideoUtil.checkLock(item)) {
                                LoadingDialogUtil.show(getAttachActivity());
                                mPresenter.getGiftTicket(Message.obtain(CommonVideoFragment.this, "msg"), "videoUnlock");
                                return;
                            }
                            // Liking adds one to the count; unliking subtracts one but never goes
                            // below 0, so "1" and "0" both become 0.
                            if (TextUtils.equals(item.getIsPraise(), "0")) {
                                likeCount = Integer.parseInt(item.getPraiseNum()) + 1;
                                likeStatus = 1;
                                likeClickPosition = System.currentTimeMillis();
                            } else {
                                // Unliking clears likeClickPosition so the next click toggles
                                // again without waiting.
                                likeCount = Integer.parseInt(item.getPraiseNum()) - 1;
                                if (likeCount < 1) {
                                    likeCount = 0;
                                }
                                likeStatus = 0;
                                likeClickPosition = 0;
                            }
                            // The list entry at this page's position gets the new flag and count
                            // before the broadcast.
                            shortVideoRecommendBeansForAll.get(holder.getAdapterPosition()).setIsPraise(likeStatus + "");
                            shortVideoRecommendBeansForAll.get(holder.getAdapterPosition()).setPraiseNum(likeCount + "");
                            if (likeStatus == 0) {
                                holder.setImageResource(R.id.like_iv, R.drawable.new_icon_main_home_dynamic_prise_un);
                            } else {
                                holder.setImageResource(R.id.like_iv, R.drawable.new_icon_main_home_dynamic_prise);
                            }
                            holder.setText(R.id.like_tv, VideoUtil.toWatchCount(likeCount + ""));
                            // Posted with -1 as its tag rather than this class.
                            EventBus.getDefault().post(new VideoEvent(-1, shortVideoRecommendBeansForAll.get(holder.getAdapterPosition())));
                            if (likeStatus == 1) {
                                launchEmoji(1);
                                mPresenter.praiseVideo(Message.obtain(CommonVideoFragment.this, "msg"), holder.getAdapterPosition(), item.getUserId(), item.getCover(), item.getPlayUrl(), item.getId());

                            } else {
                                mPresenter.praiseCancel(Message.obtain(CommonVideoFragment.this, "msg"), holder.getAdapterPosition(), item.getUserId(), item.getCover(), item.getPlayUrl(), item.getId());
                            }
                            EventBus.getDefault().post("likeStatus", "likeStatus");
                        } else {
                            // Rapid clicks extend the window so continued tapping keeps producing
                            // bursts without toggling.
                            likeClickPosition = System.currentTimeMillis();
                            launchEmoji(1);
                        }

                        // The praise counter request is sent on every click, including the rapid
                        // ones that do not toggle.
                        mPresenter.addNumByTypeNew(Message.obtain(CommonVideoFragment.this, "msg"), "praise", item.getId());
                    }
                });
                // Long-press detection runs on the same button; for a locked item the touch is not
                // consumed so the click listener can start the unlock flow.
                holder.getView(R.id.like_ll).setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                if (VideoUtil.checkLock(item)) {
                                    // The click handler starts the ticket lookup for locked videos.
                                    return false;
                                }
                                // A false return lets the button's normal click handling run,
                                // while true after a long press suppresses the click.
                                return LongTouchSendCmd(getAttachActivity(), motionEvent, view);
                            }
                        }

                );
            }
            // The page is added to the pager container and returned as its own key.
            container.addView(view);
            return view;
        }


        /**
         * //Pager销毁的时候调用
         *
         * @param container
         * @param position
         * @param object
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Stops and forgets this position's player and releases the page's danmaku view before
            // the view leaves the container.
            destroyPlayerInfo(position);
            View view = (View) object;
            DanmakuView danmakuView = view.findViewById(R.id.danmuView);
            // The danmaku view is released so its drawing stops for pages that scrolled out of the
            // offscreen limit.
            danmakuView.release();
            container.removeView(view);
            // The view is also dropped from mPageViewList so update loops no longer touch
            // destroyed pages.
            if (mPageViewList.contains(object)) {
                mPageViewList.remove(view);
            }

        }


        /**
         * 可以使用setPrimaryItem监听viewpager的选中状态监听
         *
         * @param container
         * @param position
         * @param object
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Only logs the primary item before the default behaviour.
            ShanLogUtil.i(TAG + "setPrimaryItem==", "" + position);
            super.setPrimaryItem(container, position, object);
        }

        /**
         * Called from the fragment's onDestroy: stops every tracked player, releases every page's
         * danmaku view and clears both lists.
         */
        public void onDestroy() {
            for (NewEasyVideoView newEasyVideoView : playerInfoList) {
                newEasyVideoView.stop();
            }
            // Cleared so that later findPlayerInfo calls return null.
            playerInfoList.clear();
            for (View view : mPageViewList) {
                DanmakuView danmakuView = view.findViewById(R.id.danmuView);
                if (danmakuView != null) {
                    danmakuView.release();
                }

            }
            mPageViewList.clear();
        }
    }


    /**
     * Thin findViewById wrapper around a page view; position is only returned by
     * getAdapterPosition, and holds the adapter position when built by instantiateItem but a loop
     * index elsewhere.
     */
    private class ViewHelper {
        private int position;
        private View view;

        /**
         * No lookups happen here; each getter searches the view tree on every call.
         */
        ViewHelper(View view, int position) {
            this.position = position;
            this.view = view;
        }

        /**
         * Returns null when the id is not in this page's layout.
         */
        public View getView(int viewId) {
            return view.findViewById(viewId);
        }

        public void setText(int viewId, String text) {
            TextView tv = view.findViewById(viewId);
            tv.setText(text);
        }

        public void setText(int viewId, int text) {
            TextView tv = view.findViewById(viewId);
            tv.setText(text);
        }

        public void setImageResource(int viewId, int imgResId) {
            ImageView iv = view.findViewById(viewId);
            iv.setImageResource(imgResId);
        }

        /**
         * Returns the position passed to the constructor.
         */
        public int getAdapterPosition() {
            return position;
        }
    }
}
