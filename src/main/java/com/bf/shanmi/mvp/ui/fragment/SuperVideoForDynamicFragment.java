/*
 * Shows one feed item, video or image, in a full-screen page. It binds the BaseVideoBean given by
 * setVideoData to a player, a danmaku overlay, a column of side actions and a bottom info bar, and
 * writes gestures, clicks and presenter results back into that bean and those views. The host
 * SuperVideoActivity holds two shared toggles, danmaku shown and info panel shown. initData reads
 * them, and the click handlers flip them and post events so that every subscribed page applies the
 * same state. Playback follows visibility: setUserVisibleHint, onPause, onResume and the player
 * callbacks all check isDisplay. setVideoData must run before initData, because almost every
 * handler reads the bean.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.listener.OnSuperVideoClickListener;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.CommenUtils;
import com.bf.shanmi.app.utils.DisplayUtils;
import com.bf.shanmi.app.utils.FileUtils;
import com.bf.shanmi.app.utils.RegularUtils;
import com.bf.shanmi.app.utils.SuperLikeLayoutUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.event.DownLoadProgressEvent;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.event.ToCollectVideoListEvents;
import com.bf.shanmi.event.ToVideoInfoForAttentionEvents;
import com.bf.shanmi.event.ToVideoInfoForDanmuEvents;
import com.bf.shanmi.event.ToVideoInfoForViewEvents;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.CommentAndReceiveRedPackageEntity;
import com.bf.shanmi.mvp.model.entity.DanmuListBean;
import com.bf.shanmi.mvp.model.entity.TopicDetailCommentListEntity;
import com.bf.shanmi.mvp.presenter.SuperVideoPresenter;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.bf.shanmi.mvp.ui.activity.SuperVideoActivity;
import com.bf.shanmi.mvp.ui.dialog.CommendInputDialog;
import com.bf.shanmi.mvp.ui.dialog.CommendListDialog;
import com.bf.shanmi.mvp.ui.dialog.DownLoadProgressDialog;
import com.bf.shanmi.mvp.ui.dialog.IndexShareDialog;
import com.bf.shanmi.view.MarqueeTextView;
import com.bf.shanmi.view.widget.CircleImageView;
import com.bf.shanmi.view.widget_new.TXPlayerVideoView;
import com.sum.slike.SuperLikeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Implements IView so the presenter can send results through handleMessage, showMessage and
 * hideLoading. The type parameter makes mPresenter a SuperVideoPresenter.
 */
public class SuperVideoForDynamicFragment extends BaseFragment<SuperVideoPresenter> implements IView {

    /**
     * These three containers are chosen by checkStatus in initSuperVideo. Only one of them is made
     * VISIBLE, and that one gets the touch listener that feeds the gesture detector.
     */
    private ConstraintLayout layout_super_video;
    private RelativeLayout layout_audit_process;
    private RelativeLayout layout_audit_failure;
    private TXPlayerVideoView mainSuperPlayerView;
    private DanmakuView mainDanmakuView;
    private SuperLikeLayout mainSuperLikeLayout;
    private ConstraintLayout layoutUser;
    private CircleImageView ivUserHead;
    private ImageView ivUserAdd;
    private ImageView ivUserLike;
    private TextView tvUserLike;
    private ImageView ivUserComment;
    private TextView tvUserComment;
    private ImageView ivUserShare;
    private TextView tvUserShare;
    private ImageView ivUserState;
    private ConstraintLayout layoutBottom;

    private ImageView ivVideoHot;
    private TextView tvVideoHot;
    private ImageView iv_video_barrage;
    private TextView tvVideoTag;
    private MarqueeTextView tvVideoContent;

    /**
     * Main-thread handler used for the delayed resume in startVideo and for the second praise
     * emoji burst. The long-press runnables use the separate handler field further down.
     */
    private Handler mHandler = new Handler();
    /**
     * Assigned only in initData, by a cast of the attached activity. isDisplay, the shared toggles
     * and the addNumByTypeNew counters all depend on it.
     */
    private SuperVideoActivity superVideoActivity;
    private BaseVideoBean baseVideoBean;
    /**
     * Stored by setVideoData and returned by the getters. videoPosition is also sent in collect
     * events so the receiver can find the item.
     */
    private int initNum = 0;
    private int videoPosition = 0;
    /**
     * Allows the watch count to rise at most once per play as progress crosses the 2000–2999
     * window. The end listener resets it so a replay counts again.
     */
    private boolean isVideoPlayerOne = false;
    /**
     * Latest value passed to setUserVisibleHint. It stays false until the first call, so onPause
     * and onResume leave the player alone until this page has been marked visible.
     */
    private boolean isVisibleToUser = false;
    private CommendListDialog commendListDialog;
    /**
     * Collects the pages returned by queryVideoTopicList. The same list instance is handed to the
     * comment dialog, so handleMessage changes it in place and then notifies the dialog's adapter.
     */
    private List<TopicDetailCommentListEntity> commendList = new ArrayList<>();
    /**
     * Page size for comment queries. commendPage is a 1-based cursor: onRefresh sets it to 1,
     * onLoadMore adds one, and an empty later page steps it back.
     */
    private int commendLimit = 10;
    private int commendPage = 1;
    private CommendInputDialog commendInputDialog;
    private OnSuperVideoClickListener onSuperVideoClickListener;
    /**
     * Makes sure the danmaku list is requested only once per fragment instance, the first time a
     * progress tick reaches 500 while the player is playing.
     */
    private boolean isVideoDanmuOne = false;
    private GestureDetector mGestureDetector;
    private IndexShareDialog indexShareDialog;
    private DownLoadProgressDialog downLoadProgressDialog;
    /**
     * Mirrors the last DownLoadProgressEvent state and starts at -1. State 1 stores 1, state 0
     * stores 0, and any other state stores 2. Only 0 makes onPause delete the cached video.
     */
    private int mDownloadStatus = -1;
    private Random random = new Random();

