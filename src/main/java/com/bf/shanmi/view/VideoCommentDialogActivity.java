/*
 * Shows the comment videos of one video as horizontally paged, scaled cards, and gives each
 * instantiated card its own list player that plays only while its page is selected. initData reads
 * the video id and start position, and the presenter's answers come back through handleMessage,
 * which fills or extends commentVideoList and rebuilds the pages. The page transformer scales the
 * cards, and once a page sits exactly centered, selectPlayer pauses the previous player and starts
 * the one stored for the selected position in playerInfoList. Follow and delete results update the
 * list and the live page views in place, and pause, resume and destroy stop, restart or release
 * the players.
 */
package com.bf.shanmi.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.bf.shanmi.R;
import com.bf.shanmi.aliplayer.VideoQuality;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.mvp.model.entity.VideoCommentListBean;
import com.bf.shanmi.mvp.presenter.VideoCommentVideoPresenter;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.bf.shanmi.mvp.ui.dialog.EasyCommonDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanLogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

import timber.log.Timber;

/**
 * Serves as the presenter's view: results arrive as Message objects in handleMessage and are told
 * apart by their what value.
 */
public class VideoCommentDialogActivity extends BaseActivity<VideoCommentVideoPresenter> implements IView {
    private ViewPager mViewPager;
    /**
     * Page views the adapter has instantiated and not yet destroyed. getItemPosition uses
     * membership here to force rebuilds, and the follow result walks this list to refresh visible
     * follow buttons.
     */
    private List<View> mPageViewList = new ArrayList<>();
    private ConstraintLayout root_cl;
    /**
     * Scale for cards one container width or more from center; the centered card is drawn at 1.0.
     */
    public static final float MIN_SCALE = 0.90f;
    private CommentVideoPagerAdapter mPagerAdapter;
    /**
     * Data behind the adapter: getCount is its size, and each page's tag equals its index here.
     */
    private List<VideoCommentListBean> commentVideoList = new ArrayList<>();
    /**
     * Index of the selected page, seeded from the "position" extra and updated in onPageSelected;
     * it decides which stored player selectPlayer starts and which item a delete removes.
     */
    private int currentSelectedPosition = 0;
    private String videoId;
    private ImageView mIvCover;
    /**
     * Player of the selected page; setPlay starts and pauses only this one, and onDialogDestroy
     * releases it.
     */
    private AliListPlayer mTXVodPlayer;
    private final float VIDEO_RATIO = 1.2f;
    /** 封面播放按钮 */
    private ImageView mBigPlayIconView;
    private TextureView mTXCloudVideoView;
    /**
     * True between onPause and onResume, so a player that finishes preparing in that time does not
     * start.
     */
    private boolean isOnPause = false;
    /**
     * Shared by all pages: set by any player's prepared callback and never cleared, and
     * playTypeChange ignores taps until it is set.
     */
    private boolean isVideoPrepared = false;
    /**
     * Play state the user asked for by tapping; onResume restarts playback only when it is true.
     */
    private boolean playStatus = true;
    private ImageView back_iv;
    private boolean isViewPagerSelected = false;
    /**
     * Set when a list result is null, which stops the scroll listener from asking for more.
     */
    private boolean isLastPage;
    /**
     * Set when the scroll listener sends a page request and cleared in hideLoading, so the
     * listener does not send another one while its request is pending.
     */
    private boolean isLoading;


    /**
     * Ties one page's player to its list index, its URL and the Surface made from its TextureView;
     * the adapter keeps these in playerInfoList and finds them by pos.
     */
    class PlayerInfo {
        public TextureView playerView;
        public SurfaceTexture surfaceTexture;
        public Surface surface;
        public AliListPlayer txVodPlayer;
        public String playURL ;
        public boolean isBegin;
        public int pos; //对应的列表位置
    }
    private boolean isClickPlay;

