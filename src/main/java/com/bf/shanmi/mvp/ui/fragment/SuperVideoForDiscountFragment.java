/*
 * Shows one merchant video or image page for SuperVideoActivity. setVideoData stores the bean,
 * initView binds the views, and initData uses the check status to pick the audit-failure,
 * audit-process or playable layout, then starts the player and fills the merchant, like, follow
 * and watch-count widgets. isDisplay combines the page's visibility hint with the activity's
 * isShowing, and it gates the prepared-callback resume, startVideo and the watch count. Likes,
 * follows and collects update the bean and the screen first, then call SuperVideoPresenter;
 * follows and collects are also posted on EventBus. Incoming FollowEvent and DownLoadProgressEvent
 * update the follow button and a download dialog.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.listener.OnSuperVideoClickListener;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.CommenUtils;
import com.bf.shanmi.app.utils.FileUtils;
import com.bf.shanmi.app.utils.SuperLikeLayoutUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.event.DownLoadProgressEvent;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.event.ToCollectVideoListEvents;
import com.bf.shanmi.event.ToVideoInfoForAttentionEvents;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.presenter.SuperVideoPresenter;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.bf.shanmi.mvp.ui.activity.SuperVideoActivity;
import com.bf.shanmi.mvp.ui.dialog.DownLoadProgressDialog;
import com.bf.shanmi.mvp.ui.dialog.IndexShareDialog;
import com.bf.shanmi.mvp.ui.dialog.MapNavigationDialog;
import com.bf.shanmi.view.MarqueeTextView;
import com.bf.shanmi.view.widget.CircleImageView;
import com.bf.shanmi.view.widget_new.TXPlayerVideoView;
import com.sum.slike.SuperLikeLayout;

import java.util.Random;

import butterknife.OnClick;
import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 商户超级视频界面
 */
public class SuperVideoForDiscountFragment extends BaseFragment<SuperVideoPresenter> implements IView {

    /**
     * Posts the 200 ms delayed resume in startVideo and the second like burst 300 ms after a tap.
     * It is separate from the handler field used by the long-press runnables, so removing
     * long-press callbacks never cancels these posts.
     */
    private Handler mHandler = new Handler();
    private BaseVideoBean baseVideoBean;
    /**
     * Both values are set only through setVideoData. videoPosition goes out with collect events
     * and into the play log. initNum is only handed back by getInitNum.
     */
    private int initNum = 0,videoPosition = 0;
    private SuperVideoActivity superVideoActivity;
    /**
     * isVideoPlayerOne becomes true once the watch count has been raised for the current play
     * pass, so the progress callback counts at most once per pass; the end listener clears it.
     * isVisibleToUser holds the last value passed to setUserVisibleHint.
     */
    private boolean isVideoPlayerOne = false,isVisibleToUser = false;
    /**
     * Download state set by updateVideoBean: -1 means none, 1 downloading, 0 succeeded, 2 failed.
     * onPause deletes the cached video only in state 0 and then resets to -1.
     */
    private int mDownloadStatus = -1;
    private Random random = new Random();

    /**
     * Only one of layout_super_video, layout_audit_process and layout_audit_failure is made
     * visible, chosen in initData from the bean's check status.
     */
    private ConstraintLayout layout_super_video;
    private RelativeLayout layout_audit_process,layout_audit_failure;
    private TXPlayerVideoView mainSuperPlayerView;
    private SuperLikeLayout superLikeLayout;
    private ConstraintLayout layoutTagLabel;
    private ImageView ivTagLabel;
    private TextView tvTagLabel;
    private ConstraintLayout layoutUser;
    private CircleImageView ivUserHead;
    private ImageView ivUserAdd;
    private ImageView likeIv;
    private TextView likeTv;
    private ImageView shareIv;
    private TextView shareTv;
    private ConstraintLayout layoutSellerCollapse;
    private TextView tvSellerCollapseTag;
    private ImageView ivSellerCollapse;
    private MarqueeTextView tvSellerCollapseContent;
    private ImageView ivSellerCollapseHot;
    private TextView tvSellerCollapseHot;
    private ConstraintLayout layoutSellerUnfold;
    private TextView tvSellerUnfoldTag;
    private ImageView ivSellerUnfold;
    private TextView tvSellerUnfoldTitle;
    private TextView tvSellerUnfoldContent;
    private MarqueeTextView tvSellerUnfoldAddress;

    /**
     * Passed to the GestureDetector as its listener. Its single-tap, double-tap and fling
     * callbacks are all set in initData before the detector is built.
     */
    private OnSuperVideoClickListener onSuperVideoClickListener;
    private GestureDetector mGestureDetector;

    /**
     * Must run before initData, because initData reads baseVideoBean once to fill every view. A
     * later call changes the stored values but does not refresh views that are already filled.
     */
    public void setVideoData(BaseVideoBean bean,int position,int num) {
        this.baseVideoBean = bean;
        this.videoPosition = position;
        this.initNum = num;
    }
    public int getInitNum() {
        return initNum;
    }
    public int getVideoPosition() {
        return videoPosition;
    }
    public BaseVideoBean getBaseVideoBean() {
        return baseVideoBean;
    }

