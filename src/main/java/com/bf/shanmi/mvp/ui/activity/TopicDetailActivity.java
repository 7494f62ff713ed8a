/*
 * Shows one topic video with its author card, like, share and follow controls, and a paged comment
 * list, and reports back to the previous screen over EventBus when the user leaves. initData reads
 * the intent extras, wires every listener and asks the presenter for the video info and page 1 of
 * comments. The presenter answers through handleMessage, whose what-codes either fill
 * topicDetailVideoInfoEntity and rebind the header, or append to mList, which the inner adapter
 * reads directly. Like, follow and comment-like taps change local state and the views first, then
 * call the presenter. Full-screen viewing hides three panels, and for wide videos it also changes
 * the requested orientation, which comes back in through onConfigurationChanged.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.listener.OnSuperVideoClickListener;
import com.bf.shanmi.app.utils.CommenUtils;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.SomeDateSPUtil;
import com.bf.shanmi.app.utils.SuperLikeLayoutUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.event.TopicDetailEvents;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.TopicDetailCommentListEntity;
import com.bf.shanmi.mvp.model.entity.TopicDetailCommentSuccessEntity;
import com.bf.shanmi.mvp.model.entity.TopicDetailVideoInfoEntity;
import com.bf.shanmi.mvp.presenter.TopicDetailPresenter;
import com.bf.shanmi.mvp.ui.dialog.IndexShareDialog;
import com.bf.shanmi.mvp.ui.dialog.TopicCommendBannedDialog;
import com.bf.shanmi.mvp.ui.dialog.TopicCommendEditorDialog;
import com.bf.shanmi.mvp.ui.dialog.TopicCommendFailureDialog;
import com.bf.shanmi.mvp.ui.dialog.TopicCommentStartDialog;
import com.bf.shanmi.view.MarqueeTextView;
import com.bf.shanmi.view.widget_new.DisguisedProgressBarView;
import com.bf.shanmi.view.widget_new.TXPlayerVideoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sum.slike.SuperLikeLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;

/**
 * 话题详情页面
 */
public class TopicDetailActivity extends BaseActivity<TopicDetailPresenter> implements IView {

    private ImageView ivBack;
    private ImageView ivVideoAmplification;
    private ConstraintLayout clTopicDetailUserLayout;
    private MarqueeTextView tvTopicDetailVideoTitle;
    private TextView tvTopicDetailVideoParticipate;
    private TextView tvTopicDetailVideoTime;
    private TextView tvTopicDetailVideoWatchCount;
    private ImageView ivTopicDetailUserHead;
    private TextView tvTopicDetailUserCommend;
    private TextView tvTopicDetailUserName;
    private DisguisedProgressBarView dpvTopicDetailSunNum;
    private TextView tvTopicDetailCommentNum;
    private SmartRefreshLayout rlTopicDetailRefreshLayout;
    private RecyclerView recyclerView;
    private ConstraintLayout clTopicDetailCommendLayout;
    private TextView tvTopicDetailShare;
    private ImageView ivTopicDetailShare;
    private TextView tvTopicDetailLike;
    private ImageView ivTopicDetailLike;
    private TextView tvTopicDetailEditor;
    private GestureDetector mGestureDetector;
    private TXPlayerVideoView main_super_player_view;
    private OnSuperVideoClickListener onSuperVideoClickListener;
    private SuperLikeLayout super_like_layout;
    /**
     * Wall-clock time of the last play-count report, so that report is sent at most once per 1000
     * ms while playback progress sits in its trigger window.
     */
    private long lastClickTime;
    private TopicDetailAdapter topicDetailAdapter;
    /**
     * Null until the first what-code 1111 reply arrives. Most click handlers check it first and do
     * nothing while it is null. Like and follow taps change this object directly, so it holds the
     * screen's current like and follow state.
     */
    private TopicDetailVideoInfoEntity topicDetailVideoInfoEntity;
    /**
     * Created by showShareDialog only when video info arrives, so share taps before then find it
     * null and are ignored.
     */
    private IndexShareDialog indexShareDialog;
    /**
     * Key for every presenter query on this screen; stays "" when the intent carries no videoId
     * extra.
     */
    private String videoId = "";
    /**
     * Not used for display; it is only copied into the TopicDetailEvents posted by setResult.
     */
    private int videoPosition = 0;
    //0 没有有效评论 1有有效评论
    private int videoReview = 0;
    /**
     * When this equals the tapped user's id and fromWorld is 1, an avatar tap finishes this screen
     * instead of opening another MyWorldActivity.
     */
    private String personalId = "";
    private int fromWorld = 0;
    //true 为横屏状态 false为竖屏状态
    private boolean isPortraitScreen = false;
    /**
     * The same list object is handed to the adapter, so adding to it or clearing it changes what
     * the adapter shows once notifyDataSetChanged is called.
     */
    private List<TopicDetailCommentListEntity> mList = new ArrayList<>();
    /**
     * Page size sent with each comment query; pages are counted from 1.
     */
    private int limit = 10;
    private int page = 1;
    /**
     * Set only when a page comes back empty, not when a page is short. Refresh and a successful
     * comment reset it to false.
     */
    private boolean notHasNextPage = false;
    //是否是第一次播放视频
    private boolean isFirstShowVideo = true;
    //话题评论弹框
    private TopicCommendEditorDialog topicCommendEditorDialog;
    //评论审核中或者违规弹框
    private TopicCommendFailureDialog topicCommendFailureDialog;
    /**
     * These dialogs are kept in fields only so that onDestroy can dismiss whichever ones were
     * created.
     */
    private TopicCommendBannedDialog topicCommendBannedDialog;
    private TopicCommentStartDialog topicCommentStartDialog;
    //点赞双击
    private long likeClickPosition;

