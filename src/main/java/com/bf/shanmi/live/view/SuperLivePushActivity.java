/*
 * Runs the host side of a live broadcast, from a create form through the live stream to an end
 * summary. The create form gathers cover, title, category, keywords, orientation, fee and start
 * mode, then asks the presenter either to start a stream now or to book a reservation. Once stream
 * details exist, the activity joins a RongIM chat room, and a successful join starts the
 * TXLivePusher camera stream. One receive listener turns chat, gift, count, small-window and
 * moderation messages into android.os.Message codes for MyHandler, which runs setHandlerMessage on
 * the main thread. Presenter results arrive separately in handleMessage, and the two sets of codes
 * are independent even where the numbers match.
 */
package com.bf.shanmi.live.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.common.utils.ToastUtil;
import com.bf.shanmi.R;
import com.bf.shanmi.R2;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerAdapter;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerHolder;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerSpace;
import com.bf.shanmi.app.utils.AliYunUtil;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.CommenUtils;
import com.bf.shanmi.app.utils.DisplayUtils;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.MyUtils;
import com.bf.shanmi.app.utils.NetWorkUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.db.DBController;
import com.bf.shanmi.db.NotifyCommentList;
import com.bf.shanmi.live.adapter.SuperLiveTalkAdapter;
import com.bf.shanmi.live.dialog.SuperLiveEditorDialog;
import com.bf.shanmi.live.dialog.SuperLivePushGroupDialog;
import com.bf.shanmi.live.dialog.SuperLivePushKeywordEditorDialog;
import com.bf.shanmi.live.dialog.SuperLivePushManagerListDialog;
import com.bf.shanmi.live.dialog.SuperLivePushOtherDialog;
import com.bf.shanmi.live.dialog.SuperLivePushResumeDialog;
import com.bf.shanmi.live.dialog.SuperLivePushStopDialog;
import com.bf.shanmi.live.dialog.SuperLivePushTypeDialog;
import com.bf.shanmi.live.dialog.SuperLivePushUserDetailDialog;
import com.bf.shanmi.live.dialog.SuperLivePushUserListDialog;
import com.bf.shanmi.live.dialog.SuperLivePushViolationDialog;
import com.bf.shanmi.live.dialog.SuperLivePushWarningDialog;
import com.bf.shanmi.live.dialog.SuperLiveShareDialog;
import com.bf.shanmi.live.entity.LiveInfoHeatEntity;
import com.bf.shanmi.live.entity.LiveInfoShopEntity;
import com.bf.shanmi.live.entity.LiveInfoTalkEntity;
import com.bf.shanmi.live.entity.LiveInfoTypeEntity;
import com.bf.shanmi.live.entity.LiveInfoUserDetailEntity;
import com.bf.shanmi.live.entity.LiveInfoUserEntity;
import com.bf.shanmi.live.entity.LiveStartEntity;
import com.bf.shanmi.live.entity.LiveStartSmallEntity;
import com.bf.shanmi.live.entity.LiveStopEntity;
import com.bf.shanmi.live.message.CustomLiveGiftMessage;
import com.bf.shanmi.live.message.CustomLiveJoinMessage;
import com.bf.shanmi.live.message.CustomLiveUrlMessage;
import com.bf.shanmi.live.naughty.NaughtyAnimMessage;
import com.bf.shanmi.live.naughty.NaughtyAnimationBigManager;
import com.bf.shanmi.live.naughty.NaughtyAnimationManager;
import com.bf.shanmi.live.presenter.SuperLivePushPresenter;
import com.bf.shanmi.mvp.model.CustomizeMessage;
import com.bf.shanmi.mvp.model.entity.TopicMoneyBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyRequestBean;
import com.bf.shanmi.mvp.ui.activity.PersonalLetterActivity;
import com.bf.shanmi.mvp.ui.dialog.SelectorPictureDialog;
import com.bf.shanmi.view.widget_new.CircleImageView;
import com.bf.shanmi.view.widget_new.FlowLikeView;
import com.bf.shanmi.view.widget_new.MaxLayout;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.wang.avi.AVLoadingIndicatorView;

import butterknife.BindView;
import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.HelloService;
import me.jessyan.armscomponent.commonsdk.bean.HuaUploadBean;
import me.jessyan.armscomponent.commonsdk.bean.PublishBean;
import me.jessyan.armscomponent.commonsdk.bean.UploadVideoImageBean;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanLogUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.base.NetWorkChangReceiver;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * The create, live and end layers (layoutCreate, layoutLive, layoutEnd) are shown one at a time.
 * Their visibility is the main record of which phase the screen is in, and code such as
 * onBackPressed branches on it. The small-window session is tracked the same way, through the
 * visibility of layoutLiveSmall.
 */
public class SuperLivePushActivity extends BaseActivity<SuperLivePushPresenter> implements IView {
    private static final String TAG = "SuperLivePush";
    /**
     * Bound through ButterKnife from the R2 ids of the layout that initView returns.
     */
    @BindView(R2.id.layoutCreate)
    ConstraintLayout layoutCreate;
    @BindView(R2.id.ivCreateClose)
    ImageView ivCreateClose;
    @BindView(R2.id.ivCreateCover)
    ImageView ivCreateCover;
    @BindView(R2.id.aivCreateCover)
    AVLoadingIndicatorView aivCreateCover;
    @BindView(R2.id.etCreateTitle)
    EditText etCreateTitle;
    @BindView(R2.id.tvCreateType)
    TextView tvCreateType;
    @BindView(R2.id.ivCreateKeyword)
    ImageView ivCreateKeyword;
    @BindView(R2.id.rvCreateKeyword)
    RecyclerView rvCreateKeyword;
    @BindView(R2.id.tvCreateHorizontalScreen)
    TextView tvCreateHorizontalScreen;
    @BindView(R2.id.tvCreateVerticalScreen)
    TextView tvCreateVerticalScreen;
    @BindView(R2.id.ivCreateHorizontalScreen)
    ImageView ivCreateHorizontalScreen;
    @BindView(R2.id.ivCreateVerticalScreen)
    ImageView ivCreateVerticalScreen;
    @BindView(R2.id.etCreateChargeAmount)
    EditText etCreateChargeAmount;
    @BindView(R2.id.tvCreateMethodStartNow)
    TextView tvCreateMethodStartNow;
    @BindView(R2.id.ivCreateMethodStartNow)
    ImageView ivCreateMethodStartNow;
    @BindView(R2.id.tvCreateMethodReservation)
    TextView tvCreateMethodReservation;
    @BindView(R2.id.ivCreateMethodReservationNow)
    ImageView ivCreateMethodReservationNow;
    @BindView(R2.id.tvCreateMethodReservationDate)
    TextView tvCreateMethodReservationDate;
    @BindView(R2.id.tvCreateMethodReservationTime)
    TextView tvCreateMethodReservationTime;
    @BindView(R2.id.etCreateDescription)
    EditText etCreateDescription;
    @BindView(R2.id.groupAnnotate)
    Group groupAnnotate;
    @BindView(R2.id.tvCreateAnnotate)
    TextView tvCreateAnnotate;
    @BindView(R2.id.tvCreateStartLive)
    TextView tvCreateStartLive;
    @BindView(R2.id.tvCreateReservationLive)
    TextView tvCreateReservationLive;
    @BindView(R2.id.layoutPopularity)
    ConstraintLayout layoutPopularity;
    @BindView(R2.id.pbPopularity)
    ProgressBar pbPopularity;
    @BindView(R2.id.tvPopularityNum)
    TextView tvPopularityNum;
    @BindView(R2.id.tvUnReadMessage)
    TextView tvUnReadMessage;
    @BindView(R2.id.rvLiveWatchList)
    RecyclerView rvLiveWatchList;
    @BindView(R2.id.tvLiveWatchNum)
    TextView tvLiveWatchNum;
    @BindView(R2.id.tvOpenObserverMode)
    TextView tvOpenObserverMode;
    @BindView(R2.id.rvLiveList)
    RecyclerView rvLiveList;
    @BindView(R2.id.viewLiveGiftBig)
    View viewLiveGiftBig;
    @BindView(R2.id.layoutHeart)
    FlowLikeView layoutHeart;
    @BindView(R2.id.layoutEnd)
    ConstraintLayout layoutEnd;
    @BindView(R2.id.ivEndHead)
    CircleImageView ivEndHead;
    @BindView(R2.id.tvEndNum)
    TextView tvEndNum;
    @BindView(R2.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R2.id.tvEndGift)
    TextView tvEndGift;
    @BindView(R2.id.tvEndHeat)
    TextView tvEndHeat;
    @BindView(R2.id.tvEndIntegral)
    TextView tvEndIntegral;
    @BindView(R2.id.ivEndClose)
    ImageView ivEndClose;
    @BindView(R2.id.ivBackground)
    ImageView ivBackground;
    @BindView(R2.id.txCloudVideoView)
    TXCloudVideoView txCloudVideoView;
    @BindView(R2.id.layoutLive)
    ConstraintLayout layoutLive;
    @BindView(R2.id.layoutHeat)
    LinearLayout layoutHeat;
    @BindView(R2.id.tvHeatNum)
    TextView tvHeatNum;
    @BindView(R2.id.layoutLiveGift)
    LinearLayout layoutLiveGift;
    @BindView(R2.id.layoutLiveGiftBig)
    LinearLayout layoutLiveGiftBig;
    @BindView(R2.id.layoutLiveSmall)
    FrameLayout layoutLiveSmall;
    @BindView(R2.id.ivLiveTalk)
    ImageView ivLiveTalk;
    @BindView(R2.id.ivLiveOther)
    ImageView ivLiveOther;
    @BindView(R2.id.ivLiveBuyCarBG)
    ImageView ivLiveBuyCarBG;
    @BindView(R2.id.ivLiveBuyCarClose)
    ImageView ivLiveBuyCarClose;
    @BindView(R2.id.ivLiveClose)
    ImageView ivLiveClose;
    @BindView(R2.id.layoutLiveView)
    MaxLayout layoutLiveView;
    @BindView(R2.id.ivLiveTagHead)
    CircleImageView ivLiveTagHead;
    @BindView(R2.id.tvLiveTagName)
    TextView tvLiveTagName;
    @BindView(R2.id.tvLiveTagID)
    TextView tvLiveTagID;

    /**
     * Created in initPushViewConfig during initData. Later calls such as startPusher in the join
     * callback, stopPusher in showCloseView and the calls in onDestroy assume it already exists.
     */
    private TXLivePusher mLivePusher;
    private TXLivePushConfig mLivePushConfig;
    /**
     * These hold the values last passed to setVideoQuality and setBeautyFilter. The pusher does
     * not read the fields, so changing one has no effect until the matching setter is called
     * again.
     */
    private boolean mAutoBitrate = false;
    private boolean mAutoResolution = false;
    private int mVideoQuality = 1;
    private int mBeautyStyle;
    private int mBeautyLevel;
    private int mWhiteningLevel;
    private int mRuddyLevel;
    /**
     * Selects one of two filter presets, both with style 2: levels 9/9/9 when true and 1/1/1 when
     * false. The beautify action in the options dialog flips it.
     */
    private boolean isBeauty = true;
    private NaughtyAnimationBigManager naughtyAnimationBigManager;
    private NaughtyAnimationManager naughtyAnimationManager;
    private boolean isOpenObserverMode = false;
    /**
     * Chat room id. It stays "0" until a resumed bean supplies one or a start or reservation
     * request generates one with MyUtils.getChartRoom. sendChatroomMessage and quitChatRoom use
     * whatever id it holds at call time, including the quit in onDestroy.
     */
    private String chatroom = "0";
    /**
     * 传递数据对象
     **/
    private String pushUrl = "";
    /**
     * Taken from the intent. Any non-empty value other than "0" makes the start button show the
     * resume dialog right after the start request is sent.
     */
    private String hasLiveNum = "0";
    /**
     * Reservation mode can be selected only while this is 1, which is also the default when the
     * intent lacks the extra. Any other value shows a toast instead.
     */
    private int canSubscribe = 1;
    /**
     * Details of the running stream. They come from the intent extra "bean" when resuming, or from
     * presenter result 2000 after a fresh start. Most live-phase actions read its id, so they
     * assume one of these has already happened.
     */
    private LiveStartEntity liveStartEntity;
    /**
     * Set by presenter result 5001 for the small-window session. Its push URL, pull URLs and id
     * feed the join messages and the stop and mix requests.
     */
    private LiveStartSmallEntity liveStartSmallEntity;
    /**
     * The user picked in showLianmaiDialog. Incoming "102" replies are matched against its user
     * id, and every join message of the session carries that id.
     */
    private LiveInfoUserDetailEntity liveInfoUserDetailEntity;

