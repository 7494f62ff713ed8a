/*
 * Shows one question-style topic video. The viewer can pick one of its shuffled answer options,
 * like, follow and share it, and read or write comments in a paged dialog. initData wires every
 * listener and asks the presenter for the detail. Presenter replies return through handleMessage,
 * keyed by message.what; the detail reply (1111) fills the views, rebuilds the dialogs and, on its
 * first arrival only, starts the player and shuffles the answers. The detail entity, chosen answer
 * position, comment paging counters and profile bean live in fields shared by the handlers and
 * both inner adapters, and setResult posts a TopicDetailEvents on EventBus before finishing.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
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
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.PersonInfoSpUtils;
import com.bf.shanmi.app.utils.SomeDateSPUtil;
import com.bf.shanmi.app.utils.SuperLikeLayoutUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.event.TopicDetailEvents;
import com.bf.shanmi.event.TopicDetailQuestionEvents;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.model.entity.TopicDetailCommentListEntity;
import com.bf.shanmi.mvp.model.entity.TopicDetailSelectorSuccessEntity;
import com.bf.shanmi.mvp.model.entity.TopicDetailVideoInfoEntity;
import com.bf.shanmi.mvp.model.entity.UploadBean;
import com.bf.shanmi.mvp.presenter.TopicDetailQuestionPresenter;
import com.bf.shanmi.mvp.ui.dialog.IndexShareDialog;
import com.bf.shanmi.mvp.ui.dialog.QuestionFailureDialog;
import com.bf.shanmi.mvp.ui.dialog.TopicCommendBannedDialog;
import com.bf.shanmi.mvp.ui.dialog.TopicCommendEditorDialog;
import com.bf.shanmi.mvp.ui.dialog.TopicCommendFailureDialog;
import com.bf.shanmi.mvp.ui.dialog.TopicCommentStartDialog;
import com.bf.shanmi.mvp.ui.dialog.TopicDetailQuestionCommendDialog;
import com.bf.shanmi.view.MarqueeTextView;
import com.bf.shanmi.view.widget_new.DisguisedProgressBarView;
import com.bf.shanmi.view.widget_new.TXPlayerVideoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sum.slike.SuperLikeLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * @desc 热点挑战页面2
 */
public class TopicDetailQuestionActivity extends BaseActivity<TopicDetailQuestionPresenter> implements IView, IndexShareDialog.ShareItemClick {

    /**
     * Reassigned by findView, which must have run before onResume, onPause or onDestroy reach this
     * field.
     */
    private TXPlayerVideoView main_super_player_view;

    private ImageView ivBack, ivScreenSwitch;

    private ConstraintLayout clUser;
    private ImageView ivUserHead;
    private TextView tvUserCommend, tvUserName;
    private DisguisedProgressBarView dpvUserSunNum;

    private MarqueeTextView tvVideoTitle;
    private TextView tvVideoParticipate;
    private TextView tvVideoTime, tvVideoWatchCount;

    private RelativeLayout rlCommend;
    private ConstraintLayout clCommendLinkAddress;
    private TextView tvCommendLinkAddress, tvCommendLinkAddressCopy, tvCommendTitle;
    private ImageView ivCommendEditorShare_new;

    private RecyclerView rvCommendSelector;

    //底部操作栏
    private TextView tvCommendEditorShare, tvCommendEditorLike, tvCommendEditorButton;
    private ImageView ivCommendEditorShare, ivCommendEditorLike;
    private SuperLikeLayout superLikeLayout;

    //传过来的Id
    private String videoId = "";
    /**
     * Read only when setResult echoes it back in TopicDetailEvents, together with videoReview,
     * which case 2222 sets to 1 once an answer is accepted.
     */
    private int videoPosition = 0;
    //传过来是否已经回过答
    private int videoReview = 0;

    /**
     * Compared with the uploader's id and with each commenter's id; on a match with fromWorld ==
     * 1, a tapped avatar finishes this page instead of opening another MyWorldActivity.
     */
    private String personalId = "";
    //是否个人主页进入
    private int fromWorld = 0;

    //弹框
    private TopicDetailQuestionCommendDialog topicDetailQuestionCommendDialog;

    //编辑评论Dialog
    private TopicCommendEditorDialog topicCommendEditorDialog;

    //答题前的提示弹窗,关闭时提交答案
    private TopicCommentStartDialog topicCommentStartDialog;

    //分享操作
    private IndexShareDialog indexShareDialog;

    //评论失败的弹窗
    private TopicCommendFailureDialog topicCommendFailureDialog;

    //评论是否禁言弹窗
    private TopicCommendBannedDialog topicCommendBannedDialog;

    /**
     * Unlike the other dialogs, initDialog creates this one only once and keeps it across detail
     * reloads; case 2222 shows it when the answer result is "0".
     */
    private QuestionFailureDialog questionFailureDialog;

    //评论刷新
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * This field and commendListAdapter stay null until the comment dialog calls initList; cases
     * 5000 and 5555 touch them only after checking that the dialog is showing.
     */
    private RecyclerView mRecyclerView;
    private CommendListAdapter commendListAdapter;
    //评论列表数据
    private List<TopicDetailCommentListEntity> commendList = new ArrayList<>();
    /**
     * Page size sent with every queryVideoTopicList request; page counts from 1, and
     * notHasNextPage stops onLoadMore once a page comes back empty.
     */
    private int limit = 10;
    private int page = 1;
    private boolean notHasNextPage = false;

    //视频详情
    private TopicDetailVideoInfoEntity topicDetailVideoInfoEntity;