    @Override
    public int initView(Bundle savedInstanceState) {
        ImmersionBarUtils.keepOn(this);
        ImmersionBarUtils.setStatusBarMode(this, 4);
        return R.layout.new_activity_topic_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        setMonitorQuickClick(false);

        // Each extra is read only when present, so a missing extra leaves the field default ("" or
        // 0) in place.
        Intent intent = getIntent();
        if (intent.hasExtra("videoId")) {
            videoId = intent.getStringExtra("videoId");
        }
        if (intent.hasExtra("videoPosition")) {
            videoPosition = intent.getIntExtra("videoPosition", 0);
        }
        if (intent.hasExtra("videoReview")) {
            videoReview = intent.getIntExtra("videoReview", 0);
        }
        if (intent.hasExtra("personalId")) {
            personalId = intent.getStringExtra("personalId");
        }
        if (intent.hasExtra("fromWorld")) {
            fromWorld = intent.getIntExtra("fromWorld", 0);
        }
        // The permission result is not acted on; setup below goes ahead without waiting for the
        // user's answer.
        RxPermissions rxPermissions = new RxPermissions(TopicDetailActivity.this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                    }
                });
        // Must run before anything below, because the listeners and the emoji setup use the view
        // fields it fills.
        findView();
        // Binds the emoji layer that launchEmoji uses later on like taps.
        SuperLikeLayoutUtils.getInstance().initEmoji(this, super_like_layout);
        onSuperVideoClickListener = new OnSuperVideoClickListener();
        // A single tap on the video toggles between play and pause.
        onSuperVideoClickListener.setOnSingleClickListener(new OnSuperVideoClickListener.OnSingleClickListener() {
            @Override
            public void onSingle(MotionEvent motionEvent) {
                main_super_player_view.toChangePlayState();
            }
        });
        mGestureDetector = new GestureDetector(this, onSuperVideoClickListener);
        // Returning true consumes every touch, so the player view's own touch handling never runs;
        // taps reach the player only through the gesture detector.
        main_super_player_view.setOnTouchListener((v, motionEvent) -> {
            mGestureDetector.onTouchEvent(motionEvent);
            return true;
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the panels are hidden: a tall video (height >= width) just gets the panels
                // back. A wide video in landscape is turned back to portrait, and
                // onConfigurationChanged then shows the panels. When the panels are visible, back
                // closes the screen through setResult.
                if (isPortraitScreen) {//横屏状态
                    if (topicDetailVideoInfoEntity != null) {
                        if (topicDetailVideoInfoEntity.getHeight() >= topicDetailVideoInfoEntity.getWidth()) {//竖版视频
                            verticalScreen();
                        } else {
                            // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
                            if (getRequestedOrientation() == 0) {//横屏
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//切换成竖屏
                            }
                        }

                    }

                } else {//竖屏状态
                    setResult();
                }

            }
        });
        ivVideoAmplification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tall videos stay in portrait and only hide or show the panels. For example,
                // 720x1280 toggles the panels, while 1920x1080 rotates the activity. A square
                // video counts as tall because the test is height >= width.
                if (topicDetailVideoInfoEntity != null) {
                    if (topicDetailVideoInfoEntity.getHeight() >= topicDetailVideoInfoEntity.getWidth()) {//竖版视频
                        if (isPortraitScreen) {//横屏状态
                            verticalScreen();
                        } else {//竖屏状态
                            horizontalScreen();
                        }
                    } else {
                        if (getRequestedOrientation() == 0) {//横屏
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//切换成竖屏
                        } else {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//切换成横屏
                        }
                    }
                }

            }
        });
        tvTopicDetailUserCommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new status comes from VideoUtil.toFollow applied to the current one. It is
                // stored back as a string, the button is restyled from it, and only then is the
                // presenter called. The "关注成功" toast appears only when the new status is "1".
                if (topicDetailVideoInfoEntity != null) {
                    int toFollow = VideoUtil.toFollow(topicDetailVideoInfoEntity.getAttentionStatus());
                    topicDetailVideoInfoEntity.setAttentionStatus(String.valueOf(toFollow));
                    if (topicDetailVideoInfoEntity.getAttentionStatus().equals("1")) {
                        tvTopicDetailUserCommend.setText("已关注");
                        tvTopicDetailUserCommend.setTextColor(Color.parseColor("#807E8F"));
                        tvTopicDetailUserCommend.setBackgroundResource(R.drawable.new_topic_detail_bg_uncommend);
                    } else if (topicDetailVideoInfoEntity.getAttentionStatus().equals("2")) {
                        tvTopicDetailUserCommend.setText("互相关注");
                        tvTopicDetailUserCommend.setTextColor(Color.parseColor("#807E8F"));
                        tvTopicDetailUserCommend.setBackgroundResource(R.drawable.new_topic_detail_bg_uncommend);
                    } else {
                        tvTopicDetailUserCommend.setText("+ 关注");
                        tvTopicDetailUserCommend.setTextColor(Color.parseColor("#FFFFFF"));
                        tvTopicDetailUserCommend.setBackgroundResource(R.drawable.new_topic_detail_bg_commend);
                    }
                    if (topicDetailVideoInfoEntity.getAttentionStatus().equals("1")) {
                        ArtUtils.makeText(TopicDetailActivity.this, "关注成功");
                    }
                    //关注接口
                    mPresenter.attention(Message.obtain(TopicDetailActivity.this, "msg"), topicDetailVideoInfoEntity.getUserId());
                }
            }
        });
        ivTopicDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs both loaded info and a built dialog, and will not show the dialog a second
                // time while it is already open.
                if (topicDetailVideoInfoEntity != null && indexShareDialog != null && !indexShareDialog.isShowing()) {
                    indexShareDialog.show();
                }
            }
        });
        ivTopicDetailLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topicDetailVideoInfoEntity != null) {
                    // Debounce for likes. Tap at 5000 ms while not liked: it likes and stores
                    // 5000. Tap at 5400: the gap of 400 is not over 1000, so only emoji fly and
                    // the stored time moves to 5400. Tap at 6600: the gap of 1200 passes, so it
                    // unlikes and stores 0, which lets the next tap pass at once.
                    if (System.currentTimeMillis() - likeClickPosition > 1000) {
                        if (topicDetailVideoInfoEntity.getIsPraise().equals("1")) {//取消点赞
                            likeClickPosition = 0;
                            topicDetailVideoInfoEntity.setIsPraise("0");
                            // The count is clamped so a stale 0 cannot show -1.
                            int i = topicDetailVideoInfoEntity.getPraiseCount() - 1;
                            if (i < 0) {
                                i = 0;
                            }
                            topicDetailVideoInfoEntity.setPraiseCount(i);
                            ivTopicDetailLike.setImageResource(R.drawable.new_icon_topic_detail_like);
                            tvTopicDetailLike.setText("" + i);
                            //取消点赞接口
                            mPresenter.praiseCancel(Message.obtain(TopicDetailActivity.this, "msg"), topicDetailVideoInfoEntity.getUserId(), topicDetailVideoInfoEntity.getCover(), topicDetailVideoInfoEntity.getPlayUrl(), topicDetailVideoInfoEntity.getId());
                        } else {//点赞
                            likeClickPosition = System.currentTimeMillis();
                            SuperLikeLayoutUtils.getInstance().launchEmoji(ivTopicDetailLike);
                            topicDetailVideoInfoEntity.setIsPraise("1");
                            int i = topicDetailVideoInfoEntity.getPraiseCount() + 1;
                            topicDetailVideoInfoEntity.setPraiseCount(i);

                            ivTopicDetailLike.setImageResource(R.drawable.video_item_liked_icon);
                            tvTopicDetailLike.setText("" + i);
                            mPresenter.praiseVideo(Message.obtain(TopicDetailActivity.this, "msg"), topicDetailVideoInfoEntity.getUserId(), topicDetailVideoInfoEntity.getCover(), topicDetailVideoInfoEntity.getPlayUrl(), topicDetailVideoInfoEntity.getId());
                        }
                    } else {
                        // Fast repeated taps never send another request; they only replay the
                        // emoji and push the 1000 ms window forward.
                        likeClickPosition = System.currentTimeMillis();
                        SuperLikeLayoutUtils.getInstance().launchEmoji(ivTopicDetailLike);
                    }

                }

            }
        });
        //发表评论 弹框
        tvTopicDetailEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topicDetailVideoInfoEntity != null) {
                    // A new dialog is built on each tap; the field keeps the latest one for
                    // onDestroy.
                    topicCommendEditorDialog = new TopicCommendEditorDialog(TopicDetailActivity.this, new TopicCommendEditorDialog.OnDialogValueListener() {
                        @Override
                        public void value(String value) {
                            // Members (getMember() == 1) post the comment at once. Others see
                            // TopicCommentStartDialog first, and the comment is posted when it is
                            // dismissed. The seven-day flag skips that dialog and posts directly.
                            if (LoginUserInfoUtil.getLoginUserInfoBean().getMember() == 1) {
                                mPresenter.comment(Message.obtain(TopicDetailActivity.this, "msg"), topicDetailVideoInfoEntity.getId(), value);
                            } else {
                                boolean sevenDayNotPoppingUp = SomeDateSPUtil.getInstance(TopicDetailActivity.this).getSevenDayNotPoppingUp();
                                if (!sevenDayNotPoppingUp) {
                                    topicCommentStartDialog = new TopicCommentStartDialog(TopicDetailActivity.this, new TopicCommentStartDialog.OnDialogDismissListener() {
                                        @Override
                                        public void dismiss() {
                                            mPresenter.comment(Message.obtain(TopicDetailActivity.this, "msg"), topicDetailVideoInfoEntity.getId(), value);
                                        }
                                    });
                                    topicCommentStartDialog.show();
                                } else {
                                    mPresenter.comment(Message.obtain(TopicDetailActivity.this, "msg"), topicDetailVideoInfoEntity.getId(), value);
                                }
                            }
                        }
                    });
                    topicCommendEditorDialog.show();
                }
            }
        });
        rlTopicDetailRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page until an empty page has set notHasNextPage. For
                // example, pages 1 and 2 return 10 and 3 rows and page 3 returns none; after that,
                // load-more just ends the spinner.
                if (!notHasNextPage) {
                    page += 1;
                    mPresenter.queryVideoTopicList(Message.obtain(TopicDetailActivity.this, "msg"), limit, page, videoId);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Video info is fetched again on refresh only if it never loaded; otherwise only
                // the comments reload.
                if (topicDetailVideoInfoEntity == null) {
                    mPresenter.queryVideoInfoById(Message.obtain(TopicDetailActivity.this, "msg"), videoId);
                }
                // The list is emptied and the adapter told before the reload. Otherwise page 1
                // would be appended after the old rows, because case 1000 only adds.
                mList.clear();
                topicDetailAdapter.notifyDataSetChanged();
                page = 1;
                notHasNextPage = false;
                mPresenter.queryVideoTopicList(Message.obtain(TopicDetailActivity.this, "msg"), limit, page, videoId);
            }
        });

        // The adapter is created before the first query, because the 1000 reply calls
        // notifyDataSetChanged on it.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        topicDetailAdapter = new TopicDetailAdapter(TopicDetailActivity.this, mList);
        recyclerView.setAdapter(topicDetailAdapter);
        if (topicDetailVideoInfoEntity == null) {
            // The reply arrives as what-code 1111 and fills the header and the player.
            mPresenter.queryVideoInfoById(Message.obtain(this, "msg"), videoId);
        }
        mList.clear();
        page = 1;
        // Requests comments page 1; the reply arrives as what-code 1000 and is appended to the
        // list just cleared.
        mPresenter.queryVideoTopicList(Message.obtain(this, "msg"), limit, page, videoId);
    }

    @Override
    public TopicDetailPresenter obtainPresenter() {
        return new TopicDetailPresenter(ArtUtils.obtainAppComponentFromContext(TopicDetailActivity.this));
    }

    @Override
    public void showMessage(String message) {
        // Messages from the presenter are shown as a long toast.
        ToastUtils.showLong(TopicDetailActivity.this, message);
    }

    @Override
    public void handleMessage(Message message) {
        // The what-codes are set by TopicDetailPresenter; each case below updates fields and views
        // on their own terms.
        switch (message.what) {
            case 1000://获取列表
                List<TopicDetailCommentListEntity> dataList = (List<TopicDetailCommentListEntity>) message.obj;
                // A null or empty page marks the end of paging; a page with rows is appended after
                // those already loaded.
                if (dataList != null && dataList.size() > 0) {
                    mList.addAll(dataList);
                } else {
                    notHasNextPage = true;
                }

                topicDetailAdapter.notifyDataSetChanged();
                break;
            case 2000://评论成功
                TopicDetailCommentSuccessEntity data = (TopicDetailCommentSuccessEntity) message.obj;
                // Marks that this screen has produced a comment; setResult passes the flag back to
                // the caller.
                if (videoReview == 0) {
                    videoReview = 1;
                }
                //查询信息
                mPresenter.queryVideoInfoById(Message.obtain(TopicDetailActivity.this, "msg"), videoId);
                mList.clear();
                topicDetailAdapter.notifyDataSetChanged();
                page = 1;
                notHasNextPage = false;
                mPresenter.queryVideoTopicList(Message.obtain(TopicDetailActivity.this, "msg"), limit, page, videoId);
                break;
            case 5001:
                String message5001 = (String) message.obj;
                // The failure dialog is skipped when the stored "today not popping up" flag is
                // set.
                boolean todayNotPoppingUp = SomeDateSPUtil.getInstance(this).getTodayNotPoppingUp();
                if (!todayNotPoppingUp) {
                    topicCommendFailureDialog = new TopicCommendFailureDialog(this, message5001);
                    topicCommendFailureDialog.show();
                }
                break;
            case 5003:
                String str5003 = (String) message.obj;
                // The payload is split at its first comma. For example, "abc,30" gives reason
                // "abc", and 30 is parsed as an int and passed to show. Everything after that
                // comma must parse as an int.
                String reason = str5003.substring(0, str5003.indexOf(","));
                String time = str5003.substring(str5003.indexOf(",") + 1, str5003.length());
                topicCommendBannedDialog = new TopicCommendBannedDialog(this, reason);
                topicCommendBannedDialog.show(Integer.parseInt(time));
                break;
            case 1111://根据id获取信息
                TopicDetailVideoInfoEntity videoTopicInfoEntity1 = (TopicDetailVideoInfoEntity) message.obj;
                if (videoTopicInfoEntity1 != null) {
                    // Every 1111 reply replaces the held entity and rebinds the whole header,
                    // including after a comment or a refresh.
                    this.topicDetailVideoInfoEntity = videoTopicInfoEntity1;
                    // Rebuilds the share data from the new entity, reusing the single dialog
                    // instance.
                    showShareDialog();
                    if (topicDetailVideoInfoEntity.getIsPraise().equals("1")) {
                        ivTopicDetailLike.setImageResource(R.drawable.video_item_liked_icon);
                    } else {
                        ivTopicDetailLike.setImageResource(R.drawable.new_icon_topic_detail_like);
                    }
                    if (!TextUtils.isEmpty(topicDetailVideoInfoEntity.getTitle())) {
                        // A non-empty title is wrapped in hash marks, for example "cats" becomes
                        // "#cats#".
                        tvTopicDetailVideoTitle.setText("#" + topicDetailVideoInfoEntity.getTitle() + "#");
                    } else {
                        tvTopicDetailVideoTitle.setText("");
                    }
                    // The same count feeds both the participant label and the comment-total label;
                    // zero or a negative value shows 0.
                    if (topicDetailVideoInfoEntity.getCount() > 0) {
                        tvTopicDetailVideoParticipate.setText(topicDetailVideoInfoEntity.getCount() + "人参与");
                        tvTopicDetailCommentNum.setText("（共" + topicDetailVideoInfoEntity.getCount() + "条评论）");
                    } else {
                        tvTopicDetailVideoParticipate.setText("0人参与");
                        tvTopicDetailCommentNum.setText("（共0条评论）");
                    }
                    tvTopicDetailVideoTime.setText(CommenUtils.toDate(topicDetailVideoInfoEntity.getCreateTime()) + "发布");
                    if (topicDetailVideoInfoEntity.getWatchCount() > 0) {
                        tvTopicDetailVideoWatchCount.setText(topicDetailVideoInfoEntity.getWatchCount() + "次播放");
                    } else {
                        tvTopicDetailVideoWatchCount.setText("0次播放");
                    }

                    //头像
                    ShanImageLoader.headWith(TopicDetailActivity.this, topicDetailVideoInfoEntity.getAvatar(), ivTopicDetailUserHead);

                    // A new avatar listener is set on each 1111 reply. It reads the entity field
                    // at tap time, so it uses the latest info.
                    ivTopicDetailUserHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //跳转个人中心
                            if (!TextUtils.isEmpty(personalId) && personalId.equals(topicDetailVideoInfoEntity.getUserId()) && fromWorld == 1) {
                                TopicDetailActivity.this.finish();
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("linkId", topicDetailVideoInfoEntity.getUserId());
                                intent.putExtra("type", 0);
                                intent.setClass(TopicDetailActivity.this, MyWorldActivity.class);
                                startActivity(intent);
                            }
                        }
                    });

                    if (!TextUtils.isEmpty(topicDetailVideoInfoEntity.getNickName())) {
                        tvTopicDetailUserName.setText(topicDetailVideoInfoEntity.getNickName());
                    } else {
                        tvTopicDetailUserName.setText("");
                    }

                    // "1" picks the woman icon and any other value the man icon. setBounds is
                    // needed because setCompoundDrawables draws a drawable at its existing bounds,
                    // here 14dp square.
                    if (topicDetailVideoInfoEntity.getSex().equals("1")) {
                        Drawable select_img = null;
                        select_img = getResources().getDrawable(R.drawable.icon_my_world_sex_woman);
                        select_img.setBounds(0, 0, dp2px(14), dp2px(14));
                        tvTopicDetailUserName.setCompoundDrawables(select_img, null, null, null);
                    } else {
                        Drawable select_img = null;
                        select_img = getResources().getDrawable(R.drawable.icon_my_world_sex_man);
                        select_img.setBounds(0, 0, dp2px(14), dp2px(14));
                        tvTopicDetailUserName.setCompoundDrawables(select_img, null, null, null);
                    }

                    // On your own video the follow button is hidden with INVISIBLE, so it still
                    // takes its space in the layout.
                    if (ShanCommonUtil.checkSelf(topicDetailVideoInfoEntity.getUserId())) {//自己
                        tvTopicDetailUserCommend.setVisibility(View.INVISIBLE);
                    } else {
                        tvTopicDetailUserCommend.setVisibility(View.VISIBLE);
                    }
                    //关注状态 0没关注 1关注了 2互相关注
                    if (topicDetailVideoInfoEntity.getAttentionStatus().equals("1")) {
                        tvTopicDetailUserCommend.setText("已关注");
                        tvTopicDetailUserCommend.setTextColor(Color.parseColor("#807E8F"));
                        tvTopicDetailUserCommend.setBackgroundResource(R.drawable.new_topic_detail_bg_uncommend);
                    } else if (topicDetailVideoInfoEntity.getAttentionStatus().equals("2")) {
                        tvTopicDetailUserCommend.setText("互相关注");
                        tvTopicDetailUserCommend.setTextColor(Color.parseColor("#807E8F"));
                        tvTopicDetailUserCommend.setBackgroundResource(R.drawable.new_topic_detail_bg_uncommend);
                    } else {
                        tvTopicDetailUserCommend.setText("+ 关注");
                        tvTopicDetailUserCommend.setTextColor(Color.parseColor("#FFFFFF"));
                        tvTopicDetailUserCommend.setBackgroundResource(R.drawable.new_topic_detail_bg_commend);
                    }

                    // The pattern is set before the data; the bar gets the remaining value and the
                    // total.
                    dpvTopicDetailSunNum.setPattern("0");

                    dpvTopicDetailSunNum.setData(topicDetailVideoInfoEntity.getRemainingSun(), topicDetailVideoInfoEntity.getSun());

                    tvTopicDetailLike.setText("" + topicDetailVideoInfoEntity.getPraiseCount());

                    tvTopicDetailShare.setText("" + topicDetailVideoInfoEntity.getShareNumCount());

                    // The player is created only on the first info reply; later replies update the
                    // text views only.
                    if (isFirstShowVideo) {
                        isFirstShowVideo = false;
                        if (TextUtils.equals("video", topicDetailVideoInfoEntity.getFileType())) {
                            main_super_player_view.createPlayer(TopicDetailActivity.this, topicDetailVideoInfoEntity.getPlayUrl(), topicDetailVideoInfoEntity.getCover());
                            main_super_player_view.setOnPlayStartListener(new TXPlayerVideoView.OnPlayStartListener() {
                                @Override
                                public void start() {
                                    main_super_player_view.hideCover();
                                }
                            });
                            //记录播放量
                            main_super_player_view.setOnPlayProgressListener(new TXPlayerVideoView.OnPlayProgressListener() {
                                @Override
                                public void event(int i, int currentProgress, int total) {
                                    // A play is counted once playback progress enters [2000,
                                    // 3000). The 1000 ms wall-clock throttle lets only one report
                                    // through per second while progress stays in that window.
                                    if (currentProgress >= 2000 && currentProgress < 3000) {
                                        if ((System.currentTimeMillis() - lastClickTime) >= 1000L) {
                                            lastClickTime = System.currentTimeMillis();
                                            mPresenter.videoPlayCount(Message.obtain(TopicDetailActivity.this, "msg"), topicDetailVideoInfoEntity.getId());
                                        }
                                    }
                                }
                            });
                        } else {
                            // A non-video item counts a play at once and builds the player with an
                            // empty URL, so only the cover shows.
                            mPresenter.videoPlayCount(Message.obtain(TopicDetailActivity.this, "msg"), topicDetailVideoInfoEntity.getId());
                            main_super_player_view.createPlayer(TopicDetailActivity.this, "", topicDetailVideoInfoEntity.getCover());
                        }
                    }
                }

                break;
            case 9999://表示视频播放量加一
                // What-code 9999 adds one to the local watch count and shows it without querying
                // again; the entity must already be loaded.
                this.topicDetailVideoInfoEntity.setWatchCount(this.topicDetailVideoInfoEntity.getWatchCount() + 1);
                tvTopicDetailVideoWatchCount.setText(topicDetailVideoInfoEntity.getWatchCount() + "次播放");
                break;
            case 30://关注
                // What-code 30 restyles the follow button from the status already stored by the
                // click handler; the reply carries no new status.
                if (topicDetailVideoInfoEntity.getAttentionStatus().equals("1")) {
                    tvTopicDetailUserCommend.setText("已关注");
                    tvTopicDetailUserCommend.setTextColor(Color.parseColor("#807E8F"));
                    tvTopicDetailUserCommend.setBackgroundResource(R.drawable.new_topic_detail_bg_uncommend);
                } else if (topicDetailVideoInfoEntity.getAttentionStatus().equals("2")) {
                    tvTopicDetailUserCommend.setText("互相关注");
                    tvTopicDetailUserCommend.setTextColor(Color.parseColor("#807E8F"));
                    tvTopicDetailUserCommend.setBackgroundResource(R.drawable.new_topic_detail_bg_uncommend);
                } else {
                    tvTopicDetailUserCommend.setText("+ 关注");
                    tvTopicDetailUserCommend.setTextColor(Color.parseColor("#FFFFFF"));
                    tvTopicDetailUserCommend.setBackgroundResource(R.drawable.new_topic_detail_bg_commend);
                }
                break;
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Besides closing the loading dialogs, this is where the pull-to-refresh and load-more
        // spinners are stopped after each request.
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
        if (rlTopicDetailRefreshLayout != null) {
            rlTopicDetailRefreshLayout.finishRefresh();
            rlTopicDetailRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, " -- onConfigurationChanged");
        // Views are looked up again after the configuration change. Portrait brings the panels
        // back, and any other orientation hides them.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            findView();
            Log.d(TAG, " -- onConfigurationChanged  可以在竖屏方向 to do something");
            isPortraitScreen = false;
            verticalScreen();
        } else {
            findView();
            Log.d(TAG, " -- onConfigurationChanged  可以在横屏方向 to do something");
            isPortraitScreen = true;
            horizontalScreen();
        }
    }

    @Override
    public void onResume() {
        // The player is touched only when isPlayerStates reports it is active, so pausing before
        // any video has loaded does no player work.
        if (main_super_player_view.isPlayerStates()) {
            main_super_player_view.resume();
            main_super_player_view.hideCover();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (main_super_player_view.isPlayerStates()) {
            main_super_player_view.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops playback and dismisses every dialog that was created, before the base class tears
        // down.
        if (main_super_player_view.isPlayerStates()) {
            main_super_player_view.stop();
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through setResult so the caller still gets the event;
        // returning true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Renders one row per comment. Each row's like and report actions change the item in place and
     * call the presenter.
     */
    private class TopicDetailAdapter extends RecyclerView.Adapter<TopicDetailAdapter.VH> {
        private Context context;
        private List<TopicDetailCommentListEntity> dataList;

        TopicDetailAdapter(Context context, List<TopicDetailCommentListEntity> dataList) {
            this.context = context;
            // The list reference is stored, not copied; it is the activity's mList.
            this.dataList = dataList;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup viewGroup, int position) {
            // Inflated against the parent for layout params, but not attached; RecyclerView
            // attaches it itself.
            View beanView = LayoutInflater.from(context).inflate(R.layout.new_item_topic_detail, viewGroup, false);
            VH vh = new VH(beanView);
            return vh;
        }

        @Override
        public void onBindViewHolder(VH vh, int position) {
            // The row index is captured when the row is bound; the click handlers below read the
            // list item at that index when tapped.
            final int finalPosition = position;
            //头像
            ShanImageLoader.headWith(TopicDetailActivity.this, dataList.get(finalPosition).getAvatar(), vh.ivHead);

            // Same rule as the header avatar: the matching personalId with fromWorld 1 finishes
            // this screen, anything else opens MyWorldActivity.
            vh.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转个人中心
                    if (!TextUtils.isEmpty(personalId) && personalId.equals(dataList.get(finalPosition).getUserId()) && fromWorld == 1) {
                        TopicDetailActivity.this.finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("linkId", dataList.get(finalPosition).getUserId());
                        intent.putExtra("type", 0);
                        intent.setClass(TopicDetailActivity.this, MyWorldActivity.class);
                        startActivity(intent);
                    }
                }
            });

            // The sun label is shown only for non-empty text; GONE removes its space in the row.
            if (!TextUtils.isEmpty(dataList.get(finalPosition).getSun())) {
                vh.tvSunNum.setVisibility(View.VISIBLE);
                vh.tvSunNum.setText(dataList.get(finalPosition).getSun());
            } else {
                vh.tvSunNum.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(dataList.get(finalPosition).getNickName())) {
                vh.tvName.setText(dataList.get(finalPosition).getNickName());
            } else {
                vh.tvName.setText("");
            }

            if (!TextUtils.isEmpty(dataList.get(finalPosition).getContent())) {
                vh.tvContent.setText(dataList.get(finalPosition).getContent());
            } else {
                vh.tvContent.setText("");
            }
            vh.tvTime.setText(CommenUtils.toDate(dataList.get(finalPosition).getCreateTime()));

            // PraiseStatus "1" means liked and picks the filled icon.
            if (dataList.get(finalPosition).getPraiseStatus().equals("1")) {
                vh.ivLike.setImageResource(R.drawable.video_item_liked_icon);
            } else {
                vh.ivLike.setImageResource(R.drawable.new_icon_topic_detail_like);
            }
            vh.tvLike.setText("" + dataList.get(finalPosition).getCommentPraiseNum());
            vh.ivLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignored until the video info is loaded, because the request needs the
                    // video's user id, cover, URL and id.
                    if (topicDetailVideoInfoEntity == null) {
                        return;
                    }
                    if (dataList.get(finalPosition).getPraiseStatus().equals("1")) {//取消点赞
                        dataList.get(finalPosition).setPraiseStatus("0");
                        // The count is stored as a string and parsed to an int. Unliking "5" gives
                        // "4", and unliking "0" stays "0" because of the clamp.
                        int i = Integer.parseInt(dataList.get(finalPosition).getCommentPraiseNum());
                        i--;
                        if (i < 0) {
                            i = 0;
                        }
                        dataList.get(finalPosition).setCommentPraiseNum(String.valueOf(i));
                        vh.ivLike.setImageResource(R.drawable.new_icon_topic_detail_like);
                        vh.tvLike.setText("" + dataList.get(finalPosition).getCommentPraiseNum());
                        //取消点赞接口
                        mPresenter.cancelPraiseComment(Message.obtain(TopicDetailActivity.this, "msg"), topicDetailVideoInfoEntity.getUserId(), topicDetailVideoInfoEntity.getCover(), topicDetailVideoInfoEntity.getPlayUrl(), topicDetailVideoInfoEntity.getId(), dataList.get(finalPosition).getId());
                    } else {//点赞
                        dataList.get(finalPosition).setPraiseStatus("1");
                        int i = Integer.parseInt(dataList.get(finalPosition).getCommentPraiseNum());
                        i++;
                        dataList.get(finalPosition).setCommentPraiseNum(String.valueOf(i));
                        vh.ivLike.setImageResource(R.drawable.video_item_liked_icon);
                        vh.tvLike.setText("" + dataList.get(finalPosition).getCommentPraiseNum());
                        mPresenter.praiseComment(Message.obtain(TopicDetailActivity.this, "msg"), topicDetailVideoInfoEntity.getUserId(), topicDetailVideoInfoEntity.getCover(), topicDetailVideoInfoEntity.getPlayUrl(), topicDetailVideoInfoEntity.getId(), dataList.get(finalPosition).getId());
                    }
                }
            });
            // The count label behaves exactly like the icon, so either one toggles the like.
            vh.tvLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (topicDetailVideoInfoEntity == null) {
                        return;
                    }
                    if (dataList.get(finalPosition).getPraiseStatus().equals("1")) {//取消点赞
                        dataList.get(finalPosition).setPraiseStatus("0");
                        int i = Integer.parseInt(dataList.get(finalPosition).getCommentPraiseNum());
                        i--;
                        if (i < 0) {
                            i = 0;
                        }
                        dataList.get(finalPosition).setCommentPraiseNum(String.valueOf(i));
                        vh.ivLike.setImageResource(R.drawable.new_icon_topic_detail_like);
                        vh.tvLike.setText("" + dataList.get(finalPosition).getCommentPraiseNum());
                        //取消点赞接口
                        mPresenter.cancelPraiseComment(Message.obtain(TopicDetailActivity.this, "msg"), topicDetailVideoInfoEntity.getUserId(), topicDetailVideoInfoEntity.getCover(), topicDetailVideoInfoEntity.getPlayUrl(), topicDetailVideoInfoEntity.getId(), dataList.get(finalPosition).getId());
                    } else {//点赞
                        dataList.get(finalPosition).setPraiseStatus("1");
                        int i = Integer.parseInt(dataList.get(finalPosition).getCommentPraiseNum());
                        i++;
                        dataList.get(finalPosition).setCommentPraiseNum(String.valueOf(i));
                        vh.ivLike.setImageResource(R.drawable.video_item_liked_icon);
                        vh.tvLike.setText("" + dataList.get(finalPosition).getCommentPraiseNum());
                        mPresenter.praiseComment(Message.obtain(TopicDetailActivity.this, "msg"), topicDetailVideoInfoEntity.getUserId(), topicDetailVideoInfoEntity.getCover(), topicDetailVideoInfoEntity.getPlayUrl(), topicDetailVideoInfoEntity.getId(), dataList.get(finalPosition).getId());
                    }
                }
            });
            vh.ivReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reporting yourself is refused with a toast; any other user opens
                    // ReportingOthersListActivity with that user's id.
                    if (dataList.get(finalPosition).getUserId().equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId()))
                        ShanToastUtil.TextToast("不能投诉自己");
                    else
                        startActivity(new Intent(TopicDetailActivity.this,ReportingOthersListActivity.class).putExtra("reportUserId",dataList.get(finalPosition).getUserId()));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the shared list, so the count follows every addAll or clear made on mList.
            return dataList.size();
        }

        class VH extends RecyclerView.ViewHolder {
            private ImageView ivHead;
            private TextView tvSunNum;
            private TextView tvName;
            private TextView tvContent;
            private TextView tvTime;
            private ImageView ivLike;
            private TextView tvLike;
            private ImageView ivReport;

            /**
             * Views are looked up once per holder and reused on each bind.
             */
            VH(View view) {
                super(view);
                ivHead = view.findViewById(R.id.ivHead);
                tvSunNum = view.findViewById(R.id.tvSunNum);
                tvName = view.findViewById(R.id.tvName);
                tvContent = view.findViewById(R.id.tvContent);
                tvTime = view.findViewById(R.id.tvTime);
                ivLike = view.findViewById(R.id.ivLike);
                tvLike = view.findViewById(R.id.tvLike);
                ivReport = view.findViewById(R.id.ivReport);

            }
        }
    }

    /**
     * Fills every view field. It is called at start and again after each configuration change, so
     * the fields point at the current views.
     */
    private void findView() {
        main_super_player_view = findViewById(R.id.main_super_player_view);
        ivBack = findViewById(R.id.ivBack);
        ivVideoAmplification = findViewById(R.id.ivVideoAmplification);
        clTopicDetailUserLayout = findViewById(R.id.clTopicDetailUserLayout);
        tvTopicDetailVideoTitle = findViewById(R.id.tvTopicDetailVideoTitle);
        tvTopicDetailVideoParticipate = findViewById(R.id.tvTopicDetailVideoParticipate);
        tvTopicDetailVideoTime = findViewById(R.id.tvTopicDetailVideoTime);
        tvTopicDetailVideoWatchCount = findViewById(R.id.tvTopicDetailVideoWatchCount);
        ivTopicDetailUserHead = findViewById(R.id.ivTopicDetailUserHead);
        tvTopicDetailUserCommend = findViewById(R.id.tvTopicDetailUserCommend);
        tvTopicDetailUserName = findViewById(R.id.tvTopicDetailUserName);
        dpvTopicDetailSunNum = findViewById(R.id.dpvTopicDetailSunNum);
        tvTopicDetailCommentNum = findViewById(R.id.tvTopicDetailCommentNum);
        rlTopicDetailRefreshLayout = findViewById(R.id.rlTopicDetailRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        clTopicDetailCommendLayout = findViewById(R.id.clTopicDetailCommendLayout);
        tvTopicDetailShare = findViewById(R.id.tvTopicDetailShare);
        ivTopicDetailShare = findViewById(R.id.ivTopicDetailShare);
        tvTopicDetailLike = findViewById(R.id.tvTopicDetailLike);
        ivTopicDetailLike = findViewById(R.id.ivTopicDetailLike);
        tvTopicDetailEditor = findViewById(R.id.tvTopicDetailEditor);
        super_like_layout = findViewById(R.id.super_like_layout);
    }

    /**
     * Shows the author card, the comment list and the comment bar, and clears the full-screen
     * flag.
     */
    private void verticalScreen() {
        isPortraitScreen = false;
        clTopicDetailUserLayout.setVisibility(View.VISIBLE);
        rlTopicDetailRefreshLayout.setVisibility(View.VISIBLE);
        clTopicDetailCommendLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Hides those three panels so the video area has the screen, and sets the full-screen flag
     * that the back and enlarge buttons check.
     */
    private void horizontalScreen() {
        isPortraitScreen = true;
        clTopicDetailUserLayout.setVisibility(View.GONE);
        rlTopicDetailRefreshLayout.setVisibility(View.GONE);
        clTopicDetailCommendLayout.setVisibility(View.GONE);
    }

    /**
     * Builds a fresh BaseVideoBean from the current entity on every call; the dialog itself is
     * created only once and reused.
     */
    private void showShareDialog() {
        if (indexShareDialog == null) {
            indexShareDialog = new IndexShareDialog(this, 0);
        }
        BaseVideoBean videoBean = new BaseVideoBean();
        videoBean.setTitle(topicDetailVideoInfoEntity.getTitle());
        videoBean.setId(topicDetailVideoInfoEntity.getId());
        videoBean.setUserId(topicDetailVideoInfoEntity.getUserId());
        // The praise count is what is passed as the collect number.
        videoBean.setCollectNum(String.valueOf(topicDetailVideoInfoEntity.getPraiseCount()));
        videoBean.setPlayUrl(topicDetailVideoInfoEntity.getPlayUrl());
        indexShareDialog.setData(videoBean, null);
        indexShareDialog.setShareImage(topicDetailVideoInfoEntity.getCover());
        indexShareDialog.isSaveAlbum_ll();
        indexShareDialog.isGoneCollect_ll();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dp2px(float dpValue) {
        // Rounds to the nearest pixel. For example, 14dp at density 2.75 gives 38.5 + 0.5 = 39px,
        // and at density 3.0 gives 42.5, which truncates to 42px.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Posts the item position, the review flag and the current comment count to EventBus
     * subscribers, then closes. Nothing is posted when the video info has not loaded.
     */
    private void setResult() {
        if (topicDetailVideoInfoEntity != null) {
            TopicDetailEvents topicDetailEvents = new TopicDetailEvents();
            topicDetailEvents.setVideoPosition(videoPosition);
            topicDetailEvents.setVideoReview(videoReview);
            // The same count shown as the participant and comment totals is sent back as the
            // number.
            topicDetailEvents.setNum(topicDetailVideoInfoEntity.getCount());
            EventBus.getDefault().post(topicDetailEvents);
        }
        TopicDetailActivity.this.finish();
    }

}