    private LiveStopEntity liveStopEntity;
    /**
     * Start of the stream in seconds since the epoch, as set by result 2000. showCloseView passes
     * it with the current time in seconds to getDatePoor to build the duration text.
     */
    private long startWatchDuration = 0L;
    /**
     * Counters are kept as the strings the server sends, and CommenUtils formats them only for
     * display. popularityNum must be an integer string wherever showPopularity parses it.
     */
    private String watchNum = "0";
    private String viewerNum = "0";
    private String giftNum = "0";
    private String popularityNum = "0";
    /**
     * Highest order number seen in count updates. A type "8" or "10" update replaces viewerNum and
     * watchNum only when its order is greater. For example, with order 7 already applied, a late
     * update carrying order 5 changes nothing.
     */
    private long messageOrder = 0L;
    /**
     * Stays "-1" until the stop result supplies a value. showCloseView shows the points line only
     * when the value is non-empty and parses to zero or more.
     */
    private String integralNum = "-1";
    /**
     * A single hand-off slot. A callback fills it and posts code 1000, and setHandlerMessage adds
     * whatever the slot holds when that message runs. liveTalkJoinBean plays the same role for
     * join lines under code 1001.
     */
    private LiveInfoTalkEntity liveInfoTalkEntity;
    private LiveInfoTalkEntity liveTalkJoinBean;
    /**
     * Set by the background thread just before it requests the mix stream. Code 105 requests
     * smallStopLive only while this is true, then clears it.
     */
    private boolean isCreateMixStream = false;
    /**
     * Mixed-stream id from result 5002. It is passed back to smallStopLive, and when lmType is "1"
     * it is broadcast in a "110" join message.
     */
    private String liveSmall = "";
    /**
     * Copied from the accepted "102" reply. It is passed to the fragment and to the mix request,
     * and the value "1" triggers the "110" broadcast.
     */
    private String lmType = "0";
    /**
     * These lists are handed to the adapters built in initData. The code only changes them in
     * place (add, addAll, clear, remove) and then notifies the adapter.
     */
    private List<LiveInfoUserEntity> liveUserList = new ArrayList<>();
    private List<LiveInfoTalkEntity> liveTalkList = new ArrayList<>();
    /**
     * The keyword button refuses to open the editor once the list holds six entries.
     */
    private List<String> keywordList = new ArrayList<>();
    private BaseRecyclerAdapter<LiveInfoUserEntity> liveUserListAdapter;
    private SuperLiveTalkAdapter superLiveTalkAdapter;
    private BaseRecyclerAdapter<String> keywordAdapter;
    /**
     * Each dialog is built on first use and then reused. dismissAllDialog closes every one that
     * has been created.
     */
    private SuperLivePushKeywordEditorDialog superLivePushKeywordEditorDialog;
    private SelectorPictureDialog selectorPictureDialog;
    private SuperLivePushTypeDialog superLivePushTypeDialog;
    private SuperLivePushUserListDialog superLivePushUserListDialog;
    private SuperLivePushUserDetailDialog superLivePushUserDetailDialog;
    private SuperLivePushOtherDialog superLivePushOtherDialog;
    private SuperLivePushGroupDialog superLivePushGroupDialog;
    private SuperLivePushManagerListDialog superLivePushManagerListDialog;
    private SuperLiveShareDialog superLiveShareDialog;
    private SuperLiveEditorDialog superLiveEditorDialog;
    private SuperLivePushStopDialog superLivePushStopDialog;
    private SuperLivePushViolationDialog superLivePushViolationDialog;
    private SuperLivePushWarningDialog superLivePushWarningDialog;
    private SuperLivePushResumeDialog superLivePushResumeDialog;
    private SuperLivePushSmallFragment superLivePushSmallFragment;
    /**
     * Seconds left before a paused stream is stopped. Each onPause resets it to 120, and code
     * 40001 takes off one per tick.
     */
    private int stopCountdown = 120;
    /**
     * imagePath is the compressed local file picked for the cover. coverPath is the uploaded image
     * URL, or the cover passed in the intent. The start checks look only at coverPath, so a picked
     * image counts once its upload succeeds.
     */
    private String imagePath = "";
    private String coverPath = "";
    /**
     * 1 after choosing horizontal and 0 after choosing vertical. It sets the MaxLayout ratio
     * standard and is sent with both start and reservation requests.
     */
    private int shape = 0;
    /**
     * Filled from the upload token in result 1. image_upload reads its image URL, so that event
     * must follow result 1.
     */
    private UploadVideoImageBean uploadVideoImageBean;

    /**
     * Defaults to 3 and carries over between messages, because a violation message without
     * showTime reuses the last value read.
     */
    private int liveViolationTime = 3;
    private String liveViolationStr = "";
    private String liveViolationResult = "";
    private String liveWarningStr = "";
    /**
     * 其他变量
     **/
    private boolean isGiftListDelay = false;
    private boolean isWatchNumDelay = false;
    /**
     * 0 means start now (the default) and 1 means reservation. It decides which button is
     * highlighted and which button actually sends a request.
     */
    private int startLiveType = 0;
    /**
     * Reservation window. The hour values come from config result 99999, with the max value
     * multiplied by 24. Both are added to the current minute to give the text bounds shown in the
     * toast and the numeric bounds checked by the pickers. The numeric bounds stay 0 until that
     * result arrives.
     */
    private int live_sub_max_time = 24;
    private int live_sub_min_time = 1;
    private long live_sub_max_time_long;
    private long live_sub_min_time_long;
    private String live_sub_max_time_str;
    private String live_sub_min_time_str;
    private String etCreateTitleStr = "";
    /**
     * The fee text as typed, or "0" when the field is empty. It is sent as it is.
     */
    private String etCreateChargeAmountStr = "0";
    private String etCreateDescriptionStr = "";
    /**
     * Taken from config result 99999 and passed to the group dialog. It is 0 until that result
     * arrives.
     */
    private int group_drainage_max_num = 0;
    /**
     * Set when the resume dialog is confirmed before any start result exists. Result 2000 then
     * sends mergeLiveGift with the new stream id and clears the flag.
     */
    private boolean isMergeGiftPending = false;
    /**
     * Posts work from callbacks to the main thread. onDestroy sets it to null, which is why the
     * receive and send callbacks check it before posting.
     */
    private MyHandler handler = new MyHandler(this);