    /**
     * Only inflates the layout and looks up views. No data is applied here, so every field below
     * is null until this runs, and initData depends on them being set.
     */
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_fragment_super_video_discount, container, false);
        layout_super_video = view.findViewById(R.id.layout_super_video);
        layout_audit_process = view.findViewById(R.id.layout_audit_process);
        layout_audit_failure = view.findViewById(R.id.layout_audit_failure);
        mainSuperPlayerView = view.findViewById(R.id.main_super_player_view);
        superLikeLayout = view.findViewById(R.id.super_like_layout);
        layoutTagLabel = view.findViewById(R.id.layout_tag_label);
        ivTagLabel = view.findViewById(R.id.iv_tag_label);
        tvTagLabel = view.findViewById(R.id.tv_tag_label);
        layoutUser = view.findViewById(R.id.layout_user);
        ivUserHead = view.findViewById(R.id.iv_user_head);
        ivUserAdd = view.findViewById(R.id.iv_user_add);
        likeIv = view.findViewById(R.id.like_iv);
        likeTv = view.findViewById(R.id.like_tv);
        shareIv = view.findViewById(R.id.share_iv);
        shareTv = view.findViewById(R.id.share_tv);
        layoutSellerCollapse = view.findViewById(R.id.layout_seller_collapse);
        tvSellerCollapseTag = view.findViewById(R.id.tv_seller_collapse_tag);
        ivSellerCollapse = view.findViewById(R.id.iv_seller_collapse);
        tvSellerCollapseContent = view.findViewById(R.id.tv_seller_collapse_content);
        ivSellerCollapseHot = view.findViewById(R.id.iv_seller_collapse_hot);
        tvSellerCollapseHot = view.findViewById(R.id.tv_seller_collapse_hot);
        layoutSellerUnfold = view.findViewById(R.id.layout_seller_unfold);
        tvSellerUnfoldTag = view.findViewById(R.id.tv_seller_unfold_tag);
        ivSellerUnfold = view.findViewById(R.id.iv_seller_unfold);
        tvSellerUnfoldTitle = view.findViewById(R.id.tv_seller_unfold_title);
        tvSellerUnfoldContent = view.findViewById(R.id.tv_seller_unfold_content);
        tvSellerUnfoldAddress = view.findViewById(R.id.tv_seller_unfold_address);

        return view;
    }

    @Override
    public SuperVideoPresenter obtainPresenter() {
        // The presenter is built from the app component of the attached activity, so the fragment
        // must be attached when this is called.
        return new SuperVideoPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    @Override
    protected boolean userLazy() {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The cast requires the host to be SuperVideoActivity; any other host throws
        // ClassCastException here. The activity is needed for its list event and its isShowing
        // state.
        superVideoActivity = (SuperVideoActivity)getAttachActivity();

        onSuperVideoClickListener = new OnSuperVideoClickListener();
        onSuperVideoClickListener.setOnSingleClickListener(new OnSuperVideoClickListener.OnSingleClickListener() {
            @Override
            public void onSingle(MotionEvent ev) {
                // Toggles play and pause only when the file type is "video"; for an image page a
                // single tap does nothing.
                if (TextUtils.equals(baseVideoBean.getFileType(), "video")) {
                    mainSuperPlayerView.toChangePlayState();
                }
            }
        });
        onSuperVideoClickListener.setOnDoubleClickListener(new OnSuperVideoClickListener.OnDoubleClickListener() {
            @Override
            public void onDouble(MotionEvent ev) {
                //双击
                SuperLikeLayoutUtils.getInstance().initEmoji(getAttachActivity(),superLikeLayout);
                // The emoji burst starts at the tap coordinates on every double tap, but the
                // praise below runs only when the video is not yet praised. A double tap therefore
                // never removes a like.
                SuperLikeLayoutUtils.getInstance().launchEmoji(likeIv,(int)ev.getX(),(int)ev.getY());

                // Raises the count by one and sends praiseVideo, so praiseNum "12" becomes "13".
                // Integer.parseInt needs a numeric praiseNum.
                if(!TextUtils.equals("1", baseVideoBean.getIsPraise())) {
                    baseVideoBean.setIsPraise("1");
                    int num = Integer.parseInt(baseVideoBean.getPraiseNum())+1;
                    baseVideoBean.setPraiseNum(num+"");
                    likeIv.setImageResource(R.drawable.new_icon_main_home_dynamic_prise);
                    likeTv.setText(CommenUtils.toNumber(num+""));
                    mPresenter.praiseVideo(Message.obtain(SuperVideoForDiscountFragment.this, "msg"),
                            baseVideoBean.getUserId(),
                            baseVideoBean.getCover(),
                            baseVideoBean.getPlayUrl(),
                            baseVideoBean.getId());
                }
            }
        });
        onSuperVideoClickListener.setOnFilingListener(new OnSuperVideoClickListener.OnFilingListener() {
            @Override
            public void onFilingToLeft() {
                // A list type of 9 disables opening the author's page by fling.
                if(superVideoActivity.getToSuperVideoListEvents().getType() == 9){
                    return;
                }

                // Only approved videos (status "1") lead to the author. If the list was opened
                // from the user's own profile ("isFromMine" is "1") and the author is that
                // profile's personalId, the activity finishes so the user goes back instead of
                // opening another MyWorldActivity.
                if(TextUtils.equals("1", baseVideoBean.getCheckStatus())) {
                    String mPersonalId = superVideoActivity.getToSuperVideoListEvents().getPersonalId();
                    String isFromMine = superVideoActivity.getToSuperVideoListEvents().getIsFromMine();
                    if (!TextUtils.isEmpty(mPersonalId) && mPersonalId.equals(baseVideoBean.getUserId()) && TextUtils.equals("1", isFromMine)) {
                        if (getAttachActivity() != null) {
                            getAttachActivity().finish();
                        }
                    } else {
                        // Opens the author's page with linkId set to the author's id and type 1,
                        // plus a cache bean built from this video for the page to use.
                        Intent intent = new Intent(getAttachActivity(), MyWorldActivity.class);
                        intent.putExtra("linkId", baseVideoBean.getUserId());
                        intent.putExtra("type", 1);
                        intent.putExtra("MyWorldCacheBean",VideoUtil.toCacheBean(baseVideoBean));
                        startActivity(intent);
                    }
                }
            }
            @Override
            public void onFilingToRight() {
                // A fling to the right always closes the host activity when it is still attached.
                if (getAttachActivity() != null) {
                    getAttachActivity().finish();
                }
            }
            @Override
            public void onFilingToBottom() {
            }
            @Override
            public void onFilingToTop() {
            }
        });
        // The detector is created only after all three listeners are set. The touch listeners
        // below send raw events into it.
        mGestureDetector = new GestureDetector(getAttachActivity(), onSuperVideoClickListener);

        // With a null bean nothing is filled in, and the layouts keep their inflated visibility.
        if(baseVideoBean != null) {
            // Status "0" shows the audit-failure layout, "2" the audit-process layout and "1" the
            // playable layout. Any other value changes no layout visibility and creates no player,
            // but the user and merchant widgets below are still filled.
            if(TextUtils.equals("0",baseVideoBean.getCheckStatus())) {
                layout_super_video.setVisibility(View.GONE);
                layout_audit_process.setVisibility(View.GONE);
                layout_audit_failure.setVisibility(View.VISIBLE);

                // Returning true consumes every touch, so the detector gets the whole down-to-up
                // sequence it needs to spot taps and flings on this page.
                layout_audit_failure.setOnTouchListener((view, event) -> {
                    mGestureDetector.onTouchEvent(event);
                    return true;
                });

            }else if(TextUtils.equals("2",baseVideoBean.getCheckStatus())) {
                layout_super_video.setVisibility(View.GONE);
                layout_audit_process.setVisibility(View.VISIBLE);
                layout_audit_failure.setVisibility(View.GONE);

                layout_audit_process.setOnTouchListener((view, event) -> {
                    mGestureDetector.onTouchEvent(event);
                    return true;
                });

            } else if(TextUtils.equals("1",baseVideoBean.getCheckStatus())) {
                layout_super_video.setVisibility(View.VISIBLE);
                layout_audit_process.setVisibility(View.GONE);
                layout_audit_failure.setVisibility(View.GONE);

                layout_super_video.setOnTouchListener((view, event) -> {
                    mGestureDetector.onTouchEvent(event);
                    return true;
                });

                // Set to 1 when the height is less than the width. For example, height "1080" and
                // width "1920" give 1, while a square or taller size, or a missing dimension,
                // gives 0. Both strings must be numeric for parseInt.
                int landscape = 0;
                if (!TextUtils.isEmpty(baseVideoBean.getHeight()) && !TextUtils.isEmpty(baseVideoBean.getWidth())) {//比较宽高
                    landscape = Integer.parseInt(baseVideoBean.getHeight()) < Integer.parseInt(baseVideoBean.getWidth()) ? 1 : 0;
                }
                if (TextUtils.equals(baseVideoBean.getFileType(), "video")) {
                    mainSuperPlayerView.createPlayer(getAttachActivity(), baseVideoBean.getPlayUrl(), baseVideoBean.getCover(), false, landscape);
                    mainSuperPlayerView.setPlayIcon(R.drawable.new_icon_dynamic_player, 46, 46);
                    // The player can prepare while the page is off screen. It resumes on prepare
                    // only when isDisplay is true and isPlayerStates returns false.
                    mainSuperPlayerView.setOnPlayPreparedListener(new TXPlayerVideoView.OnPlayPreparedListener() {
                        @Override
                        public void prepared() {

                            if(isDisplay()) {
                                if (!mainSuperPlayerView.isPlayerStates()) {
                                    mainSuperPlayerView.resume();
                                }
                            }
                        }
                    });
                    mainSuperPlayerView.setOnPlayStartListener(new TXPlayerVideoView.OnPlayStartListener() {
                        @Override
                        public void start() {
                            // The cover image stays over the player until playback actually
                            // starts.
                            mainSuperPlayerView.hideCover();
                        }
                    });
                    mainSuperPlayerView.setOnPlayProgressListener(new TXPlayerVideoView.OnPlayProgressListener() {
                        @Override
                        public void event(int duration, int position, int state) {
                            // Any progress tick while the page is hidden pauses the player. This
                            // stops a page that was swiped away but is still playing.
                            if(isDisplay()) {
                                // A view is counted once the position is between 2000 ms and just
                                // under 3000 ms. Progress ticks more than once in that second, so
                                // the flag keeps it to one count. For example, watchCount "99"
                                // shows 100 and videoPlayCount is sent.
                                if (position >= 2000 && position < 3000) {
                                    if (!isVideoPlayerOne) {
                                        int num = VideoUtil.StringToNum(baseVideoBean.getWatchCount()) + 1;
                                        baseVideoBean.setWatchCount(num + "");
                                        tvSellerCollapseHot.setText(CommenUtils.toNumber(num + ""));
                                        //观看播放数量
                                        mPresenter.videoPlayCount(Message.obtain(SuperVideoForDiscountFragment.this, "msg"), baseVideoBean.getId());
                                        isVideoPlayerOne = true;
                                    }
                                }
                            }else{
                                mainSuperPlayerView.pause();
                            }
                        }
                    });
                    mainSuperPlayerView.setOnPlayEndListener(new TXPlayerVideoView.OnPlayEndListener() {
                        @Override
                        public void end() {
                            // Clearing the flag at the end lets the next play pass count another
                            // view.
                            isVideoPlayerOne = false;
                        }
                    });

                }else {
                    // An image page creates the player with an empty URL so that only the cover is
                    // shown.
                    mainSuperPlayerView.createPlayer(getAttachActivity(), "", baseVideoBean.getCover(), false, landscape);
                    // The view is counted as soon as the page is built. The finishedPlayer flag is
                    // stored on the bean, so a fragment rebuilt with the same bean object does not
                    // count it again.
                    if (!baseVideoBean.isFinishedPlayer()) {
                        int num = VideoUtil.StringToNum(baseVideoBean.getWatchCount()) + 1;
                        baseVideoBean.setWatchCount(num + "");
                        tvSellerCollapseHot.setText(CommenUtils.toNumber(num + ""));
                        //观看播放数量
                        mPresenter.videoPlayCount(Message.obtain(this, "msg"), baseVideoBean.getId());
                        isVideoPlayerOne = true;
                        baseVideoBean.setFinishedPlayer(true);
                    }
                }
            }

            ShanImageLoader.defaultWith(getContext(),baseVideoBean.getAvatar(),ivUserHead);
            ivUserHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps that isFastClick rejects are dropped before any navigation.
                    if (!CheckUtils.isFastClick()) {
                        return;
                    }
                    // Uses the same rules as the left fling: type 9 does nothing, only status "1"
                    // navigates, and the user's own profile list finishes the activity instead of
                    // opening another one.
                    if (superVideoActivity.getToSuperVideoListEvents().getType() == 9) {
                        return;
                    }
                    if (TextUtils.equals("1", baseVideoBean.getCheckStatus())) {
                        String mPersonalId = superVideoActivity.getToSuperVideoListEvents().getPersonalId();
                        String isFromMine = superVideoActivity.getToSuperVideoListEvents().getIsFromMine();
                        if (!TextUtils.isEmpty(mPersonalId) && mPersonalId.equals(baseVideoBean.getUserId()) && TextUtils.equals("1", isFromMine)) {
                            if (getAttachActivity() != null) {
                                getAttachActivity().finish();
                            }
                        } else {
                            Intent intent = new Intent(getAttachActivity(), MyWorldActivity.class);
                            intent.putExtra("linkId", baseVideoBean.getUserId());
                            intent.putExtra("type", 1);
                            intent.putExtra("MyWorldCacheBean", VideoUtil.toCacheBean(baseVideoBean));
                            startActivity(intent);
                        }
                    }
                }
            });

            // Follow state is shown only for other users' videos. Statuses "1" and "2" both hide
            // the add icon. On the user's own video the icon keeps its layout visibility.
            if(!TextUtils.equals(baseVideoBean.getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                if(TextUtils.equals(baseVideoBean.getAttentionStatus(), "1")) {
                    ivUserAdd.setVisibility(View.INVISIBLE);
                }else if(TextUtils.equals(baseVideoBean.getAttentionStatus(), "2")) {
                    ivUserAdd.setVisibility(View.INVISIBLE);
                }else {
                    ivUserAdd.setVisibility(View.VISIBLE);
                }
            }
            // The toggle is worked out by VideoUtil.toFollow and shown at once, before the
            // attention request runs; the request's result is not used here.
            ivUserAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(baseVideoBean != null) {
                        int follow = VideoUtil.toFollow(baseVideoBean.getAttentionStatus());
                        baseVideoBean.setAttentionStatus(String.valueOf(follow));
                        if(TextUtils.equals("1", baseVideoBean.getAttentionStatus())) {
                            ivUserAdd.setVisibility(View.INVISIBLE);
                        }else if(TextUtils.equals("2", baseVideoBean.getAttentionStatus())) {
                            ivUserAdd.setVisibility(View.INVISIBLE);
                        }else {
                            ivUserAdd.setVisibility(View.VISIBLE);
                        }

                        // Statuses "1" and "2" both count as followed, so both show the same
                        // success toast; any other status is reported as unfollowed.
                        if(TextUtils.equals("1", baseVideoBean.getAttentionStatus())) {
                            ToastUtils.showLong(getContext(), "关注成功");
                        }else if(TextUtils.equals("2", baseVideoBean.getAttentionStatus())) {
                            ToastUtils.showLong(getContext(), "关注成功");
                        }else{
                            ToastUtils.showLong(getContext(), "取消关注");
                        }

                        // Two events go out with the new status: one for the video info screen and
                        // a FollowEvent named after this class. follow() below handles FollowEvent
                        // by userId, so if this fragment is registered it also receives its own
                        // post and applies the same status again.
                        EventBus.getDefault().post(new ToVideoInfoForAttentionEvents(baseVideoBean.getUserId(),baseVideoBean.getAttentionStatus()));
                        EventBus.getDefault().post(new FollowEvent(getClass().getName(),
                                baseVideoBean.getUserId(),
                                baseVideoBean.getAvatar(),
                                baseVideoBean.getSmNum(),
                                baseVideoBean.getNickname(),
                                "",
                                baseVideoBean.getAttentionStatus()));
                        mPresenter.attention(Message.obtain(SuperVideoForDiscountFragment.this, "msg"),baseVideoBean.getUserId());
                    }
                }
            });

            likeTv.setText(CommenUtils.toNumber(""+baseVideoBean.getPraiseNum()));
            // The share label is filled from collectNum, not from a share count.
            shareTv.setText(CommenUtils.toNumber(""+baseVideoBean.getCollectNum()));

            // Only "0" shows the unliked icon. Any other value, null included, shows the liked
            // icon.
            if(TextUtils.equals(baseVideoBean.getIsPraise(),"0")) {
                likeIv.setImageResource(R.drawable.new_icon_main_home_dynamic_prise_un);
            }else{
                likeIv.setImageResource(R.drawable.new_icon_main_home_dynamic_prise);
            }

            // Pressing starts the 500 ms long-press timer. Returning false on down still lets the
            // normal click, handled in onViewClicked, run on a short tap.
            likeIv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            isTouchDown = true;
                            //500毫秒后，开始每100毫秒发射一个粒子。
                            handler.postDelayed(runnable, 500);
                            break;
                        }
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL: {
                            isTouchDown = false;
                            handler.removeCallbacks(runnable);
                            // After a long press, returning true on up consumes the event so the
                            // click does not also fire. Without this, the tap toggle would undo
                            // the like that the long press just added.
                            if (longPress) {
                                // 停止每100毫秒的粒子发射。
                                handler.removeCallbacks(runnable2);
                                longPress = false;
                                return true;
                            }
                            break;
                        }
                    }
                    return false;
                }
            });

            // Counts above 10000 get the hot icon in red. For example, 10001 is red and 10000
            // stays white. The count must be numeric for parseInt.
            if(!TextUtils.isEmpty(baseVideoBean.getWatchCount())) {
                tvSellerCollapseHot.setText(CommenUtils.toNumber(baseVideoBean.getWatchCount()));
                if(Integer.parseInt(baseVideoBean.getWatchCount()) > 10000) {
                    ivSellerCollapseHot.setImageResource(R.drawable.new_icon_main_home_dynamic_hot);
                    tvSellerCollapseHot.setTextColor(Color.parseColor("#FD5D5A"));
                }else{
                    ivSellerCollapseHot.setImageResource(R.drawable.new_icon_main_home_dynamic_hot_un);
                    tvSellerCollapseHot.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }else{
                tvSellerCollapseHot.setText("0");
            }
            // The tag is wrapped in # marks, and the fallback label is used when no tag name is
            // set. The folded panel below applies the same rule.
            if(!TextUtils.isEmpty(baseVideoBean.getTagName())) {
                tvSellerCollapseTag.setText("#"+baseVideoBean.getTagName()+"#");
            }else{
                tvSellerCollapseTag.setText("#其他#");
            }

            if(!TextUtils.isEmpty(baseVideoBean.getTitle())) {
                tvSellerCollapseContent.setText(baseVideoBean.getTitle());
            } else {
                tvSellerCollapseContent.setText("");
            }

            if(!TextUtils.isEmpty(baseVideoBean.getTagName())) {
                tvSellerUnfoldTag.setText("#"+baseVideoBean.getTagName()+"#");
            }else{
                tvSellerUnfoldTag.setText("#其他#");
            }

            if(!TextUtils.isEmpty(baseVideoBean.getTitle())) {
                tvSellerUnfoldTitle.setText(baseVideoBean.getTitle());
            } else {
                tvSellerUnfoldTitle.setText("");
            }

            // An empty description hides its line so that it takes no space in the unfolded panel.
            if(!TextUtils.isEmpty(baseVideoBean.getVideoDesc())) {
                tvSellerUnfoldContent.setText(baseVideoBean.getVideoDesc());
                tvSellerUnfoldContent.setVisibility(View.VISIBLE);
            } else {
                tvSellerUnfoldContent.setText("");
                tvSellerUnfoldContent.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(baseVideoBean.getAddress())) {
                tvSellerUnfoldAddress.setText(baseVideoBean.getAddress());
            } else {
                tvSellerUnfoldAddress.setText("");
            }

            if(!TextUtils.isEmpty(baseVideoBean.getMerchantName())) {
                tvTagLabel.setText(baseVideoBean.getMerchantName());
            } else {
                tvTagLabel.setText("");
            }

            // Whether the panel is expanded is stored on the bean, so a rebuilt page reopens in
            // the same state. The folded panel is made INVISIBLE and keeps its space, while the
            // unfolded one is made GONE.
            if(baseVideoBean.isMerchantInfoShowState()) {
                layoutSellerCollapse.setVisibility(View.INVISIBLE);
                layoutSellerUnfold.setVisibility(View.VISIBLE);
            }else{
                layoutSellerCollapse.setVisibility(View.VISIBLE);
                layoutSellerUnfold.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Handles the clicks for the ids listed in the annotation. The expand, collapse and address
     * branches read baseVideoBean without a null check.
     */
    @OnClick({ R.id.iv_seller_collapse, R.id.iv_seller_unfold,R.id.like_iv,R.id.like_tv,R.id.share_iv,R.id.share_tv,R.id.tv_seller_unfold_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_seller_collapse:
                // Expanding records the state on the bean, so initData shows the same panel the
                // next time the page is built.
                baseVideoBean.setMerchantInfoShowState(true);
                layoutSellerCollapse.setVisibility(View.INVISIBLE);
                layoutSellerUnfold.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_seller_unfold:
                baseVideoBean.setMerchantInfoShowState(false);
                layoutSellerCollapse.setVisibility(View.VISIBLE);
                layoutSellerUnfold.setVisibility(View.GONE);
                break;
            case R.id.like_iv:
            case R.id.like_tv:
                // Tapping the icon or its count toggles the like. Unliking subtracts one but never
                // goes below zero: "0" becomes -1 and then 0. Liking adds one and fires two emoji
                // bursts 300 ms apart.
                if(baseVideoBean != null) {
                    SuperLikeLayoutUtils.getInstance().initEmoji(getAttachActivity(),superLikeLayout);

                    if(TextUtils.equals(baseVideoBean.getIsPraise(),"1")) {
                        baseVideoBean.setIsPraise("0");
                        int num = Integer.parseInt(baseVideoBean.getPraiseNum())-1;
                        if(num < 0) {
                            num = 0;
                        }
                        baseVideoBean.setPraiseNum(num+"");
                        likeIv.setImageResource(R.drawable.new_icon_main_home_dynamic_prise_un);
                        likeTv.setText(CommenUtils.toNumber(num+""));
                        mPresenter.praiseCancel(Message.obtain(this, "msg"),baseVideoBean.getUserId(),
                                baseVideoBean.getCover(),
                                baseVideoBean.getPlayUrl(),
                                baseVideoBean.getId());
                    }else {
                        baseVideoBean.setIsPraise("1");
                        int num = Integer.parseInt(baseVideoBean.getPraiseNum())+1;
                        baseVideoBean.setPraiseNum(num+"");
                        likeIv.setImageResource(R.drawable.new_icon_main_home_dynamic_prise);
                        likeTv.setText(CommenUtils.toNumber(num+""));

                        SuperLikeLayoutUtils.getInstance().launchEmoji(likeIv);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SuperLikeLayoutUtils.getInstance().launchEmoji(likeIv);
                            }
                        },300);

                        mPresenter.praiseVideo(Message.obtain(this, "msg"),baseVideoBean.getUserId(),
                                baseVideoBean.getCover(),
                                baseVideoBean.getPlayUrl(),
                                baseVideoBean.getId());
                        // A like by tap also sends addNumByTypeNew with "praise". The double-tap
                        // and long-press paths send only praiseVideo.
                        mPresenter.addNumByTypeNew(Message.obtain(this, "msg"),"praise",baseVideoBean.getId());
                    }
                }
                break;
            case R.id.share_iv:
            case R.id.share_tv:
                if(baseVideoBean != null) {
                    // The dialog and its two listeners are created once and then reused for later
                    // taps.
                    if (indexShareDialog == null) {
                        indexShareDialog = new IndexShareDialog(getAttachActivity(), 1);
                        indexShareDialog.setShareItemClick(new IndexShareDialog.ShareItemClick() {
                            @Override
                            public void setShareNum() {
                                // Parses the visible share label and adds one only when it is not
                                // empty. The bean's collectNum is not changed.
                                if (!TextUtils.isEmpty(shareTv.getText().toString().trim())) {
                                    int num = Integer.parseInt(shareTv.getText().toString().trim()) + 1;
                                    shareTv.setText(num + "");
                                }
                            }
                        });
                        indexShareDialog.setOnShareCollectLisener(new IndexShareDialog.OnShareCollectLisener() {
                            @Override
                            public void shareCollect(boolean isCollect) {
                                // Reports the change as type 2 with operating state 0 for collect
                                // and 1 for cancel, together with the bean and this page's
                                // position. The bean's isCollect is updated first so that
                                // listeners see the new value.
                                ToCollectVideoListEvents events = new ToCollectVideoListEvents();
                                events.setType(2);
                                if (isCollect) {//收藏
                                    events.setOperatingState(0);
                                    baseVideoBean.setIsCollect("1");
                                } else {//取消
                                    events.setOperatingState(1);
                                    baseVideoBean.setIsCollect("0");
                                }

                                events.setBaseVideoBean(baseVideoBean);
                                events.setSelectorPosition(videoPosition);
                                EventBus.getDefault().post(events);
                            }
                        });
                    }
                    // Data and cover are refreshed only when the dialog is not already open, so a
                    // second tap while it is showing does nothing.
                    if (!indexShareDialog.isShowing()) {
                        indexShareDialog.setData(baseVideoBean, null);
                        indexShareDialog.setShareImage(baseVideoBean.getCover());
                        indexShareDialog.show();
                    }
                }
                break;
            case R.id.tv_seller_unfold_address:
                // The navigation dialog is created on first use and then reused. Latitude and
                // longitude go through Double.valueOf, which needs both strings to be numeric.
                if(navigationDialog == null) {
                    navigationDialog = new MapNavigationDialog(getAttachActivity());
                }
                navigationDialog.setToMap(Double.valueOf(baseVideoBean.getLat()),Double.valueOf(baseVideoBean.getLgt()),baseVideoBean.getMerchantName());
                navigationDialog.show();
                break;
        }
    }

    private MapNavigationDialog navigationDialog;

    /**
     * Left empty; this fragment uses no data passed in through setData.
     */
    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showLoading() {

    }

    /**
     * Closes both loading dialogs the presenter may have opened.
     */
    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showLong(getContext(), message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // No message case has any effect, so presenter replies sent with "msg" do not change this
        // page.
        switch (message.what) {
            case 0:
                break;
        }
    }

    /**
     * Both conditions must hold: the pager marks this page visible, and the host activity reports
     * that it is showing.
     */
    private boolean isDisplay() {
        return isVisibleToUser && superVideoActivity.isShowing();
    }

    /**
     * Before initView has run the player is null, so the hint is only stored. initData's prepared
     * callback and onResume read it later.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        if(mainSuperPlayerView == null) {
            return;
        }
        // Becoming visible schedules a delayed resume. Losing visibility, either by the hint or by
        // the activity, pauses the video at once.
        if(isDisplay()) {
            startVideo();
        }else{
            stopVideo();
        }
    }

    public void startVideo() {
        if(mainSuperPlayerView == null) {
            return;
        }
        // The 200 ms delay and the second isDisplay check mean a page swiped past quickly never
        // starts playing. Image pages are skipped here.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isDisplay()) {
                    if(TextUtils.equals(baseVideoBean.getFileType(), "video")) {
                        mainSuperPlayerView.resume();
                        Log.d(TAG, "我在播放："+videoPosition);
                    }
                }
            }
        },200);
    }
    public void stopVideo() {
        if(mainSuperPlayerView == null) {
            return;
        }
        // Only video pages have a player to pause, and baseVideoBean must be set for this check.
        if(TextUtils.equals(baseVideoBean.getFileType(), "video")) {
            mainSuperPlayerView.pause();
        }
    }

    @Override
    public void onPause() {
        // Only the visible page pauses its video here. Hidden pages are already paused through
        // stopVideo or the progress callback.
        if(isVisibleToUser) {
            if(mainSuperPlayerView == null) {
                return;
            }
            if(TextUtils.equals(baseVideoBean.getFileType(), "video")) {
                mainSuperPlayerView.pause();
            }
        }

        // After a successful download, the cached video file is deleted when the page pauses, and
        // the state is reset so it is deleted only once.
        if (mDownloadStatus == 0) {
            FileUtils.deleteCacheVideo(getAttachActivity());
            mDownloadStatus = -1;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Only the visible page resumes, so returning to the activity does not start videos on
        // nearby pages.
        if(isVisibleToUser) {
            if(mainSuperPlayerView == null) {
                return;
            }
            if(TextUtils.equals(baseVideoBean.getFileType(), "video")) {
                mainSuperPlayerView.resume();
            }
        }
        super.onResume();
    }
    private IndexShareDialog indexShareDialog;
    @Override
    public void onDestroy() {
        // Closes the share dialog and stops the player, then deletes the cached video and closes
        // the download dialog through loadVideoFail.
        if(indexShareDialog != null) {
            indexShareDialog.dismiss();
        }
        if(mainSuperPlayerView != null) {
            mainSuperPlayerView.stop();
        }
        loadVideoFail();
        super.onDestroy();
    }

    @Subscriber
    public void updateVideoBean(DownLoadProgressEvent event) {
        // State 1 creates and shows the progress dialog on the first event, then updates its
        // progress in mode 1.
        if (event.getState() == 1) {//下载中
            if (downLoadProgressDialog == null) {
                downLoadProgressDialog = new DownLoadProgressDialog(getAttachActivity());
                downLoadProgressDialog.show();
            }
            downLoadProgressDialog.setProgress(event.getProgress(), 1);
            mDownloadStatus = 1;
        } else if (event.getState() == 0) {//下载成功
            // On success the dialog is closed and the field is cleared, so a later download
            // creates a new dialog.
            if (downLoadProgressDialog != null) {
                downLoadProgressDialog.dismiss();
            }
            downLoadProgressDialog = null;
            mDownloadStatus = 0;
        } else {//下载失败
            if (downLoadProgressDialog == null) {
                downLoadProgressDialog = new DownLoadProgressDialog(getAttachActivity());
                downLoadProgressDialog.show();
            }
            downLoadProgressDialog.setProgress(event.getProgress(), 2);
            mDownloadStatus = 2;
        }
    }
    private DownLoadProgressDialog downLoadProgressDialog;

    /**
     * Deletes the cached video no matter what the download state is, and closes the dialog. The
     * field itself is not cleared.
     */
    private void loadVideoFail() {
        FileUtils.deleteCacheVideo(getAttachActivity());
        if (downLoadProgressDialog != null) {
            downLoadProgressDialog.dismiss();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void follow(FollowEvent followEvent) {
        // Only events for this video's author apply. The new flag is stored on the bean, and the
        // add icon uses the same rules as initData, again skipped for the user's own video.
        if(TextUtils.equals(baseVideoBean.getUserId(),followEvent.getUserId())) {
            baseVideoBean.setAttentionStatus(followEvent.getFollowFlag());
            if(!TextUtils.equals(baseVideoBean.getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                if(TextUtils.equals(baseVideoBean.getAttentionStatus(), "1")) {
                    ivUserAdd.setVisibility(View.INVISIBLE);
                }else if(TextUtils.equals(baseVideoBean.getAttentionStatus(), "2")) {
                    ivUserAdd.setVisibility(View.INVISIBLE);
                }else {
                    ivUserAdd.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * longPress is true from the time runnable fires until the finger lifts. isTouchDown is true
     * while the finger is down. handler carries only runnable and runnable2.
     */
    private boolean longPress = false;
    private boolean isTouchDown = false;
    private Handler handler = new Handler();
    /**
     * Runs once, 500 ms after ACTION_DOWN. If the finger is still down and the video is not yet
     * praised, it sets the video to praised, adds one to the count and sends praiseVideo. For
     * example, a praiseNum of "5" becomes "6". It then hands off to runnable2 for the
     * repeating particles.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            if (isTouchDown) {
                // Setting longPress makes the up handler consume the event, so the like is not
                // toggled back off.
                longPress = true;
                SuperLikeLayoutUtils.getInstance().initEmoji(getAttachActivity(),superLikeLayout);
                SuperLikeLayoutUtils.getInstance().launch(likeIv);
                if (!TextUtils.equals("1", baseVideoBean.getIsPraise())) {
                baseVideoBean.setIsPraise("1");
                int num = Integer.parseInt(baseVideoBean.getPraiseNum())+1;
                baseVideoBean.setPraiseNum(num+"");
                likeIv.setImageResource(R.drawable.new_icon_main_home_dynamic_prise);
                likeTv.setText(CommenUtils.toNumber(num+""));

                mPresenter.praiseVideo(Message.obtain(SuperVideoForDiscountFragment.this, "msg"),
                        baseVideoBean.getUserId(),
                        baseVideoBean.getCover(),
                        baseVideoBean.getPlayUrl(),
                        baseVideoBean.getId());
                }
                // Starts repeating particles 100 ms after the first burst.
                handler.postDelayed(runnable2, 100);
            }else {
                longPress = false;
            }
        }
    };
    /**
     * Re-posts itself every 100 ms while longPress is true. It stops when the up handler clears
     * the flag and removes it, or when likeIv is null. Holding for 1.5 s gives the first burst at
     * 500 ms and then about ten repeats.
     */
    private Runnable runnable2 = new Runnable() {
        public void run() {
            if (longPress) {
                if(likeIv != null) {
                    SuperLikeLayoutUtils.getInstance().initEmoji(getAttachActivity(),superLikeLayout);
                    SuperLikeLayoutUtils.getInstance().launch(likeIv);
                    handler.postDelayed(runnable2, 100);
                }
            }
        }
    };
}