    @Override
    public int initView(Bundle savedInstanceState) {
        ImmersionBarUtils.keepOn(this);
        ImmersionBarUtils.setStatusBarMode(this, 4);
        return R.layout.new_activity_topic_detail_question;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered here and unregistered first in onDestroy; perfectInfo receives
        // TopicDetailQuestionEvents only while registered.
        EventBus.getDefault().register(this);
        setMonitorQuickClick(false);
        Intent i = getIntent();
        // An absent extra leaves its field default: an empty string for the ids and 0 for
        // position, review and fromWorld.
        if (i.hasExtra("videoId")) {
            videoId = i.getStringExtra("videoId");
        }
        if (i.hasExtra("videoPosition")) {
            videoPosition = i.getIntExtra("videoPosition", 0);
        }
        if (i.hasExtra("videoReview")) {
            videoReview = i.getIntExtra("videoReview", 0);
        }
        if (i.hasExtra("personalId")) {
            personalId = i.getStringExtra("personalId");
        }
        if (i.hasExtra("fromWorld")) {
            fromWorld = i.getIntExtra("fromWorld", 0);
        }

        new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(dd -> {
                });

        // Must run before any listener below is attached, since every view field is null until
        // findView assigns it.
        findView();
        //点赞表情动画
        SuperLikeLayoutUtils.getInstance().initEmoji(this, superLikeLayout);

        // A single tap on the player toggles between playing and paused.
        onSuperVideoClickListener = new OnSuperVideoClickListener();
        onSuperVideoClickListener.setOnSingleClickListener(new OnSuperVideoClickListener.OnSingleClickListener() {
            @Override
            public void onSingle(MotionEvent e) {
                //切换播放状态
                main_super_player_view.toChangePlayState();
            }
        });

        mGestureDetector = new GestureDetector(this, onSuperVideoClickListener);
        // Returning true consumes every touch, so the player view receives the whole gesture
        // sequence and the detector can tell single taps apart.
        main_super_player_view.setOnTouchListener((v, event) -> {
            mGestureDetector.onTouchEvent(event);
            return true;
        });

        //返回按钮
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPortraitScreen is true while horizontalScreen has the user and comment panels
                // hidden. A tall video (height >= width, e.g. 1080x1920) gets its panels back
                // instead of leaving. A wide video in landscape is turned back to portrait, and
                // when onConfigurationChanged receives that change it restores the panels. Only
                // with the panels showing does the button leave through setResult.
                if (isPortraitScreen) {
                    if (topicDetailVideoInfoEntity != null) {
                        if (topicDetailVideoInfoEntity.getHeight() >= topicDetailVideoInfoEntity.getWidth()) {
                            verticalScreen();
                        } else {
                            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            }
                        }
                    }
                } else {
                    setResult();
                }
            }
        });

        //旋转按钮
        ivScreenSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a tall video the button only toggles panel visibility and never rotates. A
                // wide video (width > height, e.g. 1920x1080) switches the requested orientation
                // between portrait and landscape. Nothing happens before the detail has loaded.
                if (topicDetailVideoInfoEntity != null) {
                    if (topicDetailVideoInfoEntity.getHeight() >= topicDetailVideoInfoEntity.getWidth()) {
                        if (isPortraitScreen) {
                            verticalScreen();
                        } else {
                            horizontalScreen();
                        }
                    } else {
                        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }
                }
            }
        });

        //头像
        ivUserHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topicDetailVideoInfoEntity == null) {
                    return;
                }
                //判断传入的ID与当前的是否相同
                if (!TextUtils.isEmpty(personalId) && personalId.equals(topicDetailVideoInfoEntity.getUserId())) {
                    if (fromWorld == 1) {
                        //来自个人主页
                        finish();
                    } else {
                        Intent i = new Intent(TopicDetailQuestionActivity.this, MyWorldActivity.class);
                        i.putExtra("linkId", topicDetailVideoInfoEntity.getUserId());
                        i.putExtra("type", 0);
                        startActivity(i);
                    }
                } else {
                    Intent i = new Intent(TopicDetailQuestionActivity.this, MyWorldActivity.class);
                    i.putExtra("linkId", topicDetailVideoInfoEntity.getUserId());
                    i.putExtra("type", 0);
                    startActivity(i);
                }
            }
        });

        //关注状态
        tvUserCommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topicDetailVideoInfoEntity != null) {
                    // The follow state is flipped locally through VideoUtil.toFollow and the
                    // button redrawn before mPresenter.attention is called. The text and style
                    // rules match case 1111: "1" shows followed, "2" mutual follow, any other
                    // value the follow prompt.
                    int attent = VideoUtil.toFollow(topicDetailVideoInfoEntity.getAttentionStatus());
                    topicDetailVideoInfoEntity.setAttentionStatus(String.valueOf(attent));
                    //判断文字变化
                    if (topicDetailVideoInfoEntity.getAttentionStatus().equals("1")) {
                        tvUserCommend.setText("已关注");
                        tvUserCommend.setTextColor(Color.parseColor("#807E8F"));
                        tvUserCommend.setBackgroundResource(R.drawable.new_topic_detail_bg_uncommend);
                    } else if (topicDetailVideoInfoEntity.getAttentionStatus().equals("2")) {
                        tvUserCommend.setText("互相关注");
                        tvUserCommend.setTextColor(Color.parseColor("#807E8F"));
                        tvUserCommend.setBackgroundResource(R.drawable.new_topic_detail_bg_uncommend);
                    } else {
                        tvUserCommend.setText("+ 关注");
                        tvUserCommend.setTextColor(Color.parseColor("#FFFFFF"));
                        tvUserCommend.setBackgroundResource(R.drawable.new_topic_detail_bg_commend);
                    }
                    // The success toast shows only when the new status is "1"; unfollowing or
                    // ending at mutual follow ("2") is silent.
                    if (topicDetailVideoInfoEntity.getAttentionStatus().equals("1")) {
                        ToastUtils.showLong(TopicDetailQuestionActivity.this, "关注成功");
                    }
                    mPresenter.attention(Message.obtain(TopicDetailQuestionActivity.this, "msg"), topicDetailVideoInfoEntity.getUserId());
                }
            }
        });

        //链接复制
        tvCommendLinkAddressCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the detail's ads link; the row holding this button is visible only when
                // case 1111 found that link non-empty.
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("text", topicDetailVideoInfoEntity.getAdsLink());
                cm.setPrimaryClip(mClipData);

                ToastUtils.showLong(TopicDetailQuestionActivity.this, "复制成功");
            }
        });

        //喜欢
        ivCommendEditorLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topicDetailVideoInfoEntity != null) {
                    // likeClickPosition holds the time of the last like tap and opens a 1000 ms
                    // window. A tap inside the window only replays the emoji and restarts the
                    // window; a toggle needs a tap after it. Example: like at 10,000 ms; a tap at
                    // 10,600 (600 < 1000) only animates; a tap at 11,700 (1,100 > 1000) unlikes.
                    // Unliking resets the field to 0, so the tap after an unlike always toggles.
                    if (System.currentTimeMillis() - likeClickPosition > 1000) {
                        if (topicDetailVideoInfoEntity.getIsPraise().equals("1")) {
                            //取消点赞
                            likeClickPosition = 0;

                            topicDetailVideoInfoEntity.setIsPraise("0");
                            // Clamped so an unlike never shows a negative count: 0 - 1 becomes 0.
                            int likeCount = topicDetailVideoInfoEntity.getPraiseCount() - 1;
                            if (likeCount < 0) {
                                likeCount = 0;
                            }
                            topicDetailVideoInfoEntity.setPraiseCount(likeCount);
                            ivCommendEditorLike.setImageResource(R.drawable.new_icon_topic_detail_like);
                            tvCommendEditorLike.setText(likeCount + "");

                            // The entity, icon and count change before praiseCancel or praiseVideo
                            // is sent; both requests carry the uploader id, cover, play URL and
                            // video id.
                            mPresenter.praiseCancel(Message.obtain(TopicDetailQuestionActivity.this, "msg"), topicDetailVideoInfoEntity.getUserId(), topicDetailVideoInfoEntity.getCover(), topicDetailVideoInfoEntity.getPlayUrl(), topicDetailVideoInfoEntity.getId());
                        } else {
                            //点赞更改UI
                            likeClickPosition = System.currentTimeMillis();
                            //点击点赞时候的动画效果
                            SuperLikeLayoutUtils.getInstance().launchEmoji(ivCommendEditorLike);

                            topicDetailVideoInfoEntity.setIsPraise("1");
                            int likeCount = topicDetailVideoInfoEntity.getPraiseCount() + 1;
                            topicDetailVideoInfoEntity.setPraiseCount(likeCount);
                            ivCommendEditorLike.setImageResource(R.drawable.video_item_liked_icon);
                            tvCommendEditorLike.setText(likeCount + "");

                            mPresenter.praiseVideo(Message.obtain(TopicDetailQuestionActivity.this, "msg"), topicDetailVideoInfoEntity.getUserId(), topicDetailVideoInfoEntity.getCover(), topicDetailVideoInfoEntity.getPlayUrl(), topicDetailVideoInfoEntity.getId());
                        }
                    } else {
                        //点赞更改UI
                        likeClickPosition = System.currentTimeMillis();
                        //点击点赞时候的动画效果
                        SuperLikeLayoutUtils.getInstance().launchEmoji(ivCommendEditorLike);
                    }
                }
            }
        });

        //分享
        ivCommendEditorShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topicDetailVideoInfoEntity != null) {
                    //创建一个动态详情对象,传入分享的弹框
                    if (indexShareDialog == null) {
                        // The dialog is built once, from the detail as it stood at the first share
                        // tap. Both share icons reuse this instance, so later detail reloads do
                        // not change the title, id, URL or like count it was given.
                        indexShareDialog = new IndexShareDialog(TopicDetailQuestionActivity.this, 0);
                        indexShareDialog.setShareItemClick(TopicDetailQuestionActivity.this);

                        BaseVideoBean vb = new BaseVideoBean();
                        vb.setTitle(topicDetailVideoInfoEntity.getTitle());
                        vb.setId(topicDetailVideoInfoEntity.getId());
                        vb.setUserId(topicDetailVideoInfoEntity.getUserId());
                        // The current like count is passed as the bean's collect number, as a
                        // string.
                        vb.setCollectNum(topicDetailVideoInfoEntity.getPraiseCount() + "");
                        vb.setPlayUrl(topicDetailVideoInfoEntity.getPlayUrl());

                        indexShareDialog.setData(vb, null);
                        indexShareDialog.setShareImage(topicDetailVideoInfoEntity.getCover());
                        indexShareDialog.isSaveAlbum_ll();
                        indexShareDialog.isGoneCollect_ll();
                    }

                    if (indexShareDialog != null) {
                        if (!indexShareDialog.isShowing()) {
                            indexShareDialog.show();
                        }
                    }
                }
            }
        });

        //评论
        tvCommendEditorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comment dialog exists only after the first detail reply has run initDialog,
                // so taps before that do nothing; the count shown is formatted through
                // VideoUtil.toNumber.
                if (topicDetailVideoInfoEntity != null && topicDetailQuestionCommendDialog != null) {
                    if (!topicDetailQuestionCommendDialog.isShowing()) {
                        topicDetailQuestionCommendDialog.show(VideoUtil.toNumber(String.valueOf(topicDetailVideoInfoEntity.getCommentCount())));
                    }
                }
            }
        });

        //分享
        ivCommendEditorShare_new.setOnClickListener(v -> {
            // Same behaviour as the other share icon, and it writes the same indexShareDialog
            // field, so whichever icon is tapped first builds the dialog.
            if (topicDetailVideoInfoEntity != null) {
                //创建一个动态详情对象,传入分享的弹框
                if (indexShareDialog == null) {
                    indexShareDialog = new IndexShareDialog(TopicDetailQuestionActivity.this, 0);
                    indexShareDialog.setShareItemClick(TopicDetailQuestionActivity.this);

                    BaseVideoBean vb = new BaseVideoBean();
                    vb.setTitle(topicDetailVideoInfoEntity.getTitle());
                    vb.setId(topicDetailVideoInfoEntity.getId());
                    vb.setUserId(topicDetailVideoInfoEntity.getUserId());
                    vb.setCollectNum(topicDetailVideoInfoEntity.getPraiseCount() + "");
                    vb.setPlayUrl(topicDetailVideoInfoEntity.getPlayUrl());

                    indexShareDialog.setData(vb, null);
                    indexShareDialog.setShareImage(topicDetailVideoInfoEntity.getCover());
                    indexShareDialog.isSaveAlbum_ll();
                    indexShareDialog.isGoneCollect_ll();
                }

                if (indexShareDialog != null) {
                    if (!indexShareDialog.isShowing()) {
                        indexShareDialog.show();
                    }
                }
            }
        });

        // Also stored in the field, because case 1111, case 2222, the start dialog and the option
        // click handler all reach the adapter through the activity.
        SelectorListAdapter selectorListAdapter = new SelectorListAdapter(this);
        this.selectorListAdapter = selectorListAdapter;
        rvCommendSelector.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvCommendSelector.setAdapter(selectorListAdapter);

        // On a fresh start the entity is still null here, so the detail request always goes out;
        // its reply arrives as case 1111.
        if (topicDetailVideoInfoEntity == null) {
            //第一次是网络请求
            mPresenter.queryVideoInfoById(Message.obtain(this, "msg"), videoId);
            //数据结束之后,初始化弹框,并且根据数据处理弹框
        }
    }

    /**
     * lastClickTime limits play-count reports from the progress listener to one per second;
     * likeClickPosition is the like-tap window used by the like listener.
     */
    private long lastClickTime;
    private long likeClickPosition;

    @Override
    public TopicDetailQuestionPresenter obtainPresenter() {
        return new TopicDetailQuestionPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void hideLoading() {
        // Besides closing the loading dialogs, this ends any refresh or load-more running in the
        // comment list once initList has supplied it.
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showLong(this, message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Each case handles one presenter reply: message.what selects the case and message.obj
        // carries its payload.
        switch (message.what) {
            case 0:
                // Caches the fetched profile through PersonInfoSpUtils; the answer click later
                // checks PersonInfoSpUtils.isPerfectPersonInfo before letting the user choose.
                NewPersonalDataEntity spInfo = (NewPersonalDataEntity) message.obj;
                if (spInfo != null) {
                    PersonInfoSpUtils.setPersonInfo(spInfo);
                }
                break;
            case 1:
                ToastUtils.showLong(this, "修改成功");
                //修改头像与昵称
                LoginMessage bean = LoginUserInfoUtil.getLoginUserInfoBean();
                // newBean is assigned only in perfectInfo, so this case depends on that event
                // having arrived. Only a non-empty avatar, nickname or sex replaces the stored
                // login value.
                if (!TextUtils.isEmpty(newBean.getAvatar())) {
                    bean.setAvatar(newBean.getAvatar());
                }
                if (!TextUtils.isEmpty(newBean.getNickName())) {
                    bean.setNickname(newBean.getNickName());
                }
                if (!TextUtils.isEmpty(newBean.getSex())) {
                    bean.setSex(newBean.getSex());
                }
                LoginUserInfoUtil.setLoginUserInfoBean(bean);

                // Pushes the updated name and avatar into the RongIM user cache, then asks the
                // presenter for the full profile of the logged-in user.
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getName(), Uri.parse(LoginUserInfoUtil.getLoginUserInfoBean().getAvatar())));
                //重新获取信息
                mPresenter.getUserInfo(Message.obtain(this, "msg"), LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
                break;
            case 2:
                // Puts the uploaded file path into newBean as the avatar before the profile is
                // saved, so the save carries the new avatar.
                UploadBean upload = (UploadBean) message.obj;
                newBean.setAvatar(upload.getPathFileName());
                //上传完修改资料
                mPresenter.userAddFormation(Message.obtain(this, "msg"), newBean);
                break;
            case 1111:
                //视频详情
                TopicDetailVideoInfoEntity data = (TopicDetailVideoInfoEntity) message.obj;
                // A null payload leaves all previous state and views as they were.
                if (data != null) {
                    this.topicDetailVideoInfoEntity = data;
                    // Runs on every detail response, so the dialogs other than the failure dialog
                    // are rebuilt and the old instances are replaced each time the detail reloads.
                    initDialog();

                    // Player setup and answer shuffling run only on the first detail reply. Later
                    // replies, such as the reload after an answer in case 2222, refresh texts,
                    // counts and the chosen-answer marks but keep the player and the option order.
                    if (isFirstShowVideo) {
                        isFirstShowVideo = false;
                        //利用腾讯云加载视频
                        if (TextUtils.equals("video", topicDetailVideoInfoEntity.getFileType())) {
                            main_super_player_view.createPlayer(this, topicDetailVideoInfoEntity.getPlayUrl(), topicDetailVideoInfoEntity.getCover());
                            main_super_player_view.setOnPlayStartListener(new TXPlayerVideoView.OnPlayStartListener() {
                                @Override
                                public void start() {
                                    main_super_player_view.hideCover();
                                }
                            });
                            // One play counts when a progress event reports progress in [2000,
                            // 3000). Several events can fall in that range, so the 1000 ms check
                            // on lastClickTime sends at most one videoPlayCount per second; case
                            // 9999 then raises the shown watch count.
                            main_super_player_view.setOnPlayProgressListener(new TXPlayerVideoView.OnPlayProgressListener() {
                                @Override
                                public void event(int len, int progress, int progressBar) {
                                    //达到某个点上传记录
                                    if (progress >= 2000 && progress < 3000) {
                                        //1s防抖
                                        if (System.currentTimeMillis() - lastClickTime >= 1000L) {
                                            lastClickTime = System.currentTimeMillis();
                                            mPresenter.videoPlayCount(Message.obtain(TopicDetailQuestionActivity.this, "msg"), topicDetailVideoInfoEntity.getId());
                                        }
                                    }
                                }
                            });
                        } else {
                            // A non-video file counts its play at once and creates the player with
                            // an empty URL and only the cover.
                            mPresenter.videoPlayCount(Message.obtain(TopicDetailQuestionActivity.this, "msg"), topicDetailVideoInfoEntity.getId());
                            main_super_player_view.createPlayer(this, "", topicDetailVideoInfoEntity.getCover());
                        }
                        // Options are shuffled once through randomList, so their order and letters
                        // can differ from one visit to the next.
                        if (topicDetailVideoInfoEntity.getAnswerVOList() != null && topicDetailVideoInfoEntity.getAnswerVOList().size() > 0) {
                            selectorListAdapter.setDataList(randomList(topicDetailVideoInfoEntity.getAnswerVOList()));
                        }
                    }
                    //加载头像
                    ShanImageLoader.headWith(this, topicDetailVideoInfoEntity.getAvatar(), ivUserHead);

                    if (TextUtils.isEmpty(topicDetailVideoInfoEntity.getNickName())) {
                        tvUserName.setText("");
                    } else {
                        tvUserName.setText(topicDetailVideoInfoEntity.getNickName());
                    }
                    // Sex "1" gets the woman icon and any other value the man icon. setBounds to
                    // 14 dp is required because setCompoundDrawables draws with the drawable's own
                    // bounds.
                    if (topicDetailVideoInfoEntity.getSex().equals("1")) {
                        Drawable nan = getResources().getDrawable(R.drawable.icon_my_world_sex_woman);
                        nan.setBounds(0, 0, DisplayUtils.dp2px(TopicDetailQuestionActivity.this, 14), DisplayUtils.dp2px(TopicDetailQuestionActivity.this, 14));
                        tvUserName.setCompoundDrawables(nan, null, null, null);
                    } else {
                        Drawable nv = getResources().getDrawable(R.drawable.icon_my_world_sex_man);
                        nv.setBounds(0, 0, DisplayUtils.dp2px(TopicDetailQuestionActivity.this, 14), DisplayUtils.dp2px(TopicDetailQuestionActivity.this, 14));
                        tvUserName.setCompoundDrawables(nv, null, null, null);
                    }

                    //自己不需要关注按钮
                    if (ShanCommonUtil.checkSelf(topicDetailVideoInfoEntity.getUserId())) {
                        // INVISIBLE rather than GONE keeps the button's layout space on the
                        // viewer's own video and on videoType "7".
                        tvUserCommend.setVisibility(View.INVISIBLE);
                    } else {
                        if (topicDetailVideoInfoEntity.getVideoType().equals("7")) {
                            tvUserCommend.setVisibility(View.INVISIBLE);
                        } else {
                            tvUserCommend.setVisibility(View.VISIBLE);
                        }
                    }

                    if (topicDetailVideoInfoEntity.getAttentionStatus().equals("1")) {
                        tvUserCommend.setText("已关注");
                        tvUserCommend.setTextColor(Color.parseColor("#807E8F"));
                        tvUserCommend.setBackgroundResource(R.drawable.new_topic_detail_bg_uncommend);
                    } else if (topicDetailVideoInfoEntity.getAttentionStatus().equals("2")) {
                        tvUserCommend.setText("互相关注");
                        tvUserCommend.setTextColor(Color.parseColor("#807E8F"));
                        tvUserCommend.setBackgroundResource(R.drawable.new_topic_detail_bg_uncommend);
                    } else {
                        tvUserCommend.setText("+ 关注");
                        tvUserCommend.setTextColor(Color.parseColor("#FFFFFF"));
                        tvUserCommend.setBackgroundResource(R.drawable.new_topic_detail_bg_commend);
                    }

                    // The bar shows a received/total pair chosen by videoType: "7" uses fans
                    // received of total fans, "8" people received of people count, and any other
                    // or empty type remaining sun of total sun.
                    if (!TextUtils.isEmpty(topicDetailVideoInfoEntity.getVideoType())) {
                        if (TextUtils.equals(topicDetailVideoInfoEntity.getVideoType(), "7")) {
                            dpvUserSunNum.setPattern("0");
                            dpvUserSunNum.setData(topicDetailVideoInfoEntity.getReceiveFansCount(), topicDetailVideoInfoEntity.getTotalFansCount());
                        } else if (TextUtils.equals(topicDetailVideoInfoEntity.getVideoType(), "8")) {
                            dpvUserSunNum.setPattern("0");
                            dpvUserSunNum.setData(topicDetailVideoInfoEntity.getPeopleReceiveCount(), topicDetailVideoInfoEntity.getPeopleCount());
                        } else {
                            dpvUserSunNum.setPattern("0");
                            dpvUserSunNum.setData(topicDetailVideoInfoEntity.getRemainingSun(), topicDetailVideoInfoEntity.getSun());
                        }
                    } else {
                        dpvUserSunNum.setPattern("0");
                        dpvUserSunNum.setData(topicDetailVideoInfoEntity.getRemainingSun(), topicDetailVideoInfoEntity.getSun());
                    }

                    if (TextUtils.isEmpty(topicDetailVideoInfoEntity.getTitle())) {
                        tvVideoTitle.setText("");
                    } else {
                        // The title is wrapped in hash signs, e.g. "Travel" shows as "#Travel#".
                        tvVideoTitle.setText("#" + topicDetailVideoInfoEntity.getTitle() + "#");
                    }
                    // A count of zero or below shows as "0人参与".
                    if (topicDetailVideoInfoEntity.getCount() > 0) {
                        tvVideoParticipate.setText(topicDetailVideoInfoEntity.getCount() + "人参与");
                    } else {
                        tvVideoParticipate.setText("0人参与");
                    }
                    tvVideoTime.setText(CommenUtils.toDate(topicDetailVideoInfoEntity.getCreateTime()) + "发布");
                    if (topicDetailVideoInfoEntity.getWatchCount() > 0) {
                        tvVideoWatchCount.setText(topicDetailVideoInfoEntity.getWatchCount() + "次播放");
                    } else {
                        tvVideoWatchCount.setText("0次播放");
                    }

                    // The link row, and with it the copy button, appears only when the ads link is
                    // non-empty.
                    if (TextUtils.isEmpty(topicDetailVideoInfoEntity.getAdsLink())) {
                        clCommendLinkAddress.setVisibility(View.GONE);
                    } else {
                        clCommendLinkAddress.setVisibility(View.VISIBLE);
                        tvCommendLinkAddress.setText(topicDetailVideoInfoEntity.getAdsLink());
                    }
                    if (TextUtils.isEmpty(topicDetailVideoInfoEntity.getSubject())) {
                        tvCommendTitle.setText("");
                    } else {
                        tvCommendTitle.setText(topicDetailVideoInfoEntity.getSubject());
                    }

                    // Restores a choice already recorded by the server, with its reward, so a
                    // returning viewer sees the result marked and the option click refuses a
                    // second choice.
                    if (!TextUtils.isEmpty(topicDetailVideoInfoEntity.getMychoose())) {
                        if (selectorListAdapter != null) {
                            selectorListAdapter.setMyChoose(topicDetailVideoInfoEntity.getMychoose());
                            selectorListAdapter.setMeanSun(topicDetailVideoInfoEntity.getMeanSun());
                        }
                    }
                    if (selectorListAdapter != null) {
                        selectorListAdapter.notifyDataSetChanged();
                    }

                    tvCommendEditorLike.setText(topicDetailVideoInfoEntity.getPraiseCount() + "");
                    tvCommendEditorShare.setText(topicDetailVideoInfoEntity.getShareNumCount() + "");

                    if (topicDetailVideoInfoEntity.getIsPraise().equals("1")) {
                        ivCommendEditorLike.setImageResource(R.drawable.video_item_liked_icon);
                    } else {
                        ivCommendEditorLike.setImageResource(R.drawable.new_icon_topic_detail_like);
                    }
                }
                break;
            case 5000:
                String data1 = (String) message.obj;
                // Raises the comment count locally. If the comment dialog is open, the list is
                // reset to page 1, reloaded, and the dialog shown again with the new count.
                topicDetailVideoInfoEntity.setCommentCount(topicDetailVideoInfoEntity.getCommentCount() + 1);
                if (topicDetailQuestionCommendDialog.isShowing()) {
                    notHasNextPage = false;
                    commendList.clear();
                    commendListAdapter.notifyDataSetChanged();
                    page = 1;
                    mPresenter.queryVideoTopicList(Message.obtain(this, "msg"), limit, page, videoId);
                    topicDetailQuestionCommendDialog.show(VideoUtil.toNumber(String.valueOf(topicDetailVideoInfoEntity.getCommentCount())));
                }
                break;
            case 5001:
                String data2 = (String) message.obj;
                // Shows the failure dialog unless the do-not-show-today flag is set; each time, a
                // new dialog replaces the one in the field.
                if (!SomeDateSPUtil.getInstance(this).getTodayNotPoppingUp()) {
                    //弹窗
                    topicCommendFailureDialog = new TopicCommendFailureDialog(this, data2);
                    topicCommendFailureDialog.show();
                }
                break;
            case 5555:
                List<TopicDetailCommentListEntity> listData = (List<TopicDetailCommentListEntity>) message.obj;
                // Pages that arrive while the comment dialog is closed are dropped. A null or
                // empty page marks the end: with limit 10, pages 1 and 2 each return 10 items and
                // page 3 returns none, so notHasNextPage becomes true and further load-more only
                // finishes. After page 1 the list scrolls back to the top.
                if (topicDetailQuestionCommendDialog.isShowing()) {
                    if (listData != null && listData.size() > 0) {
                        commendList.addAll(listData);
                    } else {
                        notHasNextPage = true;
                    }
                    commendListAdapter.notifyDataSetChanged();
                    if (page == 1) {
                        mRecyclerView.scrollToPosition(0);
                    }
                }
                break;
            case 5003:
                //被禁言,内容为"原因,时长"
                String message2 = (String) message.obj;
                // The payload is split at its first comma. For "spam,30" the reason is "spam" and
                // the banned dialog gets 30. Everything after that comma goes to the duration,
                // which Integer.parseInt must accept.
                String reason = message2.substring(0, message2.indexOf(","));
                String time = message2.substring(message2.indexOf(",") + 1, message2.length());
                topicCommendBannedDialog = new TopicCommendBannedDialog(this, reason);
                topicCommendBannedDialog.show(Integer.parseInt(time));
                break;
            case 2222:
                // The answer was accepted. videoReview becomes 1 for setResult. selectResult
                // stores the result on the option at the activity's position field, which the
                // option click set before submitting. myChoose becomes the returned question id,
                // which onBindViewHolder compares with each option's id. The detail is then
                // requested again, and case 1111 redraws the options.
                TopicDetailSelectorSuccessEntity data3 = (TopicDetailSelectorSuccessEntity) message.obj;

                videoReview = 1;

                selectorListAdapter.selectResult(data3.getAnswerResult());

                selectorListAdapter.setMyChoose(data3.getQuestionId());
                selectorListAdapter.setMeanSun(data3.getSun());

                //答错了是失败
                if (data3.getAnswerResult().equals("0")) {
                    // Shown only when the result is "0"; the dialog is created in initDialog, so
                    // it exists once any detail reply has arrived.
                    if (questionFailureDialog != null) {
                        questionFailureDialog.show();
                    }
                }

                //请求最新接口
                mPresenter.queryVideoInfoById(Message.obtain(this, "msg"), videoId);
                break;
            case 9999:
                //播放次数加一
                topicDetailVideoInfoEntity.setWatchCount(topicDetailVideoInfoEntity.getWatchCount() + 1);
                // Increments the local watch count by one without reloading the detail, e.g. 41
                // plays becomes "42次播放".
                tvVideoWatchCount.setText(topicDetailVideoInfoEntity.getWatchCount() + "次播放");
                break;
        }
    }

    //是否处于横屏模式
    private boolean isPortraitScreen = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs only when the system delivers the orientation change here instead of recreating the
        // activity. Views are looked up again, then the panels are shown for portrait and hidden
        // for landscape, which keeps isPortraitScreen matched to the real orientation.
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, " -- onConfigurationChanged");
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            findView();
            //竖屏
            Log.d(TAG, " -- onConfigurationChanged  可以在竖屏方向 to do something");
            verticalScreen();
        } else {
            findView();
            //横屏
            Log.d(TAG, " -- onConfigurationChanged  可以在横屏方向 to do something");
            horizontalScreen();
        }
    }

    @Override
    public void onResume() {
        // The player is resumed, and its cover hidden, only if it reports a started state; before
        // createPlayer has run there is nothing to resume.
        if (main_super_player_view.isPlayerStates()) {
            main_super_player_view.resume();
            main_super_player_view.hideCover();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Mirrors onResume: pauses only a player that reports a started state.
        if (main_super_player_view.isPlayerStates()) {
            main_super_player_view.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops perfectInfo from running on a destroyed activity. Each listed
        // dialog is dismissed before super.onDestroy so none stays attached to the destroyed
        // window.
        EventBus.getDefault().unregister(this);
        main_super_player_view.stop();
        if (questionFailureDialog != null) {
            questionFailureDialog.dismiss();
        }
        if (topicDetailQuestionCommendDialog != null) {
            topicDetailQuestionCommendDialog.dismiss();
        }
        if (topicCommendEditorDialog != null) {
            topicCommendEditorDialog.dismiss();
        }
        if (topicCommentStartDialog != null) {
            topicCommentStartDialog.dismiss();
        }
        if (topicCommendFailureDialog != null) {
            topicCommendFailureDialog.dismiss();
        }
        if (topicCommendBannedDialog != null) {
            topicCommendBannedDialog.dismiss();
        }
        ToastUtils.cancelToast();
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
    }

    /**
     * Assigns every view field by id; listeners set in initData belong to the view objects, not to
     * these fields.
     */
    private void findView() {
        main_super_player_view = findViewById(R.id.main_super_player_view);
        ivBack = findViewById(R.id.ivBack);
        ivScreenSwitch = findViewById(R.id.ivScreenSwitch);

        clUser = findViewById(R.id.clUser);
        ivUserHead = findViewById(R.id.ivUserHead);
        tvUserCommend = findViewById(R.id.tvUserCommend);
        tvUserName = findViewById(R.id.tvUserName);
        dpvUserSunNum = findViewById(R.id.dpvUserSunNum);

        tvVideoTitle = findViewById(R.id.tvVideoTitle);
        tvVideoParticipate = findViewById(R.id.tvVideoParticipate);
        tvVideoTime = findViewById(R.id.tvVideoTime);
        tvVideoWatchCount = findViewById(R.id.tvVideoWatchCount);

        rlCommend = findViewById(R.id.rlCommend);
        clCommendLinkAddress = findViewById(R.id.clCommendLinkAddress);
        tvCommendLinkAddress = findViewById(R.id.tvCommendLinkAddress);
        tvCommendLinkAddressCopy = findViewById(R.id.tvCommendLinkAddressCopy);
        tvCommendTitle = findViewById(R.id.tvCommendTitle);
        ivCommendEditorShare_new = findViewById(R.id.ivCommendEditorShare_new);
        rvCommendSelector = findViewById(R.id.rvCommendSelector);
        tvCommendEditorShare = findViewById(R.id.tvCommendEditorShare);
        ivCommendEditorShare = findViewById(R.id.ivCommendEditorShare);
        tvCommendEditorLike = findViewById(R.id.tvCommendEditorLike);
        ivCommendEditorLike = findViewById(R.id.ivCommendEditorLike);
        tvCommendEditorButton = findViewById(R.id.tvCommendEditorButton);
        superLikeLayout = findViewById(R.id.super_like_layout);
    }

    /**
     * Shows the user and comment panels and clears isPortraitScreen; horizontalScreen does the
     * reverse. Both only change visibility; the requested orientation changes only in the back and
     * rotate buttons.
     */
    private void verticalScreen() {
        isPortraitScreen = false;
        clUser.setVisibility(View.VISIBLE);
        rlCommend.setVisibility(View.VISIBLE);
    }

    private void horizontalScreen() {
        isPortraitScreen = true;
        clUser.setVisibility(View.GONE);
        rlCommend.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: it posts the result and finishes even while the panels
        // are hidden, whereas the on-screen back button first restores them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private GestureDetector mGestureDetector;

    /**
     * Reads topicDetailVideoInfoEntity, so it must run after case 1111 has stored it. It builds
     * the comment list dialog, the comment editor and the pre-answer notice; the question failure
     * dialog only on the first call.
     */
    private void initDialog() {
        topicDetailQuestionCommendDialog = new TopicDetailQuestionCommendDialog(TopicDetailQuestionActivity.this, VideoUtil.toNumber(String.valueOf(topicDetailVideoInfoEntity.getCommentCount())), new TopicDetailQuestionCommendDialog.OnDialogQuestionCommendListener() {
            @Override
            public void initList(SmartRefreshLayout smartRefreshLayout, RecyclerView recyclerView) {
                // The comment dialog hands over its refresh layout and list; hideLoading and cases
                // 5000 and 5555 use them through these fields. autoRefresh at the end triggers
                // onRefresh, which loads page 1.
                mSmartRefreshLayout = smartRefreshLayout;
                mRecyclerView = recyclerView;

                mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshLayout) {
                        //加载更多
                        if (!notHasNextPage) {
                            // Advances the page before requesting it: after page 2 has loaded,
                            // this asks for page 3 with limit 10.
                            page = page + 1;
                            mPresenter.queryVideoTopicList(Message.obtain(TopicDetailQuestionActivity.this, "msg"), limit, page, videoId);
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        //刷新
                        notHasNextPage = false;
                        // A refresh clears the list, reopens paging and reloads from page 1.
                        commendList.clear();
                        commendListAdapter.notifyDataSetChanged();
                        page = 1;
                        mPresenter.queryVideoTopicList(Message.obtain(TopicDetailQuestionActivity.this, "msg"), limit, page, videoId);
                    }
                });
                mRecyclerView.setLayoutManager(new LinearLayoutManager(TopicDetailQuestionActivity.this, RecyclerView.VERTICAL, false));
                // The adapter holds commendList itself, so the clear and addAll calls in the
                // activity appear after notifyDataSetChanged without handing the data over again.
                commendListAdapter = new CommendListAdapter(TopicDetailQuestionActivity.this, commendList);
                mRecyclerView.setAdapter(commendListAdapter);
                mSmartRefreshLayout.autoRefresh();
            }

            // Opens the comment editor, which is built further down in this same call.
            @Override
            public void onClick() {
                //弹出编辑框框
                topicCommendEditorDialog.show();
            }
        });

        topicCommendEditorDialog = new TopicCommendEditorDialog(TopicDetailQuestionActivity.this, new TopicCommendEditorDialog.OnDialogValueListener() {
            @Override
            public void value(String v) {
                //发表评论
                commendValue = v;
                // Keeps the typed text in commendValue and sends it as a comment on the current
                // video id.
                mPresenter.comment(Message.obtain(TopicDetailQuestionActivity.this, "msg"), topicDetailVideoInfoEntity.getId(), commendValue);
            }
        });

        topicCommentStartDialog = new TopicCommentStartDialog(TopicDetailQuestionActivity.this, new TopicCommentStartDialog.OnDialogDismissListener() {
            // When the pre-answer notice closes, submits the option at the activity's position
            // field; the option click stores that position before showing the notice.
            @Override
            public void dismiss() {
                //提交所选答案
                mPresenter.saveVideoComment(Message.obtain(TopicDetailQuestionActivity.this, "msg"), topicDetailVideoInfoEntity.getId(), selectorListAdapter.getDataList().get(position).getAnswer(), selectorListAdapter.getDataList().get(position).getId());
            }
        });

        // Only the first call creates this dialog, so it survives later detail reloads.
        if (questionFailureDialog == null) {
            questionFailureDialog = new QuestionFailureDialog(TopicDetailQuestionActivity.this);
        }
    }

    //发表评论
    private String commendValue = "";
    private int position = 0;
    //选择答案列表
    private SelectorListAdapter selectorListAdapter;

    /**
     * Draws random indices and keeps the first occurrence of each until every index has been used,
     * so each item appears exactly once in the result. Example with 3 items: draws 2, 2, 0, 1 give
     * [item2, item0, item1]. An empty list returns an empty list at once.
     */
    private List<TopicDetailVideoInfoEntity.AnswerVOListBean> randomList(List<TopicDetailVideoInfoEntity.AnswerVOListBean> dataList) {
        //进行打乱顺序
        List<TopicDetailVideoInfoEntity.AnswerVOListBean> newList = new ArrayList();
        Map<Integer, String> map = new HashMap<>();
        while (map.size() < dataList.size()) {
            // Math.random() lies in [0, 1), so the product cast to int is always an index from 0
            // to size - 1.
            int index = (int) (Math.random() * dataList.size());
            if (!map.containsKey(index)) {
                map.put(index, "");
                //把相应下标数据录入数组
                newList.add(dataList.get(index));
            }
        }
        return newList;
    }

    //答题区域处理
    private class SelectorListAdapter extends RecyclerView.Adapter<SelectorListAdapter.VH> {
        /**
         * Null until case 1111 sets the shuffled list; getItemCount reports 0 meanwhile.
         */
        private List<TopicDetailVideoInfoEntity.AnswerVOListBean> dataList;
        /**
         * Id of the option already chosen; empty means no answer yet, which is the only state in
         * which a click can submit.
         */
        private String myChoose = "";
        private String meanSun = "";
        private Context context;

        SelectorListAdapter(Context context) {
            this.context = context;
        }

        public List<TopicDetailVideoInfoEntity.AnswerVOListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<TopicDetailVideoInfoEntity.AnswerVOListBean> dataList) {
            this.dataList = dataList;
        }

        public void setMyChoose(String myChoose) {
            this.myChoose = myChoose;
        }

        public void setMeanSun(String meanSun) {
            this.meanSun = meanSun;
        }

        /**
         * Writes to the option at the activity's position field, not to a parameter, so it depends
         * on an option click having set that field.
         */
        public void selectResult(String data) {
            dataList.get(position).setCorrect(data);
        }

        @Override
        public SelectorListAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SelectorListAdapter.VH(LayoutInflater.from(context).inflate(R.layout.new_item_topic_detail_question_selector, parent, false));
        }

        @Override
        public void onBindViewHolder(SelectorListAdapter.VH holder, int position) {
            // The letter comes from CommenUtils.letterArr at the option's position, followed by
            // two spaces and the answer text.
            holder.tvCommendSelector.setText(CommenUtils.letterArr[position] + "  " + dataList.get(position).getAnswer());
            // Only the option whose id equals myChoose gets result styling. Correct ("1") shows
            // the yes background and icon plus the reward, e.g. meanSun "5" shows "+5". Any other
            // result shows the no background and icon with the reward hidden.
            if (TextUtils.equals(dataList.get(position).getId(), myChoose)) {
                //答过了
                if (dataList.get(position).getCorrect().equals("1")) {
                    holder.clCommendSelector.setBackgroundResource(R.drawable.new_bg_topic_detail_question_yes);
                    holder.ivCommendSelectorState.setVisibility(View.VISIBLE);
                    holder.ivCommendSelectorState.setImageResource(R.drawable.new_icon_topic_detail_question_yes);
                    holder.tvCommendSelectorSunNum.setVisibility(View.VISIBLE);
                    holder.tvCommendSelectorSunNum.setText("+" + meanSun);
                } else {
                    holder.clCommendSelector.setBackgroundResource(R.drawable.new_bg_topic_detail_question_no);
                    holder.ivCommendSelectorState.setVisibility(View.VISIBLE);
                    holder.ivCommendSelectorState.setImageResource(R.drawable.new_icon_topic_detail_question_no);
                    holder.tvCommendSelectorSunNum.setVisibility(View.INVISIBLE);
                }
            }

            holder.tvCommendSelector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps for which CheckUtils.isFastClick returns false are ignored.
                    if (!CheckUtils.isFastClick()) return;
                    //点击选项,记录所选位置
                    TopicDetailQuestionActivity.this.position = position;
                    // Checks run in this order: an answer already chosen gives a toast; the
                    // viewer's own post gives a toast; an incomplete profile opens
                    // TopicPerfectInfoActivity. A member (getMember() == 1), or a user with the
                    // seven-day flag set, submits at once. Anyone else sees the notice dialog,
                    // which submits when closed. The position is stored beforehand so that the
                    // notice and case 2222 use this option.
                    if (topicDetailVideoInfoEntity != null) {
                        //判断选中没有
                        if (TextUtils.isEmpty(myChoose)) {
                            //判断不能参与自己的帖子
                            if (LoginUserInfoUtil.getLoginUserInfoBean().getUserId().equals(topicDetailVideoInfoEntity.getUserId())) {
                                ToastUtils.showLong(TopicDetailQuestionActivity.this, "不可参与自己发布的悬赏哦！");
                                return;
                            }

                            //判断有没有修改过个人信息
                            if (!PersonInfoSpUtils.isPerfectPersonInfo(LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                                Intent intent = new Intent(TopicDetailQuestionActivity.this, TopicPerfectInfoActivity.class);
                                startActivity(intent);
                                return;
                            }

                            if (LoginUserInfoUtil.getLoginUserInfoBean().getMember() == 1) {
                                mPresenter.saveVideoComment(Message.obtain(TopicDetailQuestionActivity.this, "msg"), topicDetailVideoInfoEntity.getId(), dataList.get(position).getAnswer(), dataList.get(position).getId());
                            } else {
                                if (SomeDateSPUtil.getInstance(TopicDetailQuestionActivity.this).getSevenDayNotPoppingUp()) {
                                    mPresenter.saveVideoComment(Message.obtain(TopicDetailQuestionActivity.this, "msg"), topicDetailVideoInfoEntity.getId(), dataList.get(position).getAnswer(), dataList.get(position).getId());
                                } else {
                                    topicCommentStartDialog.show();
                                }
                            }
                        } else {
                            ToastUtils.showLong(TopicDetailQuestionActivity.this, "不可以重复选择答案");
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // 0 until the detail reply has provided the options.
            return dataList == null ? 0 : dataList.size();
        }

        class VH extends RecyclerView.ViewHolder {
            private ConstraintLayout clCommendSelector;
            private ImageView ivCommendSelectorState;
            private TextView tvCommendSelectorSunNum, tvCommendSelector;

            VH(View view) {
                super(view);
                clCommendSelector = view.findViewById(R.id.clCommendSelector);
                ivCommendSelectorState = view.findViewById(R.id.ivCommendSelectorState);
                tvCommendSelectorSunNum = view.findViewById(R.id.tvCommendSelectorSunNum);
                tvCommendSelector = view.findViewById(R.id.tvCommendSelector);
            }
        }
    }

    //评论列表
    private class CommendListAdapter extends RecyclerView.Adapter<CommendListAdapter.VH> {
        /**
         * The same list instance as the activity's commendList.
         */
        private List<TopicDetailCommentListEntity> dataList;
        private Context context;

        CommendListAdapter(Context context, List<TopicDetailCommentListEntity> dataList) {
            this.context = context;
            this.dataList = dataList;
        }

        @Override
        public CommendListAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CommendListAdapter.VH(LayoutInflater.from(context).inflate(R.layout.new_item_topic_detail_question_commend_dialog, parent, false));
        }

        @Override
        public void onBindViewHolder(CommendListAdapter.VH holder, int position) {
            //加载头像
            ShanImageLoader.headWith(context, dataList.get(position).getAvatar(), holder.ivHead);
            // Same navigation rule as the uploader's avatar, applied to the commenter's id.
            holder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断传入的ID与当前的是否相同
                    if (!TextUtils.isEmpty(personalId) && personalId.equals(dataList.get(position).getUserId())) {
                        if (fromWorld == 1) {
                            //来自个人主页
                            finish();
                        } else {
                            Intent i = new Intent(TopicDetailQuestionActivity.this, MyWorldActivity.class);
                            i.putExtra("linkId", dataList.get(position).getUserId());
                            i.putExtra("type", 0);
                            startActivity(i);
                        }
                    } else {
                        Intent i = new Intent(TopicDetailQuestionActivity.this, MyWorldActivity.class);
                        i.putExtra("linkId", dataList.get(position).getUserId());
                        i.putExtra("type", 0);
                        startActivity(i);
                    }
                }
            });
            // Reporting yourself is refused by comparing with the logged-in user's id; any other
            // commenter opens ReportingOthersListActivity with that id as reportUserId.
            holder.ivReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到被投诉人页面
                    if (dataList.get(position).getUserId().equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                        ToastUtils.showLong(context, "不能投诉自己");
                    } else {
                        startActivity(new Intent(context, ReportingOthersListActivity.class).putExtra("reportUserId", dataList.get(position).getUserId()));
                    }
                }
            });

            if (TextUtils.isEmpty(dataList.get(position).getNickName())) {
                holder.tvName.setText("");
            } else {
                holder.tvName.setText(dataList.get(position).getNickName());
            }
            if (TextUtils.isEmpty(dataList.get(position).getContent())) {
                holder.tvContent.setText("");
            } else {
                holder.tvContent.setText(dataList.get(position).getContent());
            }
            holder.tvTime.setText(CommenUtils.toDate(dataList.get(position).getCreateTime()));
        }

        @Override
        public int getItemCount() {
            // Never null, since the constructor always receives commendList.
            return dataList.size();
        }

        class VH extends RecyclerView.ViewHolder {
            private ImageView ivHead, ivReport;
            private TextView tvName, tvContent, tvTime;

            VH(View view) {
                super(view);
                ivHead = view.findViewById(R.id.ivHead);
                ivReport = view.findViewById(R.id.ivReport);
                tvName = view.findViewById(R.id.tvName);
                tvContent = view.findViewById(R.id.tvContent);
                tvTime = view.findViewById(R.id.tvTime);
            }
        }
    }

    //回传结果并关闭页面
    private void setResult() {
        // The event always carries videoPosition and videoReview. Once the detail has loaded it
        // also carries the participant count, plus the people-receive count for videoType "8". It
        // is posted before the page finishes.
        TopicDetailEvents events = new TopicDetailEvents();
        events.setVideoPosition(videoPosition);
        events.setVideoReview(videoReview);
        if (topicDetailVideoInfoEntity != null) {
            events.setNum(topicDetailVideoInfoEntity.getCount());
            if (topicDetailVideoInfoEntity.getVideoType().equals("8")) {
                events.setPeople_receive_count(topicDetailVideoInfoEntity.getPeopleReceiveCount());
            }
        }
        EventBus.getDefault().post(events);

        finish();
    }

    private OnSuperVideoClickListener onSuperVideoClickListener;
    private boolean isFirstShowVideo = true;

    //修改个人信息的model
    private NewPersonalDataEntity newBean;

    /**
     * Stores the submitted profile in newBean, where cases 1 and 2 read it. With no new avatar
     * path the profile is saved at once; otherwise the avatar is uploaded first, and case 2 saves
     * the profile with the uploaded path.
     */
    @Subscriber
    public void perfectInfo(TopicDetailQuestionEvents bean) {
        newBean = bean.getBean();
        //可能头像没有修改过
        if (TextUtils.isEmpty(bean.getPath())) {
            mPresenter.userAddFormation(Message.obtain(this, "msg"), newBean);
        } else {
            mPresenter.userAddFormationToHead(Message.obtain(this, "msg"), bean.getPath());
        }
    }

    /**
     * Raises the share count shown by one, e.g. "12" becomes "13"; an empty label stays unchanged.
     */
    @Override
    public void setShareNum() {
        if (!TextUtils.isEmpty(tvCommendEditorShare.getText().toString().trim())) {
            int sum = Integer.parseInt(tvCommendEditorShare.getText().toString().trim()) + 1;
            tvCommendEditorShare.setText(sum + "");
        }
    }
}
