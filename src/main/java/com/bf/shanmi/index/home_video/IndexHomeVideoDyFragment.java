/*
 * Shows one page of a vertically paged home feed: a video or image item with its author, follow,
 * like, comment, share and red-packet controls, plus a scrolling danmaku layer over the player.
 * The parent page hands over the item through setVideoData before the view exists. initView then
 * builds the widgets and the danmaku view, initData binds gestures and the item's fields, and
 * setUserVisibleHint decides when playback resumes or pauses. User actions change the item bean
 * and the widgets at once and then call the presenter, whose replies come back through
 * handleMessage, keyed by message.what. The danmaku switch and the info-panel switch are stored in
 * the parent fragment so every page reads the same state, and EventBus events keep follow state
 * and panel visibility in step across pages.
 */
package com.bf.shanmi.index.home_video;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.config.Variable;
import com.bf.shanmi.app.listener.OnSuperVideoClickListener;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.CommenUtils;
import com.bf.shanmi.app.utils.GlideUtils;
import com.bf.shanmi.app.utils.PersonInfoSpUtils;
import com.bf.shanmi.app.utils.RegularUtils;
import com.bf.shanmi.app.utils.SuperLikeLayoutUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.event.ToVideoInfoForDanmuEvents;
import com.bf.shanmi.event.ToVideoInfoForViewEvents;
import com.bf.shanmi.event.TopicDetailQuestionEvents;
import com.bf.shanmi.event.VideoEvent;
import com.bf.shanmi.index.main.IndexActivity;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.CommentAndReceiveRedPackageEntity;
import com.bf.shanmi.mvp.model.entity.CouponBean;
import com.bf.shanmi.mvp.model.entity.DanmuListBean;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.model.entity.TopicDetailCommentListEntity;
import com.bf.shanmi.mvp.model.entity.UploadBean;
import com.bf.shanmi.mvp.model.entity.UseCouponBean;
import com.bf.shanmi.mvp.model.entity.VideoUnLockBean;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.bf.shanmi.mvp.ui.dialog.CommendInputDialog;
import com.bf.shanmi.mvp.ui.dialog.CommendListDialog;
import com.bf.shanmi.mvp.ui.dialog.CommonCouponDialog;
import com.bf.shanmi.mvp.ui.dialog.IndexShareDialog;
import com.bf.shanmi.mvp.ui.dialog.QuestionCorrectDialog;
import com.bf.shanmi.mvp.ui.dialog.QuestionFailureDialog;
import com.bf.shanmi.mvp.ui.fragment.CommonVideoFragment;
import com.bf.shanmi.view.MarqueeTextView;
import com.bf.shanmi.view.widget.CircleImageView;
import com.bf.shanmi.view.widget_new.RoundnessProgressBar;
import com.bf.shanmi.view.widget_new.TXPlayerVideoView;
import com.sum.slike.SuperLikeLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanLogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
* @ClassName IndexHomeVideoDyFragment
* @Description 视频fragment
*/
public class IndexHomeVideoDyFragment extends BaseFragment<IndexHomeVideoPresenter> implements IView {

    /**
     * These widgets are looked up in initView, and most methods use them without null checks, so
     * nothing that touches them may run before initView has returned.
     */
    private ConstraintLayout mainLayout;
    private TXPlayerVideoView mainSuperPlayerView;
    private SuperLikeLayout mainSuperLikeLayout;
    private ConstraintLayout layoutRoot;
    private ImageView itemLockIv;
    private CircleImageView ivUserHead;
    private TextView watchCount;
    private TextView ivUserName;
    private ImageView ivUserAdd;
    private ImageView ivUserAttention;
    private ImageView ivUserLike;
    private TextView tvUserLike;
    private ImageView ivUserCommentBg;
    private ImageView ivUserComment;
    private RoundnessProgressBar roundnessProgressBar;
    private TextView tvUserComment;
    private ImageView ivUserShare;
    private TextView tvUserShare;
    private ImageView ivUserState;
    private ConstraintLayout layoutBottom;
    private MarqueeTextView tvVideoContent;
    private ImageView danmu_iv;
    private DanmakuView mDanmakuView;

    //手势识别器监听手势
    private GestureDetector mGestureDetector;
    //用户个人资料修改完成后的实体
    private NewPersonalDataEntity newBean;
    //视频播放的隐藏状态
    private boolean isVisibleToUser = false;
    //父级fragment
    private IndexHomeVideoFragment recommendFragment;
    //Activity界面
    private IndexActivity indexActivity;
    //底部弹出评论列表对话框
    private CommendListDialog commendListDialog;
    //评论输入对话框
    private CommendInputDialog commendInputDialog;
    private QuestionFailureDialog questionFailureDialog;
    //领取红包结果对话框
    private QuestionCorrectDialog questionCorrectDialog;

    /**
     * Carries the 200 ms playback resume in startVideo and the second emoji burst after a tap on
     * the like icon. It is kept apart from handler, which only holds the long-press runnables, so
     * removeCallbacks on one never cancels work queued on the other.
     */
    private Handler mHandler = new Handler();
    //视频数据数据
    private BaseVideoBean baseVideoBean;
    //分享用的弹出框
    private IndexShareDialog indexShareDialog;
    //视频位置
    private int videoPosition = 0;
    /**
     * Latches once the watch-reward window has been checked in the current playback pass, so
     * watchVideo is requested at most once per pass. The play-end listener clears it, and for
     * non-video items initSuperVideo sets it right away.
     */
    private boolean isVideoPlayerOne = false;
    //评论列表
    private List<TopicDetailCommentListEntity> commendList = new ArrayList<>();
    //列表分页
    private int page = 1;
    //列表每页多少数据
    private int limit = 10;
    /**
     * Holds only this page's root view, added at the end of initView; changeDanmuStatus walks it
     * to reset the danmaku icon and layer.
     */
    private List<View> mPageViewList = new ArrayList<>();

    //红包数据
    private CommentAndReceiveRedPackageEntity bean;
    //弹幕配置
    private DanmakuContext mDanmuContext;
    //弹幕开关
    private boolean showDanmu = true;
    //是否已经请求弹幕
    private boolean getDanmu = false;
    /**
     * Becomes true when the red-packet ring reaches its full value or playback ends with the
     * red-packet conditions met. While it is true, a submitted comment sends the item's isFinished
     * value instead of "0", and the progress listener stops redrawing the ring. Case 5000 of
     * handleMessage sets it back to false after a payout.
     */
    private boolean redPackageShowState = false;
    //点赞
    private boolean longPress = false;
    /**
     * Set on ACTION_DOWN of the like icon and cleared on ACTION_UP or ACTION_CANCEL; runnable
     * reads it 500 ms after the press to tell a long press from a tap.
     */
    private boolean isTouchDown = false;
    //点赞
    private Runnable runnable = new Runnable() {
        // Runs 500 ms after ACTION_DOWN on the like icon. It only acts if the finger is still
        // down, which turns the press into a long press: if not yet praised, mark as praised, add
        // one to the count and send the praise request, then start the repeating emoji burst.
        @Override
        public void run() {
            if (isTouchDown) {
                longPress = true;
                SuperLikeLayoutUtils.getInstance().initEmoji(getAttachActivity(), mainSuperLikeLayout);
                SuperLikeLayoutUtils.getInstance().launch(ivUserLike);

                if (!TextUtils.equals(baseVideoBean.getIsPraise(), "1")) {
                    baseVideoBean.setIsPraise("1");
                    int count = Integer.parseInt(baseVideoBean.getPraiseNum()) + 1;
                    baseVideoBean.setPraiseNum(String.valueOf(count));
                    ivUserLike.setImageResource(R.drawable.new_icon_main_home_dynamic_prise);
                    tvUserLike.setText(CommenUtils.toNumber("" + count));

                    //调用接口
                    mPresenter.praiseVideo(Message.obtain(IndexHomeVideoDyFragment.this, "msg"), baseVideoBean.getUserId(), baseVideoBean.getCover(), baseVideoBean.getPlayUrl(), baseVideoBean.getId());
                }
                handler.postDelayed(runnable2, 100);
            } else {
                longPress = false;
            }
        }
    };