    /**
     * Must be called before initData runs. With a null bean, initData binds nothing, and many
     * handlers read the bean without a null check.
     */
    public void setVideoData(BaseVideoBean baseVideoBean, int videoPosition, int initNum) {
        this.baseVideoBean = baseVideoBean;
        this.videoPosition = videoPosition;
        this.initNum = initNum;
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

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout and finds the view references. No listeners or data are set
        // here, so the views keep their layout defaults until initData.
        View view = inflater.inflate(R.layout.new_fragment_super_video_dynamic, container, false);

        layout_super_video = view.findViewById(R.id.layout_super_video);
        layout_audit_process = view.findViewById(R.id.layout_audit_process);
        layout_audit_failure = view.findViewById(R.id.layout_audit_failure);

        mainSuperPlayerView = view.findViewById(R.id.main_super_player_view);
        mainDanmakuView = view.findViewById(R.id.main_danmaku_View);
        mainSuperLikeLayout = view.findViewById(R.id.main_super_like_layout);

        layoutUser = view.findViewById(R.id.layoutUser);
        ivUserHead = view.findViewById(R.id.ivUserHead);
        ivUserAdd = view.findViewById(R.id.ivUserAdd);
        ivUserLike = view.findViewById(R.id.ivUserLike);
        tvUserLike = view.findViewById(R.id.tvUserLike);
        ivUserComment = view.findViewById(R.id.ivUserComment);
        tvUserComment = view.findViewById(R.id.tvUserComment);
        ivUserShare = view.findViewById(R.id.ivUserShare);
        tvUserShare = view.findViewById(R.id.tvUserShare);
        ivUserState = view.findViewById(R.id.ivUserState);
        layoutBottom = view.findViewById(R.id.layoutBottom);

        ivVideoHot = view.findViewById(R.id.iv_video_hot);
        tvVideoHot = view.findViewById(R.id.tv_video_hot);
        iv_video_barrage = view.findViewById(R.id.iv_video_barrage);
        tvVideoTag = view.findViewById(R.id.tv_video_tag);
        tvVideoContent = view.findViewById(R.id.tv_video_content);
        return view;
    }