    /**
     * Keeps the screen on and sets the status bar style before returning the layout id to inflate.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ImmersionBarUtils.keepOn(this);
        ImmersionBarUtils.setStatusBarMode(this, 2);
        return R.layout.live_activity_push;
    }

    /**
     * Order matters here. The config query goes out first, then the pusher, adapters, click
     * listeners and small-window fragment are built. Only after that is a resumed stream (intent
     * extra "bean") wired up, because enterChatRoom's success callback starts the pusher built in
     * initPushViewConfig. Without a bean, the create layer stays in front.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // These are warnings only; a missing network does not stop the screen from opening.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.customToastCenter(this, "当前网络不可用，请稍后重试", 1500);
        }
        if (!NetWorkUtils.isWifiActive(this)) {
            ToastUtils.customToastCenter(this, "当前网络为非WI-FI环境，请注意流量消耗", 1500);
        }
        // Any active network type other than 1 gets the data-usage warning, and a lost network
        // gets its own toast.
        setOnNetworkTypeListener(new NetWorkChangReceiver.OnNetworkTypeListener() {
            @Override
            public void onType(boolean isNetworkActive, int type) {
                if (isNetworkActive) {
                    if (type != 1) {
                        //非wifi
                        ToastUtils.customToastCenter(SuperLivePushActivity.this, "当前网络为非WI-FI环境，请注意流量消耗", 1500);
                    }
                } else {
                    ToastUtils.customToastCenter(SuperLivePushActivity.this, "当前网络链接异常，请注检查网络", 1500);
                    //没网
                }
            }
        });
        Intent intent = getIntent();
        // A preset cover from the intent counts as already uploaded. It goes straight into
        // coverPath, which the start checks require, and also fills the blurred background.
        if (intent.hasExtra("cover")) {
            String cover = intent.getStringExtra("cover");
            if (!TextUtils.isEmpty(cover)) {
                coverPath = cover;
                ivCreateCover.setVisibility(View.VISIBLE);
                aivCreateCover.setVisibility(View.GONE);
                ShanImageLoader.cornerWith1(this, coverPath, ivCreateCover, 8);
                ShanImageLoader.defaultWith1(this, coverPath, ivBackground);

            }
        }
        if (intent.hasExtra("hasLiveNum")) {
            hasLiveNum = intent.getStringExtra("hasLiveNum");
        }
        if (intent.hasExtra("canSubscribe")) {
            canSubscribe = intent.getIntExtra("canSubscribe", 1);
        }
        if (intent.hasExtra("bean")) {
            liveStartEntity = (LiveStartEntity) intent.getSerializableExtra("bean");
        }
        List<String> typeList = new ArrayList<>();
        typeList.add("live_sub_max_time");
        typeList.add("live_sub_min_time");
        typeList.add("live_sub_remark");
        typeList.add("group_drainage_max_num");
        TopicMoneyBean bean = new TopicMoneyBean();
        bean.setTypeList(typeList);
        mPresenter.queryForType(Message.obtain(this, "msg"), bean);
        initDefaultViewConfig();
        initPushViewConfig();
        initUserListAdapter();
        initTalkListAdapter();
        initKeywordListAdapter();
        initViewClickListener();
        initFragment();
        // Resuming: the create form is skipped, the stored chat room is joined, and counters and
        // orientation are restored from the bean. startWatchDuration comes from the bean's start
        // time, so the end summary covers the whole stream.
        if (liveStartEntity != null) {
            layoutCreate.setVisibility(View.GONE);
            layoutEnd.setVisibility(View.GONE);
            layoutLive.setVisibility(View.VISIBLE);
            chatroom = liveStartEntity.getChatroom();
            enterChatRoom(chatroom);
            pushUrl = liveStartEntity.getPushUrl();
            startWatchDuration = CommenUtils.toTimeForLong(liveStartEntity.getStartTime(), "yyyy-MM-dd HH:mm:ss");
            watchNum = liveStartEntity.getWatchNum();
            viewerNum = liveStartEntity.getCurrentWatchNum();
            popularityNum = liveStartEntity.getPopularity();
            shape = liveStartEntity.getShape();
            ShanImageLoader.defaultWith1(this, liveStartEntity.getCover(), ivBackground);

            if (shape == 1) {
                layoutLiveView.setRatioStandrad(1);
                layoutLiveView.requestLayout();
            } else {
                layoutLiveView.setRatioStandrad(0);
                layoutLiveView.requestLayout();
            }
            mPresenter.queryTopViewer(Message.obtain(this, "msg"), chatroom);

        }
        ShanImageLoader.headWith(this, LoginUserInfoUtil.getLoginUserInfoBean().getAvatar(), ivLiveTagHead);
        tvLiveTagName.setText(LoginUserInfoUtil.getLoginUserInfoBean().getNickname());
        tvLiveTagID.setText(LoginUserInfoUtil.getLoginUserInfoBean().getSmNum()+"");
        // The cart icon shows only when the resumed bean carries at least one shop item. A type
        // "0" message can show it later.
        if (liveStartEntity != null) {
            if (liveStartEntity.getShopInfoList() != null && liveStartEntity.getShopInfoList().size() > 0) {
                ivLiveBuyCarBG.setVisibility(View.VISIBLE);
                ivLiveBuyCarClose.setVisibility(View.VISIBLE);
            } else {
                ivLiveBuyCarBG.setVisibility(View.GONE);
                ivLiveBuyCarClose.setVisibility(View.GONE);
            }
        }

        // An empty viewer count shows as "0"; any other value is formatted by toNumber.
        if (TextUtils.isEmpty(viewerNum)) {
            tvLiveWatchNum.setText("0");
        } else {
            tvLiveWatchNum.setText(CommenUtils.toNumber(viewerNum));

        }
        // A value of zero is passed through too, but showPopularity leaves the bar unchanged for
        // values of 0 or less.
        if (!TextUtils.isEmpty(popularityNum)) {
            showPopularity(Integer.parseInt(popularityNum));

        }

        // Registers the receive listener. Its messages reach the adapters and views built above
        // through handler codes.
        getMessageInfo();
    }

    @Override
    public SuperLivePushPresenter obtainPresenter() {
        return new SuperLivePushPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        //公共提示
        ToastUtils.showShort(this, message);

    }

    /**
     * Receives presenter results keyed by message.what. These codes are separate from the
     * android.os.Message codes in setHandlerMessage. For example, 1000 here is the category list
     * while 1000 there is a chat line, and 6000 here shows the heat badge while handler code 6000
     * hides it.
     */
    @Override
    public void handleMessage(@NonNull Message message) {
        LiveInfoHeatEntity liveInfoHeatEntity;
        switch (message.what) {
            // Upload token arrived. It is copied into uploadVideoImageBean, and the local
            // imagePath goes to the routed upload service. The outcome returns as the image_upload
            // or video_upload_file event.
            case 1:
                //上传图片到阿里云
                HuaUploadBean obj = (HuaUploadBean) message.obj;
                PublishBean publishBean = new PublishBean();
                uploadVideoImageBean = new UploadVideoImageBean();
                uploadVideoImageBean.setImageId(obj.getImageId());
                uploadVideoImageBean.setImageURL(obj.getImageURL());
                uploadVideoImageBean.setUploadImageAddress(obj.getUploadAddress());
                uploadVideoImageBean.setUploadImageAuth(obj.getUploadAuth());
                HelloService helloService = (HelloService) ARouter.getInstance().build("/service/UploadVideoService").navigation();
                helloService.sayHello(1, imagePath, imagePath, uploadVideoImageBean, publishBean);
                break;
            case 6000:
                //直播热度
                liveInfoHeatEntity = (LiveInfoHeatEntity) message.obj;
                layoutHeat.setVisibility(View.VISIBLE);
                tvHeatNum.setText(liveInfoHeatEntity.getPopularity());
                // Handler code 6000 runs 2000 ms later and hides the badge again, so each heat
                // result shows it for about two seconds.
                handler.sendEmptyMessageDelayed(6000, 2000);
                break;
            case 501:
                //修改封面失败
                imagePath = "";
                coverPath = "";
                ivCreateCover.setVisibility(View.VISIBLE);
                aivCreateCover.setVisibility(View.GONE);
                // Restoring the placeholder with coverPath empty means a cover is required again
                // before starting.
                ivCreateCover.setImageResource(R.drawable.live_icon_create_picture);
                break;
            // Only the first list reaches the dialog, because showLiveTypeDialog passes it only
            // when it creates the dialog.
            case 1000:
                showLiveTypeDialog((List<LiveInfoTypeEntity>) message.obj);
                break;
            // Start result. It records the start time in seconds, sends any pending merge request,
            // switches to the live layer and joins the chat room. The join callback then starts
            // pushing to the pushUrl set just below.
            case 2000:
                startWatchDuration = System.currentTimeMillis() / 1000;
                liveStartEntity = (LiveStartEntity) message.obj;
                if (isMergeGiftPending) {
                    isMergeGiftPending = false;
                    mPresenter.mergeLiveGift(Message.obtain(this, "msg"), liveStartEntity.getId());
                }
                layoutCreate.setVisibility(View.GONE);
                layoutEnd.setVisibility(View.GONE);
                layoutLive.setVisibility(View.VISIBLE);
                chatroom = liveStartEntity.getChatroom();
                pushUrl = liveStartEntity.getPushUrl();
                enterChatRoom(chatroom);
                break;
            case 3000:
                //当用户点击关闭直播间时收到的消息体
                liveStopEntity = (LiveStopEntity) message.obj;
                giftNum = liveStopEntity.getCurrentSun();
                popularityNum = liveStopEntity.getPopularity();
                integralNum = liveStopEntity.getIntegral();
                showCloseView();
                break;
            // Re-enables the live layer that the stop requests disable.
            case 3333:
                layoutLive.setEnabled(true);
                break;
            // Top viewers are appended only while the list is empty, so a list already filled by
            // type "7" or "10" messages is kept. The adapter is refreshed whenever users are
            // present.
            case 4000:
                List<LiveInfoUserEntity> users = (List<LiveInfoUserEntity>) message.obj;
                if (users != null && users.size() > 0) {
                    if (liveUserList.size() <= 0) {
                        liveUserList.addAll(users);
                    }
                    liveUserListAdapter.notifyDataSetChanged();
                }
                break;
            case 5001:
                //收到发起小视频信息
                liveStartSmallEntity = (LiveStartSmallEntity) message.obj;
                // Invites the picked user by broadcasting a "101" message with the small-window
                // push URL and the main pull URL. Once that send succeeds, handler code 101 opens
                // the small window.
                CustomLiveJoinMessage liveJoinMessage = CustomLiveJoinMessage.obtain("101");
                liveJoinMessage.setLmUserId(liveInfoUserDetailEntity.getUserId());
                liveJoinMessage.setLmPushUrl(liveStartSmallEntity.getPushUrl());
                liveJoinMessage.setLmPullUrl(liveStartSmallEntity.getMainPullUrl());
                sendChatroomMessage(liveJoinMessage);
                break;
            // Mix stream created; its id is kept for the later stop call. Only lmType "1"
            // broadcasts the "110" message carrying the picked user's profile and that id.
            case 5002:
                liveSmall = (String) message.obj;
                if (TextUtils.equals("1", lmType)) {
                    CustomLiveJoinMessage liveJoinMessage2 = CustomLiveJoinMessage.obtain("110");
                    liveJoinMessage2.setLmUserId(liveInfoUserDetailEntity.getUserId());
                    liveJoinMessage2.setLmUserNickName(liveInfoUserDetailEntity.getNickName());
                    liveJoinMessage2.setLmUserAvatar(liveInfoUserDetailEntity.getAvatar());
                    liveJoinMessage2.setLmMixedFlowId(liveSmall);
                    sendChatroomMessage(liveJoinMessage2);
                }
                break;
            case 5005:
                //合流失败
                ToastUtils.showShort(this, "连麦失败");
                // Tells the room with "105", then tears down the small window through handler code
                // 106.
                CustomLiveJoinMessage liveJoinMessage3 = CustomLiveJoinMessage.obtain("105");
                liveJoinMessage3.setLmUserId(liveInfoUserDetailEntity.getUserId());
                sendChatroomMessage(liveJoinMessage3);
                android.os.Message m106 = new android.os.Message();
                m106.what = 106;
                handler.sendMessage(m106);
                break;
            // Config values keyed by type. The limits are recomputed after every item, so the
            // final bounds use whatever both hour values hold after the last item. For example, a
            // max value "7" gives 168 hours and a min value "1" gives one hour, each added to the
            // current minute. Values for the three numeric types must be integers for parseInt.
            case 99999:
                List<TopicMoneyRequestBean> bean = (List<TopicMoneyRequestBean>) message.obj;
                for (int i = 0; i < bean.size(); i++) {
                    if ("live_sub_max_time".equals(bean.get(i).getType())) {
                        live_sub_max_time = Integer.parseInt(bean.get(i).getValue()) * 24;
                    }
                    if ("live_sub_min_time".equals(bean.get(i).getType())) {
                        live_sub_min_time = Integer.parseInt(bean.get(i).getValue());
                    }
                    if ("live_sub_remark".equals(bean.get(i).getType())) {
                        tvCreateAnnotate.setText(bean.get(i).getValue());
                    }
                    if ("group_drainage_max_num".equals(bean.get(i).getType())) {
                        group_drainage_max_num = Integer.parseInt(bean.get(i).getValue());
                    }
                    String dataStr = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
                    live_sub_max_time_str = CommenUtils.getDateAddToHours(dataStr, live_sub_max_time);
                    live_sub_min_time_str = CommenUtils.getDateAddToHours(dataStr, live_sub_min_time);
                    live_sub_max_time_long = CommenUtils.getTimeToLong(live_sub_max_time_str, "yyyy-MM-dd HH:mm");
                    live_sub_min_time_long = CommenUtils.getTimeToLong(live_sub_min_time_str, "yyyy-MM-dd HH:mm");
                }
                break;
            // Reservation accepted; the activity closes without entering the live phase.
            case 20000:
                ToastUtils.showShort(this, "预约成功");
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Resumes chat scrolling and the pusher. While a push URL exists, pending 40001 ticks are
     * removed, which cancels the countdown that onPause started.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (superLiveTalkAdapter != null) {
            superLiveTalkAdapter.start();
        }
        if (mLivePusher != null) {
            mLivePusher.resumePusher();
            if (!TextUtils.isEmpty(pushUrl)) {
                handler.removeMessages(40001);
            }
        }

    }

    /**
     * Pauses chat scrolling and the pusher. While streaming, it restarts the countdown at 120 and
     * schedules the first tick one second later, so roughly two minutes away from the screen ends
     * with handler code 40002 stopping the stream.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (superLiveTalkAdapter != null) {
            superLiveTalkAdapter.stop();
        }
        if (mLivePusher != null) {
            mLivePusher.pausePusher();
            if (!TextUtils.isEmpty(pushUrl)) {
                stopCountdown = 120;
                handler.sendEmptyMessageDelayed(40001, 1000);
            }
        }


    }

    /**
     * Teardown order: the chat adapter and gift animators, then the small window and dialogs, then
     * leaving the chat room. After that, every queued handler message is dropped and handler is
     * nulled so late callbacks skip posting. The pusher and camera preview stop last.
     */
    @Override
    protected void onDestroy() {
        if (superLiveTalkAdapter != null) {
            superLiveTalkAdapter.release();
        }
        naughtyAnimationManager.release();
        naughtyAnimationBigManager.release();
        if (layoutLiveSmall.getVisibility() == View.VISIBLE) {
            if (superLivePushSmallFragment != null) {
                superLivePushSmallFragment.stop();
                getSupportFragmentManager().beginTransaction().remove(superLivePushSmallFragment);
            }
            layoutLiveSmall.setVisibility(View.GONE);
        }
        dismissAllDialog();
        quitChatRoom(chatroom);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        mLivePusher.stopPusher();
        mLivePusher.stopCameraPreview(true);
        txCloudVideoView.onDestroy();
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Before a stream exists, back leaves as usual. Once pushUrl is set, back never finishes
     * directly. It opens the stop dialog while the live layer shows and does nothing on the
     * summary layer, where ivEndClose is the way out.
     */
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(pushUrl)) {
            if (layoutLive.getVisibility() == View.VISIBLE) {
                showStopDialog();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Holds the activity through a WeakReference, so queued or delayed messages do not keep a
     * destroyed activity reachable. Messages for an activity that is gone, or of another type, are
     * dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<Activity> mActivity;

        public MyHandler(Activity activity) {
            mActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            Activity activity = mActivity.get();
            if (activity != null) {
                if (activity instanceof SuperLivePushActivity) {
                    ((SuperLivePushActivity) activity).setHandlerMessage(msg);
                }
            }
        }
    }

    /**
     * Reconnects to RongIM with the stored token after an APP_NOT_CONNECT error. Only a connection
     * error finishes the activity; a bad token is just logged. A successful connect does not retry
     * the join or send that failed.
     */
    private void connect(String token) {
        ShanLogUtil.e("--onSuccess>>>>>>>>>>>", "--onSuccess>>>>>>>>>>>" + token);
        /**
         * 建立与融云服务器的连接
         */
        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            /**
             * Token 错误
             */
            @Override
            public void onTokenIncorrect() {

                Log.d(TAG, "--onTokenIncorrect>>>");
            }

            /**
             * 连接融云成功
             * @param s 当前连接成功的用户 ID
             */
            @Override
            public void onSuccess(String s) {
                Log.d(TAG, "--onSuccess>>>" + s);

            }

            /**
             * 连接融云失败
             * @param errorCode 错误码
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.d(TAG, "--onError>>>" + errorCode);
                finish();
            }
        });
    }

    /**
     * Streaming starts only here, after the join succeeds, reading pushUrl when the callback runs.
     * Success also starts the heart loop (code 88888) and adds the stream notice as a type -1 chat
     * line. On failure the stream does not start; APP_NOT_CONNECT triggers a reconnect but not a
     * new join.
     */
    private void enterChatRoom(String chatroomId) {
        RongIMClient.getInstance().joinChatRoom(chatroomId, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                mLivePusher.startPusher(pushUrl);
                handler.sendEmptyMessageDelayed(88888, 100);
                liveInfoTalkEntity = new LiveInfoTalkEntity();
                liveInfoTalkEntity.setType(-1);
                liveInfoTalkEntity.setContent(liveStartEntity.getNotice());
                liveInfoTalkEntity.setUserId("");
                liveInfoTalkEntity.setUserName("");
                android.os.Message message = new android.os.Message();
                message.what = 1000;
                handler.sendMessage(message);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtils.showShort(SuperLivePushActivity.this, "开启直播间失败，请稍后重试");
                if (errorCode == RongIMClient.ErrorCode.APP_NOT_CONNECT) {
                    connect(LoginUserInfoUtil.getLoginUserInfoBean().getMessageToken());
                }
            }
        });
    }

    /**
     * Both outcomes are ignored; nothing waits for the room to be left.
     */
    private void quitChatRoom(String chatroomId) {
        RongIMClient.getInstance().quitChatRoom(chatroomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Installs the receive listener for all conversations. Chat-room content becomes chat lines,
     * gift animations, counter updates and small-window replies, all passed to the main thread
     * through handler codes. System CustomizeMessage extras carry a code that drives notification
     * storage and moderation. The listener returns true for every chat-room message and for system
     * CustomizeMessages while handler exists; other cases return isToast, which stays false on
     * those paths.
     */
    private void getMessageInfo() {
        RongIM.getInstance().setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(io.rong.imlib.model.Message message, int i, boolean b, boolean b1) {
                boolean isToast = false;
                switch (message.getConversationType()) {
                    case CHATROOM:
                        //聊天室消息
                        if (handler != null) {
                            MessageContent content = message.getContent();
                            // Plain chat text becomes a type 0 line.
                            if (content instanceof TextMessage) {
                                TextMessage textMessage = (TextMessage) content;
                                liveInfoTalkEntity = new LiveInfoTalkEntity();
                                liveInfoTalkEntity.setType(0);
                                liveInfoTalkEntity.setContent(textMessage.getContent());
                                liveInfoTalkEntity.setUserId(textMessage.getUserInfo().getUserId());
                                liveInfoTalkEntity.setUserName(textMessage.getUserInfo().getName());
                                android.os.Message m = new android.os.Message();
                                m.what = 1000;
                                handler.sendMessage(m);
                            }
                            // A gift adds a type -2 line with the count and image, then starts the
                            // gift animation.
                            if (content instanceof CustomLiveGiftMessage) {
                                CustomLiveGiftMessage liveGiftMessage = (CustomLiveGiftMessage) content;
                                liveInfoTalkEntity = new LiveInfoTalkEntity();
                                liveInfoTalkEntity.setType(-2);
                                liveInfoTalkEntity.setContent("送给主播" + liveGiftMessage.getGiftNum() + "个");
                                liveInfoTalkEntity.setUserId(liveGiftMessage.getUserInfo().getUserId());
                                liveInfoTalkEntity.setUserName(liveGiftMessage.getUserInfo().getName());
                                liveInfoTalkEntity.setImageUrl(liveGiftMessage.getImageUrl());
                                android.os.Message m = new android.os.Message();
                                m.what = 1000;
                                handler.sendMessage(m);

                                showGift(liveGiftMessage);
                            }
                            if (content instanceof CustomLiveJoinMessage) {
                                CustomLiveJoinMessage liveJoinMessage = (CustomLiveJoinMessage) content;
                                // Join type "1" becomes a join line through code 1001. Type "4"
                                // becomes a type 2 follow line.
                                if (TextUtils.equals("1", liveJoinMessage.getType())) {
                                    liveTalkJoinBean = new LiveInfoTalkEntity();
                                    liveTalkJoinBean.setType(1);
                                    liveTalkJoinBean.setContent("加入了直播间");
                                    liveTalkJoinBean.setUserId(liveJoinMessage.getUserInfo().getUserId());
                                    liveTalkJoinBean.setUserName(liveJoinMessage.getUserInfo().getName());
                                    android.os.Message m = new android.os.Message();
                                    m.what = 1001;
                                    handler.sendMessage(m);
                                } else if (TextUtils.equals("4", liveJoinMessage.getType())) {
                                    liveInfoTalkEntity = new LiveInfoTalkEntity();
                                    liveInfoTalkEntity.setType(2);
                                    liveInfoTalkEntity.setContent("关注主播了已经！");
                                    liveInfoTalkEntity.setUserId(liveJoinMessage.getUserInfo().getUserId());
                                    liveInfoTalkEntity.setUserName(liveJoinMessage.getUserInfo().getName());
                                    android.os.Message m = new android.os.Message();
                                    m.what = 1000;
                                    handler.sendMessage(m);
                                } else if (TextUtils.equals("102", liveJoinMessage.getType())) {
                                    //对方同意连麦
                                    if (TextUtils.equals(liveInfoUserDetailEntity.getUserId(), liveJoinMessage.getLmUserId())) {
                                        // A "102" reply about anyone other than the picked user is
                                        // ignored.
                                        lmType = liveJoinMessage.getLmType();
                                        android.os.Message m = new android.os.Message();
                                        m.what = 102;
                                        handler.sendMessage(m);
                                    }
                                } else if (TextUtils.equals("103", liveJoinMessage.getType())) {
                                    ToastUtils.showLong(SuperLivePushActivity.this, "连麦申请被拒绝");
                                    android.os.Message m = new android.os.Message();
                                    m.what = 106;
                                    handler.sendMessage(m);
                                } else if (TextUtils.equals("106", liveJoinMessage.getType())) {
                                    if (layoutLiveSmall.getVisibility() == View.VISIBLE) {
                                        ToastUtils.showLong(SuperLivePushActivity.this, "对方已取消连麦");
                                        android.os.Message m = new android.os.Message();
                                        m.what = 106;
                                        handler.sendMessage(m);
                                        //通知服务器连麦结束
                                        mPresenter.smallStopLive(Message.obtain(SuperLivePushActivity.this, "msg"),liveStartSmallEntity.getId(),liveSmall);
                                    }
                                }
                            }
                            // These messages carry JSON in their content, which is parsed into
                            // LiveInfoShopEntity; its type picks the update.
                            if (content instanceof CustomLiveUrlMessage) {
                                CustomLiveUrlMessage liveShopMessage = (CustomLiveUrlMessage) content;
                                Gson gson = new Gson();
                                LiveInfoShopEntity liveInfoShopEntity = gson.fromJson(liveShopMessage.getContent(), LiveInfoShopEntity.class);
                                // Type "0": one shop item replaces the bean's shop list, and code
                                // 2 shows the cart.
                                if (TextUtils.equals("0", liveInfoShopEntity.getType())) {
                                    List<LiveInfoShopEntity> shops = new ArrayList<>();
                                    shops.add(liveInfoShopEntity);
                                    liveStartEntity.setShopInfoList(shops);
                                    android.os.Message m = new android.os.Message();
                                    m.what = 2;
                                    handler.sendMessage(m);
                                } else if (TextUtils.equals("7", liveInfoShopEntity.getType())) {
                                    liveUserList.clear();
                                    if (liveInfoShopEntity.getUserList() != null && liveInfoShopEntity.getUserList().size() > 0) {
                                        liveUserList.addAll(liveInfoShopEntity.getUserList());
                                    }
                                    if (!isGiftListDelay) {
                                        isGiftListDelay = true;
                                        android.os.Message m = new android.os.Message();
                                        m.what = 2001;
                                        handler.sendMessageDelayed(m, 1000);
                                    }
                                } else if (TextUtils.equals("8", liveInfoShopEntity.getType())) {
                                    if (messageOrder < liveInfoShopEntity.getMessageOrder()) {
                                        viewerNum = liveInfoShopEntity.getViewerNum();
                                        watchNum = liveInfoShopEntity.getWatchNum();
                                        messageOrder = liveInfoShopEntity.getMessageOrder();
                                    }
                                    if (!isWatchNumDelay) {
                                        isWatchNumDelay = true;
                                        android.os.Message m = new android.os.Message();
                                        m.what = 2002;
                                        handler.sendMessageDelayed(m, 1000);
                                    }
                                } else if (TextUtils.equals("9", liveInfoShopEntity.getType())) {
                                    liveTalkJoinBean = new LiveInfoTalkEntity();
                                    liveTalkJoinBean.setType(1);
                                    liveTalkJoinBean.setContent("加入了直播间");
                                    liveTalkJoinBean.setUserId(liveInfoShopEntity.getUserId());
                                    liveTalkJoinBean.setUserName(liveInfoShopEntity.getNickName());
                                    android.os.Message m = new android.os.Message();
                                    m.what = 1001;
                                    handler.sendMessage(m);
                                } else if (TextUtils.equals("10", liveInfoShopEntity.getType())) {
                                    liveUserList.clear();
                                    if (liveInfoShopEntity.getUserList() != null && liveInfoShopEntity.getUserList().size() > 0) {
                                        liveUserList.addAll(liveInfoShopEntity.getUserList());
                                    }
                                    if (!isGiftListDelay) {
                                        isGiftListDelay = true;
                                        android.os.Message m = new android.os.Message();
                                        m.what = 2001;
                                        handler.sendMessageDelayed(m, 1000);
                                    }
                                    if (messageOrder < liveInfoShopEntity.getMessageOrder()) {
                                        viewerNum = liveInfoShopEntity.getViewerNum();
                                        watchNum = liveInfoShopEntity.getWatchNum();
                                        messageOrder = liveInfoShopEntity.getMessageOrder();
                                    }
                                    if (!isWatchNumDelay) {
                                        isWatchNumDelay = true;
                                        android.os.Message m = new android.os.Message();
                                        m.what = 2002;
                                        handler.sendMessageDelayed(m, 1000);
                                    }
                                    liveTalkJoinBean = new LiveInfoTalkEntity();
                                    liveTalkJoinBean.setType(1);
                                    liveTalkJoinBean.setContent("加入了直播间");
                                    liveTalkJoinBean.setUserId(liveInfoShopEntity.getUserId());
                                    liveTalkJoinBean.setUserName(liveInfoShopEntity.getNickName());
                                    android.os.Message m = new android.os.Message();
                                    m.what = 1001;
                                    handler.sendMessage(m);
                                } else if (TextUtils.equals("11", liveInfoShopEntity.getType())) {
                                    liveInfoTalkEntity = new LiveInfoTalkEntity();
                                    liveInfoTalkEntity.setType(0);
                                    liveInfoTalkEntity.setContent(liveInfoShopEntity.getContent());
                                    liveInfoTalkEntity.setUserId(liveInfoShopEntity.getUserId());
                                    liveInfoTalkEntity.setUserName(liveInfoShopEntity.getNickName());
                                    android.os.Message m = new android.os.Message();
                                    m.what = 1000;
                                    handler.sendMessage(m);
                                } else if (TextUtils.equals("20", liveInfoShopEntity.getType())) {
                                    popularityNum = liveInfoShopEntity.getCurrentNum();
                                    android.os.Message m = new android.os.Message();
                                    m.what = 333;
                                    handler.sendMessage(m);
                                }
                            }
                        }
                        return true;
                    // System messages are read only while handler exists; once it is null, the
                    // case falls through to return false.
                    case SYSTEM:
                        if (handler != null) {
                            MessageContent contents = message.getContent();
                            if (contents instanceof CustomizeMessage) {
                                CustomizeMessage customizeMessage = (CustomizeMessage) contents;
                                String content = customizeMessage.getContent();
                                String extra = customizeMessage.getExtra();
                                Log.e("<==系统消息==>", content + "~~~~~" + extra);
                                // A missing or unreadable extra leaves code empty, so none of the
                                // code branches below match.
                                String code = "";
                                try {
                                    JSONObject json = new JSONObject(extra);
                                    code = json.getString("code");
                                    json.getString("userId");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Code "5" stores the notification id locally. A row is inserted
                                // only while 99 or fewer are stored, so 99 grows to 100 and 100
                                // stays 100. An id that is already present is skipped.
                                if (TextUtils.equals(code, "5")) {
                                    try {
                                        JSONObject json = new JSONObject(extra);
                                        long id = json.getLong("id");
                                        //超过99条不保存了
                                        if (DBController.getInstance().queryNotifyCommentListAll().size() <= 99) {
                                            List<NotifyCommentList> commentLists = DBController.getInstance().queryNotifyCommentListByWhere(id);
                                            if (commentLists.size() == 0) {
                                                //不存在，保存到本地数据库
                                                NotifyCommentList bean = new NotifyCommentList(0L, id);
                                                DBController.getInstance().insertOrReplaceNotifyCommentList(bean);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    isToast = true;
                                }
                            }
                            if (contents instanceof CustomizeMessage) {
                                CustomizeMessage customizeMessage = (CustomizeMessage) contents;
                                String extra = customizeMessage.getExtra();
                                String code = "";
                                try {
                                    JSONObject json = new JSONObject(extra);
                                    code = json.getString("code");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Code "11" is a violation. An empty message stops the stream at
                                // once with flag "1" (code 410); otherwise code 411 shows the
                                // dialog, whose confirm stops with the same flag. If "message" is
                                // missing, getString throws and both text fields keep their
                                // earlier values.
                                if (TextUtils.equals(code, "11")) {
                                    //直播中的违规
                                    try {
                                        JSONObject json = new JSONObject(extra);
                                        liveViolationTime = json.optInt("showTime", liveViolationTime);
                                        liveViolationStr = json.getString("message");
                                        liveViolationResult = json.getString("proessResult");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (TextUtils.isEmpty(liveViolationStr)) {
                                        android.os.Message m = new android.os.Message();
                                        m.what = 410;
                                        handler.sendMessage(m);
                                    } else {
                                        android.os.Message m = new android.os.Message();
                                        m.what = 411;
                                        handler.sendMessage(m);
                                    }
                                }
                                // Code "12" is a warning. It only shows the message in the warning
                                // dialog, and the stream continues.
                                if (TextUtils.equals(code, "12")) {
                                    //直播中的警告
                                    try {
                                        JSONObject json = new JSONObject(extra);
                                        liveWarningStr = json.getString("message");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    android.os.Message m = new android.os.Message();
                                    m.what = 412;
                                    handler.sendMessage(m);
                                }
                                return true;
                            }
                        }
                        break;
                }
                return isToast;
            }
        });


    }

    /**
     * Stamps the current user's id, nickname and avatar onto the content and sends it to the
     * current chatroom. On success, the host's own text appears in the chat list, and join types
     * "101" and "105" continue the small-window flow through codes 101 and 105. On error, only
     * APP_NOT_CONNECT reconnects, and the message is not resent.
     */
    private void sendChatroomMessage(MessageContent content) {
        /**
         * 融云聊天消息
         * */
        content.setUserInfo(new UserInfo(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getNickname(), Uri.parse(LoginUserInfoUtil.getLoginUserInfoBean().getAvatar())));
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(chatroom, Conversation.ConversationType.CHATROOM, content);
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
                Log.d(TAG, "成功1");
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                Log.d(TAG, "成功2");
                if (handler == null) {
                    return;
                }
                MessageContent content = message.getContent();
                if (content instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) content;
                    liveInfoTalkEntity = new LiveInfoTalkEntity();
                    liveInfoTalkEntity.setType(0);
                    liveInfoTalkEntity.setContent(textMessage.getContent());
                    liveInfoTalkEntity.setUserId(textMessage.getUserInfo().getUserId());
                    liveInfoTalkEntity.setUserName(textMessage.getUserInfo().getName());
                    android.os.Message m = new android.os.Message();
                    m.what = 1000;
                    handler.sendMessage(m);
                } else if (content instanceof CustomLiveJoinMessage) {
                    CustomLiveJoinMessage joinMessage = (CustomLiveJoinMessage) content;
                    if (TextUtils.equals("101", joinMessage.getType())) {
                        android.os.Message m = new android.os.Message();
                        m.what = 101;
                        handler.sendMessage(m);
                    } else if (TextUtils.equals("105", joinMessage.getType())) {
                        android.os.Message m = new android.os.Message();
                        m.what = 105;
                        handler.sendMessage(m);
                    }
                }


            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                Log.d(TAG, "失败");
                ToastUtils.showShort(SuperLivePushActivity.this, "消息发送失败");
                if (errorCode == RongIMClient.ErrorCode.APP_NOT_CONNECT) {
                    connect(LoginUserInfoUtil.getLoginUserInfoBean().getMessageToken());
                }
                if (errorCode == RongIMClient.ErrorCode.RC_CHATROOM_NOT_EXIST) {
                }
            }
        });
    }

    /**
     * The main-thread side of MyHandler. Its codes come only from the callbacks and handler posts
     * in this class.
     */
    private void setHandlerMessage(android.os.Message message) {
        switch (message.what) {
            case 2:
                //直播间打开小黄车
                ivLiveBuyCarBG.setVisibility(View.VISIBLE);
                ivLiveBuyCarClose.setVisibility(View.VISIBLE);
                break;
            case 3:
                layoutHeart.addLikeView();
                break;
            // The invite was delivered, so the small window is shown in its loading state for the
            // picked user.
            case 101:
                layoutLiveSmall.setVisibility(View.VISIBLE);
                superLivePushSmallFragment.loading(liveInfoUserDetailEntity);
                break;
            case 102:
                //对方同意连麦
                superLivePushSmallFragment.start(liveStartSmallEntity.getPullUrl(), lmType);
                break;
            // Runs after the host's own "105" is sent. It reapplies the quality value 2 used in
            // initPushViewConfig and, if a mix stream was requested, asks the server to stop the
            // small session.
            case 105:
                mLivePusher.setVideoQuality(2, false, false);
                if (isCreateMixStream) {
                    isCreateMixStream = false;
                    mPresenter.smallStopLive(Message.obtain(this, "msg"),liveStartSmallEntity.getId(),liveSmall);
                }
                break;
            // Reapplies quality 2 and closes the small window if it is showing; an already hidden
            // window is left alone.
            case 106:
                mLivePusher.setVideoQuality(2, false, false);
                if (layoutLiveSmall.getVisibility() == View.VISIBLE) {
                    if (superLivePushSmallFragment != null) {
                        superLivePushSmallFragment.stop();
                        getSupportFragmentManager().beginTransaction().remove(superLivePushSmallFragment);
                    }
                    layoutLiveSmall.setVisibility(View.GONE);
                }
                break;
            // popularityNum must hold an integer string here, as set by the type "20" message.
            case 333:
                showPopularity(Integer.parseInt(popularityNum));
                break;
            // Immediate stop for a violation that has no message, with flag "1". The live layer
            // stays disabled until presenter code 3333 re-enables it.
            case 410:
                layoutLive.setEnabled(false);
                mPresenter.stopLiveInfo(Message.obtain(this, "msg"), chatroom, watchNum, "1");
                break;
            case 411:
                showViolationDialog(liveViolationTime, liveViolationStr, liveViolationResult);
                break;
            case 412:
                showWarningDialog(liveWarningStr);
                break;
            case 1000:
                superLiveTalkAdapter.add(liveInfoTalkEntity);
                break;
            case 1001:
                superLiveTalkAdapter.add(liveTalkJoinBean);
                break;
            // Clearing the flag after redrawing lets the next list update schedule another redraw.
            case 2001:
                if (liveUserListAdapter != null) {
                    liveUserListAdapter.notifyDataSetChanged();
                }
                isGiftListDelay = false;
                break;
            case 2002:
                if (tvLiveWatchNum != null) {
                    tvLiveWatchNum.setText(CommenUtils.toNumber(viewerNum));
                }
                isWatchNumDelay = false;
                break;
            // Hides the heat badge that presenter result 6000 showed two seconds earlier.
            case 6000:
                layoutHeat.setVisibility(View.INVISIBLE);

                break;
            // The countdown starts at 120 from onPause. Each tick takes one off and reposts itself
            // after 1 s, so the count reaches 0 on the 120th tick. The 121st tick then posts 40002
            // one second later, about 122 s after the pause.
            case 40001:
                if (stopCountdown <= 0) {
                    handler.sendEmptyMessageDelayed(40002, 1000);
                } else {
                    stopCountdown--;
                    handler.sendEmptyMessageDelayed(40001, 1000);
                    Log.e(TAG, stopCountdown + "");
                }
                break;
            // The countdown has run out. Ticking stops and the server is asked to stop the stream
            // with an empty flag, the same request a manual stop sends.
            case 40002:
                handler.removeMessages(40001);
                //停止直播
                layoutLive.setEnabled(false);
                mPresenter.stopLiveInfo(Message.obtain(this, "msg"), chatroom, watchNum, "");
                break;
            // Heart loop: four hearts per second at 0, 250, 500 and 750 ms, then the next round
            // after 1000 ms. It keeps running until onDestroy clears the handler queue.
            case 88888:
                //喜欢和礼物
                handler.sendEmptyMessageDelayed(99999, 0);
                handler.sendEmptyMessageDelayed(99999, 250);
                handler.sendEmptyMessageDelayed(99999, 500);
                handler.sendEmptyMessageDelayed(99999, 750);
                handler.sendEmptyMessageDelayed(88888, 1000);
                break;
            // This 99999 is one heart, unrelated to the config result with the same number in
            // handleMessage.
            case 99999:
                layoutHeart.addLikeView();
                break;
            default:
                break;
        }
    }

    /**
     * Highlights the selected mode's button only when its checks pass silently, and draws the
     * other mode's button grey. It runs after every form change, so the colours follow the form.
     */
    private void setStartButtonBackground() {
        if (startLiveType == 0) {
            //立刻开播
            tvCreateReservationLive.setTextColor(Color.parseColor("#A9A9A9"));
            tvCreateReservationLive.setBackgroundResource(R.drawable.live_bg_create_start_or_reservation_un);
            if (isCanStartImmediately(false)) {
                tvCreateStartLive.setTextColor(Color.parseColor("#FFFFFF"));
                tvCreateStartLive.setBackgroundResource(R.drawable.live_bg_create_start_or_reservation);
            } else {
                tvCreateStartLive.setTextColor(Color.parseColor("#A9A9A9"));
                tvCreateStartLive.setBackgroundResource(R.drawable.live_bg_create_start_or_reservation_un);
            }
        }
        if (startLiveType == 1) {

            tvCreateStartLive.setTextColor(Color.parseColor("#A9A9A9"));
            tvCreateStartLive.setBackgroundResource(R.drawable.live_bg_create_start_or_reservation_un);
            if (isCanStartReservation(false)) {
                tvCreateReservationLive.setTextColor(Color.parseColor("#FFFFFF"));
                tvCreateReservationLive.setBackgroundResource(R.drawable.live_bg_create_start_or_reservation);
            } else {
                tvCreateReservationLive.setTextColor(Color.parseColor("#A9A9A9"));
                tvCreateReservationLive.setBackgroundResource(R.drawable.live_bg_create_start_or_reservation_un);
            }
        }
    }

    /**
     * Checks cover, then title, then category, and stops at the first gap. With show true it also
     * applies the fast-click guard and toasts the missing item; with show false it is a silent
     * check used for colouring. A category counts only once the type dialog exists and has a
     * selection.
     */
    private boolean isCanStartImmediately(boolean show) {
        // A rejected fast click returns false without a toast, so a quick second tap does nothing.
        if (show && !CheckUtils.isFastClick()) {
            return false;
        }
        if (TextUtils.isEmpty(coverPath)) {
            //直播封面
            if (show) {
                ToastUtils.showShort(this, "请上传直播封面");
            }
            return false;
        }
        if (TextUtils.isEmpty(etCreateTitleStr)) {
            //直播标题
            if (show) {
                ToastUtils.showShort(this, "请填写直播标题");
            }
            return false;
        }
        if (superLivePushTypeDialog == null || superLivePushTypeDialog.getSelectorType() == null) {
            //直播类别
            if (show) {
                ToastUtils.showShort(this, "请选择直播类别");
            }
            return false;
        }
        return true;
    }

    /**
     * Same checks as starting now, plus a picked date and time and a description.
     */
    private boolean isCanStartReservation(boolean show) {
        if (show && !CheckUtils.isFastClick()) {
            return false;
        }
        if (TextUtils.isEmpty(coverPath)) {
            //直播封面
            if (show) {
                ToastUtils.showShort(this, "请上传直播封面");
            }
            return false;
        }
        if (TextUtils.isEmpty(etCreateTitleStr)) {
            //直播标题
            if (show) {
                ToastUtils.showShort(this, "请填写直播标题");
            }
            return false;
        }
        if (superLivePushTypeDialog == null || superLivePushTypeDialog.getSelectorType() == null) {
            //直播类别
            if (show) {
                ToastUtils.showShort(this, "请选择直播类别");
            }
            return false;
        }
        // Both date and time must be filled. Picking a new date clears the time, so the time has
        // to be chosen again after any date change.
        if (TextUtils.isEmpty(tvCreateMethodReservationDate.getText().toString()) || TextUtils.isEmpty(tvCreateMethodReservationTime.getText().toString())) {
            //预约时间
            if (show) {
                ToastUtils.showShort(this, "需要选择预约时间后才能发起预约");
            }
            return false;
        }
        if (TextUtils.isEmpty(etCreateDescriptionStr)) {
            //直播说明
            if (show) {
                ToastUtils.showShort(this, "请填写直播说明");
            }
            return false;
        }
        return true;
    }

    /**
     * Sets up the two gift animators. The small one receives every gift and the big one receives
     * type 1 gifts (see showGift). Tapping a small gift row opens the sender's detail dialog
     * unless the sender is the host.
     */
    private void initDefaultViewConfig() {
        /**
         * 主播设置
         * */
        //一条礼物布局
        naughtyAnimationManager = new NaughtyAnimationManager();
        naughtyAnimationManager.init(this);
        naughtyAnimationManager.addGiftContainer(layoutLiveGift);
        naughtyAnimationManager.setOnClickListener(new NaughtyAnimationManager.OnViewClickListener() {
            @Override
            public void onViewClick(NaughtyAnimMessage animMessage) {
                if (TextUtils.equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), animMessage.getUserId())) {

                } else {
                    showUserDetailDialog(animMessage.getUserId());
                }
            }
        });
        //礼物大图
        naughtyAnimationBigManager = new NaughtyAnimationBigManager();
        naughtyAnimationBigManager.init(this);
        naughtyAnimationBigManager.addGiftContainer(layoutLiveGiftBig);
        // The big animator's show callback toggles viewLiveGiftBig. It is visible only for display
        // range "1"; an empty or different range hides it.
        naughtyAnimationBigManager.setOnViewShowListener(new NaughtyAnimationBigManager.OnViewShowListener() {
            @Override
            public void onViewShow(NaughtyAnimMessage animMessage) {
                if (!TextUtils.isEmpty(animMessage.getDisplayRange())) {
                    if (TextUtils.equals("1", animMessage.getDisplayRange())) {
                        viewLiveGiftBig.setVisibility(View.VISIBLE);
                    } else {
                        viewLiveGiftBig.setVisibility(View.GONE);
                    }
                } else {
                    viewLiveGiftBig.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the pusher with its pause settings and starts the camera preview into
     * txCloudVideoView, then applies quality 2 without automatic bitrate or resolution, plus the
     * beauty preset. Pushing starts later, in enterChatRoom.
     */
    private void initPushViewConfig() {
        mLivePusher = new TXLivePusher(this);
        mLivePushConfig = new TXLivePushConfig();
        mLivePushConfig.setVideoEncodeGop(1);
        // This decoded bitmap is what setPauseImg receives as the pause image.
        Bitmap bitmap = MyUtils.decodeResource(this.getResources(), R.drawable.img_bg_live_push_goaway);
        mLivePushConfig.setPauseImg(bitmap);
        mLivePushConfig.setPauseImg(300, 5);
        mLivePushConfig.setPauseFlag(3);
        mLivePusher.setConfig(mLivePushConfig);
        mLivePusher.startCameraPreview(txCloudVideoView);
        mAutoBitrate = false;
        mAutoResolution = false;
        mVideoQuality = 2;
        mLivePusher.setVideoQuality(mVideoQuality, mAutoBitrate, mAutoResolution);
        if (isBeauty) {
            mBeautyStyle = 2;
            mBeautyLevel = 9;
            mWhiteningLevel = 9;
            mRuddyLevel = 9;
            mLivePusher.setBeautyFilter(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);
        } else {
            mBeautyStyle = 2;
            mBeautyLevel = 1;
            mWhiteningLevel = 1;
            mRuddyLevel = 1;
            mLivePusher.setBeautyFilter(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);
        }
        // Three events are handled. A network disconnect ends the stream locally through
        // showCloseView, while busy-network and reconnect events only warn.
        mLivePusher.setPushListener(new ITXLivePushListener() {
            @Override
            public void onPushEvent(int event, Bundle bundle) {
                switch (event) {
                    // 网络断开
                    case TXLiveConstants.PUSH_ERR_NET_DISCONNECT:
                        ToastUtils.customToastCenter(SuperLivePushActivity.this, "当前网络不稳定，请稍后重试", 2000);
                        showCloseView();
                        break;
                    // 网络繁忙
                    case TXLiveConstants.PUSH_WARNING_NET_BUSY:
                        ToastUtils.customToastCenter(SuperLivePushActivity.this, "您当前的网络环境不佳，请尽快更换网络保证正常直播", 2000);
                        break;
                    // 正在重连
                    case TXLiveConstants.PUSH_WARNING_RECONNECT:
                        ToastUtils.customToastCenter(SuperLivePushActivity.this, "当前网络不稳定，正在重试...", 2000);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });

    }

    /**
     * Horizontal avatar strip over liveUserList with 4 units of spacing. Tapping an avatar opens
     * that viewer's detail unless it is the host, behind the fast-click guard.
     */
    private void initUserListAdapter() {
        liveUserListAdapter = new BaseRecyclerAdapter<LiveInfoUserEntity>(this, rvLiveWatchList, R.layout.live_item_super_user_list, liveUserList) {
            @Override
            public void convert(BaseRecyclerHolder holder, LiveInfoUserEntity item, int position, boolean isScrolling) {
                CircleImageView circleImageView = holder.getView(R.id.circleImageView);
                ShanImageLoader.headWith(SuperLivePushActivity.this, item.getAvatar(), circleImageView);
                circleImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CheckUtils.isFastClick()) {
                            return;
                        }
                        if (TextUtils.equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), item.getUserId())) {

                        } else {
                            showUserDetailDialog(item.getUserId());
                        }
                    }
                });
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvLiveWatchList.setLayoutManager(linearLayoutManager);
        rvLiveWatchList.addItemDecoration(BaseRecyclerSpace.itemDecoration(0, 4, 0, 0));
        rvLiveWatchList.setAdapter(liveUserListAdapter);

    }

    /**
     * The chat adapter reports whether the list is following its newest line. While it is, the
     * unread hint is hidden; otherwise the hint shows, and tapping it jumps back to the end.
     */
    private void initTalkListAdapter() {
        superLiveTalkAdapter = new SuperLiveTalkAdapter(this, rvLiveList, liveTalkList);
        superLiveTalkAdapter.setOnItemClickListener(new SuperLiveTalkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LiveInfoTalkEntity item) {
                showUserDetailDialog(item.getUserId());
            }
        });
        superLiveTalkAdapter.setOnShowToLastListener(new SuperLiveTalkAdapter.OnShowToLastListener() {
            @Override
            public void onShowToLast(boolean show) {
                if (show) {
                    if (tvUnReadMessage.getVisibility() == View.VISIBLE) {
                        tvUnReadMessage.setVisibility(View.GONE);
                    }
                } else {
                    if (tvUnReadMessage.getVisibility() == View.GONE) {
                        tvUnReadMessage.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        tvUnReadMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rvLiveList != null) {
                    superLiveTalkAdapter.setShowingToLast();
                    if (tvUnReadMessage.getVisibility() == View.VISIBLE) {
                        tvUnReadMessage.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Wrapping keyword chips with vertical scrolling turned off in the layout manager.
     */
    private void initKeywordListAdapter() {
        keywordAdapter = new BaseRecyclerAdapter<String>(this, rvCreateKeyword, R.layout.live_item_super_keyword_list, keywordList) {
            @Override
            public void convert(BaseRecyclerHolder holder, String item, int position, boolean isScrolling) {
                TextView textView = holder.getView(R.id.textView);
                ImageView imageView = holder.getView(R.id.imageView);
                textView.setText(item);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // remove(Object) deletes the first equal entry, so with two identical
                        // keywords, tapping either chip removes the first.
                        keywordList.remove(item);
                        keywordAdapter.notifyDataSetChanged();
                    }
                });
            }

        };
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvCreateKeyword.setLayoutManager(flexboxLayoutManager);
        rvCreateKeyword.setAdapter(keywordAdapter);

    }

    /**
     * Adds the small-window fragment once at startup, and every session reuses it. When the
     * fragment closes itself, "105" is sent and code 106 tears the window down. When its video
     * starts playing, a background thread waits 3 seconds and then requests the mix stream; the
     * answer arrives as result 5002, or 5005 on failure.
     */
    private void initFragment() {
        superLivePushSmallFragment = SuperLivePushSmallFragment.newInstance();
        superLivePushSmallFragment.setOnCloseViewListener(new SuperLivePushSmallFragment.OnCloseViewListener() {
            @Override
            public void onClose(int type) {
                CustomLiveJoinMessage liveJoinMessage = CustomLiveJoinMessage.obtain("105");
                liveJoinMessage.setLmUserId(liveInfoUserDetailEntity.getUserId());
                sendChatroomMessage(liveJoinMessage);
                android.os.Message m = new android.os.Message();
                m.what = 106;
                handler.sendMessage(m);
            }
        });
        superLivePushSmallFragment.setOnVideoPlayListener(new SuperLivePushSmallFragment.OnVideoPlayListener() {
            @Override
            public void onVideoPlay() {
                // The 3-second sleep runs on a separate thread so the main thread is not held. The
                // request then carries the main stream id, the small session id and lmType.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        isCreateMixStream = true;
                        mPresenter.smallCreateMixStream(Message.obtain(SuperLivePushActivity.this, "msg"),liveStartEntity.getId(),liveStartSmallEntity.getId(),lmType);
                    }
                }.start();
            }
        });
        getSupportFragmentManager().beginTransaction().add(R.id.layoutLiveSmall, superLivePushSmallFragment).show(superLivePushSmallFragment).commit();
    }

    /**
     * Wires the create form, the live controls and the summary close button.
     */
    private void initViewClickListener() {
        // Giving the live layer a click listener makes it clickable, so taps on its empty areas
        // are consumed here. setEnabled toggles it during stop requests.
        layoutLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ivCreateClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                finish();
            }
        });
        ivCreateCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                showPictureDialog();
            }
        });
        // Text grows from 18 sp to 21 sp once there is input, and the cached title used by the
        // checks is refreshed on every change.
        etCreateTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    etCreateTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                } else {
                    etCreateTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                }
                etCreateTitleStr = etCreateTitle.getText().toString();
                setStartButtonBackground();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Each tap asks the presenter for categories; result 1000 then opens the dialog.
        tvCreateType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.queryAllCategoryList(Message.obtain(SuperLivePushActivity.this, "msg"));
            }
        });
        // Caps keywords at six by refusing to open the editor.
        ivCreateKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keywordList.size() >= 6) {
                    ToastUtil.showToast(SuperLivePushActivity.this, "最多可添加六个关键字");
                } else {
                    showKeywordEditorDialog();
                }
            }
        });
        // Horizontal: shape becomes 1 and MaxLayout uses ratio standard 1. The text and the icon
        // run the same body.
        ivCreateHorizontalScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivCreateHorizontalScreen.setImageResource(R.drawable.live_icon_create_toll);
                ivCreateVerticalScreen.setImageResource(R.drawable.live_icon_create_toll_un);
                shape = 1;
                layoutLiveView.setRatioStandrad(1);
                layoutLiveView.requestLayout();
            }
        });
        tvCreateHorizontalScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivCreateHorizontalScreen.setImageResource(R.drawable.live_icon_create_toll);
                ivCreateVerticalScreen.setImageResource(R.drawable.live_icon_create_toll_un);
                shape = 1;
                layoutLiveView.setRatioStandrad(1);
                layoutLiveView.requestLayout();
            }
        });
        // Vertical: shape becomes 0 and MaxLayout uses ratio standard 0. The text and the icon run
        // the same body.
        ivCreateVerticalScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivCreateHorizontalScreen.setImageResource(R.drawable.live_icon_create_toll_un);
                ivCreateVerticalScreen.setImageResource(R.drawable.live_icon_create_toll);
                shape = 0;
                layoutLiveView.setRatioStandrad(0);
                layoutLiveView.requestLayout();
            }
        });
        tvCreateVerticalScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivCreateHorizontalScreen.setImageResource(R.drawable.live_icon_create_toll_un);
                ivCreateVerticalScreen.setImageResource(R.drawable.live_icon_create_toll);
                shape = 0;
                layoutLiveView.setRatioStandrad(0);
                layoutLiveView.requestLayout();
            }
        });
        // An empty field is stored as "0", so the fee sent is never an empty string.
        etCreateChargeAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etCreateChargeAmount.getText().toString().length() > 0) {
                    etCreateChargeAmountStr = etCreateChargeAmount.getText().toString();
                } else {
                    etCreateChargeAmountStr = "0";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Start-now mode: the reservation note group is hidden (still taking its space), the icons
        // swap and the buttons are recoloured. The text and icon views do the same thing.
        tvCreateMethodStartNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLiveType = 0;
                groupAnnotate.setVisibility(View.INVISIBLE);
                groupAnnotate.requestLayout();
                ivCreateMethodStartNow.setImageResource(R.drawable.live_icon_create_toll);
                ivCreateMethodReservationNow.setImageResource(R.drawable.live_icon_create_toll_un);
                setStartButtonBackground();
            }
        });
        ivCreateMethodStartNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLiveType = 0;
                groupAnnotate.setVisibility(View.INVISIBLE);
                groupAnnotate.requestLayout();
                ivCreateMethodStartNow.setImageResource(R.drawable.live_icon_create_toll);
                ivCreateMethodReservationNow.setImageResource(R.drawable.live_icon_create_toll_un);
                setStartButtonBackground();
            }
        });
        // Reservation mode shows the note group. It is blocked with a toast unless canSubscribe is
        // 1.
        tvCreateMethodReservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canSubscribe == 1) {
                    startLiveType = 1;
                    groupAnnotate.setVisibility(View.VISIBLE);
                    groupAnnotate.requestLayout();
                    ivCreateMethodStartNow.setImageResource(R.drawable.live_icon_create_toll_un);
                    ivCreateMethodReservationNow.setImageResource(R.drawable.live_icon_create_toll);
                    setStartButtonBackground();
                } else {
                    ToastUtils.showShort(SuperLivePushActivity.this, "同时只能发起一个预约");
                }
            }
        });
        ivCreateMethodReservationNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canSubscribe == 1) {
                    startLiveType = 1;
                    groupAnnotate.setVisibility(View.VISIBLE);
                    groupAnnotate.requestLayout();
                    ivCreateMethodStartNow.setImageResource(R.drawable.live_icon_create_toll_un);
                    ivCreateMethodReservationNow.setImageResource(R.drawable.live_icon_create_toll);
                    setStartButtonBackground();
                } else {
                    ToastUtils.showShort(SuperLivePushActivity.this, "同时只能发起一个预约");
                }
            }
        });
        // Works only in reservation mode. The year, month and day of both bounds are formatted
        // with a trailing space, which Double.parseDouble trims, then cast to int. Months go back
        // to Calendar's 0-based form by subtracting 1. Picking a date clears any chosen time, so
        // the time is checked against the bounds again.
        tvCreateMethodReservationDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startLiveType == 1) {
                    int startYear = (int) Double.parseDouble(new SimpleDateFormat("yyyy ").format(live_sub_min_time_long));
                    int startMonth = (int) Double.parseDouble(new SimpleDateFormat("MM ").format(live_sub_min_time_long));
                    int startDay = (int) Double.parseDouble(new SimpleDateFormat("dd ").format(live_sub_min_time_long));
                    int endYear = (int) Double.parseDouble(new SimpleDateFormat("yyyy ").format(live_sub_max_time_long));
                    int endMonth = (int) Double.parseDouble(new SimpleDateFormat("MM ").format(live_sub_max_time_long));
                    int endDay = (int) Double.parseDouble(new SimpleDateFormat("dd ").format(live_sub_max_time_long));

                    Calendar startDate = Calendar.getInstance();
                    startDate.set(startYear, startMonth - 1, startDay);
                    Calendar endDate = Calendar.getInstance();
                    endDate.set(endYear, endMonth - 1, endDay);
                    new TimePickerView.Builder(SuperLivePushActivity.this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            tvCreateMethodReservationDate.setText(MyUtils.dateToString(date, "yyyy-MM-dd"));
                            tvCreateMethodReservationTime.setText("");
                            setStartButtonBackground();
                        }
                    }).isCenterLabel(true)
                            .setType(new boolean[]{true, true, true, false, false, false})
                            .setCancelText("取消")
                            .setSubmitText("确定")
                            .setRangDate(startDate, endDate)
                            .isCenterLabel(false)
                            .build().show();
                }
            }
        });
        // Hours 00 to 23 with minutes in ten-minute steps, and the picker cursor starts at the
        // current hour. The second column is the same six-item minute list for every hour.
        tvCreateMethodReservationTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startLiveType == 1) {
                    ArrayList<String> options1Items = new ArrayList<String>();
                    ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
                    for (int i = 0; i < 24; i++) {
                        if (i <= 9) {
                            options1Items.add("0" + i + "");
                        } else {
                            options1Items.add(i + "");
                        }
                    }
                    for (int i = 0; i < options1Items.size(); i++) {
                        ArrayList<String> options3Items = new ArrayList<String>();
                        options3Items.add("00");
                        options3Items.add("10");
                        options3Items.add("20");
                        options3Items.add("30");
                        options3Items.add("40");
                        options3Items.add("50");
                        options2Items.add(options3Items);
                    }
                    Calendar calendar = Calendar.getInstance();
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    OptionsPickerView pvOptions = new OptionsPickerView.Builder(SuperLivePushActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int option1, int option2, int options3, View v) {
                            long s = CommenUtils.getTimeToLong(tvCreateMethodReservationDate.getText().toString() + " " + options1Items.get(option1) + ":" + options2Items.get(option1).get(option2), "yyyy-MM-dd HH:mm");
                            // The chosen date and time must fall strictly between the bounds. For
                            // example, with bounds 10:05 today and 10:05 seven days on, 10:10
                            // today is accepted, while 10:00 today, or exactly 10:05, gets the
                            // limits toast and leaves the shown time unchanged.
                            if (s >= live_sub_max_time_long || s <= live_sub_min_time_long) {
                                ToastUtils.showLong(SuperLivePushActivity.this, "预约时间不得早于" + live_sub_min_time_str + "\n预约时间不得超过" + live_sub_max_time_str);
                            } else {
                                tvCreateMethodReservationTime.setText(options1Items.get(option1) + ":" + options2Items.get(option1).get(option2));
                            }
                            setStartButtonBackground();
                        }
                    })
                            .setSelectOptions(hour, 0)
                            .setCancelText("取消")
                            .setSubmitText("确定")
                            .build();
                    pvOptions.setPicker(options1Items, options2Items);//二级选择器
                    pvOptions.show();
                }
            }
        });

        // The cached description is refreshed for the reservation check on every change.
        etCreateDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etCreateDescriptionStr = etCreateDescription.getText().toString();
                setStartButtonBackground();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // In reservation mode this button never sends a request: it toasts when the form is
        // incomplete and is silent when it is complete. In start-now mode, a passing check
        // generates a new chat room id and sends the start request. If an earlier stream was
        // interrupted, the resume dialog then opens before the start result arrives.
        tvCreateStartLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startLiveType == 1) {
                    if (isCanStartReservation(false)) {


                    } else {
                        ToastUtils.showShort(SuperLivePushActivity.this, "需要选择立刻开播后才能开启直播");
                    }
                } else if (startLiveType == 0) {
                    if (isCanStartImmediately(true)) {
                        chatroom = MyUtils.getChartRoom();
                        mPresenter.startLiveInfo(Message.obtain(SuperLivePushActivity.this, "msg"), chatroom, etCreateTitleStr, etCreateDescriptionStr, coverPath, superLivePushTypeDialog.getSelectorType().getId(),
                                superLivePushTypeDialog.getSelectorType().getName(), MyUtils.getKeyword(keywordList), etCreateChargeAmountStr, shape);
                        if (!TextUtils.isEmpty(hasLiveNum) && !TextUtils.equals("0", hasLiveNum)) {
                            //拥有之前中断过的直播
                            if (superLivePushResumeDialog == null) {
                                superLivePushResumeDialog = new SuperLivePushResumeDialog(SuperLivePushActivity.this);
                                superLivePushResumeDialog.setOnConfirmListener(new SuperLivePushResumeDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Until result 2000 arrives there is no stream id, so the
                                        // merge is only marked as pending.
                                        if (liveStartEntity == null) {
                                            isMergeGiftPending = true;
                                        } else {
                                            mPresenter.mergeLiveGift(Message.obtain(SuperLivePushActivity.this, "msg"), liveStartEntity.getId());
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }
                            superLivePushResumeDialog.show();
                        }
                    }
                }
            }
        });
        // Mirrors the start button. In start-now mode it only toasts when the form is incomplete.
        // In reservation mode it sends addSubscribe with date, space, HH:mm and ":00" joined into
        // one time string; result 20000 then closes the activity.
        tvCreateReservationLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startLiveType == 0) {
                    if (isCanStartImmediately(false)) {


                    } else {
                        ToastUtils.showShort(SuperLivePushActivity.this, "请勾选预约开播后完善信息");
                    }
                } else if (startLiveType == 1) {
                    if (isCanStartReservation(true)) {
                        chatroom = MyUtils.getChartRoom();
                        mPresenter.addSubscribe(Message.obtain(SuperLivePushActivity.this, "msg"), chatroom, etCreateTitleStr, etCreateDescriptionStr, coverPath, superLivePushTypeDialog.getSelectorType().getId(),
                                superLivePushTypeDialog.getSelectorType().getName(), MyUtils.getKeyword(keywordList), etCreateChargeAmountStr, tvCreateMethodReservationDate.getText().toString() + " " + tvCreateMethodReservationTime.getText().toString() + ":00", shape);

                    }
                }
            }
        });
        // Reads liveStartEntity's id, so it depends on a stream having started or been resumed.
        layoutPopularity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.queryPopularityInfo(Message.obtain(SuperLivePushActivity.this, "msg"), liveStartEntity.getId());
            }
        });
        // Opens the viewer list dialog, behind the fast-click guard.
        tvLiveWatchNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                showUserListDialog();
            }
        });
        // Hides the cart until a later type "0" message shows it again.
        ivLiveBuyCarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                ivLiveBuyCarBG.setVisibility(View.GONE);
                ivLiveBuyCarClose.setVisibility(View.GONE);
            }
        });
        ivLiveOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                showOtherDialog();
            }
        });
        ivLiveClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                showStopDialog();
            }
        });
        ivLiveTalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                showEditorDialog();
            }
        });
        // The summary close finishes the activity, and onDestroy then releases the pusher and
        // preview.
        ivEndClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                finish();
            }
        });
    }

    /**
     * Each entry from the editor is appended as given. The six-item limit is checked before the
     * dialog opens, not when an entry arrives.
     */
    private void showKeywordEditorDialog() {
        if (superLivePushKeywordEditorDialog == null) {
            superLivePushKeywordEditorDialog = new SuperLivePushKeywordEditorDialog(this);
            superLivePushKeywordEditorDialog.setOnInputListener(new SuperLivePushKeywordEditorDialog.OnInputListener() {
                @Override
                public void onInputFinish(String content) {
                    keywordList.add(content);
                    keywordAdapter.notifyDataSetChanged();
                }
            });
        }
        superLivePushKeywordEditorDialog.show();
    }

    /**
     * The first option requests permissions and then opens the camera (status 1); the second opens
     * the gallery (status 2).
     */
    private void showPictureDialog() {
        if (selectorPictureDialog == null) {
            selectorPictureDialog = new SelectorPictureDialog(this);
            selectorPictureDialog.initData(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    needPermission(1);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    needPermission(2);
                }
            });
        }
        selectorPictureDialog.show();
    }

    /**
     * The dialog keeps the list it was built with. The chosen category is read back through
     * getSelectorType by the start checks and when requests are sent.
     */
    private void showLiveTypeDialog(List<LiveInfoTypeEntity> liveInfoTypeEntities) {
        if (superLivePushTypeDialog == null) {
            superLivePushTypeDialog = new SuperLivePushTypeDialog(this, liveInfoTypeEntities);
            superLivePushTypeDialog.setOnSelectorListener(new SuperLivePushTypeDialog.OnSelectorListener() {
                @Override
                public void onSelector(LiveInfoTypeEntity type) {
                    tvCreateType.setText(type.getName());
                    setStartButtonBackground();
                }
            });
        }
        superLivePushTypeDialog.show();
    }

    /**
     * Built once with the stream id and chat room current at first use, then reused.
     */
    public void showUserListDialog() {
        if (superLivePushUserListDialog == null) {
            superLivePushUserListDialog = new SuperLivePushUserListDialog(this, this, mPresenter, liveStartEntity.getId(), chatroom);

        }
        superLivePushUserListDialog.show();
    }

    /**
     * Built once for the current stream id and reused for different user ids. Its link action is
     * refused while the small window is visible, so at most one session runs at a time.
     */
    public void showUserDetailDialog(String userId) {
        if (superLivePushUserDetailDialog == null) {
            superLivePushUserDetailDialog = new SuperLivePushUserDetailDialog(this, mPresenter, liveStartEntity.getId(), chatroom);
            superLivePushUserDetailDialog.setOnViewClickListener(new SuperLivePushUserDetailDialog.OnViewClickListener() {
                @Override
                public void onLianmai(LiveInfoUserDetailEntity liveInfoUserDetailEntity) {
                    //判断当前是否连麦中
                    if (layoutLiveSmall.getVisibility() == View.VISIBLE) {
                        ToastUtils.showLong(SuperLivePushActivity.this, "主播正在连麦中");
                    } else {
                        showLianmaiDialog(liveInfoUserDetailEntity);
                    }
                }
            });
        }
        superLivePushUserDetailDialog.show(userId);
    }

    /**
     * Stores the picked user before asking the server for a small session. Every later step (5001,
     * matching "102", 5002, 105 and 106) reads this field.
     */
    public void showLianmaiDialog(LiveInfoUserDetailEntity bean) {
        liveInfoUserDetailEntity = bean;
        mPresenter.smallStartLive(Message.obtain(this, "msg"),liveInfoUserDetailEntity.getUserId(),chatroom);
    }

    /**
     * Options menu for the live phase: camera flip, beauty toggle between the two presets, manager
     * list, share, mute-all by menu text, a group dialog sized by group_drainage_max_num, and
     * stop.
     */
    private void showOtherDialog() {
        if (superLivePushOtherDialog == null) {
            superLivePushOtherDialog = new SuperLivePushOtherDialog(this, liveStartEntity);
            superLivePushOtherDialog.setOnViewClickListener(new SuperLivePushOtherDialog.OnViewClickListener() {
                @Override
                public void onReverse() {
                    //翻转
                    mLivePusher.switchCamera();
                }

                @Override
                public void onBeautify() {
                    //美颜
                    isBeauty = !isBeauty;
                    if (isBeauty) {
                        mBeautyStyle = 2;
                        mBeautyLevel = 9;
                        mWhiteningLevel = 9;
                        mRuddyLevel = 9;
                        mLivePusher.setBeautyFilter(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);
                    } else {
                        mBeautyStyle = 2;
                        mBeautyLevel = 1;
                        mWhiteningLevel = 1;
                        mRuddyLevel = 1;
                        mLivePusher.setBeautyFilter(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);
                    }
                }

                @Override
                public void onSetting() {
                    //管理
                    showManagerListDialog();
                }

                @Override
                public void onShare() {
                    //分享
                    showShareDialog();
                }

                // Matches the item label exactly; any other text does nothing.
                @Override
                public void onMute(String content) {
                    //禁言
                    if (content.equals("全部禁言")) {
                        mPresenter.doUserGagAll(Message.obtain(SuperLivePushActivity.this, "msg"), liveStartEntity.getId());
                    } else if (content.equals("全部解禁")) {
                        mPresenter.cancelUserGagAll(Message.obtain(SuperLivePushActivity.this, "msg"), liveStartEntity.getId());
                    }
                }

                @Override
                public void onGroup() {
                    //分组
                    if (superLivePushGroupDialog == null) {
                        superLivePushGroupDialog = new SuperLivePushGroupDialog(SuperLivePushActivity.this, mPresenter, liveStartEntity.getId(), group_drainage_max_num);
                    }
                    superLivePushGroupDialog.show();
                }

                @Override
                public void onClose() {
                    showStopDialog();
                }
            });
        }
        superLivePushOtherDialog.show();
    }

    private void showManagerListDialog() {
        if (superLivePushManagerListDialog == null) {
            superLivePushManagerListDialog = new SuperLivePushManagerListDialog(this, mPresenter, liveStartEntity.getId());
        }
        superLivePushManagerListDialog.show();
    }

    /**
     * Share info is fixed when the dialog is first created. Choosing the in-app friend target
     * opens PersonalLetterActivity with the host's profile, the stream id and a one-item cover
     * list.
     */
    private void showShareDialog() {
        if (superLiveShareDialog == null) {
            superLiveShareDialog = new SuperLiveShareDialog(this);
            superLiveShareDialog.setOnShareClickListener(new SuperLiveShareDialog.OnShareClickListener() {
                @Override
                public void onShare(String name) {
                    if (name.equals("站内好友")) {
                        Intent intent = new Intent(SuperLivePushActivity.this, PersonalLetterActivity.class);
                        intent.putExtra("userId", LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
                        intent.putExtra("headUrl", LoginUserInfoUtil.getLoginUserInfoBean().getAvatar());
                        intent.putExtra("userName", LoginUserInfoUtil.getLoginUserInfoBean().getNickname());
                        intent.putExtra("smNum", LoginUserInfoUtil.getLoginUserInfoBean().getSmNum());
                        intent.putExtra("type", "1");
                        intent.putExtra("liveInfoId", liveStartEntity.getId());
                        ArrayList<String> coverList = new ArrayList<>();
                        coverList.add(liveStartEntity.getCover());
                        intent.putStringArrayListExtra("coverList", coverList);
                        startActivity(intent);
                    }
                }
            });
            superLiveShareDialog.setShareInfo(liveStartEntity.getId(), liveStartEntity.getCover(), liveStartEntity.getLiveName(), LoginUserInfoUtil.getLoginUserInfoBean().getNickname(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
        }
        superLiveShareDialog.show();
    }

    /**
     * Confirm disables the live layer and requests a stop with an empty flag. Result 3000 then
     * builds the summary.
     */
    private void showStopDialog() {
        if (superLivePushStopDialog == null) {
            superLivePushStopDialog = new SuperLivePushStopDialog(this);
            superLivePushStopDialog.setOnConfirmListener(new SuperLivePushStopDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    layoutLive.setEnabled(false);
                    mPresenter.stopLiveInfo(Message.obtain(SuperLivePushActivity.this, "msg"), chatroom, watchNum, "");
                }
            });
        }
        superLivePushStopDialog.show();
    }

    /**
     * Text and display time are refreshed on every call before showing. Confirm stops the stream
     * with flag "1", the same as the no-message violation path.
     */
    private void showViolationDialog(int liveViolationTime, String liveViolationStr, String liveViolationResult) {
        if (superLivePushViolationDialog == null) {
            superLivePushViolationDialog = new SuperLivePushViolationDialog(this);
            superLivePushViolationDialog.setOnConfirmListener(new SuperLivePushViolationDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    layoutLive.setEnabled(false);
                    mPresenter.stopLiveInfo(Message.obtain(SuperLivePushActivity.this, "msg"), chatroom, watchNum, "1");
                }
            });
        }
        superLivePushViolationDialog.setShow(liveViolationTime, liveViolationStr, liveViolationResult);
        superLivePushViolationDialog.show();
    }

    /**
     * The message is refreshed on every call; the warning has no stop action.
     */
    private void showWarningDialog(String message) {
        if (superLivePushWarningDialog == null) {
            superLivePushWarningDialog = new SuperLivePushWarningDialog(this);
        }
        superLivePushWarningDialog.setShow(message);
        superLivePushWarningDialog.show();
    }


    /**
     * Typed text is sent as a RongIM TextMessage, and it appears in the chat list once the send
     * succeeds.
     */
    private void showEditorDialog() {
        if (superLiveEditorDialog == null) {
            superLiveEditorDialog = new SuperLiveEditorDialog(this);
            superLiveEditorDialog.setOnInputListener(new SuperLiveEditorDialog.OnInputListener() {
                @Override
                public void onInputFinish(String content) {
                    TextMessage textMessage = TextMessage.obtain(content);
                    sendChatroomMessage(textMessage);
                }
            });
        }
        superLiveEditorDialog.show();
    }

    private void showPopularity(int num) {
        //人气值进度条
        //0 < 人气值 < 10000: 进度显示人气值，右侧数字不显示
        //10000 <= 人气值 < 100000: 进度显示除以10000的余数，右侧数字显示除以10000的商
        //100000 <= 人气值: 进度条满格，右侧显示9+
        if (num <= 0 || num >= 10000) {
            if (num >= 10000 && num < 100000) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(DisplayUtils.dp2px(this, 3));
                gradientDrawable.setColor(Color.argb(255, 255, 121, 106));
                ClipDrawable clip = new ClipDrawable(gradientDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);

                GradientDrawable gradientDrawable2 = new GradientDrawable();
                gradientDrawable2.setColor(Color.rgb(255, 147, 106));
                gradientDrawable2.setCornerRadius(DisplayUtils.dp2px(this, 3));
                LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable2, clip});
                //把该进度样式应用到进度条中
                pbPopularity.setProgressDrawable(layerDrawable);
                pbPopularity.setProgress(num % 10000);
                tvPopularityNum.setText(num / 10000 + "");
                tvPopularityNum.setBackgroundResource(R.drawable.live_bg_pull_popularity_num_1);
            } else if (num >= 100000) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(DisplayUtils.dp2px(this, 3));
                gradientDrawable.setColor(Color.argb(255, 255, 121, 106));
                ClipDrawable clip = new ClipDrawable(gradientDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);

                GradientDrawable gradientDrawable2 = new GradientDrawable();
                gradientDrawable2.setColor(Color.argb(255, 255, 121, 106));
                gradientDrawable2.setCornerRadius(DisplayUtils.dp2px(this, 3));
                LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable2, clip});
                //把该进度样式应用到进度条中
                pbPopularity.setProgressDrawable(layerDrawable);
                pbPopularity.setProgress(10000);
                tvPopularityNum.setText("9+");
                tvPopularityNum.setBackgroundResource(R.drawable.live_bg_pull_popularity_num_other);
            }
        } else {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(DisplayUtils.dp2px(this, 3));
            gradientDrawable.setColor(Color.rgb(255, 147, 106));
            ClipDrawable clip = new ClipDrawable(gradientDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);

            GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setColor(Color.argb(51, 255, 255, 255));
            gradientDrawable2.setCornerRadius(DisplayUtils.dp2px(this, 3));
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable2, clip});
            //把该进度样式应用到进度条中
            pbPopularity.setProgressDrawable(layerDrawable);
            pbPopularity.setProgress(num);
            tvPopularityNum.setText("");
            tvPopularityNum.setBackgroundResource(R.drawable.live_bg_pull_popularity_num);
        }
    }


    /**
     * Every gift goes to the small animator, and type 1 gifts also go to the big one, whose show
     * callback may reveal viewLiveGiftBig.
     */
    private void showGift(CustomLiveGiftMessage liveGiftMessage) {
        NaughtyAnimMessage naughtyAnimMessage = new NaughtyAnimMessage(liveGiftMessage.getUserInfo().getUserId(), liveGiftMessage.getUserInfo().getName(), liveGiftMessage.getUserInfo().getPortraitUri(), liveGiftMessage.getGiftNum(), liveGiftMessage.getGiftType(), liveGiftMessage.getGiftName(), liveGiftMessage.getImageUrl(), liveGiftMessage.getGiftUrl(), liveGiftMessage.getDisplayRange());
        naughtyAnimationManager.addAnimalMessage(naughtyAnimMessage);
        if (1 == liveGiftMessage.getGiftType()) {
            naughtyAnimationBigManager.addAnimalMessage(naughtyAnimMessage);
        }
    }

    /**
     * Dialogs that were never created stay null and are skipped.
     */
    private void dismissAllDialog() {
        if (superLivePushKeywordEditorDialog != null) {
            superLivePushKeywordEditorDialog.dismiss();
        }
        if (selectorPictureDialog != null) {
            selectorPictureDialog.dismiss();
        }
        if (superLivePushTypeDialog != null) {
            superLivePushTypeDialog.dismiss();
        }
        if (superLivePushUserListDialog != null) {
            superLivePushUserListDialog.dismiss();
        }
        if (superLivePushUserDetailDialog != null) {
            superLivePushUserDetailDialog.dismiss();
        }
        if (superLivePushOtherDialog != null) {
            superLivePushOtherDialog.dismiss();
        }
        if (superLivePushGroupDialog != null) {
            superLivePushGroupDialog.dismiss();
        }
        if (superLivePushManagerListDialog != null) {
            superLivePushManagerListDialog.dismiss();
        }
        if (superLiveShareDialog != null) {
            superLiveShareDialog.dismiss();
        }
        if (superLiveEditorDialog != null) {
            superLiveEditorDialog.dismiss();
        }
        if (superLivePushStopDialog != null) {
            superLivePushStopDialog.dismiss();
        }
        if (superLivePushViolationDialog != null) {
            superLivePushViolationDialog.dismiss();
        }
        if (superLivePushWarningDialog != null) {
            superLivePushWarningDialog.dismiss();
        }
        if (superLivePushResumeDialog != null) {
            superLivePushResumeDialog.dismiss();
        }

    }

    /**
     * Reached from stop result 3000 and from a push network disconnect. It closes the small window
     * and dialogs, shows the summary filled from the latest counters, broadcasts a "400" message
     * with watch count, heat and duration, then stops the pusher and leaves the chat room. The
     * live layer is re-enabled at the end.
     */
    private void showCloseView() {
        if (layoutLiveSmall.getVisibility() == View.VISIBLE) {
            if (superLivePushSmallFragment != null) {
                superLivePushSmallFragment.stop();
                getSupportFragmentManager().beginTransaction().remove(superLivePushSmallFragment);
            }
            layoutLiveSmall.setVisibility(View.GONE);
        }
        dismissAllDialog();
        String lianxuTime = CommenUtils.getDatePoor(System.currentTimeMillis() / 1000, startWatchDuration);
        layoutCreate.setVisibility(View.GONE);
        layoutEnd.setVisibility(View.VISIBLE);
        layoutLive.setVisibility(View.GONE);
        layoutLiveView.setVisibility(View.GONE);
        ShanImageLoader.headWith(this, LoginUserInfoUtil.getLoginUserInfoBean().getAvatar(), ivEndHead);
        tvEndNum.setText(CommenUtils.toNumber(watchNum));
        tvEndTime.setText(lianxuTime);
        tvEndGift.setText(CommenUtils.toGiftNumber(giftNum));
        tvEndHeat.setText(popularityNum);
        // The default "-1", or any negative value, hides the points line, while "0" shows it.
        // Integer.valueOf needs a whole-number string here.
        if (!TextUtils.isEmpty(integralNum) && (Integer.valueOf(integralNum) >= 0)) {
            tvEndIntegral.setVisibility(View.VISIBLE);
            tvEndIntegral.setText("本场所得积分：" + integralNum);
        } else {
            tvEndIntegral.setVisibility(View.GONE);
            tvEndIntegral.setText("本场所得积分：0");
        }
        // The "400" message is sent before quitChatRoom in this method, with the same duration
        // text the summary shows.
        CustomLiveJoinMessage liveJoinMessage = CustomLiveJoinMessage.obtain("400");
        liveJoinMessage.setWatchNum(watchNum);
        liveJoinMessage.setWatchHeat(popularityNum);
        liveJoinMessage.setWatchTime(lianxuTime);
        sendChatroomMessage(liveJoinMessage);
        mLivePusher.stopPusher();
        layoutLive.setEnabled(true);
        quitChatRoom(chatroom);
    }


    /**
     * Asks for camera and storage together. The single Boolean from RxPermissions is true only
     * when all three are granted. Status 1 opens the camera and any other value opens the gallery
     * limited to one image. Both paths compress and crop to 9:16 and report to onActivityResult
     * under IMAGE_DYNMIC.
     */
    private void needPermission(int Status) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            if (Status == 1) {
                                PictureSelector.create(SuperLivePushActivity.this)
                                        .openCamera(PictureMimeType.ofImage())
                                        .compress(true)
                                        .enableCrop(true)
                                        .withAspectRatio(9, 16)
                                        .forResult(AliYunUtil.IMAGE_DYNMIC);
                            } else {
                                PictureSelector.create(SuperLivePushActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .maxSelectNum(1)
                                        .isCamera(false)
                                        .compress(true)
                                        .enableCrop(true)
                                        .withAspectRatio(9, 16)
                                        .circleDimmedLayer(false)
                                        .forResult(AliYunUtil.IMAGE_DYNMIC);
                            }

                        } else {
                            ShanCommonUtil.toast("读取权限或相机权限被拒绝");
                        }
                    }
                });
    }

    /**
     * Keeps the first item's compressed path and requests an upload token (result 1), showing the
     * loading indicator in the meantime. coverPath is not set until image_upload arrives.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AliYunUtil.IMAGE_DYNMIC && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            mPresenter.videoGetToken(Message.obtain(this, "msg"));
            imagePath = selectList.get(0).getCompressPath();
            ivCreateCover.setVisibility(View.INVISIBLE);
            aivCreateCover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * EventBus success tag. It takes the URL from uploadVideoImageBean, so result 1 must already
     * have filled it, and then recolours the start buttons.
     */
    @Subscriber(tag = "image_upload")
    public void image_upload(String res) {
        ToastUtils.showShort(this, "上传成功");
        coverPath = uploadVideoImageBean.getImageURL();
        ivCreateCover.setVisibility(View.VISIBLE);
        aivCreateCover.setVisibility(View.GONE);
        ShanImageLoader.cornerWith1(this, coverPath, ivCreateCover, 8);
        ShanImageLoader.defaultWith1(this, coverPath, ivBackground);
        setStartButtonBackground();
    }

    /**
     * Whether the network is down or not, cover state is reset to the placeholder; the two cases
     * differ only in the toast.
     */
    @Subscriber(tag = "video_upload_file")
    public void Video_upload_file(String data) {
        if (!NetWorkUtils.isNetWorkAvailable(getApplicationContext())) {
            ToastUtils.showShort(this, "网络连接失败，请重试");
        } else {
            ToastUtils.showShort(this, "上传失败，请重试");
        }
        imagePath = "";
        coverPath = "";
        ivCreateCover.setVisibility(View.VISIBLE);
        aivCreateCover.setVisibility(View.GONE);
        ivCreateCover.setImageResource(R.drawable.live_icon_create_picture);
    }

}