    /**
     * Repeats every 100 ms while longPress stays true, launching one emoji burst from the like
     * icon each time. The touch listener removes it and clears longPress on release, and a run
     * that is already queued exits without posting again once longPress is false.
     */
    private Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            if (longPress && ivUserLike != null) {
                SuperLikeLayoutUtils.getInstance().initEmoji(getAttachActivity(), mainSuperLikeLayout);
                SuperLikeLayoutUtils.getInstance().launch(ivUserLike);
                handler.postDelayed(runnable2, 100);
            }
        }
    };

    /**
     * Carries only runnable and runnable2, so the like icon's touch listener can cancel them
     * without affecting mHandler's tasks.
     */
    private Handler handler = new Handler();

    /**
     * 获取该页的数据
     *
     * @param video_bean 用于展示的数据
     */
    public void setVideoData(BaseVideoBean video_bean, int videoPosition) {
        // Must be called before initData runs, because initData binds the page only when
        // baseVideoBean is non-null; videoPosition is used only in the log line of startVideo.
        baseVideoBean = video_bean;
        this.videoPosition = videoPosition;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.new_fragment_home_recommend_dynamic, container, false);
        mainLayout = view.findViewById(R.id.mainLayout);
        mainSuperPlayerView = view.findViewById(R.id.main_super_player_view);
        mainSuperLikeLayout = view.findViewById(R.id.main_super_like_layout);
        layoutRoot = view.findViewById(R.id.layoutRoot);
        itemLockIv = view.findViewById(R.id.item_lock_iv);
        ivUserHead = view.findViewById(R.id.ivUserHead);
        watchCount = view.findViewById(R.id.watch_count);
        ivUserName = view.findViewById(R.id.ivUserName);
        ivUserAdd = view.findViewById(R.id.ivUserAdd);
        ivUserAttention = view.findViewById(R.id.ivUserAttention);
        ivUserLike = view.findViewById(R.id.ivUserLike);
        tvUserLike = view.findViewById(R.id.tvUserLike);
        ivUserCommentBg = view.findViewById(R.id.ivUserCommentBg);
        ivUserComment = view.findViewById(R.id.ivUserComment);
        roundnessProgressBar = view.findViewById(R.id.roundnessProgressBar);
        tvUserComment = view.findViewById(R.id.tvUserComment);
        ivUserShare = view.findViewById(R.id.ivUserShare);
        tvUserShare = view.findViewById(R.id.tvUserShare);
        ivUserState = view.findViewById(R.id.ivUserState);
        layoutBottom = view.findViewById(R.id.layoutBottom);
        tvVideoContent = view.findViewById(R.id.tv_video_content);
        //初始化弹幕
        initDanmu();

        // initDanmu above has already built mDanmuContext, which prepare further down hands to the
        // danmaku view, so initDanmu must stay ahead of that prepare call.
        danmu_iv = view.findViewById(R.id.danmu_iv);
        danmu_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the switch and writes it back to the parent fragment, which initData and
                // setUserVisibleHint read, so pages shown later follow the same choice.
                // changeDanmuStatus then sets this page's icon and switches the layer between
                // VISIBLE and GONE, whereas initData and setUserVisibleHint use the view's show
                // and hide.
                showDanmu = !showDanmu;
                if (recommendFragment != null) {
                    recommendFragment.setShowDanmakuView(showDanmu);
                }
                changeDanmuStatus();
            }
        });

        mDanmakuView = view.findViewById(R.id.danmuView);
        mDanmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                BaseDanmaku latest = danmakus.last();
                if (null != latest) {
                    DanmuListBean info = (DanmuListBean) latest.tag;
                }
                return false;
            }

            @Override
            public boolean onViewClick(IDanmakuView view) {
                return false;
            }
        });
        //初始化弹幕
        BaseDanmakuParser parser = CommonVideoFragment.getDefaultDanmakuParser();
        // The layer becomes visible and starts only when the library reports it prepared, and it
        // is set INVISIBLE when drawing finishes, so an empty layer does not stay drawn over the
        // video.
        mDanmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer timer) {
            }

            @Override
            public void drawingFinished() {
                ShanLogUtil.e("HuaVideoDanmakuView", "绘制完成");
                mDanmakuView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            @Override
            public void prepared() {
                mDanmakuView.setVisibility(View.VISIBLE);
                mDanmakuView.start();
            }
        });
        //初始化弹幕
        mDanmakuView.prepare(parser, mDanmuContext);
        //关闭弹幕缓存
        mDanmakuView.enableDanmakuDrawingCache(false);

        // On devices with a notch the root gets no padding; otherwise its top is pushed below the
        // status bar and the bottom keeps a 46 dp inset.
        if (Variable.hasNotch) {
            layoutRoot.setPadding(0, 0, 0, 0);
        } else {
            layoutRoot.setPadding(0, ShanCommonUtil.getStateBarHeight(getAttachActivity()), 0, ShanCommonUtil.dip2px(46));
        }
        // Registering the root here is what lets changeDanmuStatus find danmu_iv and danmuView
        // later.
        mPageViewList.add(view);
        return view;
    }

    @Override
    public IndexHomeVideoPresenter obtainPresenter() {
        // The presenter is built from the application component obtained through the attached
        // activity, so it needs an attached activity at creation time.
        return new IndexHomeVideoPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both casts assume the host is IndexActivity and the parent is IndexHomeVideoFragment;
        // any other host or parent makes these lines throw ClassCastException.
        indexActivity = (IndexActivity) getAttachActivity();
        recommendFragment = (IndexHomeVideoFragment) getParentFragment();
        if (recommendFragment != null) {
            showDanmu = recommendFragment.isShowDanmakuView();
        }

        // The starting danmaku state comes from the parent fragment when there is one, and
        // otherwise from the field's default of true.
        if (showDanmu) {
            danmu_iv.setImageResource(R.drawable.tanmu);
            mDanmakuView.show();
        } else {
            danmu_iv.setImageResource(R.drawable.tanmu_close);
            mDanmakuView.hide();
        }

        // This listener is passed to the GestureDetector built below, which is how single taps,
        // double taps and long presses on the main layout reach the three callbacks.
        onSuperVideoClickListener = new OnSuperVideoClickListener();
        onSuperVideoClickListener.setOnSingleClickListener(new OnSuperVideoClickListener.OnSingleClickListener() {
            @Override
            public void onSingle(MotionEvent e) {//单击事件
                // A single tap toggles play and pause only for video items; on image items it does
                // nothing.
                if (TextUtils.equals(baseVideoBean.getFileType(), "video")) {
                    mainSuperPlayerView.toChangePlayState();
                }
            }

        });
        onSuperVideoClickListener.setOnDoubleClickListener(new OnSuperVideoClickListener.OnDoubleClickListener() {//双击事件
            @Override
            public void onDouble(MotionEvent e) {
                // A double tap always launches an emoji burst at the touch point, but it only ever
                // likes: when the item is already liked, the count and icon stay as they are. A
                // new like updates the bean and widgets first, then calls praiseVideo and reports
                // "praise" to the parent through addNumByTypeNew.
                SuperLikeLayoutUtils.getInstance().initEmoji(getAttachActivity(), mainSuperLikeLayout);
                SuperLikeLayoutUtils.getInstance().launchEmoji(ivUserLike, (int) e.getX(), (int) e.getY());
                if (!baseVideoBean.getIsPraise().equals("1")) {
                    baseVideoBean.setIsPraise("1");
                    int count = Integer.parseInt(baseVideoBean.getPraiseNum()) + 1;
                    baseVideoBean.setPraiseNum(String.valueOf(count));
                    ivUserLike.setImageResource(R.drawable.new_icon_main_home_dynamic_prise);
                    tvUserLike.setText(CommenUtils.toNumber("" + count));

                    //调用接口
                    mPresenter.praiseVideo(Message.obtain(IndexHomeVideoDyFragment.this, "msg"), baseVideoBean.getUserId(), baseVideoBean.getCover(), baseVideoBean.getPlayUrl(), baseVideoBean.getId());

                    recommendFragment.addNumByTypeNew("praise", baseVideoBean.getId());
                }
            }
        });

        onSuperVideoClickListener.setOnLongClickListener(new OnSuperVideoClickListener.OnLongClickListener() {
            @Override
            public void onLong(MotionEvent e) {
                // The long press is only forwarded to whatever was set through setOnLongClick;
                // with no listener set it does nothing.
                if (mOnLongClick != null) {
                    mOnLongClick.onLongClick();
                }
            }
        });

        //利用原生的GestureDetector类来识别单击、双击和长按
        mGestureDetector = new GestureDetector(getAttachActivity(), onSuperVideoClickListener);

        // Returning true claims every touch on mainLayout, so GestureDetector receives the whole
        // sequence from DOWN to UP that it needs to tell single, double and long presses apart.
        mainLayout.setOnTouchListener((v, event) -> {
            mGestureDetector.onTouchEvent(event);
            return true;
        });

        // Everything below reads the item; when setVideoData was never called, only the gestures
        // and danmaku state above are set up and the widgets keep their layout defaults.
        if (baseVideoBean != null) {
            //初始化视频控件
            initSuperVideo();
            //设置当前信息栏显示状态
            if (recommendFragment.isShowInfoView()) {
                ivUserState.setImageResource(R.drawable.new_icon_main_home_dynamic_state_open);
                ivUserLike.setVisibility(View.VISIBLE);
                tvUserLike.setVisibility(View.VISIBLE);
                ivUserComment.setVisibility(View.VISIBLE);
                tvUserComment.setVisibility(View.VISIBLE);
                // The red-packet ring replaces the comment count only when isRedPacket is "2" or
                // "4", remainSun is non-empty and parses above zero, packageGet is not "1" and
                // hasPackage is 0; with any other hasPackage the plain count stays. The same rules
                // are repeated in onViewClicked and infoView, so a change to them has to be made
                // in all three places.
                if (TextUtils.equals(baseVideoBean.getIsRedPacket(), "2")
                        || TextUtils.equals(baseVideoBean.getIsRedPacket(), "4")) {
                    if (!TextUtils.isEmpty(baseVideoBean.getRemainSun())
                            && Double.valueOf(baseVideoBean.getRemainSun()) > 0
                            && !TextUtils.equals(baseVideoBean.getPackageGet(), "1")) {
                        if (baseVideoBean.getHasPackage() == 0) {
                            ivUserCommentBg.setVisibility(View.VISIBLE);
                            tvUserComment.setVisibility(View.INVISIBLE);
                            roundnessProgressBar.setVisibility(View.VISIBLE);
                        } else {
                            ivUserCommentBg.setVisibility(View.GONE);
                            tvUserComment.setVisibility(View.VISIBLE);
                            roundnessProgressBar.setVisibility(View.GONE);
                        }
                    }
                }
                ivUserShare.setVisibility(View.VISIBLE);
                tvUserShare.setVisibility(View.VISIBLE);
                layoutBottom.setVisibility(View.VISIBLE);
            } else {
                // With the panel off, every action widget, including the red-packet ring and its
                // background, is GONE.
                ivUserState.setImageResource(R.drawable.new_icon_main_home_dynamic_state_close);
                ivUserLike.setVisibility(View.GONE);
                tvUserLike.setVisibility(View.GONE);
                ivUserComment.setVisibility(View.GONE);
                ivUserCommentBg.setVisibility(View.GONE);
                tvUserComment.setVisibility(View.GONE);
                roundnessProgressBar.setVisibility(View.GONE);
                ivUserShare.setVisibility(View.GONE);
                tvUserShare.setVisibility(View.GONE);
                layoutBottom.setVisibility(View.GONE);
            }
            //头像
            ShanImageLoader.defaultWith(getContext(), baseVideoBean.getAvatar(), ivUserHead);
            // Opens MyWorldActivity for the item's author with linkId and type 0; the click
            // returns early unless CheckUtils.isFastClick() returns true, which throttles repeated
            // taps.
            ivUserHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CheckUtils.isFastClick()) return;
                    if (baseVideoBean != null) {
                        Intent intent = new Intent();
                        intent.putExtra("linkId", baseVideoBean.getUserId());
                        intent.putExtra("type", 0);
                        intent.setClass(getAttachActivity(), MyWorldActivity.class);
                        startActivity(intent);
                    }
                }
            });
            //昵称
            if (!TextUtils.isEmpty(baseVideoBean.getNickname())) {
                ivUserName.setText("@" + baseVideoBean.getNickname());
            }
            //是否关注显示
            if (!TextUtils.equals(baseVideoBean.getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                // The follow widgets depend on whose item this is: for the logged-in user's own
                // item both are hidden. For anyone else, status "1" or "2" shows the attention
                // icon and any other value, including null, shows the add button.
                if (TextUtils.equals("1", baseVideoBean.getAttentionStatus())) {
                    //互相关注
                    ivUserAttention.setVisibility(View.VISIBLE);
                    ivUserAdd.setVisibility(View.GONE);
                    ivUserAttention.setImageResource(R.mipmap.bg_dynamic_addfriend_yes);
                } else if (TextUtils.equals("2", baseVideoBean.getAttentionStatus())) {
                    //对方关注
                    ivUserAttention.setVisibility(View.VISIBLE);
                    ivUserAdd.setVisibility(View.GONE);
                    ivUserAttention.setImageResource(R.mipmap.bg_dynamic_addfriend);

                } else {
                    //未关注
                    ivUserAttention.setVisibility(View.INVISIBLE);
                    ivUserAdd.setVisibility(View.VISIBLE);
                    ivUserAdd.setImageResource(R.mipmap.bg_dynamic_addfriend_no);
                }
            } else {
                ivUserAttention.setVisibility(View.INVISIBLE);
                ivUserAdd.setVisibility(View.GONE);
            }
            //点赞
            if (TextUtils.equals(baseVideoBean.getIsPraise(), "0")) {//未点赞
                // Only the exact value "0" shows the empty like icon; any other value, null
                // included, shows the liked icon.
                ivUserLike.setImageResource(R.drawable.new_icon_main_home_dynamic_prise_un);
            } else {//点赞
                ivUserLike.setImageResource(R.drawable.new_icon_main_home_dynamic_prise);
            }
            tvUserLike.setText(CommenUtils.toNumber("" + baseVideoBean.getPraiseNum()));
            // ACTION_DOWN schedules runnable for 500 ms later and returns false, so the view's own
            // click handling still sees the press. On release after a long press the listener
            // returns true, which consumes that UP, so the long press is not also handled as a tap
            // on the icon.
            ivUserLike.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            isTouchDown = true;
                            handler.postDelayed(runnable, 500);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            isTouchDown = false;
                            handler.removeCallbacks(runnable);
                            if (longPress) {
                                handler.removeCallbacks(runnable2);
                                longPress = false;
                                return true;
                            }
                            break;
                    }
                    return false;
                }
            });

            //评论
            tvUserComment.setText(CommenUtils.toNumber("" + baseVideoBean.getCommentNum()));
            //分享
            tvUserShare.setText(CommenUtils.toNumber("" + baseVideoBean.getCollectNum()));
            //视频标题
            if (!TextUtils.isEmpty(baseVideoBean.getTitle())) {
                tvVideoContent.setText(baseVideoBean.getTitle());
            } else {
                tvVideoContent.setText("");
            }
            //播放量
            if (TextUtils.isEmpty(baseVideoBean.getWatchCount())) {
                watchCount.setVisibility(View.GONE);
            } else {
                watchCount.setVisibility(View.VISIBLE);
                // Non-numeric text falls back to "0"; numeric text goes through format, so "25300"
                // is shown as "2.5w".
                try {
                    int count = Integer.parseInt(baseVideoBean.getWatchCount());
                    watchCount.setText(format(count));
                } catch (Exception e) {
                    e.printStackTrace();
                    watchCount.setText("0");
                }
            }
        }

    }

    /***
     * 播放量格式化显示，超过一万以w为单位
     *
     * @param i
     * @return
     */
    public static String format(int i) {
        // Values from 1 to 10000 print unchanged. Above that, the whole ten-thousands and the next
        // digit are printed with a "w" suffix, truncating rather than rounding: 12345 gives d=1,
        // l=2345, l1=2, so "1.2w", and 10999 gives "1.0w". Zero and negative values give "0".
        if (i > 0 && i <= 10000) {
            return String.valueOf(i);
        } else if (i > 10000) {
            int d = i / 10000;
            int l = i - d * 10000;
            int l1 = l / 1000;
            return d + "." + l1 + "w";
        } else {
            return "0";
        }
    }

    /**
     * Lets the host react to a long press on the video area; the gesture listener in initData
     * calls it.
     */
    public interface OnLongClick {
        /**
         * 长按时回调给主界面的方法
         */
        void onLongClick();

    }

    private OnLongClick mOnLongClick;

    /**
     * Holds a single listener, so a later call replaces the earlier one, and passing null turns
     * the long-press callback off.
     */
    public void setOnLongClick(OnLongClick mOnLongClick) {
        this.mOnLongClick = mOnLongClick;
    }

    public void onViewClicked(View view) {
        // Dispatches on the id of the clicked view; each case checks baseVideoBean before touching
        // it, except the panel toggle, which reads it only when the panel is being shown.
        switch (view.getId()) {
            case R.id.ivUserAdd:
                //关注用户
                if (baseVideoBean != null) {
                    // Only an unfollowed author can be followed from here; statuses "1" and "2"
                    // return without any change or request.
                    if (TextUtils.equals("1", baseVideoBean.getAttentionStatus())) {
                        return;
                    }
                    if (TextUtils.equals("2", baseVideoBean.getAttentionStatus())) {
                        return;
                    }
                    // VideoUtil.toFollow turns the current status into the new one. The widgets
                    // and the toast follow that new value before the attention request is sent, so
                    // the screen changes without waiting for the reply.
                    int afterNum = VideoUtil.toFollow(baseVideoBean.getAttentionStatus());
                    baseVideoBean.setAttentionStatus(String.valueOf(afterNum));

                    if (TextUtils.equals("1", baseVideoBean.getAttentionStatus())) {
                        //互相关注
                        ivUserAttention.setVisibility(View.VISIBLE);
                        ivUserAdd.setVisibility(View.GONE);
                        ivUserAttention.setImageResource(R.mipmap.bg_dynamic_addfriend_yes);
                    } else if (TextUtils.equals("2", baseVideoBean.getAttentionStatus())) {
                        //对方关注
                        ivUserAttention.setVisibility(View.VISIBLE);
                        ivUserAdd.setVisibility(View.GONE);
                        ivUserAttention.setImageResource(R.mipmap.bg_dynamic_addfriend);
                    } else {
                        //未关注
                        ivUserAttention.setVisibility(View.INVISIBLE);
                        ivUserAdd.setVisibility(View.VISIBLE);
                        ivUserAdd.setImageResource(R.mipmap.find_attention);
                    }

                    if (TextUtils.equals("1", baseVideoBean.getAttentionStatus())) {
                        ToastUtils.showLong(getContext(), "关注成功");
                    } else if (TextUtils.equals("2", baseVideoBean.getAttentionStatus())) {
                        ToastUtils.showLong(getContext(), "关注成功");
                    } else {
                        ToastUtils.showLong(getContext(), "取消关注");
                    }
                    mPresenter.attention(Message.obtain(this, "msg"), baseVideoBean.getUserId());
                }
                break;
            case R.id.ivUserComment:
            case R.id.tvUserComment:
                // The comment list dialog is created once per page and reused, with its refresh,
                // load-more and editor listeners attached only at creation.
                if (!CheckUtils.isFastClick()) return;
                if (baseVideoBean != null) {
                    if (commendListDialog == null) {
                        commendListDialog = new CommendListDialog(getContext(), baseVideoBean);
                        commendListDialog.setOnCommendListRefreshListener(new CommendListDialog.OnCommendListRefreshListener() {
                            @Override
                            public void onRefresh() {
                                // Refresh restarts paging at page 1, which case 5555 of
                                // handleMessage uses to clear commendList before adding the new
                                // rows.
                                page = 1;
                                mPresenter.queryVideoTopicList(Message.obtain(IndexHomeVideoDyFragment.this, "msg"), limit, page, baseVideoBean.getId());
                            }
                        });
                        commendListDialog.setOnCommendListLoadMoreListener(new CommendListDialog.OnCommendListLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // page is raised before the request. Case 5555 lowers it again
                                // when that page comes back empty, so from page 2 an empty page 3
                                // puts page back to 2, and the next load-more asks for page 3
                                // again.
                                page++;
                                mPresenter.queryVideoTopicList(Message.obtain(IndexHomeVideoDyFragment.this, "msg"), limit, page, baseVideoBean.getId());
                            }
                        });
                        commendListDialog.setOnCommendListEditorListener(new CommendListDialog.OnCommendListEditorListener() {
                            @Override
                            public void onEditor() {
                                // The input dialog is also created once; its dismiss listener
                                // copies the unsent text back into the list dialog's editor, and
                                // show is given that text, so a draft survives closing the input.
                                if (commendInputDialog == null) {
                                    commendInputDialog = new CommendInputDialog(getAttachActivity());
                                    commendInputDialog.setOnInputListener(new CommendInputDialog.OnInputListener() {
                                        @Override
                                        public void onInputFinish(String content) {
                                            if (commendListDialog != null) {
                                                // The editor text is cleared before validation, so a
                                                // draft that is then rejected is also dropped from
                                                // the list dialog.
                                                commendListDialog.setEditorText("");
                                            }
                                            // Empty or blank input and text longer than 60 chars
                                            // are refused with a toast and never sent; length
                                            // counts Java chars (UTF-16 code units).
                                            if (TextUtils.isEmpty(content) || RegularUtils.checkBlankSpace(content)) {
                                                ShanToastUtil.TextToast(getAttachActivity(), "您还没有输入评论内容");
                                            } else {
                                                if (content.length() > 60) {
                                                    ToastUtils.showLong(getAttachActivity(), "评论内容不能多余60字");
                                                } else {
                                                    // When the red packet is ready, the comment carries
                                                    // the item's isFinished value, and under the full
                                                    // red-packet conditions with isFinished "1" the item
                                                    // is also liked if it wasn't. Otherwise the comment
                                                    // is sent with "0".
                                                    if (redPackageShowState) {
                                                        mPresenter.comment(Message.obtain(IndexHomeVideoDyFragment.this, "msg"), baseVideoBean.getId(), content, baseVideoBean.getIsFinished());
                                                        if (baseVideoBean.getIsFinished().equals("1") &&
                                                                (TextUtils.equals(baseVideoBean.getIsRedPacket(), "2") ||
                                                                        TextUtils.equals(baseVideoBean.getIsRedPacket(), "4")) &&
                                                                !TextUtils.isEmpty(baseVideoBean.getRemainSun()) &&
                                                                Double.valueOf(baseVideoBean.getRemainSun()) > 0 && !TextUtils.equals(baseVideoBean.getPackageGet(), "1")) {
                                                            //未点赞时自动点赞
                                                            if (!baseVideoBean.getIsPraise().equals("1")) {
                                                                baseVideoBean.setIsPraise("1");
                                                                int count = Integer.parseInt(baseVideoBean.getPraiseNum()) + 1;
                                                                baseVideoBean.setPraiseNum(String.valueOf(count));
                                                                ivUserLike.setImageResource(R.drawable.new_icon_main_home_dynamic_prise);
                                                                tvUserLike.setText(CommenUtils.toNumber("" + count));

                                                                //调用接口
                                                                mPresenter.praiseVideo(Message.obtain(IndexHomeVideoDyFragment.this, "msg"), baseVideoBean.getUserId(), baseVideoBean.getCover(), baseVideoBean.getPlayUrl(), baseVideoBean.getId());
                                                            }
                                                        }
                                                    } else {
                                                        mPresenter.comment(Message.obtain(IndexHomeVideoDyFragment.this, "msg"), baseVideoBean.getId(), content, "0");
                                                    }
                                                    // Every accepted comment is reported to the parent,
                                                    // whichever of the two branches sent it.
                                                    recommendFragment.addNumByTypeNew("comment", baseVideoBean.getId());
                                                }
                                            }
                                        }
                                    });
                                    commendInputDialog.setOnInputDismissListener(new CommendInputDialog.OnInputDismissListener() {
                                        @Override
                                        public void onInputDismissEvent(String msg) {
                                            if (commendListDialog != null) {
                                                commendListDialog.setEditorText(msg);
                                            }
                                        }
                                    });
                                }
                                if (commendListDialog != null) {
                                    commendInputDialog.show(commendListDialog.getEditorText());
                                } else {
                                    commendInputDialog.show("");
                                }
                            }
                        });
                    }
                    // The dialog is shown before the list and count are set, and each opening
                    // calls autoRefresh on its refresh layout; hideLoading later ends that
                    // refreshing state.
                    commendListDialog.show();
                    commendListDialog.setCommendList(commendList);
                    if (commendListDialog.isShowing()) {
                        commendListDialog.setCommendNum(String.valueOf(baseVideoBean.getCommentNum()));
                        commendListDialog.getCommendSmartRefreshLayout().autoRefresh();
                    }
                }
                break;
            case R.id.ivUserLike:
            case R.id.tvUserLike:
                if (baseVideoBean != null) {
                    //点赞事件
                    SuperLikeLayoutUtils.getInstance().initEmoji(getAttachActivity(), mainSuperLikeLayout);
                    // A tap toggles the like. Unliking lowers the count but never below zero ("0"
                    // becomes -1, then clamps to 0), sets the empty icon and calls praiseCancel.
                    if (TextUtils.equals(baseVideoBean.getIsPraise(), "1")) {//点赞
                        baseVideoBean.setIsPraise("0");
                        int count = Integer.parseInt(baseVideoBean.getPraiseNum()) - 1;
                        if (count < 0) {
                            count = 0;
                        }
                        baseVideoBean.setPraiseNum(String.valueOf(count));
                        ivUserLike.setImageResource(R.drawable.new_icon_main_home_dynamic_prise_un);
                        tvUserLike.setText(CommenUtils.toNumber("" + count));

                        //取消点赞接口
                        mPresenter.praiseCancel(Message.obtain(this, "msg"), baseVideoBean.getUserId(), baseVideoBean.getCover(), baseVideoBean.getPlayUrl(), baseVideoBean.getId());
                    } else {//未点赞
                        // A new like fires two emoji bursts 300 ms apart through mHandler, sends
                        // praiseVideo and reports "praise" to the parent; the unlike branch above
                        // reports nothing to the parent.
                        baseVideoBean.setIsPraise("1");
                        int count = Integer.parseInt(baseVideoBean.getPraiseNum()) + 1;
                        baseVideoBean.setPraiseNum(String.valueOf(count));
                        ivUserLike.setImageResource(R.drawable.new_icon_main_home_dynamic_prise);
                        tvUserLike.setText(CommenUtils.toNumber("" + count));
                        SuperLikeLayoutUtils.getInstance().launchEmoji(ivUserLike);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SuperLikeLayoutUtils.getInstance().launchEmoji(ivUserLike);
                            }
                        }, 300);

                        //调用接口
                        mPresenter.praiseVideo(Message.obtain(this, "msg"), baseVideoBean.getUserId(), baseVideoBean.getCover(), baseVideoBean.getPlayUrl(), baseVideoBean.getId());
                        recommendFragment.addNumByTypeNew("praise", baseVideoBean.getId());
                    }
                }
                break;
            case R.id.ivUserShare:
            case R.id.tvUserShare:
                // The share dialog is created once, but setData and setShareImage run on every
                // opening, so it always shows the current item.
                if (!CheckUtils.isFastClick()) return;
                if (baseVideoBean != null) {
                    if (indexShareDialog == null) {
                        indexShareDialog = new IndexShareDialog(getAttachActivity(), 1);
                        indexShareDialog.setShareItemClick(new IndexShareDialog.ShareItemClick() {
                            @Override
                            public void setShareNum() {
                                // setShareNum adds one to the number shown in tvUserShare, parsed
                                // from the text itself; blank text is left unchanged.
                                if (!TextUtils.isEmpty(tvUserShare.getText().toString().trim())) {
                                    int number = Integer.parseInt(tvUserShare.getText().toString().trim()) + 1;
                                    tvUserShare.setText("" + number);
                                }
                            }
                        });
                    }
                    indexShareDialog.setData(baseVideoBean, null);
                    indexShareDialog.setShareImage(baseVideoBean.getCover());
                    indexShareDialog.show();
                }
                break;
            case R.id.ivUserState:
                if (recommendFragment != null) {
                    // The new panel state is stored in the parent fragment and posted as a type 0
                    // event with that value, so pages listening in infoView apply it; this page
                    // then updates its own widgets directly.
                    recommendFragment.setShowInfoView(!recommendFragment.isShowInfoView());
                    EventBus.getDefault().post(new ToVideoInfoForViewEvents(0, recommendFragment.isShowInfoView()));
                    if (recommendFragment.isShowInfoView()) {
                        ivUserState.setImageResource(R.drawable.new_icon_main_home_dynamic_state_open);
                        ivUserLike.setVisibility(View.VISIBLE);
                        tvUserLike.setVisibility(View.VISIBLE);
                        ivUserComment.setVisibility(View.VISIBLE);
                        tvUserComment.setVisibility(View.VISIBLE);
                        if (TextUtils.equals(baseVideoBean.getIsRedPacket(), "2")
                                || TextUtils.equals(baseVideoBean.getIsRedPacket(), "4")) {
                            if (!TextUtils.isEmpty(baseVideoBean.getRemainSun())
                                    && Double.valueOf(baseVideoBean.getRemainSun()) > 0
                                    && !TextUtils.equals(baseVideoBean.getPackageGet(), "1")) {
                                if (baseVideoBean.getHasPackage() == 0) {
                                    ivUserCommentBg.setVisibility(View.VISIBLE);
                                    tvUserComment.setVisibility(View.INVISIBLE);
                                    roundnessProgressBar.setVisibility(View.VISIBLE);
                                } else {
                                    ivUserCommentBg.setVisibility(View.GONE);
                                    tvUserComment.setVisibility(View.VISIBLE);
                                    roundnessProgressBar.setVisibility(View.GONE);
                                }
                            }
                        }
                        ivUserShare.setVisibility(View.VISIBLE);
                        tvUserShare.setVisibility(View.VISIBLE);
                        layoutBottom.setVisibility(View.VISIBLE);
                    } else {
                        ivUserState.setImageResource(R.drawable.new_icon_main_home_dynamic_state_close);
                        ivUserLike.setVisibility(View.GONE);
                        tvUserLike.setVisibility(View.GONE);
                        ivUserComment.setVisibility(View.GONE);
                        ivUserCommentBg.setVisibility(View.GONE);
                        tvUserComment.setVisibility(View.GONE);
                        roundnessProgressBar.setVisibility(View.GONE);
                        ivUserShare.setVisibility(View.GONE);
                        tvUserShare.setVisibility(View.GONE);
                        layoutBottom.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * 收到网络数据
     *
     * @param message
     */
    @Override
    public void handleMessage(Message message) {
        // Each what value identifies one presenter reply, and message.obj carries a payload whose
        // type depends on the case, so every cast below relies on the presenter pairing codes and
        // payloads the same way.
        switch (message.what) {
            case 0://用户信息
                // The refreshed profile is stored through PersonInfoSpUtils; a null payload is
                // ignored.
                NewPersonalDataEntity databean = (NewPersonalDataEntity) message.obj;
                if (databean != null) {
                    PersonInfoSpUtils.setPersonInfo(databean);
                }
                break;
            case 1://保存个人资料
                //修改个人资料本地基本信息
                ToastUtils.showLong(getAttachActivity(), "修改成功");
                // Needs newBean, which perfectInfo sets. Only the non-empty avatar, nickname and
                // sex are copied into the stored login info, the RongIM cache entry for the
                // current user is refreshed, and fresh user info is then requested.
                LoginMessage loginMessage = LoginUserInfoUtil.getLoginUserInfoBean();
                if (!TextUtils.isEmpty(newBean.getAvatar())) {
                    loginMessage.setAvatar(newBean.getAvatar());
                }
                if (!TextUtils.isEmpty(newBean.getNickName())) {
                    loginMessage.setNickname(newBean.getNickName());
                }
                if (!TextUtils.isEmpty(newBean.getSex())) {
                    loginMessage.setSex(newBean.getSex());
                }
                LoginUserInfoUtil.setLoginUserInfoBean(loginMessage);

                //更新头像
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getName(),
                        Uri.parse(LoginUserInfoUtil.getLoginUserInfoBean().getAvatar())));

                mPresenter.getUserInfo(Message.obtain(this, "msg"), LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
                break;
            case 2:
                //上传头像成功
                UploadBean mUploadBean = (UploadBean) message.obj;
                // The uploaded file's path becomes the new avatar and the full profile is saved
                // next, so a profile change that includes a picture takes two requests.
                newBean.setAvatar(mUploadBean.getPathFileName());
                mPresenter.userAddFormation(Message.obtain(this, "msg"), newBean);
                break;
            case 4:
                // Unlock reply: message.str is the play URL. The lock icon is hidden, danmaku are
                // requested if the switch is on, both lock fields become "1", and the player is
                // rebuilt with that URL.
                itemLockIv.setVisibility(View.GONE);
                //获取弹幕
                if (showDanmu) {
                    mPresenter.videoDanmuList(Message.obtain(this, "msg"), baseVideoBean.getId());
                }
                baseVideoBean.setLockStatus("1");
                baseVideoBean.setIsLock("1");
                baseVideoBean.setPlayUrl(message.str);
                int layout_direction = 0;
                // The orientation is 0 only when both sizes are non-empty, not both "0", and
                // height exceeds width: height "1920" with width "1080" gives 0, "720" with "1280"
                // gives 1, and a missing width gives 1.
                if (!TextUtils.isEmpty(baseVideoBean.getHeight()) && !TextUtils.isEmpty(baseVideoBean.getWidth()) && (!TextUtils.equals("0", baseVideoBean.getHeight()) || !TextUtils.equals("0", baseVideoBean.getWidth())) &&
                        Integer.parseInt(baseVideoBean.getHeight()) > Integer.parseInt(baseVideoBean.getWidth())) {
                    layout_direction = 0;
                } else {
                    layout_direction = 1;
                }
                mainSuperPlayerView.createPlayer(getAttachActivity(), baseVideoBean.getPlayUrl(), baseVideoBean.getCover(), false, layout_direction);
                break;
            case 9001:
                Log.i("helloworld", "接口我调用完了 没啥毛病");
                // Setting isReceived to 1 stops the progress listener from calling watchVideo for
                // this item again, in this and any later playback pass.
                baseVideoBean.setIsReceived(1);
                break;
            case 5000:
                // Comment reply, which may also report a red-packet payout in sunNum.
                bean = (CommentAndReceiveRedPackageEntity) message.obj;
                if (bean != null) {
                    if (Double.valueOf(bean.getSunNum()) > 0) {
                        if (questionCorrectDialog == null) {
                            questionCorrectDialog = new QuestionCorrectDialog(getAttachActivity(), "" + bean.getSunNum());
                        }
                        questionCorrectDialog.show("" + bean.getSunNum());
                        // After a payout the red packet is marked as taken and isFinished goes
                        // back to "0". The ring is hidden here only when the panel is on, because
                        // the panel-off state already hides it; the icon, progress and
                        // redPackageShowState are reset in both cases.
                        baseVideoBean.setPackageGet("1");
                        baseVideoBean.setIsFinished("0");
                        if (recommendFragment.isShowInfoView()) {
                            ivUserCommentBg.setVisibility(View.GONE);
                            tvUserComment.setVisibility(View.VISIBLE);
                            roundnessProgressBar.setVisibility(View.GONE);
                        }
                        ivUserComment.setImageResource(R.drawable.new_icon_main_home_dynamic_commend);
                        roundnessProgressBar.setProgress(0);
                        redPackageShowState = false;
                    }
                    // The comment count is taken from the reply whether or not a red packet was
                    // paid, and the open list dialog is updated to match.
                    baseVideoBean.setCommentNum(String.valueOf(bean.getCommentNum()));
                    tvUserComment.setText(CommenUtils.toNumber("" + bean.getCommentNum()));
                }
                if (commendListDialog != null && commendListDialog.isShowing()) {
                    commendListDialog.setCommendNum(String.valueOf(baseVideoBean.getCommentNum()));
                }
                break;
            case 5001:
                String msg = (String) message.obj;
                // Builds a local entry for the new comment from the logged-in user's info and the
                // current time; it reaches the list only when the dialog is open at that moment.
                TopicDetailCommentListEntity entity = new TopicDetailCommentListEntity();
                entity.setUserId(LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
                entity.setNickName(LoginUserInfoUtil.getLoginUserInfoBean().getNickname());
                entity.setAvatar(LoginUserInfoUtil.getLoginUserInfoBean().getAvatar());
                entity.setContent(msg);
                entity.setCreateTime(System.currentTimeMillis());
                if (commendListDialog != null && commendListDialog.isShowing()) {
                    commendListDialog.setCommendBean(entity);
                }
                break;
            case 5555:
                //视频评论列表
                List<TopicDetailCommentListEntity> videoTopicCommentEntityList = (List<TopicDetailCommentListEntity>) message.obj;
                // A comment page that arrives while the dialog is closed is dropped, and neither
                // commendList nor page changes.
                if (commendListDialog != null && commendListDialog.isShowing()) {
                    if (page <= 1) {
                        commendList.clear();
                    }
                    if (videoTopicCommentEntityList != null && videoTopicCommentEntityList.size() > 0) {
                        commendList.addAll(videoTopicCommentEntityList);
                        // The total shown on the page and in the dialog comes from the first row's
                        // count, so an empty page leaves the totals unchanged.
                        String number = String.valueOf(videoTopicCommentEntityList.get(0).getCount());
                        baseVideoBean.setCommentNum(number);
                        tvUserComment.setText(CommenUtils.toNumber(number));
                        commendListDialog.setCommendNum(String.valueOf(videoTopicCommentEntityList.get(0).getCount()));
                    } else {
                        if (page > 1) {
                            page--;
                        }
                    }
                    commendListDialog.getCommendAdapter().notifyDataSetChanged();
                }
                break;
            case 15:
                // Unlock info arrives after case 30 asked for it; the dialog uses unlockCount and
                // the coupon ids that case stored.
                showUnlockDialog((VideoUnLockBean) message.obj, baseVideoBean);
                break;
            case 30:
                try {
                    // Adds up the coupon counts, e.g. counts "2" and "1" give unlockCount 3, and
                    // keeps the ids of the first coupon when the total is above zero. A
                    // non-numeric count or a null list lands in the catch, which also skips the
                    // unlock-info request.
                    List<CouponBean> couponBeans = (List<CouponBean>) message.obj;
                    unlockCount = 0;
                    for (int i = 0; i < couponBeans.size(); i++) {
                        unlockCount = unlockCount + Integer.valueOf(couponBeans.get(i).getCount());
                    }
                    if (unlockCount > 0) {
                        lockCouponId = couponBeans.get(0).getCouponsId();
                        lockId = couponBeans.get(0).getId();
                    }
                    mPresenter.getUnlockInfo(Message.obtain(this, "msg"), baseVideoBean.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 33:
                // Coupon unlock reply: it does the same as case 4, but the URL comes from
                // getVideoUnlockVO. unlockNum is raised by one ("4" becomes "5"), and a VideoEvent
                // carrying this class and the bean is posted.
                UseCouponBean useCouponBean = (UseCouponBean) message.obj;
                itemLockIv.setVisibility(View.GONE);
                //获取弹幕
                if (showDanmu) {
                    mPresenter.videoDanmuList(Message.obtain(this, "msg"), baseVideoBean.getId());
                }
                baseVideoBean.setLockStatus("1");
                baseVideoBean.setIsLock("1");
                baseVideoBean.setPlayUrl(useCouponBean.getVideoUnlockVO().getPlayUrl());
                int num = Integer.valueOf(baseVideoBean.getUnlockNum()) + 1;
                baseVideoBean.setUnlockNum("" + num);
                int layout_direction2 = 0;
                if (!TextUtils.isEmpty(baseVideoBean.getHeight()) && !TextUtils.isEmpty(baseVideoBean.getWidth()) && (!TextUtils.equals("0", baseVideoBean.getHeight()) || !TextUtils.equals("0", baseVideoBean.getWidth())) &&
                        Integer.parseInt(baseVideoBean.getHeight()) > Integer.parseInt(baseVideoBean.getWidth())) {
                    layout_direction2 = 0;
                } else {
                    layout_direction2 = 1;
                }
                mainSuperPlayerView.createPlayer(getAttachActivity(), baseVideoBean.getPlayUrl(), baseVideoBean.getCover(), false, layout_direction2);
                EventBus.getDefault().post(new VideoEvent(getClass(),
                        baseVideoBean));
                break;
            case 13://查询视频所有弹幕
                List<DanmuListBean> danmuListBeans = (List<DanmuListBean>) message.obj;
                // Queued and on-screen danmaku are both cleared before the new list is added, so
                // repeated fetches replace the layer instead of adding to it; a null list just
                // clears it.
                mDanmakuView.removeAllDanmakus(true);
                mDanmakuView.clearDanmakusOnScreen();
                if (danmuListBeans != null) {
                    for (int i = 0; i < danmuListBeans.size(); i++) {
                        addDanmaku(true, i, danmuListBeans);
                    }
                }
                break;
        }
    }

    @Override
    public void setData(Object data) {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Cancels both loading dialogs, including the one shown by the unlock dialog, and ends any
        // refresh or load-more state of the comment list.
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
        if (commendListDialog != null) {
            if (commendListDialog.getCommendSmartRefreshLayout() != null) {
                commendListDialog.getCommendSmartRefreshLayout().finishRefresh();
                commendListDialog.getCommendSmartRefreshLayout().finishLoadMore();
            }
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(getAttachActivity(), message);
    }

    @Override
    protected boolean userLazy() {
        return false;
    }

    /**
     * 当前页是否处于显示状态
     *
     * @return
     */
    private boolean isDisplay() {
        // A page counts as displayed only when its own visibility hint is true and the global
        // flags say the recommend page and the home page are both showing; the progress listener,
        // the delayed resume and the play-count report all rely on it.
        return isVisibleToUser && Variable.isRecommendFragmentShowing && Variable.isHomeFragmentShowing;
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        this.isVisibleToUser = visible;
        if (isDisplay() && recommendFragment != null) {
            // The play count is incremented locally and reported only once per bean.
            // getPlayNumApiState survives repeated visibility changes. getWatchCount must be empty
            // or parse as an integer here.
            if (!baseVideoBean.isGetPlayNumApiState()) {
                int count = TextUtils.isEmpty(baseVideoBean.getWatchCount()) ? 1 : Integer.parseInt(baseVideoBean.getWatchCount()) + 1;
                baseVideoBean.setWatchCount(count + "");
                baseVideoBean.setGetPlayNumApiState(true);
                recommendFragment.videoPlayCount(baseVideoBean.getTitle(), baseVideoBean.getId());
            }
        }

        // The danmaku switch is read again from the parent on every visibility change, so a toggle
        // made on another page applies here when this page is shown.
        if (recommendFragment != null) {
            showDanmu = recommendFragment.isShowDanmakuView();
            if (showDanmu) {
                danmu_iv.setImageResource(R.drawable.tanmu);
                mDanmakuView.show();
            } else {
                danmu_iv.setImageResource(R.drawable.tanmu_close);
                mDanmakuView.hide();
            }
        }

        // Before initView runs the player is null, so only the state above is recorded; afterwards
        // the page starts or stops to match isDisplay.
        if (mainSuperPlayerView == null) return;
        if (isDisplay()) {
            startVideo();
        } else {
            stopVideo();
        }
    }

    public void startVideo() {
        if (mainSuperPlayerView == null) return;
        // The resume waits 200 ms and then checks isDisplay again, so a page that is scrolled past
        // within that time never resumes; only video items resume.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDisplay()) {
                    if (baseVideoBean != null) {//判断是否是视频
                        String fileType = baseVideoBean.getFileType();
                        if (TextUtils.equals(fileType, "video")) {
                            mainSuperPlayerView.resume();
                            Log.d(TAG, "我在播放：" + videoPosition);
                        }
                    }
                }
            }
        }, 200);
    }

    public void stopVideo() {
        if (mainSuperPlayerView == null) return;
        // Only video items are paused; for image items nothing is done.
        if (baseVideoBean != null) {
            String fileType = baseVideoBean.getFileType();
            if (TextUtils.equals(fileType, "video")) {
                mainSuperPlayerView.pause();
            }
        }
    }

    @Override
    public void onPause() {
        if (mainSuperPlayerView == null) return;
        // Pauses video items whenever the host pauses, whatever the visibility hint says.
        if (baseVideoBean != null) {//判断是否是视频
            String fileType = baseVideoBean.getFileType();
            if (TextUtils.equals(fileType, "video")) {
                mainSuperPlayerView.pause();
            }
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Dismisses every dialog this page has created before its view goes away, then stops the
        // player and releases the danmaku view ahead of super.
        if (commendListDialog != null) {
            commendListDialog.dismiss();
        }
        if (commendInputDialog != null) {
            commendInputDialog.dismiss();
        }
        if (questionFailureDialog != null) {
            questionFailureDialog.dismiss();
        }
        if (questionCorrectDialog != null) {
            questionCorrectDialog.dismiss();
        }
        if (indexShareDialog != null) {
            indexShareDialog.dismiss();
        }
        if (mainSuperPlayerView != null) {//停止播放
            mainSuperPlayerView.stop();
        }
        if (mDanmakuView != null) {
            mDanmakuView.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Runs the same teardown again when the fragment itself is destroyed; each step is guarded
        // only by a null check.
        if (commendListDialog != null) {
            commendListDialog.dismiss();
        }
        if (commendInputDialog != null) {
            commendInputDialog.dismiss();
        }
        if (questionFailureDialog != null) {
            questionFailureDialog.dismiss();
        }
        if (questionCorrectDialog != null) {
            questionCorrectDialog.dismiss();
        }
        if (indexShareDialog != null) {
            indexShareDialog.dismiss();
        }
        if (mainSuperPlayerView != null) {//停止播放
            mainSuperPlayerView.stop();
        }
        if (mDanmakuView != null) {
            mDanmakuView.release();
        }
        super.onDestroy();
    }



    private OnSuperVideoClickListener onSuperVideoClickListener;

    /**
     * 初始化播放器
     */
    private void initSuperVideo() {
        int pos = videoPosition;
        int layout_direction = 1;
        // Same orientation rule as in handleMessage, except that the starting value here is 1;
        // both branches assign it, so the result does not depend on that starting value.
        if (!TextUtils.isEmpty(baseVideoBean.getHeight()) && !TextUtils.isEmpty(baseVideoBean.getWidth()) && (!TextUtils.equals("0", baseVideoBean.getHeight()) || !TextUtils.equals("0", baseVideoBean.getWidth())) &&
                Integer.parseInt(baseVideoBean.getHeight()) > Integer.parseInt(baseVideoBean.getWidth())) {
            layout_direction = 0;
        } else {
            layout_direction = 1;
        }
        // Video items get a full player with listeners; anything else gets a player built with an
        // empty URL, so only the cover is shown.
        if (TextUtils.equals(baseVideoBean.getFileType(), "video")) {
            mainSuperPlayerView.createPlayer(getAttachActivity(), baseVideoBean.getPlayUrl(), baseVideoBean.getCover(), false, layout_direction);
            mainSuperPlayerView.setPlayIcon(R.drawable.new_icon_dynamic_player, 46, 46);
            mainSuperPlayerView.setOnPlayPreparedListener(new TXPlayerVideoView.OnPlayPreparedListener() {
                @Override
                public void prepared() {
                    // When the stream is ready it resumes only if the page is displayed and not
                    // already playing; otherwise it waits, cover showing, for startVideo.
                    if (isDisplay() && !mainSuperPlayerView.isPlayerStates()) {
                        mainSuperPlayerView.resume();
                    }
                }
            });
            mainSuperPlayerView.setOnPlayStartListener(new TXPlayerVideoView.OnPlayStartListener() {
                @Override
                public void start() {
                    // The cover stays over the player until playback actually starts.
                    mainSuperPlayerView.hideCover();
                }
            });
            mainSuperPlayerView.setOnPlayProgressListener(new TXPlayerVideoView.OnPlayProgressListener() {
                @Override
                public void event(int position, int progress, int duration) {
                    //记录视频实时观看时长
                    if (isDisplay() && mainSuperPlayerView.isPlayerStates()) {
                        recommendFragment.recordWatchDuration(baseVideoBean.getId());
                    }
                    // A progress tick on a page that is no longer displayed pauses it, which stops
                    // pages that have left the screen from playing on.
                    if (!isDisplay()) {
                        mainSuperPlayerView.pause();
                    }

                    // While the red-packet conditions hold and the ring is not yet full, each tick
                    // copies progress onto the ring, so 4200 draws 4200 of the 10000 full value.
                    // Passing 10000 sets isFinished to "1", swaps in the animated icon, fills the
                    // ring and sets redPackageShowState, after which this block no longer runs.
                    if ((TextUtils.equals(baseVideoBean.getIsRedPacket(), "2") ||
                            TextUtils.equals(baseVideoBean.getIsRedPacket(), "4")) && !TextUtils.isEmpty(baseVideoBean.getRemainSun())
                            && Double.valueOf(baseVideoBean.getRemainSun()) > 0 && !TextUtils.equals(baseVideoBean.getPackageGet(), "1")
                            && baseVideoBean.getHasPackage() == 0 && !redPackageShowState) {
                        if (progress > 10000) {
                            baseVideoBean.setIsFinished("1");
                            GlideUtils.displayGIF_switch(getAttachActivity(), ivUserComment, R.drawable.new_icon_main_home_dynamic_red_package);
                            roundnessProgressBar.setProgress(10000);
                            redPackageShowState = true;
                        } else {
                            if (recommendFragment.isShowInfoView()) {
                                ivUserCommentBg.setVisibility(View.VISIBLE);
                                tvUserComment.setVisibility(View.INVISIBLE);
                                roundnessProgressBar.setVisibility(View.VISIBLE);
                            }
                            ivUserComment.setImageResource(R.drawable.new_icon_main_home_dynamic_red_package_un);
                            roundnessProgressBar.setProgress(progress);
                            redPackageShowState = false;
                        }
                    }

                    // Danmaku are requested once per playback pass, at the first tick at or above
                    // 500 while the page is displayed and playing; the play-end listener clears
                    // getDanmu for the next pass.
                    if (isDisplay() && progress >= 500 && mainSuperPlayerView.isPlayerStates() && !getDanmu) {
                        //获取视频弹幕
                        mPresenter.videoDanmuList(Message.obtain(IndexHomeVideoDyFragment.this, "msg"), baseVideoBean.getId());
                        getDanmu = true;
                    }

                    // The watch-reward request is considered on ticks from 2000 up to, but not
                    // including, 3000, and only when isReceived is 0. isVideoPlayerOne latches
                    // even when no request is sent, so the check runs once per pass.
                    if (isDisplay() && progress >= 2000 && progress < 3000 && !isVideoPlayerOne) {
                        if (baseVideoBean.getIsReceived() == 0) {
                            Log.i("helloworld", "我开始调用看视频给红包接口了");
                            mPresenter.watchVideo(Message.obtain(IndexHomeVideoDyFragment.this, "msg"), baseVideoBean.getId());
                        }
                        isVideoPlayerOne = true;
                    }

                }
            });
            mainSuperPlayerView.setOnPlayEndListener(new TXPlayerVideoView.OnPlayEndListener() {
                @Override
                public void end() {
                    // Ending playback completes the red packet exactly as a full ring does, when
                    // it hasn't been completed yet, then clears both per-pass flags so the next
                    // loop fetches danmaku and checks the reward window again.
                    if ((TextUtils.equals(baseVideoBean.getIsRedPacket(), "2") ||
                            TextUtils.equals(baseVideoBean.getIsRedPacket(), "4")) && !TextUtils.isEmpty(baseVideoBean.getRemainSun())
                            && Double.valueOf(baseVideoBean.getRemainSun()) > 0 && !TextUtils.equals(baseVideoBean.getPackageGet(), "1")
                            && baseVideoBean.getHasPackage() == 0 && !redPackageShowState) {
                        baseVideoBean.setIsFinished("1");
                        GlideUtils.displayGIF_switch(getAttachActivity(), ivUserComment, R.drawable.new_icon_main_home_dynamic_red_package);
                        roundnessProgressBar.setProgress(10000);
                        redPackageShowState = true;
                    }
                    isVideoPlayerOne = false;
                    getDanmu = false;
                }
            });
        } else {
            mainSuperPlayerView.createPlayer(getAttachActivity(), "", baseVideoBean.getCover(), false, layout_direction);
            // For non-video items the bean's finishedPlayer flag is set the first time this runs,
            // and isVideoPlayerOne is set with it.
            if (!baseVideoBean.isFinishedPlayer()) {
                isVideoPlayerOne = true;
                baseVideoBean.setFinishedPlayer(true);
            }
        }
    }


    /**
     * 初始化弹幕
     */
    private void initDanmu() {
        // Scrolling danmaku are limited to 2 lines, and overlap prevention is turned on for
        // scrolling and fixed-top danmaku.
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 2); // 滚动弹幕最大显示2行
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        try {
            // If building the context throws, the exception is only printed and mDanmuContext
            // stays null, which the later prepare call and addDanmaku then receive.
            mDanmuContext = DanmakuContext.create();
            mDanmuContext.setDuplicateMergingEnabled(false) //关闭合并相同文本内容
                    .setScrollSpeedFactor(1.8f) //弹幕移动速度率 越大越慢
                    .setScaleTextSize(1.1f) //弹幕比例
                    .setMaximumLines(maxLinesPair) //显示行数
                    .preventOverlapping(overlappingEnablePair); //设置防弹幕重叠
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加一条弹幕数据
     *
     * @param isLive        是否直播弹幕
     * @param dataListIndex 数据集合索引
     * @param dataList      弹幕集合
     */
    private void addDanmaku(boolean isLive, int dataListIndex, List<DanmuListBean> dataList) {
        // Each entry becomes one right-to-left scrolling danmaku carrying its DanmuListBean as tag
        // and its comment text.
        if (mDanmakuView == null) {
            initDanmu();
        }

        //设置默认滚动的弹幕
        BaseDanmaku danmaku = mDanmuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku != null && mDanmakuView != null) {
            danmaku.setTag(dataList.get(dataListIndex));
            danmaku.text = dataList.get(dataListIndex).getCommentContent();
            danmaku.padding = ShanCommonUtil.dip2px(5);
            danmaku.priority = 0;
            danmaku.isLive = isLive;
            // Entries are spaced one second apart from the view's current time: index 0 appears
            // now and index 3 appears 3000 ms later.
            danmaku.setTime(mDanmakuView.getCurrentTime() + dataListIndex * 1000);
            danmaku.textSize = ShanCommonUtil.sp2px(13);
            danmaku.textColor = Color.WHITE;
            // A colour value of 0 is fully transparent in Android, so text shadow and border are
            // not drawn.
            danmaku.textShadowColor = 0;
            danmaku.borderColor = 0;
            // When the factory left no duration, each danmaku stays on screen for 3000 ms.
            if (danmaku.duration == null) {
                danmaku.duration = new Duration(3000);
            }
            mDanmakuView.addDanmaku(danmaku);
        }
    }

    private void changeDanmuStatus() {
        // mPageViewList only holds this page's root, so the loop updates the icon and layer of
        // this page alone.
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
     * Small lookup helper over a root view; changeDanmuStatus builds it with position 0.
     */
    private class ViewHelper {
        private View view;
        private int position;

        ViewHelper(View view, int position) {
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

        public void setText(int viewId, int value) {
            TextView textView = view.findViewById(viewId);
            textView.setText(value);
        }

        public void setImageResource(int viewId, int value) {
            ImageView imageView = view.findViewById(viewId);
            imageView.setImageResource(value);
        }

        public int getAdapterPosition() {
            return position;
        }
    }


    private CommonCouponDialog commonCouponDialog;
    /**
     * Filled by case 30 of handleMessage: the first coupon's ids and the summed coupon count,
     * which the unlock dialog shows and the coupon path sends.
     */
    private String lockCouponId;
    private String lockId;
    private int unlockCount;

    /**
     * 视频解锁展示对话框
     *
     * @param bean 待解锁的视频
     */
    private void showUnlockDialog(VideoUnLockBean videoUnLockBean, BaseVideoBean bean) {
        // content.length() marks where the fixed prompt ends within the full dialog text, and
        // unlockCount is shown as the available coupon count.
        String content = "探索TA的作品需要消耗" + videoUnLockBean.getUnLockSun();
        commonCouponDialog = CommonCouponDialog.getInstance(getAttachActivity())
                .setStyle(1)
                .setTicketCount(unlockCount)//这里需要设置一下使用券的数量
                .setSpannablePic(content + "   ，" + "是否确认探索？", content.length())
                .IsSpannable(true)
                .touchCancel(false)
                .setPositiveButton("确认", new CommonCouponDialog.OnPositiveClickListener() {
                    @Override
                    public boolean onPositiveEvent(Dialog dialog, boolean userTicket, View view) {
                        if (userTicket) {//使用券
                            // With userTicket the unlock is paid with the coupon ids stored by
                            // case 30; otherwise unlockVideo is called with the parameter bean,
                            // which hides the red-packet field of the same name.
                            mPresenter.useGiftTicket(Message.obtain(IndexHomeVideoDyFragment.this, "msg"), "videoUnlock", baseVideoBean.getId(), "1", lockId, lockCouponId, baseVideoBean.getId());
                        } else {
                            mPresenter.unlockVideo(Message.obtain(IndexHomeVideoDyFragment.this, "msg"), bean);
                        }
                        // The loading dialog shown here is cancelled by hideLoading.
                        LoadingDialogUtil.show(getAttachActivity());
                        return false;
                    }
                })
                .setNegativeButton("取消", new CommonCouponDialog.OnNegativeClickListener() {
                    @Override
                    public boolean onNegativeEvent(Dialog dialog, View view) {
                        return false;
                    }
                });
        commonCouponDialog.create();
        commonCouponDialog.show();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void danmu(ToVideoInfoForDanmuEvents events) {
    }

    /**
     * 修改个人资料后同步内容
     */
    @Subscriber
    public void perfectInfo(TopicDetailQuestionEvents event) {
        // Stores the edited profile for cases 1 and 2. Without a new picture path it is saved at
        // once; with one, the picture is uploaded first and case 2 saves the profile afterwards.
        newBean = event.getBean();
        if (TextUtils.isEmpty(event.getPath())) {
            mPresenter.userAddFormation(Message.obtain(this, "msg"), newBean);
        } else {
            mPresenter.userAddFormationToHead(Message.obtain(this, "msg"), event.getPath());
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void follow(FollowEvent events) {
        // Applies a follow change to this page only when it is about this page's author, using the
        // same icons as onViewClicked; the logged-in user's own item stays unchanged.
        if (TextUtils.equals(baseVideoBean.getUserId(), events.getUserId())) {
            baseVideoBean.setAttentionStatus(events.getFollowFlag());
            if (!TextUtils.equals(baseVideoBean.getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                if (TextUtils.equals("1", baseVideoBean.getAttentionStatus())) {
                    //互相关注
                    ivUserAttention.setVisibility(View.VISIBLE);
                    ivUserAdd.setVisibility(View.GONE);
                    ivUserAttention.setImageResource(R.mipmap.bg_dynamic_addfriend_yes);
                } else if (TextUtils.equals("2", baseVideoBean.getAttentionStatus())) {
                    //对方关注
                    ivUserAttention.setVisibility(View.VISIBLE);
                    ivUserAdd.setVisibility(View.GONE);
                    ivUserAttention.setImageResource(R.mipmap.bg_dynamic_addfriend);

                } else {
                    //未关注
                    ivUserAttention.setVisibility(View.INVISIBLE);
                    ivUserAdd.setVisibility(View.VISIBLE);
                    ivUserAdd.setImageResource(R.mipmap.find_attention);
                }
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void infoView(ToVideoInfoForViewEvents event) {
        // Only type 0 events are applied; they carry the panel state that onViewClicked posts, and
        // the same red-packet rules as initData decide whether the ring replaces the comment
        // count.
        if (event.getType() == 0) {
            if (event.isShowInfoView()) {
                ivUserState.setImageResource(R.drawable.new_icon_main_home_dynamic_state_open);
                ivUserLike.setVisibility(View.VISIBLE);
                tvUserLike.setVisibility(View.VISIBLE);
                ivUserComment.setVisibility(View.VISIBLE);
                tvUserComment.setVisibility(View.VISIBLE);
                if (TextUtils.equals(baseVideoBean.getIsRedPacket(), "2")
                        || TextUtils.equals(baseVideoBean.getIsRedPacket(), "4")) {
                    if (!TextUtils.isEmpty(baseVideoBean.getRemainSun())
                            && Double.valueOf(baseVideoBean.getRemainSun()) > 0
                            && !TextUtils.equals(baseVideoBean.getPackageGet(), "1")) {
                        if (baseVideoBean.getHasPackage() == 0) {
                            ivUserCommentBg.setVisibility(View.VISIBLE);
                            tvUserComment.setVisibility(View.INVISIBLE);
                            roundnessProgressBar.setVisibility(View.VISIBLE);
                        } else {
                            ivUserCommentBg.setVisibility(View.GONE);
                            tvUserComment.setVisibility(View.VISIBLE);
                            roundnessProgressBar.setVisibility(View.GONE);
                        }
                    }
                }
                ivUserShare.setVisibility(View.VISIBLE);
                tvUserShare.setVisibility(View.VISIBLE);
                layoutBottom.setVisibility(View.VISIBLE);
            } else {
                ivUserState.setImageResource(R.drawable.new_icon_main_home_dynamic_state_close);
                ivUserLike.setVisibility(View.GONE);
                tvUserLike.setVisibility(View.GONE);
                ivUserComment.setVisibility(View.GONE);
                ivUserCommentBg.setVisibility(View.GONE);
                tvUserComment.setVisibility(View.GONE);
                roundnessProgressBar.setVisibility(View.GONE);
                ivUserShare.setVisibility(View.GONE);
                tvUserShare.setVisibility(View.GONE);
                layoutBottom.setVisibility(View.GONE);
            }
        }
    }
}