    /**
     * Players of the pages alive now: added in instantiatePlayerInfo, released and removed per
     * position in destroyPlayerInfo, and all released in the adapter's onDestroy.
     */
    private List<PlayerInfo> playerInfoList = new ArrayList<>();

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 2);
        // Returns the layout id for the base activity to inflate.
        return R.layout.layout_video_comment;
    }

    /**
     * Next page number to request, starting at 1. It grows after each non-null list result, so the
     * first result builds the adapter and later ones append.
     */
    private int page = 1;
    /**
     * Position whose player selectPlayer took last; -1 means none, so the next centered transform
     * or a direct call selects again.
     */
    private int lastVideoPosition = -1;
    private int mChildCount = 0;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        videoId = getIntent().getStringExtra("videoId");
        currentSelectedPosition = getIntent().getIntExtra("position",0);
        // Runs before the request so the pager, its listeners and the close handlers exist before
        // any result is handled.
        initView();
        // Asks for the first page of six items; the start position goes along, and the first list
        // result uses message.arg1 as the page to show.
        mPresenter.getVideoCommentList(Message.obtain(this,"msg"),page+"","6",videoId,currentSelectedPosition);
    }

    @Override
    public VideoCommentVideoPresenter obtainPresenter() {
        return new VideoCommentVideoPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * Both the back icon and the root layout close the activity, so a tap on the root not taken by
     * a child view closes it too.
     */
    private void initView(){
        mViewPager = findViewById(R.id.mViewPager);
        root_cl = findViewById(R.id.root_cl);
        back_iv = findViewById(R.id.back_iv);
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initViewPager();
    }




    /**
     * Used for the first page: takes over the given list, makes a new adapter and jumps to
     * position without animation. The list object itself is kept, so later pages are appended to
     * it.
     */
    public void setCommentVideoList(List<VideoCommentListBean> list,int position){
        commentVideoList = list;
        mPagerAdapter = new CommentVideoPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(position,false);
    }

    /**
     * Appends a later page. Without an adapter it only creates one; otherwise it rebuilds every
     * live page and reselects the player from the page tagged with the current position.
     */
    public void addCommentVideoList(List<VideoCommentListBean> list){
        commentVideoList.addAll(list);
        if (mPagerAdapter == null) {
            mPagerAdapter = new CommentVideoPagerAdapter();
            mViewPager.setAdapter(mPagerAdapter);
        }else {
            // Cleared so the transformer's guard does not skip the rebuilt page either.
            lastVideoPosition = -1;
            mPagerAdapter.notifyDataSetChanged();
            // Tags are the boxed indexes set in instantiateItem, so the lookup matches by Integer
            // equality; it gives null if that position has no live page.
            View selectedPage = mViewPager.findViewWithTag(currentSelectedPosition);
            if (selectedPage != null) {
                selectPlayer(selectedPage);
            }
        }
    }




    /**
     * 初始化ViewPager：翻页监听、分页加载、页面缩放及切换播放器
     */
    private void initViewPager() {
        // ViewPager keeps one page on each side of the selected one; pages beyond that are
        // destroyed, and destroyItem releases their players.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentSelectedPosition = i;
                // A newly selected page counts as playing, so a pause tap on an earlier page does
                // not stop onResume from playing this one.
                playStatus = true;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                switch (i) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        isViewPagerSelected = true;
                        // Loads the next page when the settled position is within the last two
                        // items and no page request is still out; for example, with 6 items,
                        // positions 4 and 5 trigger it.
                        if (!isLastPage && !isLoading && currentSelectedPosition > commentVideoList.size() -3){
                          isLoading = true;
                          // Asks for the page number in page, which each result advances; the
                          // position argument is 0 because only the first result uses it.
                          mPresenter.getVideoCommentList(Message.obtain(VideoCommentDialogActivity.this,"msg"),page+"","6",videoId,0);
                        }
                        Timber.i("---->onPageScrollStateChanged无动作");
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        Timber.i("---->onPageScrollStateChanged点击、滑屏");
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isViewPagerSelected = true;
                        Timber.i("---->onPageScrollStateChanged释放");
                        break;
                }
            }
        });
        // Runs for each attached page on scroll frames and layouts. It scales cards by their
        // distance from center and, for the centered page, picks up the player.
        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                ShanLogUtil.i(TAG,"mVerticalViewPager, transformPage pisition = " + page.getId()+"--"+position);
                // With one item or none, no scaling is done and any transform call may select the
                // player.
                if (mPagerAdapter.getCount() > 1) {
                    ViewPager viewPager = (ViewPager) page.getParent();
                    int scrollX = viewPager.getScrollX();
                    int containerWidth = viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
                    // Offset of the page's center from the viewport center, in container widths: 0
                    // when centered, 1 one page to the right. Example: viewport and page both 1080
                    // wide, no padding, page left 1080, scrollX 540 gives (1080 - 540 - 0) / 1080
                    // = 0.5.
                    float positionOfScreen = (page.getLeft() - scrollX - (float)(viewPager.getMeasuredWidth() - page.getWidth())/2)/containerWidth;
                    if (positionOfScreen < -1) { // [-Infinity,-1)
                        page.setScaleX(MIN_SCALE);
                        page.setScaleY(MIN_SCALE);
                    } else if (positionOfScreen <= 1) { // [-1,1]
                        // Grows linearly from MIN_SCALE at an offset of 1 to 1.0 at center; an
                        // offset of 0.5 gives 0.90 + 0.10 * 0.5 = 0.95.
                        float scaleFactor = MIN_SCALE
                                + (1 - MIN_SCALE) * (1 - Math.abs(positionOfScreen));
                        page.setScaleX(scaleFactor);
                        page.setScaleY(scaleFactor);
                    } else { // (1,+Infinity]
                        page.setScaleX(MIN_SCALE);
                        page.setScaleY(MIN_SCALE);
                    }

                    // Only a page whose offset is exactly zero goes on to pick up the player, so
                    // pages in mid-scroll just get scaled.
                    if (positionOfScreen != 0.0f){
                        return;
                    }
                    ShanLogUtil.i(TAG,"mVerticalViewPager==222"+positionOfScreen);
                }

                // Keeps selectPlayer to one run per selection instead of one per transform call.
                if (lastVideoPosition != currentSelectedPosition) {
                    selectPlayer(page);
                }

                ShanLogUtil.i(TAG,"setPageTransformer==" + position);

            }
        });
    }

    /**
     * Takes the selected page's views and player as the current ones. The transformer calls it
     * while scrolling; after notifyDataSetChanged rebuilds the pages it is called directly, since
     * the transformer sees the new pages only on the next scroll.
     */
    private void selectPlayer(View page) {
        // Recorded first so later transform calls for the same selection skip straight past.
        lastVideoPosition = currentSelectedPosition;
        ShanLogUtil.i(TAG,"setPageTransformer==lastVideoPosition"+lastVideoPosition);
        ViewGroup mContainer = (ViewGroup) page;
        // Caches the page's cover, TextureView and play icon; setPlay shows or hides this play
        // icon after taps.
        mIvCover =  mContainer.findViewById(R.id.img_thumb);
        mTXCloudVideoView = mContainer.findViewById(R.id.superVodPlayerView);
        mBigPlayIconView = mContainer.findViewById(R.id.item_play_iv);
        try {
            // The previous player is paused and rewound to the start, so coming back to its page
            // plays from the beginning; errors are swallowed.
            if (mTXVodPlayer != null ) {
                mTXVodPlayer.pause();
                mTXVodPlayer.seekTo(0);
            }
        }catch (Exception e){
        }
        try {
            // The player is found by position, not by the page view. If that position has no
            // entry, mTXVodPlayer keeps pointing at the player just paused.
            VideoCommentDialogActivity.PlayerInfo info = mPagerAdapter.findPlayerInfo(currentSelectedPosition);
            if (info != null){
                mTXVodPlayer = info.txVodPlayer;
                // A player that is not prepared yet still gets started by its prepared callback,
                // since its pos equals currentSelectedPosition.
                mTXVodPlayer.start();
            }
        }catch (Exception e){
        }
    }

    public void pause(){
        // Pauses the current player; the play icon only changes if a tap set isClickPlay.
        setPlay(false);
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(this);
    }

    @Override
    public void hideLoading() {
        // Marks the pending page request finished, letting the scroll listener ask for the next
        // page.
        isLoading = false;
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ShanToastUtil.TextToast(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // The what values are set by the presenter; each case below reads its own payload from
        // str, obj or arg1.
        switch (message.what) {
            case 29: // 关注结果
                String attentionUserID = message.str;
                VideoCommentListBean videoCommentListBean = (VideoCommentListBean) message.obj;
                // Broadcasts the new follow state as a FollowEvent with this class name as sender,
                // for subscribers on that bus.
                io.rong.eventbus.EventBus.getDefault().post(new FollowEvent(getClass().getName(), attentionUserID, videoCommentListBean.getAvatar(), "", videoCommentListBean.getNickName(),"", videoCommentListBean.getAttentionStatus()));
                // Every loaded item by the same user gets the new status, since one user may have
                // several comment videos here.
                for (int i = 0; i < commentVideoList.size(); i++) {
                    VideoCommentListBean videoDetailsBean = commentVideoList.get(i);
                    if (TextUtils.equals(videoDetailsBean.getUserId(), attentionUserID)) {
                        videoDetailsBean.setAttentionStatus(videoCommentListBean.getAttentionStatus());
                    }

                }
                // Then refreshes the follow button only on live pages; pages built later read the
                // updated status from the list.
                for (int i = 0; i < mPageViewList.size(); i++) {
                    View view = mPageViewList.get(i);
                    // The tag is the page's list index, so it is read back to find that page's
                    // item.
                    int position = (int) view.getTag();
                    VideoCommentListBean videoDetailsBean = commentVideoList.get(position);
                    if (TextUtils.equals(videoDetailsBean.getUserId(), attentionUserID)) {
                        // The position argument is only stored; the helper is used here just to
                        // find child views.
                        ViewHelper item = new ViewHelper(view, 0);
                        TextView followTv = (TextView) item.getView(R.id.follow_tv);
                        // Same mapping as instantiateItem: "1" and "2" show a followed label, not
                        // selected; any other status shows the follow prompt, selected.
                        switch (videoCommentListBean.getAttentionStatus()) {
                            case "1":
                                followTv.setText("已关注");
                                followTv.setSelected(false);
                                break;
                            case "2":
                                followTv.setText("互相关注");
                                followTv.setSelected(false);
                                break;
                            default:
                                followTv.setText("+ 关注");
                                followTv.setSelected(true);
                                break;
                        }
                    }

                }
                break;
            case 36: // 删除视频评论成功
                // Cleared so the transformer's guard does not skip the rebuilt page.
                lastVideoPosition = -1;
                // Removes the item on screen; notifyDataSetChanged then rebuilds every tracked
                // page because getItemPosition returns POSITION_NONE for them, and the rebuilt
                // page at the same index, which now holds the next item, gives the player.
                commentVideoList.remove(currentSelectedPosition);
                mPagerAdapter.notifyDataSetChanged();
                View selectedPage = mViewPager.findViewWithTag(currentSelectedPosition);
                if (selectedPage != null) {
                    selectPlayer(selectedPage);
                }
                // Tells subscribers of that tag on the other event bus that a comment video was
                // deleted; the payload is empty.
                EventBus.getDefault().post("", "appEVENT_DELETE_VIDEO_COMMENT");
                // Closes the screen once the last item is gone.
                if (mPagerAdapter.getCount() < 1) {
                    finish();
                }
                break;
            case 25: // 视频评论列表
                List<VideoCommentListBean> tempList = (List<VideoCommentListBean>) message.obj;
                // A null list marks the end: paging stops and page is not advanced.
                if (tempList == null || tempList == null) {
                    isLastPage = true;
                    return;
                }
                // The first result builds the adapter and jumps to arg1; any later one is
                // appended.
                if (page == 1){
                    setCommentVideoList(tempList,message.arg1);
                }else {
                    addCommentVideoList(tempList);
                }

                // Advanced after handling, so the next scroll request asks for the following page.
                page++;
                break;
        }
    }


    /**
     * Builds one page and one player per position, and answers POSITION_NONE for every tracked
     * page so notifyDataSetChanged rebuilds them all against the current list.
     */
    class CommentVideoPagerAdapter extends PagerAdapter {
        private int mChildCount = 0;
        /**
         * Creates a looping player that does not start by itself, with frames cleared on stop, and
         * adds it to playerInfoList under pos. It gets its Surface and data source later, in
         * instantiateItem.
         */
        protected PlayerInfo instantiatePlayerInfo(int pos) {
            PlayerInfo info = new PlayerInfo();
            AliListPlayer vodPlayer = AliPlayerFactory.createAliListPlayer(VideoCommentDialogActivity.this);
            PlayerConfig config = vodPlayer.getConfig();
            config.mClearFrameWhenStop = true;//stop时清空画面
            vodPlayer.setConfig(config);
            vodPlayer.setLoop(true);
            vodPlayer.setAutoPlay(false);//自己控制视频播放
            // The same definition value is used in onPrepared to pick the track whose size sets
            // the scale mode.
            vodPlayer.setDefinition(VideoQuality.PLAY.getValue());
            vodPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {// 播放器已就绪, 在此可以获取视频信息
                    // Takes the first track with the requested definition: width over height below
                    // 0.60 fills the view, anything else fits inside it. Example: 720x1280 gives
                    // 0.5625, so fill; 1280x720 gives 1.78, so fit.
                    List<TrackInfo> trackInfo = vodPlayer.getMediaInfo().getTrackInfos();
                    for (TrackInfo info : trackInfo) {
                        if (!info.getVodDefinition().equals(VideoQuality.PLAY.getValue())) {
                            continue;

                        }

                        float videoRatio = (float) info.getVideoWidth() / (float) info.getVideoHeight();
                        if (videoRatio < 0.60f) {
                            vodPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);

                        } else {
                            vodPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                        }
                        break;
                    }
                    isVideoPrepared = true;
                    // A player starts as soon as it is prepared, only for the selected page, unless
                    // the activity is paused at that moment.
                    if (!isOnPause && pos == currentSelectedPosition){
                        vodPlayer.start();
                    }
                }
            });
            // pos must be a valid index into commentVideoList at this moment.
            VideoCommentListBean videoCommentListBean =  commentVideoList.get(pos);

            info.playURL = videoCommentListBean.getPlayUrl();
            info.txVodPlayer = vodPlayer;
            info.pos = pos;
            playerInfoList.add(info);
            return info;
        }

        /**
         * Loops until no entry for pos is left, releasing each one, so every player stored under
         * that position is freed.
         */
        protected void destroyPlayerInfo(int pos) {
            PlayerInfo info;
            while ((info = findPlayerInfo(pos)) != null){
                info.txVodPlayer.release();
                playerInfoList.remove(info);
            }

        }
        /**
         * Returns the first entry with that position in insertion order, or null.
         */
        public PlayerInfo findPlayerInfo(int pos) {
            for (int i = 0; i < playerInfoList.size(); ++i) {
                PlayerInfo info = playerInfoList.get(i);
                if (info.pos == pos) {
                    return info;
                }
            }
            return null;
        }

        /**
         * Looks up an entry by player identity, or null when that player is not stored.
         */
        public PlayerInfo findPlayerInfo(AliListPlayer player) {
            for (int i = 0; i < playerInfoList.size(); ++i) {
                PlayerInfo info = playerInfoList.get(i);
                if (info.txVodPlayer == player) {
                    return info;
                }
            }
            return null;
        }

        @Override
        public int getCount() {
            return commentVideoList.size() ;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // The object the adapter hands back for a position is the page view itself.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final Context mContext = container.getContext();
            VideoCommentListBean item = commentVideoList.get(position);
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_video_comment, null);
            ViewHelper viewHelper = new ViewHelper(itemView, position);

            // The tag and id both hold the list index: the tag is used by findViewWithTag and the
            // follow refresh, and the id is logged by the transformer.
            itemView.setTag(position);
            itemView.setId(position);
            mPageViewList.add(itemView);
            ImageView coverImageView = (ImageView) viewHelper.getView(R.id.img_thumb);
            TextureView textureView = (TextureView) viewHelper.getView(R.id.superVodPlayerView);
            // Sizes are fitted into a box of the screen width less 30dp by 460dp; VideoUtil
            // returns the final size through its callback.
            int dm = ShanCommonUtil.getScreenWidth()-ShanCommonUtil.dip2px(30);
            int imageHeight = ShanCommonUtil.dip2px(460);
            // Only when the item carries a video size is the TextureView resized; otherwise it
            // keeps its layout size.
            if (item.videoWidth > 0 && item.videoHeight > 0){
                VideoUtil.setVideoMode(item.videoWidth, item.videoHeight, dm, imageHeight, new VideoUtil.OnVideoSizeCallback() {
                    @Override
                    public void onVideoSizeEvent(int finalWidth, int finalHeight) {
                        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) textureView.getLayoutParams();
                        layoutParams1.width = finalWidth;
                        layoutParams1.height = finalHeight;
                        textureView.setLayoutParams(layoutParams1);
                    }
                });
            }

            // With a known cover size, the view is sized first and the cover loaded afterwards,
            // after checking that position is still inside the current list.
            if (item.imageWidth > 0 && item.imageHeight > 0){
                VideoUtil.setVideoMode(item.imageWidth, item.imageHeight, dm, imageHeight, new VideoUtil.OnVideoSizeCallback() {
                    @Override
                    public void onVideoSizeEvent(int finalWidth, int finalHeight) {
                        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) coverImageView.getLayoutParams();
                        layoutParams1.width = finalWidth;
                        layoutParams1.height = finalHeight;
                        coverImageView.setLayoutParams(layoutParams1);
                        if (position < 0 || position >= commentVideoList.size()){
                            return;
                        }
                        ShanImageLoader.defaultWith(mContext, commentVideoList.get(position).getCover(), coverImageView);
                    }
                });
            }else {
                // With no known cover size, the bitmap is loaded once to measure it. The size is
                // stored on the item, so a rebuilt page takes the branch above; the view is then
                // sized and the cover loaded again into it.
                Glide.with(mContext)
                        .asBitmap()
                        .load(item.getCover())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                int imageWidth;
                                int bitmapHeight;
                                imageWidth = resource.getWidth();
                                bitmapHeight = resource.getHeight();
                                item.imageWidth = imageWidth;
                                item.imageHeight = bitmapHeight;
                                ShanCommonUtil.HandleBitmap(resource);
                                if (position < 0 || position >= commentVideoList.size()){
                                    return;
                                }
                                VideoUtil.setVideoMode(imageWidth, bitmapHeight, dm, imageHeight, new VideoUtil.OnVideoSizeCallback() {
                                    @Override
                                    public void onVideoSizeEvent(int finalWidth, int finalHeight) {
                                        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) coverImageView.getLayoutParams();
                                        layoutParams1.width = finalWidth;
                                        layoutParams1.height = finalHeight;
                                        coverImageView.setLayoutParams(layoutParams1);
                                    }
                                });
                                ShanImageLoader.defaultWith(VideoCommentDialogActivity.this, item.getCover(), coverImageView);
                            }
                        });
            }



            TextureView txCloudVideoView = (TextureView) viewHelper.getView(R.id.superVodPlayerView);
            // Each page gets its own player, created here whether or not the page is selected.
            PlayerInfo playerInfo = instantiatePlayerInfo(position);
            playerInfo.playerView = txCloudVideoView;
            // The player has no output until the TextureView's SurfaceTexture exists; then it is
            // wrapped in a Surface and handed over.
            playerInfo.playerView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                    playerInfo.surfaceTexture = surfaceTexture;
                    playerInfo.surface = new Surface(playerInfo.surfaceTexture);
                    playerInfo.txVodPlayer.setSurface(playerInfo.surface);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                    // The Surface is released here, and returning true lets the TextureView release
                    // the SurfaceTexture itself.
                    if (playerInfo.surface != null) {
                        playerInfo.surface.release();
                        playerInfo.surface = null;
                    }
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

                }
            });
            // The URL is set and prepare started as soon as the page is built, including offscreen
            // neighbours; failures are only printed.
            try {
                UrlSource urlSource = new UrlSource();
                urlSource.setUri(playerInfo.playURL);
                playerInfo.txVodPlayer.setDataSource(urlSource);
                playerInfo.txVodPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }


            // A tap on the card toggles play and pause of the current player.
            viewHelper.getView(R.id.mCardView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playTypeChange();
                }
            });
            ShanImageLoader.headWith(mContext,item.getAvatar(),(ImageView) viewHelper.getView(R.id.head_iv));
            // Opens MyWorldActivity for the item's user, reading the list by position at tap time,
            // with type 0.
            viewHelper.getView(R.id.head_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("linkId",commentVideoList.get(position).getUserId());
                    mIntent.putExtra("type",0);
                    mIntent.setClass(VideoCommentDialogActivity.this, MyWorldActivity.class);
                    startActivity(mIntent);
                }
            });
            viewHelper.setText(R.id.nick_tv,item.getNickName());
            TextView followTv = (TextView) viewHelper.getView(R.id.follow_tv);
            switch (item.getAttentionStatus()) {
                case "1":
                    followTv.setText("已关注");
                    followTv.setSelected(false);
                    break;
                case "2":
                    followTv.setText("互相关注");
                    followTv.setSelected(false);
                    break;
                default:
                    followTv.setText("+ 关注");
                    followTv.setSelected(true);
                    break;
            }
            // The follow button is hidden on the logged-in user's own items, and further down the
            // delete icon is shown only on those.
            if (TextUtils.equals(item.getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                viewHelper.getView(R.id.follow_tv).setVisibility(View.GONE);
            } else {
                viewHelper.getView(R.id.follow_tv).setVisibility(View.VISIBLE);
            }
            viewHelper.getView(R.id.follow_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the follow request for this item; the presenter answers through
                    // handleMessage.
                    mPresenter.videoCommentFollow(Message.obtain(VideoCommentDialogActivity.this,"msg"),item);
                }
            });


            if (TextUtils.equals(item.getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                viewHelper.getView(R.id.item_del_iv).setVisibility(View.VISIBLE);
            } else {
                viewHelper.getView(R.id.item_del_iv).setVisibility(View.GONE);
            }
            viewHelper.getView(R.id.item_del_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for confirmation; only the positive button sends the delete request
                    // with the item's id.
                    EasyCommonDialog.getInstance(VideoCommentDialogActivity.this).setMessage("确定要删除你的视频评论吗？").touchCancel(false).positiveTextColor(Color.parseColor("#FF001F")).setPositiveButton("确认", new EasyCommonDialog.OnPositiveClickListener() {
                        @Override
                        public boolean onPositiveEvent(Dialog dialog, View v) {

                            mPresenter.deleteVideoComment(Message.obtain(VideoCommentDialogActivity.this, "msg"), item.getId());
                            return false;
                        }
                    }).setNegativeButton("取消", new EasyCommonDialog.OnNegativeClickListener() {
                        @Override
                        public boolean onNegativeEvent(Dialog dialog, View v) {
                            return false;
                        }
                    }).create().show();
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            if (mPageViewList.contains(object)) {
                return POSITION_NONE;
            } else {
                return super.getItemPosition(object);
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            destroyPlayerInfo(position);
            if (mPageViewList.contains(object)) {
                View itemView = (View) object;
                DanmakuView danmuView = itemView.findViewById(R.id.danmuView);
                if (danmuView != null) {
                    danmuView.release();
                }
                mPageViewList.remove((View) object);
            }
            container.removeView((View) object);
        }

        /**
         * Releases every stored player and danmaku view and empties both lists; mTXVodPlayer still
         * points at one of these players.
         */
        public void onDestroy() {
            for (PlayerInfo info : playerInfoList) {
                info.txVodPlayer.release();
                info.playerView = null;
            }
            for (View view : mPageViewList) {
                DanmakuView danmuView = view.findViewById(R.id.danmuView);
                if (danmuView != null) {
                    danmuView.release();
                }
            }
            playerInfoList.clear();
            mPageViewList.clear();
        }


    }

    /**
     * Finds child views within one page view; the stored position is only returned by
     * getAdapterPosition.
     */
    private class ViewHelper {
        private int position;
        private View view;

        public ViewHelper(View view, int position) {
            this.position = position;
            this.view = view;
        }

        public View getView(int viewId) {
            return view.findViewById(viewId);
        }

        public void setText(int viewId, String value) {
            TextView textView = view.findViewById(viewId);
            textView.setText(value);
        }

        /**
         * The int is passed to TextView.setText(int), which reads it as a string resource id, not
         * a number to show.
         */
        public void setText(int viewId, int value) {
            TextView textView = view.findViewById(viewId);
            textView.setText(value);
        }

        public void setImageResource(int viewId, int resId) {
            ImageView imageView = view.findViewById(viewId);
            imageView.setImageResource(resId);
        }


        public int getAdapterPosition() {
            return position;
        }
    }
    @Override
    public void onPause() {
        Log.e("Jue", "onPause");
        // Set before pausing so a player that becomes prepared while paused does not start; the
        // icon stays as is because isClickPlay is false.
        isOnPause = true;
        setPlay(false);
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.e("Jue", "OnResume");
        isOnPause = false;
        // Resumes only if the user had not paused by tapping.
        if (playStatus) {
            setPlay(true);
        }
        super.onResume();
    }
    private void setPlayView(boolean isPlay) {
        // Hides the play icon while playing and shows it while paused.
        if (isPlay) {
            mBigPlayIconView.setVisibility(View.GONE);
        } else {
            mBigPlayIconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 暂停/播放视频
     */
    private void playTypeChange() {
        if (isVideoPrepared) {
            Log.e(TAG, "222222");
            playStatus = !playStatus;
            // Marks the change as tap-driven so setPlay updates the play icon, then clears the
            // mark.
            isClickPlay = true;
            setPlay(playStatus);
        }
    }

    /**
     * 设置播放器播放
     * @param play 是否播放
     */
    public void setPlay(boolean play) {
        Timber.e("设置播放器是否播放"+play);
        // A null player means none has been selected yet, so nothing happens; player errors are
        // swallowed.
        if(play){
            if(mTXVodPlayer != null){
                try {
                    mTXVodPlayer.start();
                }catch (Exception e){

                }
                if (isClickPlay){
                    mBigPlayIconView.setVisibility(View.GONE);
                    isClickPlay = false;
                }
            }
        }else {
            if(mTXVodPlayer != null){
                try {
                    mTXVodPlayer.pause();
                }catch (Exception e){

                }
                if (isClickPlay){
                    mBigPlayIconView.setVisibility(View.VISIBLE);
                    isClickPlay = false;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops playback and releases players before the base class tears down.
        onDialogDestroy();
        super.onDestroy();
    }

    private void onDialogDestroy(){
        setPlay(false);
        if (mPagerAdapter != null){
            // Releases all page players and danmaku views held by the adapter.
            mPagerAdapter.onDestroy();
        }
        if (mTXCloudVideoView != null){
            mTXCloudVideoView = null;
        }
        if (mTXVodPlayer != null){
            try {
                // Releases the selected player, which the adapter has also released; any error is
                // swallowed.
                mTXVodPlayer.release();
            }catch (Exception e){
            }
        }
    }
}