    /**
     * 初始化Presenter
     *
     * @return
     */
    @Override
    public SuperVideoPresenter obtainPresenter() {
        // The presenter is built from the app component of the attached activity, so it needs an
        // attached activity when this is called.
        return new SuperVideoPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    @Override
    protected boolean userLazy() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The cast assumes the host is SuperVideoActivity. Any other host throws a
        // ClassCastException here.
        superVideoActivity = (SuperVideoActivity) getAttachActivity();
        // The listener turns touches into single-tap, double-tap and fling callbacks. It only sees
        // events after mGestureDetector is built below and a container forwards touches to it.
        onSuperVideoClickListener = new OnSuperVideoClickListener();
        onSuperVideoClickListener.setOnSingleClickListener(new OnSuperVideoClickListener.OnSingleClickListener() {
            @Override
            public void onSingle(MotionEvent event) {
                //暂停/播放（只用再视频状态）点击事件
                if (TextUtils.equals(baseVideoBean.getFileType(), "video")) {
                    mainSuperPlayerView.toChangePlayState();
                }
            }
        });
        onSuperVideoClickListener.setOnDoubleClickListener(new OnSuperVideoClickListener.OnDoubleClickListener() {
            @Override
            public void onDouble(MotionEvent event) {
                //双击点赞点击事件
                SuperLikeLayoutUtils.getInstance().initEmoji(getAttachActivity(), mainSuperLikeLayout);
                SuperLikeLayoutUtils.getInstance().launchEmoji(ivUserLike,(int)event.getX(),(int)event.getY());
                //只能点赞,不能取消点赞
                if (!TextUtils.equals("1", baseVideoBean.getIsPraise())) {
                    baseVideoBean.setIsPraise("1");
                    int praiseNum = Integer.parseInt(baseVideoBean.getPraiseNum()) + 1;
                    baseVideoBean.setPraiseNum(String.valueOf(praiseNum));
                    ivUserLike.setImageResource(R.drawable.new_icon_main_home_dynamic_prise);
                    tvUserLike.setText(CommenUtils.toNumber(String.valueOf(praiseNum)));
                    mPresenter.praiseVideo(Message.obtain(SuperVideoForDynamicFragment.this, "msg"), baseVideoBean.getUserId(), baseVideoBean.getCover(), baseVideoBean.getPlayUrl(), baseVideoBean.getId());
                    // Like the button path, this also bumps the host's praise counter. The
                    // long-press path does not.
                    superVideoActivity.addNumByTypeNew("praise", baseVideoBean.getId());
                }
            }
        });
        onSuperVideoClickListener.setOnFilingListener(new OnSuperVideoClickListener.OnFilingListener() {
            @Override
            public void onFilingToTop() {
                //上滑
            }

            @Override
            public void onFilingToRight() {
                //右滑
                if (getAttachActivity() != null) {
                    // A right fling closes the whole host activity, not just this page.
                    getAttachActivity().finish();
                }
            }

            @Override
            public void onFilingToBottom() {
                //下滑
            }

            @Override
            public void onFilingToLeft() {
                //左滑
                if (superVideoActivity.getToSuperVideoListEvents().getType() == 9) {
                    return;
                }
                // Only items with checkStatus "1" open the author page. Items in the other audit
                // states stay here.
                if (TextUtils.equals("1",baseVideoBean.getCheckStatus())) {
                    Intent intent = new Intent(getAttachActivity(), MyWorldActivity.class);
                    intent.putExtra("linkId", baseVideoBean.getUserId());
                    intent.putExtra("type", 0);
                    // The author page gets a cache bean built from this item, alongside the author
                    // id and type 0.
                    intent.putExtra("MyWorldCacheBean", VideoUtil.toCacheBean(baseVideoBean));
                    startActivity(intent);
                }
            }
        });
        // Built after all three listeners are set. The touch lambdas in initSuperVideo pass every
        // event to this detector, so initSuperVideo must run after this line.
        mGestureDetector = new GestureDetector(getAttachActivity(), onSuperVideoClickListener);
        // With no bean the page stays as inflated, with no player, no danmaku and no click
        // handlers.
        if (baseVideoBean != null) {
            //设置超级视频播放器
            initSuperVideo();
            //设置弹幕
            initDanmaku();
            // A new page copies the danmaku toggle the user last chose on any page, because the
            // flag lives in the host activity.
            if (superVideoActivity != null) {
                if (superVideoActivity.isShowDanmakuView()) {
                    iv_video_barrage.setImageResource(R.drawable.new_icon_main_home_dynamic_barrage_open);
                    mainDanmakuView.show();
                } else {
                    iv_video_barrage.setImageResource(R.drawable.new_icon_main_home_dynamic_barrage_close);
                    mainDanmakuView.hide();
                }
            }
            //设置数据
            //右侧数据
            if (superVideoActivity.isShowInfoView()) {
                ivUserState.setImageResource(R.drawable.new_icon_main_home_dynamic_state_open);
                ivUserLike.setVisibility(View.VISIBLE);
                tvUserLike.setVisibility(View.VISIBLE);
                ivUserComment.setVisibility(View.VISIBLE);
                tvUserComment.setVisibility(View.VISIBLE);
                ivUserShare.setVisibility(View.VISIBLE);
                tvUserShare.setVisibility(View.VISIBLE);
                layoutBottom.setVisibility(View.VISIBLE);
            } else {
                ivUserState.setImageResource(R.drawable.new_icon_main_home_dynamic_state_close);
                ivUserLike.setVisibility(View.GONE);
                tvUserLike.setVisibility(View.GONE);
                ivUserComment.setVisibility(View.GONE);
                tvUserComment.setVisibility(View.GONE);
                ivUserShare.setVisibility(View.GONE);
                tvUserShare.setVisibility(View.GONE);
                layoutBottom.setVisibility(View.GONE);
            }
            //视频数据
            ShanImageLoader.defaultWith(getContext(), baseVideoBean.getAvatar(), ivUserHead);
            ivUserHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isFastClick gates repeated taps, so a quick second tap on the avatar returns
                    // without opening anything.
                    if (!CheckUtils.isFastClick())
                        return;
                    if (superVideoActivity.getToSuperVideoListEvents().getType() == 9) {
                        return;
                    }
                    if (TextUtils.equals("1",baseVideoBean.getCheckStatus())) {
                        Intent intent = new Intent(getAttachActivity(), MyWorldActivity.class);
                        intent.putExtra("linkId", baseVideoBean.getUserId());
                        intent.putExtra("type", 0);
                        intent.putExtra("MyWorldCacheBean", VideoUtil.toCacheBean(baseVideoBean));
                        startActivity(intent);
                    }
                }
            });
            //屏蔽自己
            if (!TextUtils.equals(baseVideoBean.getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                //判断是否已经关注
                if (TextUtils.equals(baseVideoBean.getAttentionStatus(), "1")) {
                    // Statuses "1" and "2" both count as followed and hide the button with
                    // INVISIBLE, which keeps its layout space. Any other value, including null,
                    // shows it.
                    ivUserAdd.setVisibility(View.INVISIBLE);
                } else if (TextUtils.equals(baseVideoBean.getAttentionStatus(), "2")) {
                    ivUserAdd.setVisibility(View.INVISIBLE);
                } else {
                    ivUserAdd.setVisibility(View.VISIBLE);
                }
            }
            //添加好友
            ivUserAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (baseVideoBean != null) {
                        // VideoUtil.toFollow gives the next attention status from the current one.
                        // The button and toast then follow the same rule as above, "1" or "2"
                        // meaning followed and anything else meaning unfollowed.
                        int attentionStatus = VideoUtil.toFollow(baseVideoBean.getAttentionStatus());
                        baseVideoBean.setAttentionStatus(String.valueOf(attentionStatus));
                        //判断是否已经关注
                        if (TextUtils.equals("1", baseVideoBean.getAttentionStatus())) {
                            ivUserAdd.setVisibility(View.INVISIBLE);
                        } else if (TextUtils.equals("2", baseVideoBean.getAttentionStatus())) {
                            ivUserAdd.setVisibility(View.INVISIBLE);
                        } else {
                            ivUserAdd.setVisibility(View.VISIBLE);
                        }
                        if (TextUtils.equals("1", baseVideoBean.getAttentionStatus())) {
                            ToastUtils.showLong(getContext(), "关注成功");
                        } else if (TextUtils.equals("2", baseVideoBean.getAttentionStatus())) {
                            ToastUtils.showLong(getContext(), "关注成功");
                        } else {
                            ToastUtils.showLong(getContext(), "取消关注");
                        }
                        // Two events keep other screens in step: one for video info pages and one
                        // carrying profile fields for follow lists. Both go out before the server
                        // request, so the UI changes before any reply.
                        EventBus.getDefault().post(new ToVideoInfoForAttentionEvents(baseVideoBean.getUserId(), baseVideoBean.getAttentionStatus()));
                        EventBus.getDefault().post(new FollowEvent(getClass().getName(), baseVideoBean.getUserId(), baseVideoBean.getAvatar(),
                                baseVideoBean.getSmNum(), baseVideoBean.getNickname(), "", baseVideoBean.getAttentionStatus()));
                        // The attention request only sends the author id. Which way the change
                        // goes comes from the server state, not from the local status just
                        // computed.
                        mPresenter.attention(Message.obtain(SuperVideoForDynamicFragment.this, "msg"), baseVideoBean.getUserId());
                    }
                }
            });
            // Only the exact value "0" shows the unpraised icon. Any other value, including null,
            // shows the praised icon.
            if (TextUtils.equals(baseVideoBean.getIsPraise(), "0")) {
                ivUserLike.setImageResource(R.drawable.new_icon_main_home_dynamic_prise_un);
            } else {
                ivUserLike.setImageResource(R.drawable.new_icon_main_home_dynamic_prise);
            }
            // Returns true on release only after a long press. That consumes the UP so the view's
            // own click handling does not also toggle the praise. Short taps return false and fall
            // through.
            ivUserLike.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            isTouchDown = true;
                            // Arms the long-press runnable to fire 500 after the finger goes down.
                            // isTouchDown is checked again when it runs.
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
            tvUserLike.setText(CommenUtils.toNumber("" + baseVideoBean.getPraiseNum()));
            tvUserComment.setText(CommenUtils.toNumber("" + baseVideoBean.getCommentNum()));
            // The third counter shows collectNum next to the share icon. The share dialog's
            // callback later raises this text by one.
            tvUserShare.setText(CommenUtils.toNumber("" + baseVideoBean.getCollectNum()));
            //底部数据
            //观看数数据
            if (!TextUtils.isEmpty(baseVideoBean.getWatchCount())) {
                // A non-empty watch count must be an integer string, because it is parsed
                // directly. Example: "10001" switches to the hot icon and red text, while "10000"
                // stays plain white.
                tvVideoHot.setText(CommenUtils.toNumber(baseVideoBean.getWatchCount()));
                //观看数超过10000时高亮显示
                if (Integer.parseInt(baseVideoBean.getWatchCount()) > 10000) {
                    ivVideoHot.setImageResource(R.drawable.new_icon_main_home_dynamic_hot);
                    tvVideoHot.setTextColor(Color.parseColor("#FD5D5A"));
                } else {
                    ivVideoHot.setImageResource(R.drawable.new_icon_main_home_dynamic_hot_un);
                    tvVideoHot.setTextColor(Color.parseColor("#FFFFFF"));
                }
            } else {
                // An empty count shows "0" but leaves the icon and text colour as inflated.
                tvVideoHot.setText("0");
            }
            //话题数据
            if (!TextUtils.isEmpty(baseVideoBean.getTagName())) {
                tvVideoTag.setText("#" + baseVideoBean.getTagName() + "#");
                // The tag colour comes from CommenUtils.toTagColor, keyed by the tag name. A
                // missing tag falls back to a fixed default label and that label's colour.
                tvVideoTag.setTextColor(Color.parseColor(CommenUtils.toTagColor(baseVideoBean.getTagName())));
            } else {
                tvVideoTag.setText("#其他#");
                tvVideoTag.setTextColor(Color.parseColor(CommenUtils.toTagColor("其他")));
            }
            //内容数据
            if (!TextUtils.isEmpty(baseVideoBean.getTitle())) {
                tvVideoContent.setText(baseVideoBean.getTitle());
            } else {
                tvVideoContent.setText("");
            }
        }
    }

    /**
     * Dispatches by view id to the comment, praise, share, info-panel and danmaku actions. Dialogs
     * are created on first use and reused after that.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //评论
            case R.id.ivUserComment:
            case R.id.tvUserComment:
                if (baseVideoBean != null) {
                    // The comment dialog and its listeners are built once. Refresh and load-more
                    // drive the presenter with the shared page cursor, and the results come back
                    // in handleMessage code 5555.
                    if (commendListDialog == null) {
                        commendListDialog = new CommendListDialog(getContext(), baseVideoBean);
                        commendListDialog.setOnCommendListRefreshListener(new CommendListDialog.OnCommendListRefreshListener() {
                            @Override
                            public void onRefresh() {
                                commendList.clear();
                                // A refresh resets to page 1 and empties the shared list, so the
                                // next response replaces the comments instead of adding to them.
                                commendPage = 1;
                                mPresenter.queryVideoTopicList(Message.obtain(SuperVideoForDynamicFragment.this, "msg"), commendLimit, commendPage, baseVideoBean.getId());
                            }
                        });
                        commendListDialog.setOnCommendListLoadMoreListener(new CommendListDialog.OnCommendListLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // The cursor moves forward before the request. If the page comes
                                // back empty, handleMessage moves it back.
                                commendPage++;
                                mPresenter.queryVideoTopicList(Message.obtain(SuperVideoForDynamicFragment.this, "msg"), commendLimit, commendPage, baseVideoBean.getId());
                            }
                        });
                        commendListDialog.setOnCommendListEditorListener(new CommendListDialog.OnCommendListEditorListener() {
                            @Override
                            public void onEditor() {
                                // Without an attached activity the input dialog cannot be built,
                                // so the editor request is ignored.
                                if (getAttachActivity() == null)
                                    return;
                                if (commendInputDialog == null) {
                                    commendInputDialog = new CommendInputDialog(getAttachActivity());
                                    commendInputDialog.setOnInputListener(new CommendInputDialog.OnInputListener() {
                                        @Override
                                        public void onInputFinish(String text) {
                                            // The draft in the list dialog is cleared before
                                            // validation, so rejected input is thrown away too.
                                            if (commendListDialog != null) {
                                                commendListDialog.setEditorText("");
                                            }
                                            // Empty or whitespace-only text is rejected. Text
                                            // longer than 60 characters is also rejected; exactly
                                            // 60 passes.
                                            if (TextUtils.isEmpty(text) || RegularUtils.checkBlankSpace(text)) {
                                                ShanToastUtil.TextToast(getAttachActivity(), "您还没有输入评论内容");
                                                return;
                                            }
                                            if (text.length() > 60) {
                                                ToastUtils.showLong(getAttachActivity(), "评论内容不能多余60字");
                                                return;
                                            }
                                            // The host counter is bumped at once. The server's new
                                            // comment count arrives later as message 5000.
                                            mPresenter.comment(Message.obtain(SuperVideoForDynamicFragment.this, "msg"), baseVideoBean.getId(), text, "0");
                                            superVideoActivity.addNumByTypeNew("comment", baseVideoBean.getId());
                                        }
                                    });
                                    commendInputDialog.setOnInputDismissListener(new CommendInputDialog.OnInputDismissListener() {
                                        @Override
                                        public void onInputDismissEvent(String text) {
                                            if (commendListDialog != null) {
                                                // When the input closes without sending, the typed
                                                // text goes back into the list dialog, so reopening
                                                // the editor restores it.
                                                commendListDialog.setEditorText(text);
                                            }
                                        }
                                    });
                                }
                                if (commendListDialog != null) {
                                    // The editor opens with the list dialog's saved draft text.
                                    commendInputDialog.show(commendListDialog.getEditorText());
                                } else {
                                    commendInputDialog.show("");
                                }
                            }
                        });
                    }
                    // show() runs before the isShowing check, so the count update and autoRefresh
                    // happen only if the dialog actually appeared.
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
                //点赞
                if (baseVideoBean != null) {
                    SuperLikeLayoutUtils.getInstance().initEmoji(getAttachActivity(), mainSuperLikeLayout);
                    // The button toggles praise both ways, unlike double tap and long press.
                    // Example: cancelling at "0" gives -1, which is clamped to 0. Praising at "12"
                    // gives "13" and fires two emoji bursts 300 apart.
                    if (TextUtils.equals(baseVideoBean.getIsPraise(), "1")) {
                        baseVideoBean.setIsPraise("0");
                        int praiseNum = Integer.parseInt(baseVideoBean.getPraiseNum()) - 1;
                        if (praiseNum < 0) {
                            praiseNum = 0;
                        }
                        baseVideoBean.setPraiseNum(String.valueOf(praiseNum));
                        ivUserLike.setImageResource(R.drawable.new_icon_main_home_dynamic_prise_un);
                        tvUserLike.setText(CommenUtils.toNumber(String.valueOf(praiseNum)));
                        // Cancelling sends praiseCancel and does not touch the host counter. Only
                        // the praise branch calls addNumByTypeNew.
                        mPresenter.praiseCancel(Message.obtain(SuperVideoForDynamicFragment.this, "msg"), baseVideoBean.getUserId(), baseVideoBean.getCover(), baseVideoBean.getPlayUrl(), baseVideoBean.getId());
                    } else {
                        baseVideoBean.setIsPraise("1");
                        int praiseNum = Integer.parseInt(baseVideoBean.getPraiseNum()) + 1;
                        baseVideoBean.setPraiseNum(String.valueOf(praiseNum));
                        ivUserLike.setImageResource(R.drawable.new_icon_main_home_dynamic_prise);
                        tvUserLike.setText(CommenUtils.toNumber(String.valueOf(praiseNum)));
                        SuperLikeLayoutUtils.getInstance().launchEmoji(ivUserLike);
                        // The second burst is posted on mHandler, so it still runs if the user
                        // taps again within 300.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SuperLikeLayoutUtils.getInstance().launchEmoji(ivUserLike);
                            }
                        }, 300);
                        mPresenter.praiseVideo(Message.obtain(SuperVideoForDynamicFragment.this, "msg"), baseVideoBean.getUserId(), baseVideoBean.getCover(), baseVideoBean.getPlayUrl(), baseVideoBean.getId());
                        superVideoActivity.addNumByTypeNew("praise", baseVideoBean.getId());
                    }
                }
                break;
            case R.id.ivUserShare:
            case R.id.tvUserShare:
                //分享
                if (baseVideoBean != null) {
                    if (indexShareDialog == null) {
                        // Created once with mode 1. Its listeners capture this fragment's bean and
                        // position.
                        indexShareDialog = new IndexShareDialog(getAttachActivity(), 1);
                        indexShareDialog.setShareItemClick(new IndexShareDialog.ShareItemClick() {
                            @Override
                            public void setShareNum() {
                                if (!TextUtils.isEmpty(tvUserShare.getText().toString().trim())) {
                                    // Adds one to the displayed share text when it is not blank,
                                    // so "5" becomes "6". The bean's counts are not changed.
                                    tvUserShare.setText((Integer.parseInt(tvUserShare.getText().toString().trim()) + 1) + "");
                                }
                            }
                        });
                        indexShareDialog.setOnShareCollectLisener(new IndexShareDialog.OnShareCollectLisener() {
                            @Override
                            public void shareCollect(boolean isAdd) {
                                // The collect event uses type 0. Operating state 0 goes with an
                                // add and 1 with a removal, and isCollect is set to "1" or "0" to
                                // match. videoPosition lets the receiver find the item.
                                ToCollectVideoListEvents toCollectVideoListEvents = new ToCollectVideoListEvents();
                                toCollectVideoListEvents.setType(0);
                                if (isAdd) {
                                    toCollectVideoListEvents.setOperatingState(0);
                                    baseVideoBean.setIsCollect("1");
                                } else {
                                    toCollectVideoListEvents.setOperatingState(1);
                                    baseVideoBean.setIsCollect("0");
                                }
                                toCollectVideoListEvents.setBaseVideoBean(baseVideoBean);
                                toCollectVideoListEvents.setSelectorPosition(videoPosition);
                                EventBus.getDefault().post(toCollectVideoListEvents);
                            }
                        });
                    }
                    // Data and image are set only when the dialog is not already showing, so
                    // repeated taps do not show it again.
                    if (!indexShareDialog.isShowing()) {
                        indexShareDialog.setData(baseVideoBean, null);
                        indexShareDialog.setShareImage(baseVideoBean.getCover());
                        indexShareDialog.show();
                    }
                }
                break;
            case R.id.ivUserState:
                //右侧操作信息隐藏显示
                if (superVideoActivity != null) {
                    // Flips the shared flag in the host first, then posts a type 1 event.
                    // Subscribed pages, including this one through infoView, apply the new
                    // visibility, and the local branch below also applies it directly.
                    superVideoActivity.setShowInfoView(!superVideoActivity.isShowInfoView());
                    EventBus.getDefault().post(new ToVideoInfoForViewEvents(1, superVideoActivity.isShowInfoView()));
                    if (superVideoActivity.isShowInfoView()) {
                        ivUserState.setImageResource(R.drawable.new_icon_main_home_dynamic_state_open);
                        ivUserLike.setVisibility(View.VISIBLE);
                        tvUserLike.setVisibility(View.VISIBLE);
                        ivUserComment.setVisibility(View.VISIBLE);
                        tvUserComment.setVisibility(View.VISIBLE);
                        ivUserShare.setVisibility(View.VISIBLE);
                        tvUserShare.setVisibility(View.VISIBLE);
                        layoutBottom.setVisibility(View.VISIBLE);
                    } else {
                        ivUserState.setImageResource(R.drawable.new_icon_main_home_dynamic_state_close);
                        ivUserLike.setVisibility(View.GONE);
                        tvUserLike.setVisibility(View.GONE);
                        ivUserComment.setVisibility(View.GONE);
                        tvUserComment.setVisibility(View.GONE);
                        ivUserShare.setVisibility(View.GONE);
                        tvUserShare.setVisibility(View.GONE);
                        layoutBottom.setVisibility(View.GONE);
                    }
                }
                break;
            //弹幕控制
            case R.id.iv_video_barrage:
                if (superVideoActivity != null) {
                    // Same pattern as the info toggle: flip the host flag, post a type 1 event
                    // that danmu() handles, then show or hide this page's overlay.
                    superVideoActivity.setShowDanmakuView(!superVideoActivity.isShowDanmakuView());
                    EventBus.getDefault().post(new ToVideoInfoForDanmuEvents(1, superVideoActivity.isShowDanmakuView()));
                    if (superVideoActivity.isShowDanmakuView()) {
                        iv_video_barrage.setImageResource(R.drawable.new_icon_main_home_dynamic_barrage_open);
                        mainDanmakuView.show();
                    } else {
                        iv_video_barrage.setImageResource(R.drawable.new_icon_main_home_dynamic_barrage_close);
                        mainDanmakuView.hide();
                    }
                }
                break;
        }
    }

    /**
     * 长按点赞
     */
    private boolean longPress = false;
    /**
     * Long-press praise. ACTION_DOWN posts runnable after 500 ms. If the finger is still down
     * then, it praises once (unless already praised) and starts runnable2, which repeats the
     * animation every 100 ms.
     * ACTION_UP or ACTION_CANCEL clears both callbacks.
     */
    private boolean isTouchDown = false;
    /**
     * Used only for the long-press runnables, so the removeCallbacks calls in the touch listener
     * affect nothing else.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // If the finger has already lifted, isTouchDown is false and only longPress is
            // cleared. Normally removeCallbacks on UP cancels this before it runs.
            if (isTouchDown) {
                longPress = true;
                //长按
                SuperLikeLayoutUtils.getInstance().initEmoji(getAttachActivity(), mainSuperLikeLayout);
                SuperLikeLayoutUtils.getInstance().launch(ivUserLike);
                // A long press adds a praise at most once and never removes one. Unlike the button
                // path, it does not call addNumByTypeNew.
                if (!TextUtils.equals("1", baseVideoBean.getIsPraise())) {
                    baseVideoBean.setIsPraise("1");
                    int praiseNum = Integer.parseInt(baseVideoBean.getPraiseNum()) + 1;
                    baseVideoBean.setPraiseNum(String.valueOf(praiseNum));
                    ivUserLike.setImageResource(R.drawable.new_icon_main_home_dynamic_prise);
                    tvUserLike.setText(CommenUtils.toNumber(String.valueOf(praiseNum)));
                    mPresenter.praiseVideo(Message.obtain(SuperVideoForDynamicFragment.this, "msg"), baseVideoBean.getUserId(), baseVideoBean.getCover(), baseVideoBean.getPlayUrl(), baseVideoBean.getId());
                }
                // Starts the repeat. Holding for 1.5 seconds launches at 500 and then about every
                // 100 until the release removes runnable2.
                handler.postDelayed(runnable2, 100);
            } else {
                longPress = false;
            }
        }
    };
    private Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            // The repeat stops once the UP handler clears longPress, or if ivUserLike is null.
            if (longPress && ivUserLike != null) {
                SuperLikeLayoutUtils.getInstance().initEmoji(getAttachActivity(), mainSuperLikeLayout);
                SuperLikeLayoutUtils.getInstance().launch(ivUserLike);
                handler.postDelayed(runnable2, 100);
            }
        }
    };

    @Override
    public void setData(Object data) {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Closes both loading dialog styles. It also ends any refresh or load-more spinner in the
        // comment list, so every call stops those spinners too.
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
        if (commendListDialog != null && commendListDialog.getCommendSmartRefreshLayout() != null) {
            commendListDialog.getCommendSmartRefreshLayout().finishRefresh();
            commendListDialog.getCommendSmartRefreshLayout().finishLoadMore();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Branches on the presenter's result code. msg.obj is cast without a check in each branch,
        // so each code must carry the type that branch expects.
        switch (msg.what) {
            case 5000:
                //添加评论
                CommentAndReceiveRedPackageEntity commentAndReceiveRedPackageEntity = (CommentAndReceiveRedPackageEntity) msg.obj;
                // The server's comment count replaces the local one. The dialog header is updated
                // only if the dialog is open.
                baseVideoBean.setCommentNum(String.valueOf(commentAndReceiveRedPackageEntity.getCommentNum()));
                tvUserComment.setText(CommenUtils.toNumber(String.valueOf(commentAndReceiveRedPackageEntity.getCommentNum())));
                if (commendListDialog != null && commendListDialog.isShowing()) {
                    commendListDialog.setCommendNum(String.valueOf(baseVideoBean.getCommentNum()));
                }
                ToastUtils.showLong(getAttachActivity(), "评论成功");
                break;
            case 5555:
                //获取评论列表
                List<TopicDetailCommentListEntity> commentBeanList = (List<TopicDetailCommentListEntity>) msg.obj;
                // Results are dropped while the list dialog is closed. Page 1 replaces the list
                // and later pages append, and the total is read from the first item's getCount.
                // Example: if page 3 comes back empty, commendPage goes back to 2 and the next
                // load-more asks for 3 again.
                if (commendListDialog != null && commendListDialog.isShowing()) {
                    if (commendPage <= 1) {
                        commendList.clear();
                    }
                    if (commentBeanList != null && commentBeanList.size() > 0) {
                        commendList.addAll(commentBeanList);
                        baseVideoBean.setCommentNum("" + commentBeanList.get(0).getCount());
                        tvUserComment.setText(CommenUtils.toNumber("" + commentBeanList.get(0).getCount()));
                        commendListDialog.setCommendNum(String.valueOf(commentBeanList.get(0).getCount()));
                    } else {
                        if (commendPage > 1) {
                            commendPage--;
                        }
                    }
                    // The adapter is notified even when nothing was added, so a cleared first page
                    // also updates the list.
                    commendListDialog.getCommendAdapter().notifyDataSetChanged();
                }
                break;
            case 13:
                //弹幕列表
                List<DanmuListBean> danmuListBeanList = (List<DanmuListBean>) msg.obj;
                // Both queued and on-screen danmaku are removed before the new list is added, so
                // repeated responses do not stack up.
                mainDanmakuView.removeAllDanmakus(true);
                mainDanmakuView.clearDanmakusOnScreen();
                if (danmuListBeanList!=null){
                    addDanmaku(danmuListBeanList);
                }
                break;
            case 5001:
                //添加评论（置顶评论）
                TopicDetailCommentListEntity commentBean = new TopicDetailCommentListEntity();
                commentBean.setUserId(LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
                commentBean.setNickName(LoginUserInfoUtil.getLoginUserInfoBean().getNickname());
                commentBean.setAvatar(LoginUserInfoUtil.getLoginUserInfoBean().getAvatar());
                String desc = (String) msg.obj;
                commentBean.setContent(desc);
                commentBean.setCreateTime(System.currentTimeMillis());
                if (commendListDialog != null && commendListDialog.isShowing()) {
                    commendListDialog.setCommendBean(commentBean);
                }
                break;
        }
    }

    //是否显示到页面上
    private boolean isDisplay() {
        //判断是否在当前页面，如果是再显示播放
        return isVisibleToUser && superVideoActivity.isShowing();
    }

    /**
     * This can run before initData. superVideoActivity and the player are still null then, so the
     * danmaku sync and playback are skipped, but the flag is stored for later isDisplay checks.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        if (superVideoActivity != null) {
            if (superVideoActivity.isShowDanmakuView()) {
                iv_video_barrage.setImageResource(R.drawable.new_icon_main_home_dynamic_barrage_open);
                mainDanmakuView.show();
            } else {
                iv_video_barrage.setImageResource(R.drawable.new_icon_main_home_dynamic_barrage_close);
                mainDanmakuView.hide();
            }
        }
        if (mainSuperPlayerView == null) {
            return;
        }
        // A displayed page starts playing after a delay. Otherwise playback pauses at once.
        if (isDisplay()) {
            startVideo();
        } else {
            stopVideo();
        }
    }

    public void startVideo() {
        if (mainSuperPlayerView == null) {
            return;
        }
        // The 200 delay checks isDisplay again when it runs, so a page hidden again within that
        // time is not resumed. Image items are never resumed.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDisplay()) {
                    if (TextUtils.equals(baseVideoBean.getFileType(), "video")) {
                        mainSuperPlayerView.resume();
                        Log.d(TAG, "我在播放：" + videoPosition);
                    }
                }
            }
        }, 200);
    }

    public void stopVideo() {
        if (mainSuperPlayerView == null) {
            return;
        }
        // Only video items are paused. This reads the bean's file type, so it relies on a bound
        // bean.
        if (TextUtils.equals(baseVideoBean.getFileType(), "video")) {
            mainSuperPlayerView.pause();
        }
    }

    @Override
    public void onPause() {
        // The player is paused only if this page was last marked visible. Hidden pages are left
        // alone here.
        if (isVisibleToUser) {
            if (mainSuperPlayerView == null) {
                return;
            }
            if (TextUtils.equals(baseVideoBean.getFileType(), "video")) {
                mainSuperPlayerView.pause();
            }
        }
        // Download state 0 deletes the cached video file once and then resets to -1, so a later
        // pause does not delete it again.
        if (mDownloadStatus == 0){
            FileUtils.deleteCacheVideo(getAttachActivity());
            mDownloadStatus = -1;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Mirrors onPause: only a page marked visible resumes its video.
        if (isVisibleToUser) {
            if (mainSuperPlayerView == null) {
                return;
            }
            if (TextUtils.equals(baseVideoBean.getFileType(), "video")) {
                mainSuperPlayerView.resume();
            }
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Closes every cached dialog and stops the player. Then it releases the danmaku view's
        // resources and calls loadVideoFail, which deletes the cached video and closes the
        // progress dialog.
        if (commendListDialog != null) {
            commendListDialog.dismiss();
        }
        if (commendInputDialog != null) {
            commendInputDialog.dismiss();
        }
        if (indexShareDialog != null) {
            indexShareDialog.dismiss();
        }
        if (mainSuperPlayerView != null){
            mainSuperPlayerView.stop();
        }
        if (mainDanmakuView != null) {
            mainDanmakuView.release();
        }
        loadVideoFail();
        super.onDestroy();
    }

    private void initSuperVideo() {

        // Chooses the container by checkStatus: "0" shows the failure layout, "2" the in-process
        // layout and "1" the player. Any other value leaves all three as inflated and builds no
        // player.
        if (TextUtils.equals("0", baseVideoBean.getCheckStatus())) {
            layout_super_video.setVisibility(View.GONE);
            layout_audit_process.setVisibility(View.GONE);
            layout_audit_failure.setVisibility(View.VISIBLE);
            // Each chosen container passes every touch to the detector and returns true, so the
            // container consumes the whole gesture.
            layout_audit_failure.setOnTouchListener((v, event) -> {
                mGestureDetector.onTouchEvent(event);
                return true;
            });
        } else if (TextUtils.equals("2", baseVideoBean.getCheckStatus())) {
            layout_super_video.setVisibility(View.GONE);
            layout_audit_process.setVisibility(View.VISIBLE);
            layout_audit_failure.setVisibility(View.GONE);
            layout_audit_process.setOnTouchListener((v, event) -> {
                mGestureDetector.onTouchEvent(event);
                return true;
            });
        } else if (TextUtils.equals("1", baseVideoBean.getCheckStatus())) {
            layout_super_video.setVisibility(View.VISIBLE);
            layout_audit_process.setVisibility(View.GONE);
            layout_audit_failure.setVisibility(View.GONE);
            layout_super_video.setOnTouchListener((v, event) -> {
                mGestureDetector.onTouchEvent(event);
                return true;
            });
            //0：竖屏，1：横屏（高小于宽）
            int player_type = 0;
            // Example: height "720" and width "1280" give 720 < 1280, so player_type is 1
            // (landscape). Equal sizes or a missing size stay 0 (portrait).
            if (!TextUtils.isEmpty(baseVideoBean.getHeight()) && !TextUtils.isEmpty(baseVideoBean.getWidth())) {
                int height = Integer.parseInt(baseVideoBean.getHeight());
                int width = Integer.parseInt(baseVideoBean.getWidth());
                if (height < width) {
                    player_type = 1;
                }
            }
            if (TextUtils.equals(baseVideoBean.getFileType(), "video")) {
                mainSuperPlayerView.createPlayer(getAttachActivity(), baseVideoBean.getPlayUrl(), baseVideoBean.getCover(), false, player_type);
                // Sets a play icon drawable at 46 by 46 on the player.
                mainSuperPlayerView.setPlayIcon(R.drawable.new_icon_dynamic_player, 46, 46);
                mainSuperPlayerView.setOnPlayPreparedListener(new TXPlayerVideoView.OnPlayPreparedListener() {
                    @Override
                    public void prepared() {
                        // Resumes only when this page is displayed and the player is not already
                        // playing, so preparing a hidden page does not start playback.
                        if (isDisplay()) {
                            if (!mainSuperPlayerView.isPlayerStates()) {
                                //准备好后才执行resume,防止刚开始播放以为开始播放，其实还在准备的时候
                                mainSuperPlayerView.resume();
                            }
                        }
                    }
                });
                mainSuperPlayerView.setOnPlayStartListener(new TXPlayerVideoView.OnPlayStartListener() {
                    @Override
                    public void start() {
                        // The cover image stays over the player until playback really starts.
                        mainSuperPlayerView.hideCover();
                    }
                });
                mainSuperPlayerView.setOnPlayProgressListener(new TXPlayerVideoView.OnPlayProgressListener() {
                    @Override
                    public void event(int duration, int progress, int event) {
                        // Any progress tick while this page is not displayed pauses the player
                        // again.
                        if (isDisplay()) {
                            //弹幕查询
                            if (progress >= 500 && mainSuperPlayerView.isPlayerStates()) {
                                // The danmaku list is requested only after progress reaches 500
                                // while playing, not at prepare time, and only once per fragment.
                                if (!isVideoDanmuOne) {
                                    mPresenter.videoDanmuList(Message.obtain(SuperVideoForDynamicFragment.this, "msg"), baseVideoBean.getId());
                                    isVideoDanmuOne = true;
                                }
                            }
                            //播放2秒视频算一次有效播放（2-3秒）
                            if (progress >= 2000 && progress < 3000) {
                                // A tick must land between 2000 and 2999 to count. Example:
                                // watchCount "99" becomes "100" on screen, and then the play is
                                // reported to the server.
                                if (!isVideoPlayerOne) {
                                    int num = VideoUtil.StringToNum(baseVideoBean.getWatchCount()) + 1;
                                    baseVideoBean.setWatchCount("" + num);
                                    tvVideoHot.setText(CommenUtils.toNumber("" + num));
                                    //记录有效播放数
                                    mPresenter.videoPlayCount(Message.obtain(SuperVideoForDynamicFragment.this, "msg"), baseVideoBean.getId());
                                    isVideoPlayerOne = true;
                                }
                            }
                        } else {
                            mainSuperPlayerView.pause();
                        }
                    }
                });
                mainSuperPlayerView.setOnPlayEndListener(new TXPlayerVideoView.OnPlayEndListener() {
                    @Override
                    public void end() {
                        //播放结束后重置，下一轮播放可再次统计有效播放
                        isVideoPlayerOne = false;
                    }
                });
            } else {
                // A non-video item gets a player with an empty URL, so only the cover shows.
                mainSuperPlayerView.createPlayer(getAttachActivity(), "", baseVideoBean.getCover(), false, player_type);
                //只播放一次播放量（只可以使用图片）
                if (!baseVideoBean.isFinishedPlayer()) {
                    // The finishedPlayer flag lives on the bean, unlike isVideoPlayerOne. An image
                    // item is therefore counted once per bean, even if the page is built again.
                    int num = VideoUtil.StringToNum(baseVideoBean.getWatchCount()) + 1;
                    baseVideoBean.setWatchCount("" + num);
                    tvVideoHot.setText(CommenUtils.toNumber("" + num));
                    //记录有效播放数
                    mPresenter.videoPlayCount(Message.obtain(SuperVideoForDynamicFragment.this, "msg"), baseVideoBean.getId());
                    isVideoPlayerOne = true;
                    baseVideoBean.setFinishedPlayer(true);
                }
            }
        }

    }

    //初始化弹幕
    private DanmakuContext mDanmuContext;

    private void initDanmaku() {
        // Each page gets a new context. Scrolling danmaku is limited to 2 lines, overlap is
        // prevented for scrolling and top types, duplicate merging is off, the scroll speed factor
        // is 1.8 and the text scale is 1.1.
        mDanmuContext = DanmakuContext.create();

        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 2); // 滚动弹幕最大显示2行
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        //设置弹幕样式
        mDanmuContext.setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.8f)
                .setScaleTextSize(1.1f)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);
        // Drawing starts only when the view reports it is prepared. The other callbacks do
        // nothing.
        mainDanmakuView.setCallback(new DrawHandler.Callback() {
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
                mainDanmakuView.start();
            }
        });
        // The parser returns an empty collection. Nothing is preloaded, and every danmaku is added
        // later through addDanmaku.
        BaseDanmakuParser parser = new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        };
        mainDanmakuView.prepare(parser, mDanmuContext);
        mainDanmakuView.enableDanmakuDrawingCache(false);
    }

    //设置弹幕数据
    private void addDanmaku(List<DanmuListBean> danmuList) {
        // Items are spaced one second apart from the current danmaku time. Example: three comments
        // at current time 5000 get times 5000, 6000 and 7000, each shown for 3000 unless the
        // factory already set a duration.
        for (int i = 0; i < danmuList.size(); i++) {
            BaseDanmaku danmaku = mDanmuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            // Stops the whole loop, not just this item, when the factory returns null or the view
            // is gone.
            if (danmaku == null || mainDanmakuView == null) {
                return;
            }

            // The tag keeps the source bean on the danmaku. The text comes from its comment
            // content.
            danmaku.setTag(danmuList.get(i));

            // 给弹幕设置文本
            danmaku.text = danmuList.get(i).getCommentContent();
            // 给弹幕设置padding，用于环图片背景设置，setPadding为dp
            danmaku.padding = DisplayUtils.dp2px(getAttachActivity(), 5);
            // 给增加添加的优先级
            danmaku.priority = 0;
            // 设置为直播弹幕
            danmaku.isLive = true;
            danmaku.setTime(mainDanmakuView.getCurrentTime() + i * 1000);
            // Padding is 5 dp and text size 13 sp, both converted to pixels for the attached
            // activity.
            danmaku.textSize = DisplayUtils.sp2px(getAttachActivity(), 13);
            danmaku.textColor = Color.WHITE;
            danmaku.textShadowColor = 0;
            danmaku.borderColor = Color.TRANSPARENT;
            if (danmaku.duration == null) {
                danmaku.duration = new Duration(3000);
            }
            mainDanmakuView.addDanmaku(danmaku);
        }
    }

    /**
     * 更新下载进度弹窗
     *
     * @param downLoadProgressEvent
     */
    @Subscriber
    public void updateVideoBean(DownLoadProgressEvent downLoadProgressEvent) {
        // State 1 creates the dialog if needed and updates it in mode 1. State 0 closes it,
        // forgets it and marks the download for cache cleanup in onPause. Any other state shows it
        // in mode 2.
        if (downLoadProgressEvent.getState() == 1) {
            if (downLoadProgressDialog == null) {
                downLoadProgressDialog = new DownLoadProgressDialog(getAttachActivity());
                downLoadProgressDialog.show();
            }
            downLoadProgressDialog.setProgress(downLoadProgressEvent.getProgress(), 1);
            mDownloadStatus = 1;
        } else if (downLoadProgressEvent.getState() == 0) {
            if (downLoadProgressDialog != null) {
                downLoadProgressDialog.dismiss();
            }
            // The dialog reference is cleared, so the next non-zero state builds a new dialog.
            downLoadProgressDialog = null;
            mDownloadStatus = 0;
        } else {
            if (downLoadProgressDialog == null) {
                downLoadProgressDialog = new DownLoadProgressDialog(getAttachActivity());
                downLoadProgressDialog.show();
            }
            downLoadProgressDialog.setProgress(downLoadProgressEvent.getProgress(), 2);
            mDownloadStatus = 2;
        }
    }

    private void loadVideoFail() {
        // Deletes the cached video no matter what the download state is. The dialog is dismissed
        // but the field is not cleared.
        FileUtils.deleteCacheVideo(getAttachActivity());
        if (downLoadProgressDialog != null) {
            downLoadProgressDialog.dismiss();
        }
    }

    //************************************事件总线***********************************
    @Subscriber(mode = ThreadMode.MAIN)
    public void follow(FollowEvent event) {
        // Compares against the event's user id, so every page by the same author applies the new
        // status. Own items skip the button update, as in initData.
        if (TextUtils.equals(baseVideoBean.getUserId(), event.getUserId())) {
            baseVideoBean.setAttentionStatus(event.getFollowFlag());
            if (!TextUtils.equals(baseVideoBean.getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                //判断是否已经关注
                if (TextUtils.equals(baseVideoBean.getAttentionStatus(), "1")) {
                    ivUserAdd.setVisibility(View.INVISIBLE);
                } else if (TextUtils.equals(baseVideoBean.getAttentionStatus(), "2")) {
                    ivUserAdd.setVisibility(View.INVISIBLE);
                } else {
                    ivUserAdd.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void danmu(ToVideoInfoForDanmuEvents events) {
        // Only type 1 events are handled, and that is the type this fragment posts from its own
        // danmaku toggle.
        if (events.getType() == 1) {
            if (events.isShowDanmakuView()) {
                iv_video_barrage.setImageResource(R.drawable.new_icon_main_home_dynamic_barrage_open);
                mainDanmakuView.show();
            } else {
                iv_video_barrage.setImageResource(R.drawable.new_icon_main_home_dynamic_barrage_close);
                mainDanmakuView.hide();
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void infoView(ToVideoInfoForViewEvents events) {
        // Handles only type 1 events. It applies the same seven-view visibility as the toggle in
        // onViewClicked.
        if (events.getType() == 1) {
            if (events.isShowInfoView()) {
                ivUserState.setImageResource(R.drawable.new_icon_main_home_dynamic_state_open);
                ivUserLike.setVisibility(View.VISIBLE);
                tvUserLike.setVisibility(View.VISIBLE);
                ivUserComment.setVisibility(View.VISIBLE);
                tvUserComment.setVisibility(View.VISIBLE);
                ivUserShare.setVisibility(View.VISIBLE);
                tvUserShare.setVisibility(View.VISIBLE);
                layoutBottom.setVisibility(View.VISIBLE);
            } else {
                ivUserState.setImageResource(R.drawable.new_icon_main_home_dynamic_state_close);
                ivUserLike.setVisibility(View.GONE);
                tvUserLike.setVisibility(View.GONE);
                ivUserComment.setVisibility(View.GONE);
                tvUserComment.setVisibility(View.GONE);
                ivUserShare.setVisibility(View.GONE);
                tvUserShare.setVisibility(View.GONE);
                layoutBottom.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showMessage(String message) {
        // Messages from the presenter are shown as long toasts.
        ToastUtils.showLong(getContext(), message);
    }

}
