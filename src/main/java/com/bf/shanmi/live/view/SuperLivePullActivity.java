/*
 * Plays an anchor's live stream for a viewer and runs the room around it through a RongIM
 * chatroom. initData reads the LiveInfoDetailEntity passed as the "bean" extra, builds the player,
 * lists, gift animations and link-mic fragment, then joins the chatroom; a successful join starts
 * playback, a repeating heart animation and a join announcement. Incoming chatroom and system
 * messages, and the echoes of messages this screen sends, first store their data in shared fields
 * (talk entity, counters, link-mic URLs, mute flags) and then post a numbered message to
 * MyHandler, whose setHandlerMessage applies it to the views on the main thread. Presenter results
 * come back through handleMessage by code, and the stream ending, a network disconnect and a room
 * end message all switch to the same summary layout.
 */
package com.bf.shanmi.live.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bf.shanmi.R;
import com.bf.shanmi.app.listener.SoftKeyBoardListener;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerAdapter;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerHolder;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerSpace;
import com.bf.shanmi.app.utils.AliYunUtil;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.CommenUtils;
import com.bf.shanmi.app.utils.DisplayUtils;
import com.bf.shanmi.app.utils.FilletUtils;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.NetWorkUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.db.DBController;
import com.bf.shanmi.db.NotifyCommentList;
import com.bf.shanmi.live.adapter.SuperLiveTalkAdapter;
import com.bf.shanmi.live.dialog.ReminderDialog;
import com.bf.shanmi.live.dialog.SuperLiveEditorDialog;
import com.bf.shanmi.live.dialog.SuperLivePullAdminDialog;
import com.bf.shanmi.live.dialog.SuperLivePullAdminUserDetailDialog;
import com.bf.shanmi.live.dialog.SuperLivePullAdminWarringListDialog;
import com.bf.shanmi.live.dialog.SuperLivePullGiftListDialog;
import com.bf.shanmi.live.dialog.SuperLivePullGroupDialog;
import com.bf.shanmi.live.dialog.SuperLivePullKickOutDialog;
import com.bf.shanmi.live.dialog.SuperLivePullLianMaiRequestDialog;
import com.bf.shanmi.live.dialog.SuperLivePullOtherDialog;
import com.bf.shanmi.live.dialog.SuperLivePullStopDialog;
import com.bf.shanmi.live.dialog.SuperLivePullUserDetailDialog;
import com.bf.shanmi.live.dialog.SuperLivePullUserListDialog;
import com.bf.shanmi.live.dialog.SuperLiveShareDialog;
import com.bf.shanmi.live.entity.LiveInfoDetailEntity;
import com.bf.shanmi.live.entity.LiveInfoGiftEntity;
import com.bf.shanmi.live.entity.LiveInfoReportEntity;
import com.bf.shanmi.live.entity.LiveInfoShopEntity;
import com.bf.shanmi.live.entity.LiveInfoTalkEntity;
import com.bf.shanmi.live.entity.LiveInfoUserEntity;
import com.bf.shanmi.live.entity.LiveInfoWalletEntity;
import com.bf.shanmi.live.message.CustomLiveGiftMessage;
import com.bf.shanmi.live.message.CustomLiveJoinMessage;
import com.bf.shanmi.live.message.CustomLiveUrlMessage;
import com.bf.shanmi.live.naughty.NaughtyAnimMessage;
import com.bf.shanmi.live.naughty.NaughtyAnimationBigManager;
import com.bf.shanmi.live.naughty.NaughtyAnimationManager;
import com.bf.shanmi.live.presenter.SuperLivePullPresenter;
import com.bf.shanmi.mvp.model.CustomizeMessage;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.bf.shanmi.mvp.ui.activity.PersonalLetterActivity;
import com.bf.shanmi.view.widget_new.CircleImageView;
import com.bf.shanmi.view.widget_new.DialogView;
import com.bf.shanmi.view.widget_new.FlowLikeView;
import com.bf.shanmi.view.widget_new.LovePraiseView;
import com.bf.shanmi.view.widget_new.MaxLayout;
import com.bf.shanmi.view.widget_new.TopFadingRecyclerView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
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

public class SuperLivePullActivity extends BaseActivity<SuperLivePullPresenter> implements IView {

    private static final String TAG = "SuperLivePull";
    /**
     * Surface the TXLivePlayer renders into; onDestroy destroys it only after the player has been
     * stopped with its last frame cleared.
     */
    TXCloudVideoView txCloudVideoView;
    AVLoadingIndicatorView avLoadingIndicatorView;
    CircleImageView ivLiveTagHead;
    TextView tvLiveTagName;
    TextView tvLiveTagID;
    TextView tvLiveTagAttention;
    ImageView ivLiveBuyCar;
    TextView tvLiveWatchNum;
    ImageView ivLiveOther;
    ImageView ivLiveClose;
    ImageView ivLiveGroup;
    ImageView ivLiveGift;
    ImageView ivLiveTalk;
    ImageView ivBackground;
    ProgressBar pbPopularity;
    TextView tvPopularityNum;
    FlowLikeView layoutHeart;
    TopFadingRecyclerView rvLiveList;
    RecyclerView rvLiveWatchList;
    TextView tvUnReadMessage;
    TextView tvOpenObserverMode;
    ConstraintLayout layoutLive;
    FrameLayout layoutLiveSmall;
    MaxLayout layoutLiveView;
    LinearLayout llLiveGift;
    LinearLayout llLiveGiftBig;
    View viewLiveGiftBig;
    ConstraintLayout layoutDestroy;
    CircleImageView ivDestroyHead;
    TextView tvDestroyTag;
    TextView tvDestroyAttention;
    TextView tvDestroyNum;
    TextView tvDestroyHeat;
    TextView tvDestroyTime;
    TextView tvDestroyClose;
    LovePraiseView lovePraiseView;
    /*底部弹窗*/
    private SuperLiveEditorDialog superLiveEditorDialog;
    /**
     * Most dialogs are created on first use and then reused. The user-detail, admin user-detail,
     * reminder and report dialogs are rebuilt on each call, and the gift dialog is rebuilt on each
     * gift-list result. dismissAllDialog closes all of them when the live ends.
     */
    private SuperLivePullUserListDialog userListDialog;
    private SuperLivePullUserDetailDialog superLivePullUserDetailDialog;
    private SuperLiveShareDialog superLiveShareDialog;
    private SuperLivePullOtherDialog superLivePullOtherDialog;
    private SuperLivePullGroupDialog superLivePullGroupDialog;
    private SuperLivePullAdminDialog superLivePullAdminDialog;
    private SuperLivePullAdminWarringListDialog superLivePullAdminWarringListDialog;
    private SuperLivePullAdminUserDetailDialog superLivePullAdminUserDetailDialog;
    private ReminderDialog reminderDialog;
    private SuperLivePullLianMaiRequestDialog superLivePullLianMaiRequestDialog;
    private SuperLivePullGiftListDialog superLivePullGiftListDialog;
    private SuperLivePullKickOutDialog superLivePullKickOutDialog;
    /**
     * Shows the link-mic picture inside layoutLiveSmall. Throughout this class the visibility of
     * layoutLiveSmall, not the fragment's state, is the test for whether a link-mic session is on
     * screen and must be ended with a type "106" message.
     */
    private SuperLivePullSmallFragment superLivePullSmallFragment;
    private SuperLivePullStopDialog superLivePullStopDialog;
    /*播放控制类*/
    private TXLivePlayer mLivePlayer;
    /**
     * onResume and onPause start and stop the player only while the live status is "1", and a
     * non-empty link-mic pull URL takes precedence over the entity's pull URL.
     */
    private TXLivePlayConfig mLivePlayConfig;
    /*数据类*/
    private LiveInfoDetailEntity liveInfoDetailEntity;
    /*直播间列表*/
    private SuperLiveTalkAdapter superLiveTalkAdapter;
    /**
     * Hand-off slot between message producers and handler code 1000: each producer fills it and
     * then posts 1000, whose handler adds whatever the slot holds when it runs. liveTalkJoinBean
     * plays the same role for join lines and code 1001.
     */
    private LiveInfoTalkEntity liveInfoTalkEntity;
    private LiveInfoTalkEntity liveTalkJoinBean;
    /**
     * Backing list of the talk adapter; entries are only added through superLiveTalkAdapter.add
     * from codes 1000 and 1001.
     */
    private List<LiveInfoTalkEntity> liveTalkList = new ArrayList<>();
    private BaseRecyclerAdapter<LiveInfoUserEntity> liveUserListAdapter;
    /**
     * Viewer avatars for rvLiveWatchList. Room updates clear and refill it in place rather than
     * reassigning it, because the adapter was handed this list object; initUserListAdapter may
     * swap in the entity's own list once, before the adapter is built.
     */
    private List<LiveInfoUserEntity> liveUserList = new ArrayList<>();
    /**
     * viewerNum is the current audience shown in tvLiveWatchNum; watchNum is the total shown on
     * the summary screen. Both are strings formatted with CommenUtils.toNumber.
     */
    private String viewerNum = "0";
    private String watchNum = "0";
    /**
     * Highest messageOrder accepted from count updates (types 8 and 10). A count message is
     * applied only if its order is greater, so after order 5 a late message with order 4 cannot
     * roll the numbers back.
     */
    private long messageOrder = 0;
    /**
     * Duration text delivered by a type 400 end message; when empty, the summary computes the
     * duration from the live's start time instead.
     */
    private String watchTime = "";
    /**
     * Kept as a string and passed through Integer.parseInt before each showPopularity call.
     */
    private String popularityNum = "0";
    /**
     * Group button is shown when this is above zero; nothing in this class hides it again once
     * shown.
     */
    private int hasGroup = 0;
    /*礼物列表*/
    private LiveInfoGiftEntity liveInfoGiftEntity;
    /**
     * Wallet result from code 8000; its recharge balance is converted through BigDecimal to the
     * double the gift dialog works with, with 0.0 used when no wallet or balance is known.
     */
    private LiveInfoWalletEntity liveInfoWalletEntity;
    /**
     * Gift and count from the last send tap, held until the presenter confirms with code 7001,
     * which broadcasts them and deducts their cost from the dialog's balance.
     */
    private LiveInfoGiftEntity.GiftInfoListBean giftBean;
    private int giftNum = 0;
    /*剧烈刷新gift和观看人数*/
    private boolean isGiftListDelay = false;
    /**
     * Each flag is set when a one-second delayed redraw is queued (2001 for the viewer avatars,
     * 2002 for the viewer count) and cleared when it runs, so a burst of updates inside that
     * second leads to one redraw that shows the latest data.
     */
    private boolean isWatchNumDelay = false;
    /*动画*/
    private NaughtyAnimationManager naughtyAnimationManager;
    private NaughtyAnimationBigManager naughtyAnimationBigManager;
    /*特效开关状态*/
    private int isSpecialEffectsState = 1;
    /*软键盘弹出状态*/
    private boolean isSoftKeyBoardState = false;
    /*连麦相关*/
    private String LianMai_PushUrl = "";
    /**
     * Stream URLs from a link-mic invitation (type 101) addressed to this user. A non-empty
     * LianMai_PullUrl makes onResume play that stream with the accelerated RTMP type; codes 105
     * and 106 clear both.
     */
    private String LianMai_PullUrl = "";
    private String lmType = "0";//0视频1音频
    /**
     * Identity of the current link-mic guest, taken from the entity's audio user at start or from
     * a type 110 message; code 110 displays it unless it is the logged-in user.
     */
    private String lmUserId = "";
    private String lmUserAvatar = "";
    private String lmUserNickName = "";
    /*弹窗*/
    private DialogView superLiveReportDialog;
    /**
     * Report dialog state, reset by each showReportDialog: the chosen reason, the reason list, and
     * whether the submit button currently shows its enabled background, so the background is
     * swapped only when that state flips.
     */
    private BaseRecyclerAdapter<LiveInfoReportEntity> superLiveReportDialogAdapter;
    private LiveInfoReportEntity superLiveReportDialogBean;
    private List<LiveInfoReportEntity> superLiveReportDialogList = new ArrayList<>();
    private boolean superLiveReportDialogSubmit = false;
    private ImageView superLiveReportDialogImageAdd;
    private ImageView superLiveReportDialogImageDel;
    /*公用*/
    private MyHandler handler = new MyHandler(this);
    private boolean isOpenObserverMode = false;


    /**
     * Applies ImmersionBarUtils settings to the window before returning the layout id that the
     * base activity inflates.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        ImmersionBarUtils.keepOn(this);
        ImmersionBarUtils.setStatusBarMode(this, 2);
        return R.layout.live_activity_pull;
    }

    /**
     * Order matters here: the entity must be read from the "bean" extra first, since every later
     * step dereferences it, and the player and both list adapters must exist before enterChatRoom,
     * whose success callback starts playback and posts talk items. When the status is not "1" the
     * summary layout is shown at once and no chatroom is joined.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setMonitorQuickClick(false);
        setShouldHideInputState(false);
        // The two checks are independent, so an offline device can see both toasts one after the
        // other.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.customToastCenter(this, "当前网络不可用，请稍后重试", 1500);
        }
        if (!NetWorkUtils.isWifiActive(this)) {
            ToastUtils.customToastCenter(this, "当前网络为非WI-FI环境，请注意流量消耗", 1500);
        }
        // Covers later connectivity changes: a connection that is up but not TYPE_WIFI warns about
        // data use, and a lost connection warns about the link.
        setOnNetworkTypeListener(new NetWorkChangReceiver.OnNetworkTypeListener() {
            @Override
            public void onType(boolean isEnable, int type) {
                if (isEnable) {
                    if (type != ConnectivityManager.TYPE_WIFI) {
                        ToastUtils.customToastCenter(SuperLivePullActivity.this, "当前网络为非WI-FI环境，请注意流量消耗", 1500);
                    }
                } else {
                    ToastUtils.customToastCenter(SuperLivePullActivity.this, "当前网络链接异常，请注检查网络", 1500);
                }
            }
        });
        Intent intent = getIntent();
        if (intent.hasExtra("bean")) {
            liveInfoDetailEntity = (LiveInfoDetailEntity) intent.getSerializableExtra("bean");
        }
        // Gift list is requested up front; its result arrives as code 7000 and builds the gift
        // dialog, so until then the gift button does nothing.
        mPresenter.queryAllGiftList(Message.obtain(this, "msg"));
        initDefaultViewConfig();
        initPushViewConfig();
        initUserListAdapter();
        initTalkListAdapter();
        initFragment();
        ShanImageLoader.defaultWith1(this, liveInfoDetailEntity.getCover(), ivBackground);
        // Shape 1 gives the MaxLayout ratio standard 1 and any other shape gives 0; requestLayout
        // makes the new ratio take effect immediately.
        if (liveInfoDetailEntity.getShape() == 1) {
            layoutLiveView.setRatioStandrad(1);
            layoutLiveView.requestLayout();
        } else {
            layoutLiveView.setRatioStandrad(0);
            layoutLiveView.requestLayout();
        }
        // Any status other than "1" means the live cannot be watched: the summary replaces the
        // live layout and is filled from the entity, with the duration taken by parsing
        // getDurationTime as a long.
        if (!TextUtils.equals("1", liveInfoDetailEntity.getStatus())) {
            ToastUtils.show(this, "直播已不存在", 3000);
            layoutDestroy.setVisibility(View.VISIBLE);
            layoutLive.setVisibility(View.GONE);
            ShanImageLoader.headWith(this, liveInfoDetailEntity.getAvatar(), ivDestroyHead);
            tvDestroyTag.setText(liveInfoDetailEntity.getNickName());
            tvDestroyNum.setText(CommenUtils.toNumber(String.valueOf(liveInfoDetailEntity.getWatchNum())));
            tvDestroyHeat.setText(CommenUtils.toNumber(liveInfoDetailEntity.getPopularity()));
            tvDestroyTime.setText(CommenUtils.getDatePoor(Long.parseLong(liveInfoDetailEntity.getDurationTime())));
        }
        // Double taps only count while the live status is "1"; each one posts code 3, which adds a
        // heart and sends a praise request.
        lovePraiseView.setOnDoubleClickListener(new LovePraiseView.OnDoubleClickListener() {
            @Override
            public void onDouble(MotionEvent event) {
                if (TextUtils.equals("1", liveInfoDetailEntity.getStatus())) {
                    android.os.Message message = new android.os.Message();
                    message.what = 3;
                    handler.sendMessage(message);
                }
            }
        });
        // Follow visibility is set only when the viewer is not the anchor. Statuses "1" and "2"
        // both count as followed: the header button goes GONE and the summary button INVISIBLE, so
        // the summary layout keeps its space; any other value shows both.
        if (!TextUtils.equals(liveInfoDetailEntity.getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
            if (TextUtils.equals("1", liveInfoDetailEntity.getAttentionStatus())) {
                tvLiveTagAttention.setVisibility(View.GONE);
                tvDestroyAttention.setVisibility(View.INVISIBLE);
            } else if (TextUtils.equals("2", liveInfoDetailEntity.getAttentionStatus())) {
                tvLiveTagAttention.setVisibility(View.GONE);
                tvDestroyAttention.setVisibility(View.INVISIBLE);
            } else {
                tvLiveTagAttention.setVisibility(View.VISIBLE);
                tvDestroyAttention.setVisibility(View.VISIBLE);
            }
        }
        // VideoUtil.toFollow turns the current status into the new one, and the buttons and toast
        // are updated before presenter.attention is called. A new follow is announced with a type
        // "4" join message, which the send echo and other clients' receive listeners turn into a
        // follow line in the talk list.
        tvLiveTagAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = VideoUtil.toFollow(liveInfoDetailEntity.getAttentionStatus());
                liveInfoDetailEntity.setAttentionStatus(String.valueOf(i));
                if (TextUtils.equals("1", liveInfoDetailEntity.getAttentionStatus())) {
                    tvLiveTagAttention.setVisibility(View.GONE);
                    tvDestroyAttention.setVisibility(View.INVISIBLE);
                } else if (TextUtils.equals("2", liveInfoDetailEntity.getAttentionStatus())) {
                    tvLiveTagAttention.setVisibility(View.GONE);
                    tvDestroyAttention.setVisibility(View.INVISIBLE);
                } else {
                    tvLiveTagAttention.setVisibility(View.VISIBLE);
                    tvDestroyAttention.setVisibility(View.VISIBLE);
                }
                if (TextUtils.equals("1", liveInfoDetailEntity.getAttentionStatus())) {
                    ToastUtils.showLong(SuperLivePullActivity.this, "关注成功");
                } else if (TextUtils.equals("2", liveInfoDetailEntity.getAttentionStatus())) {
                    ToastUtils.showLong(SuperLivePullActivity.this, "关注成功");
                } else {
                    ToastUtils.showLong(SuperLivePullActivity.this, "取消关注");
                }
                mPresenter.attention(Message.obtain(SuperLivePullActivity.this, "msg"), liveInfoDetailEntity.getUserId());
                if (TextUtils.equals("1", liveInfoDetailEntity.getAttentionStatus()) || TextUtils.equals("2", liveInfoDetailEntity.getAttentionStatus())) {
                    CustomLiveJoinMessage customLiveJoinMessage = CustomLiveJoinMessage.obtain("4");
                    sendChatroomMessage(customLiveJoinMessage);
                }
            }
        });
        // Same follow toggle as the header button, used from the summary screen; unlike the header
        // button it sends no room announcement.
        tvDestroyAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = VideoUtil.toFollow(liveInfoDetailEntity.getAttentionStatus());
                liveInfoDetailEntity.setAttentionStatus(String.valueOf(i));
                if (TextUtils.equals("1", liveInfoDetailEntity.getAttentionStatus())) {
                    tvLiveTagAttention.setVisibility(View.GONE);
                    tvDestroyAttention.setVisibility(View.INVISIBLE);
                } else if (TextUtils.equals("2", liveInfoDetailEntity.getAttentionStatus())) {
                    tvLiveTagAttention.setVisibility(View.GONE);
                    tvDestroyAttention.setVisibility(View.INVISIBLE);
                } else {
                    tvLiveTagAttention.setVisibility(View.VISIBLE);
                    tvDestroyAttention.setVisibility(View.VISIBLE);
                }
                if (TextUtils.equals("1", liveInfoDetailEntity.getAttentionStatus())) {
                    ToastUtils.showLong(SuperLivePullActivity.this, "关注成功");
                } else if (TextUtils.equals("2", liveInfoDetailEntity.getAttentionStatus())) {
                    ToastUtils.showLong(SuperLivePullActivity.this, "关注成功");
                } else {
                    ToastUtils.showLong(SuperLivePullActivity.this, "取消关注");
                }
                mPresenter.attention(Message.obtain(SuperLivePullActivity.this, "msg"), liveInfoDetailEntity.getUserId());
            }
        });
        tvDestroyClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ShanImageLoader.headWith(this, liveInfoDetailEntity.getAvatar(), ivLiveTagHead);
        tvLiveTagName.setText(liveInfoDetailEntity.getNickName());
        tvLiveTagID.setText(liveInfoDetailEntity.getSmNum() + "");
        // The cart button needs a non-empty shop list; a later type "0" room message can supply
        // one and show the button through code 2.
        if (liveInfoDetailEntity.getShopInfoList() != null && liveInfoDetailEntity.getShopInfoList().size() > 0) {
            ivLiveBuyCar.setVisibility(View.VISIBLE);
        } else {
            ivLiveBuyCar.setVisibility(View.GONE);
        }
        ivLiveTagHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserDetailDialog(liveInfoDetailEntity.getUserId(), 1);
            }
        });
        tvLiveWatchNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserListDialog();
            }
        });
        ivLiveOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPullOtherDialog();
            }
        });
        ivLiveClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStopDialog();
            }
        });
        ivLiveGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (superLivePullGroupDialog == null) {
                    superLivePullGroupDialog = new SuperLivePullGroupDialog(
                            SuperLivePullActivity.this,
                            mPresenter,
                            liveInfoDetailEntity.getId());
                }
                superLivePullGroupDialog.show();
            }
        });
        // Opens the first shop's URL in an external viewer only when it is non-empty and, once
        // trimmed, contains "http"; otherwise the tap does nothing. Index 0 is read because the
        // button only becomes visible after a shop list with an entry is set.
        ivLiveBuyCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(liveInfoDetailEntity.getShopInfoList().get(0).getShopUrl())) {
                    if (liveInfoDetailEntity.getShopInfoList().get(0).getShopUrl().trim().contains("http")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(liveInfoDetailEntity.getShopInfoList().get(0).getShopUrl().trim());
                        intent.setData(content_url);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }
        });
        ivLiveGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGiftListDialog();
            }
        });
        ivLiveTalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditorDialog();
            }
        });
        // A guest already linked when the viewer arrives is displayed through code 110, the same
        // path a live type 110 message takes.
        if (liveInfoDetailEntity != null && liveInfoDetailEntity.getAudioUserResult() != null) {
            lmUserId = liveInfoDetailEntity.getAudioUserResult().getUserId();
            lmUserAvatar = liveInfoDetailEntity.getAudioUserResult().getAvatar();
            lmUserNickName = liveInfoDetailEntity.getAudioUserResult().getNickName();
            android.os.Message message = new android.os.Message();
            message.what = 110;
            handler.sendMessage(message);
        }
        // Counters and the group flag are seeded from the entity only while live; otherwise they
        // keep their defaults of "0" and 0.
        if (TextUtils.equals("1", liveInfoDetailEntity.getStatus())) {
            watchNum = liveInfoDetailEntity.getWatchNum();
            viewerNum = liveInfoDetailEntity.getCurrentWatchNum();
            popularityNum = liveInfoDetailEntity.getPopularity();
            hasGroup = liveInfoDetailEntity.getHasGroup();
            enterChatRoom(liveInfoDetailEntity.getChatroom());
        }
        // An empty current-viewer value is shown as "0" instead of being formatted.
        if (TextUtils.isEmpty(viewerNum)) {
            tvLiveWatchNum.setText("0");
        } else {
            tvLiveWatchNum.setText(CommenUtils.toNumber(viewerNum));
        }
        // An empty popularity skips the bar entirely; a numeric one goes through showPopularity's
        // three ranges.
        if (!TextUtils.isEmpty(popularityNum)) {
            showPopularity(Integer.parseInt(popularityNum));
        }
        if (hasGroup > 0) {
            ivLiveGroup.setVisibility(View.VISIBLE);
        }
        // The receive listener is installed after all initial state is set, so incoming messages
        // find the adapters, player and counters ready.
        getMessageInfo();
        // isSoftKeyBoardState tracks the keyboard for the report dialog's dismiss handler. When
        // the keyboard appears while none of the editor, report or warning-list dialogs is
        // showing, toggleSoftInput flips the keyboard state and so closes it; those three dialogs
        // are exempt.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isSoftKeyBoardState = true;
                Log.d(TAG, "键盘显示 高度" + height);
                if (superLiveEditorDialog != null && superLiveEditorDialog.isShowing()) {
                    return;
                }
                if (superLiveReportDialog != null && superLiveReportDialog.isShowing()) {
                    return;
                }
                if (superLivePullAdminWarringListDialog != null && superLivePullAdminWarringListDialog.isShowing()) {
                    return;
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }

            @Override
            public void keyBoardHide(int height) {
                isSoftKeyBoardState = false;
                Log.d(TAG, "键盘显示 高度" + height);
            }
        });
    }

    @Override
    public SuperLivePullPresenter obtainPresenter() {
        return new SuperLivePullPresenter(ArtUtils.obtainAppComponentFromContext(this));

    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(this, message);
    }


    /**
     * Presenter results by code: 1 upload credentials for the report image, 4000 report reasons,
     * 7000 gift list, 7001 gift sent, 8000 wallet balance. Any other code is ignored.
     */
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // Copies the upload credentials into uploadVideoImageBean, which image_upload
                // later reads for the uploaded image URL; the upload service receives imagePath as
                // both of its paths and an empty PublishBean.
                HuaUploadBean huaUploadBean = (HuaUploadBean) message.obj;

                PublishBean publishBean = new PublishBean();
                uploadVideoImageBean = new UploadVideoImageBean();
                uploadVideoImageBean.setImageId(huaUploadBean.getImageId());
                uploadVideoImageBean.setImageURL(huaUploadBean.getImageURL());
                uploadVideoImageBean.setUploadImageAddress(huaUploadBean.getUploadAddress());
                uploadVideoImageBean.setUploadImageAuth(huaUploadBean.getUploadAuth());
                // The upload service is looked up by its ARouter path each time a credential
                // result arrives.
                HelloService uploadVideoService = (HelloService) ARouter.getInstance().build("/service/UploadVideoService").navigation();

                uploadVideoService.sayHello(1, imagePath, imagePath, uploadVideoImageBean, publishBean);
                break;
            case 4000:
                // A null or empty reason list keeps the reasons already loaded, and the report
                // dialog opens either way.
                List<LiveInfoReportEntity> reportEntityList = (List<LiveInfoReportEntity>) message.obj;
                if (reportEntityList != null && reportEntityList.size() > 0) {
                    superLiveReportDialogList.clear();
                    superLiveReportDialogList.addAll(reportEntityList);
                }
                showReportDialog();
                break;
            case 7000:
                // Each gift-list result replaces the dialog with a new one built on the latest
                // list and the balance known so far, then asks for a fresh balance, which arrives
                // as code 8000. A type "15" room message sends the viewer down this path again.
                liveInfoGiftEntity = (LiveInfoGiftEntity) message.obj;
                if (superLivePullGiftListDialog != null) {
                    superLivePullGiftListDialog.dismiss();
                }
                double balance = 0.0;
                if (liveInfoWalletEntity != null && liveInfoWalletEntity.getRechargeBalance() != null) {
                    // Without a wallet result yet, the dialog starts at a balance of 0.0 until
                    // code 8000 updates it.
                    balance = new BigDecimal(liveInfoWalletEntity.getRechargeBalance()).doubleValue();
                }
                superLivePullGiftListDialog = new SuperLivePullGiftListDialog(this, liveInfoGiftEntity, balance);
                superLivePullGiftListDialog.setOnSendListener(new SuperLivePullGiftListDialog.OnSendListener() {
                    @Override
                    public void onSend(LiveInfoGiftEntity.GiftInfoListBean bean, int num) {
                        giftBean = bean;
                        giftNum = num;
                        mPresenter.giveGift(Message.obtain(SuperLivePullActivity.this, "msg"),
                                liveInfoDetailEntity.getId(), bean.getId(), num);
                    }
                });
                mPresenter.balance(Message.obtain(this, "msg"));
                break;
            case 7001:
                // The gift is broadcast only after the presenter confirms the purchase, using the
                // gift and count saved by onSend. The dialog's balance is then reduced by sun
                // times count, e.g. a 5-sun gift sent 3 times deducts 15.
                CustomLiveGiftMessage customLiveGiftMessage = CustomLiveGiftMessage.obtain(
                        giftBean.getId(), giftNum, giftBean.getType(), giftBean.getName(),
                        giftBean.getUrl(), giftBean.getGifUrl(), giftBean.getDisplayRange());
                sendChatroomMessage(customLiveGiftMessage);
                if (superLivePullGiftListDialog != null) {
                    superLivePullGiftListDialog.setConsumedSunNum(giftBean.getSun() * giftNum);
                }
                break;
            case 8000:
                // Stores the wallet and pushes its balance into an open gift dialog;
                // showGiftListDialog also reads the stored wallet when it builds the dialog.
                liveInfoWalletEntity = (LiveInfoWalletEntity) message.obj;
                if (superLivePullGiftListDialog != null) {
                    superLivePullGiftListDialog.setSunNum(new BigDecimal(liveInfoWalletEntity.getRechargeBalance()).doubleValue());
                }
                break;
        }
    }


    /**
     * The talk adapter restarts with the screen. While live, playback resumes on the link-mic pull
     * URL with the accelerated RTMP type if one is set, otherwise on the entity's pull URL, and
     * the balance is requested again on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (superLiveTalkAdapter != null) {
            superLiveTalkAdapter.start();
        }
        if (liveInfoDetailEntity != null && TextUtils.equals("1", liveInfoDetailEntity.getStatus())) {
            if (mLivePlayer != null) {
                if (!TextUtils.isEmpty(LianMai_PullUrl)) {
                    mLivePlayer.startPlay(LianMai_PullUrl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC);
                } else {
                    mLivePlayer.startPlay(liveInfoDetailEntity.getPullUrl(), TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
                }
            }
        }
        mPresenter.balance(Message.obtain(this, "msg"));
    }

    /**
     * stopPlay(false) keeps the last frame on screen while paused; only onDestroy passes true.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (superLiveTalkAdapter != null) {
            superLiveTalkAdapter.stop();
        }
        if (liveInfoDetailEntity != null && TextUtils.equals("1", liveInfoDetailEntity.getStatus())) {
            if (mLivePlayer != null) {
                mLivePlayer.stopPlay(false);
            }
        }

    }

    /**
     * Tear-down order: release the talk adapter and both animation managers, end any visible
     * link-mic session with a type "106" message so other clients hide it, stop the player and its
     * view, then drop every queued handler message, including the self-repeating heart loop,
     * before the base class runs.
     */
    @Override
    protected void onDestroy() {
        if (superLiveTalkAdapter != null) {
            superLiveTalkAdapter.release();
        }
        naughtyAnimationManager.release();
        naughtyAnimationBigManager.release();
        if (layoutLiveSmall.getVisibility() == View.VISIBLE) {
            CustomLiveJoinMessage customLiveJoinMessage = CustomLiveJoinMessage.obtain("106");
            sendChatroomMessage(customLiveJoinMessage);
            if (superLivePullSmallFragment != null) {
                superLivePullSmallFragment.stop();
                getSupportFragmentManager().beginTransaction().remove(superLivePullSmallFragment);
            }
            layoutLiveSmall.setVisibility(View.GONE);
        }
        mLivePlayer.stopPlay(true);
        txCloudVideoView.onDestroy();
        // Nulling the handler makes the receive listener, which checks it, stop posting once the
        // activity is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back opens the stop confirmation while the live layout is up and a pull URL exists; on
        // the summary screen it leaves directly.
        if (layoutDestroy.getVisibility() == View.GONE && !TextUtils.isEmpty(liveInfoDetailEntity.getPullUrl())) {
            showStopDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Holds the activity weakly so that queued messages, including the endlessly re-posted heart
     * loop, do not keep a destroyed activity alive; when the activity has been collected or is
     * another class the message does nothing.
     */
    private static class MyHandler extends android.os.Handler {
        WeakReference<Activity> mActivity;

        public MyHandler(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            Activity activity = mActivity.get();
            if (activity != null) {
                if (activity instanceof SuperLivePullActivity) {
                    ((SuperLivePullActivity) activity).setHandlerMessage(msg);
                }
            }
        }
    }

    /**
     * Adds the link-mic fragment into layoutLiveSmall once. When the fragment reports a close, the
     * room is told with type "106" and code 105 is posted locally, which clears the link-mic URLs
     * and puts the player back on the main stream.
     */
    private void initFragment() {
        superLivePullSmallFragment = SuperLivePullSmallFragment.newInstance();
        superLivePullSmallFragment.setOnCloseViewListener(new SuperLivePullSmallFragment.OnCloseViewListener() {
            @Override
            public void onClose(int position) {
                CustomLiveJoinMessage customLiveJoinMessage = CustomLiveJoinMessage.obtain("106");
                sendChatroomMessage(customLiveJoinMessage);
                android.os.Message message = new android.os.Message();
                message.what = 105;
                handler.sendMessage(message);
            }
        });
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.layoutLiveSmall, superLivePullSmallFragment)
                .show(superLivePullSmallFragment)
                .commit();
    }


    /**
     * Reconnects the IM client with the login's message token after an APP_NOT_CONNECT error. A
     * failed connection finishes the activity, while an incorrect token is only logged.
     */
    private void connect(String token) {
        ShanLogUtil.e("--onSuccess>>>>>>>>>>>", "--onSuccess>>>>>>>>>>>" + token);
        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            @Override
            public void onTokenIncorrect() {
                Log.d(TAG, "--onTokenIncorrect>>>");
            }

            @Override
            public void onSuccess(String userId) {
                Log.d(TAG, "--onSuccess>>>" + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.d(TAG, "--onError>>>" + errorCode);
                finish();
            }

        });
    }

    /**
     * Playback and the talk feed start only after the join succeeds: start the main stream, start
     * the heart loop 100 ms later, show the live's notice as a type -1 talk item, then announce
     * the join with a type "1" message. On error only APP_NOT_CONNECT triggers a reconnect; the
     * join itself is not retried.
     */
    private void enterChatRoom(final String chatRoomId) {
        RongIMClient.getInstance().joinChatRoom(chatRoomId, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                mLivePlayer.startPlay(liveInfoDetailEntity.getPullUrl(), TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
                handler.sendEmptyMessageDelayed(88888, 100);
                liveInfoTalkEntity = new LiveInfoTalkEntity();
                liveInfoTalkEntity.setType(-1);
                liveInfoTalkEntity.setContent(liveInfoDetailEntity.getNotice());
                liveInfoTalkEntity.setUserId("");
                liveInfoTalkEntity.setUserName("");
                android.os.Message message = new android.os.Message();
                message.what = 1000;
                handler.sendMessage(message);
                CustomLiveJoinMessage customLiveJoinMessage = CustomLiveJoinMessage.obtain("1");
                sendChatroomMessage(customLiveJoinMessage);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtils.showLong(SuperLivePullActivity.this, "系统繁忙，请稍后重试");
                if (errorCode == RongIMClient.ErrorCode.APP_NOT_CONNECT) {
                    String messageToken = LoginUserInfoUtil.getLoginUserInfoBean().getMessageToken();
                    connect(messageToken);
                }
            }
        });
    }

    /**
     * The activity finishes whether leaving succeeds or fails, so an IM error does not keep the
     * viewer in the room.
     */
    private void quitChatRoom(final String chatRoomId) {
        RongIMClient.getInstance().quitChatRoom(chatRoomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                finish();
            }
        });
    }

    /**
     * Routes every received IM message. Chatroom messages are decoded by content class and type
     * code and always return true; system messages return true only for CustomizeMessage; other
     * conversation types return false. Once handler is null, chatroom messages are consumed with
     * no effect.
     */
    private void getMessageInfo() {

        RongIM.getInstance().setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(io.rong.imlib.model.Message message, int i, boolean b, boolean b1) {

                switch (message.getConversationType()) {
                    case CHATROOM:
                        if (handler != null) {
                            MessageContent messageContent = message.getContent();
                            // Plain chat text becomes a type 0 talk line carrying the sender's id
                            // and name.
                            if (messageContent instanceof TextMessage) {
                                TextMessage textMessage = (TextMessage) messageContent;
                                liveInfoTalkEntity = new LiveInfoTalkEntity();
                                liveInfoTalkEntity.setType(0);
                                liveInfoTalkEntity.setContent(textMessage.getContent());
                                liveInfoTalkEntity.setUserId(textMessage.getUserInfo().getUserId());
                                liveInfoTalkEntity.setUserName(textMessage.getUserInfo().getName());
                                android.os.Message handlerMessage = new android.os.Message();
                                handlerMessage.what = 1000;
                                handler.sendMessage(handlerMessage);
                            }
                            // A gift becomes a type -2 talk line with the gift image and count,
                            // and is also queued on the gift animation managers.
                            if (messageContent instanceof CustomLiveGiftMessage) {
                                CustomLiveGiftMessage customLiveGiftMessage = (CustomLiveGiftMessage) messageContent;
                                liveInfoTalkEntity = new LiveInfoTalkEntity();
                                liveInfoTalkEntity.setType(-2);
                                liveInfoTalkEntity.setContent("送给主播" + customLiveGiftMessage.getGiftNum() + "个");
                                liveInfoTalkEntity.setUserId(customLiveGiftMessage.getUserInfo().getUserId());
                                liveInfoTalkEntity.setUserName(customLiveGiftMessage.getUserInfo().getName());
                                liveInfoTalkEntity.setImageUrl(customLiveGiftMessage.getImageUrl());
                                android.os.Message handlerMessage = new android.os.Message();
                                handlerMessage.what = 1000;
                                handler.sendMessage(handlerMessage);
                                showGift(customLiveGiftMessage);
                            }
                            if (messageContent instanceof CustomLiveJoinMessage) {
                                CustomLiveJoinMessage customLiveJoinMessage = (CustomLiveJoinMessage) messageContent;
                                // Join type "1" produces a join line through liveTalkJoinBean and
                                // code 1001, not through the shared talk slot.
                                if (TextUtils.equals("1", customLiveJoinMessage.getType())) {
                                    liveTalkJoinBean = new LiveInfoTalkEntity();
                                    liveTalkJoinBean.setType(1);
                                    liveTalkJoinBean.setContent("加入了直播间");
                                    liveTalkJoinBean.setUserId(customLiveJoinMessage.getUserInfo().getUserId());
                                    liveTalkJoinBean.setUserName(customLiveJoinMessage.getUserInfo().getName());
                                    android.os.Message handlerMessage = new android.os.Message();
                                    handlerMessage.what = 1001;
                                    handler.sendMessage(handlerMessage);
                                } else if (TextUtils.equals("3", customLiveJoinMessage.getType())) {
                                    // type 3 needs no handling here
                                } else if (TextUtils.equals("4", customLiveJoinMessage.getType())) {
                                    liveInfoTalkEntity = new LiveInfoTalkEntity();
                                    liveInfoTalkEntity.setType(2);
                                    liveInfoTalkEntity.setContent("关注主播了已经！");
                                    liveInfoTalkEntity.setUserId(customLiveJoinMessage.getUserInfo().getUserId());
                                    liveInfoTalkEntity.setUserName(customLiveJoinMessage.getUserInfo().getName());
                                    android.os.Message handlerMessage = new android.os.Message();
                                    handlerMessage.what = 1000;
                                    handler.sendMessage(handlerMessage);
                                } else if (TextUtils.equals("101", customLiveJoinMessage.getType())) {
                                    if (TextUtils.equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(),
                                            customLiveJoinMessage.getLmUserId())) {
                                        LianMai_PushUrl = customLiveJoinMessage.getLmPushUrl();
                                        LianMai_PullUrl = customLiveJoinMessage.getLmPullUrl();
                                        android.os.Message handlerMessage = new android.os.Message();
                                        handlerMessage.what = 101;
                                        handler.sendMessage(handlerMessage);
                                    }
                                } else if (TextUtils.equals("105", customLiveJoinMessage.getType())) {
                                    if (TextUtils.equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(),
                                            customLiveJoinMessage.getLmUserId())) {
                                        ToastUtils.showLong(SuperLivePullActivity.this, "对方已取消连麦");
                                        android.os.Message handlerMessage = new android.os.Message();
                                        handlerMessage.what = 105;
                                        handler.sendMessage(handlerMessage);
                                    } else {
                                        android.os.Message handlerMessage = new android.os.Message();
                                        handlerMessage.what = 106;
                                        handler.sendMessage(handlerMessage);
                                    }
                                } else if (TextUtils.equals("106", customLiveJoinMessage.getType())) {
                                    android.os.Message handlerMessage = new android.os.Message();
                                    handlerMessage.what = 106;
                                    handler.sendMessage(handlerMessage);
                                } else if (TextUtils.equals("400", customLiveJoinMessage.getType())) {
                                    if (!TextUtils.isEmpty(customLiveJoinMessage.getWatchNum())) {
                                        watchNum = customLiveJoinMessage.getWatchNum();
                                    }
                                    if (!TextUtils.isEmpty(customLiveJoinMessage.getWatchHeat())) {
                                        popularityNum = customLiveJoinMessage.getWatchHeat();
                                    }
                                    watchTime = customLiveJoinMessage.getWatchTime();
                                    android.os.Message handlerMessage = new android.os.Message();
                                    handlerMessage.what = 400;
                                    handler.sendMessage(handlerMessage);
                                } else if (TextUtils.equals("110", customLiveJoinMessage.getType())) {
                                    // Type 110 announces a new guest to everyone; code 110 decides
                                    // whether to display them.
                                    lmUserId = customLiveJoinMessage.getLmUserId();
                                    lmUserAvatar = customLiveJoinMessage.getLmUserAvatar();
                                    lmUserNickName = customLiveJoinMessage.getLmUserNickName();
                                    android.os.Message handlerMessage = new android.os.Message();
                                    handlerMessage.what = 110;
                                    handler.sendMessage(handlerMessage);
                                }
                            }
                            if (messageContent instanceof CustomLiveUrlMessage) {
                                CustomLiveUrlMessage customLiveUrlMessage = (CustomLiveUrlMessage) messageContent;
                                // Room updates travel as JSON inside CustomLiveUrlMessage, decoded
                                // into LiveInfoShopEntity and dispatched on its type string.
                                LiveInfoShopEntity liveInfoShopEntity = new Gson().fromJson(customLiveUrlMessage.getContent(), LiveInfoShopEntity.class);
                                if (TextUtils.equals("0", liveInfoShopEntity.getType())) {
                                    // Type "0" replaces the whole shop list with this single item
                                    // and shows the cart through code 2.
                                    List<LiveInfoShopEntity> shopList = new ArrayList<>();
                                    shopList.add(liveInfoShopEntity);
                                    liveInfoDetailEntity.setShopInfoList(shopList);
                                    android.os.Message handlerMessage = new android.os.Message();
                                    handlerMessage.what = 2;
                                    handler.sendMessage(handlerMessage);
                                } else if (TextUtils.equals("1", liveInfoShopEntity.getType())) {
                                    // Types "1" and "2" switch room-wide muting (gagState) on and
                                    // off. Types "4" and "5" do the same for this viewer's own
                                    // gagStatus only when the userId matches, while type "3"
                                    // clears gagStatus without a user check. The editor refuses to
                                    // send while either flag is "1".
                                    liveInfoDetailEntity.setGagState("1");
                                } else if (TextUtils.equals("2", liveInfoShopEntity.getType())) {
                                    liveInfoDetailEntity.setGagState("0");
                                } else if (TextUtils.equals("3", liveInfoShopEntity.getType())) {
                                    liveInfoDetailEntity.setGagStatus("0");
                                } else if (TextUtils.equals("4", liveInfoShopEntity.getType())) {
                                    if (TextUtils.equals(
                                            liveInfoShopEntity.getUserId(),
                                            LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                                        liveInfoDetailEntity.setGagStatus("1");
                                    }
                                } else if (TextUtils.equals("5", liveInfoShopEntity.getType())) {
                                    if (TextUtils.equals(
                                            liveInfoShopEntity.getUserId(),
                                            LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                                        liveInfoDetailEntity.setGagStatus("0");
                                    }
                                } else if (TextUtils.equals("7", liveInfoShopEntity.getType())) {
                                    // Type "7" refreshes the viewer avatars, emptying the list
                                    // when none are sent; the redraw is throttled to one per
                                    // second by isGiftListDelay.
                                    liveUserList.clear();
                                    if (liveInfoShopEntity.getUserList() != null && liveInfoShopEntity.getUserList().size() > 0) {
                                        liveUserList.addAll(liveInfoShopEntity.getUserList());
                                    }
                                    if (!isGiftListDelay) {
                                        isGiftListDelay = true;
                                        android.os.Message handlerMessage = new android.os.Message();
                                        handlerMessage.what = 2001;
                                        handler.sendMessageDelayed(handlerMessage, 1000);
                                    }
                                } else if (TextUtils.equals("8", liveInfoShopEntity.getType())) {
                                    // Type "8" updates the counters only when messageOrder
                                    // advances, e.g. stored 5 and incoming 6 is applied, incoming
                                    // 5 is not; the label redraw is throttled to one per second by
                                    // isWatchNumDelay.
                                    if (messageOrder < liveInfoShopEntity.getMessageOrder()) {
                                        viewerNum = liveInfoShopEntity.getViewerNum();
                                        watchNum = liveInfoShopEntity.getWatchNum();
                                        messageOrder = liveInfoShopEntity.getMessageOrder();
                                    }
                                    if (!isWatchNumDelay) {
                                        isWatchNumDelay = true;
                                        android.os.Message handlerMessage = new android.os.Message();
                                        handlerMessage.what = 2002;
                                        handler.sendMessageDelayed(handlerMessage, 1000);
                                    }
                                } else if (TextUtils.equals("9", liveInfoShopEntity.getType())) {
                                    // Type "9" is a join reported by the server, shown like a type
                                    // "1" join message but named from the entity's nickName.
                                    liveTalkJoinBean = new LiveInfoTalkEntity();
                                    liveTalkJoinBean.setType(1);
                                    liveTalkJoinBean.setContent("加入了直播间");
                                    liveTalkJoinBean.setUserId(liveInfoShopEntity.getUserId());
                                    liveTalkJoinBean.setUserName(liveInfoShopEntity.getNickName());
                                    android.os.Message handlerMessage = new android.os.Message();
                                    handlerMessage.what = 1001;
                                    handler.sendMessage(handlerMessage);
                                } else if (TextUtils.equals("10", liveInfoShopEntity.getType())) {
                                    // Type "10" combines types "7", "8" and "9" in one message:
                                    // avatar refresh, ordered counter update and a join line.
                                    liveUserList.clear();
                                    if (liveInfoShopEntity.getUserList() != null && liveInfoShopEntity.getUserList().size() > 0) {
                                        liveUserList.addAll(liveInfoShopEntity.getUserList());
                                    }
                                    if (!isGiftListDelay) {
                                        isGiftListDelay = true;
                                        android.os.Message handlerMessage = new android.os.Message();
                                        handlerMessage.what = 2001;
                                        handler.sendMessageDelayed(handlerMessage, 1000);
                                    }
                                    if (messageOrder < liveInfoShopEntity.getMessageOrder()) {
                                        viewerNum = liveInfoShopEntity.getViewerNum();
                                        watchNum = liveInfoShopEntity.getWatchNum();
                                        messageOrder = liveInfoShopEntity.getMessageOrder();
                                    }
                                    if (!isWatchNumDelay) {
                                        isWatchNumDelay = true;
                                        android.os.Message handlerMessage = new android.os.Message();
                                        handlerMessage.what = 2002;
                                        handler.sendMessageDelayed(handlerMessage, 1000);
                                    }
                                    liveTalkJoinBean = new LiveInfoTalkEntity();
                                    liveTalkJoinBean.setType(1);
                                    liveTalkJoinBean.setContent("加入了直播间");
                                    liveTalkJoinBean.setUserId(liveInfoShopEntity.getUserId());
                                    liveTalkJoinBean.setUserName(liveInfoShopEntity.getNickName());
                                    android.os.Message handlerMessage = new android.os.Message();
                                    handlerMessage.what = 1001;
                                    handler.sendMessage(handlerMessage);
                                } else if (TextUtils.equals("11", liveInfoShopEntity.getType())) {
                                    // Type "11" is a server-relayed chat line, shown like plain
                                    // text but taken from the entity's fields.
                                    liveInfoTalkEntity = new LiveInfoTalkEntity();
                                    liveInfoTalkEntity.setType(0);
                                    liveInfoTalkEntity.setContent(liveInfoShopEntity.getContent());
                                    liveInfoTalkEntity.setUserId(liveInfoShopEntity.getUserId());
                                    liveInfoTalkEntity.setUserName(liveInfoShopEntity.getNickName());
                                    android.os.Message handlerMessage = new android.os.Message();
                                    handlerMessage.what = 1000;
                                    handler.sendMessage(handlerMessage);
                                } else if (TextUtils.equals("15", liveInfoShopEntity.getType())) {
                                    // Type "15" reloads the gift list, which rebuilds the gift
                                    // dialog through code 7000.
                                    mPresenter.queryAllGiftList(Message.obtain(SuperLivePullActivity.this, "msg"));
                                } else if (TextUtils.equals("20", liveInfoShopEntity.getType())) {
                                    // Type "20" carries the new popularity value, drawn by code
                                    // 333.
                                    popularityNum = liveInfoShopEntity.getCurrentNum();
                                    android.os.Message handlerMessage = new android.os.Message();
                                    handlerMessage.what = 333;
                                    handler.sendMessage(handlerMessage);
                                } else if (TextUtils.equals("21", liveInfoShopEntity.getType())) {
                                    // Type "21" updates the group flag; code 2121 only ever shows
                                    // the group button.
                                    hasGroup = liveInfoShopEntity.getHasGroup();
                                    android.os.Message handlerMessage = new android.os.Message();
                                    handlerMessage.what = 2121;
                                    handler.sendMessage(handlerMessage);
                                }
                            }

                        }
                        return true;
                    case SYSTEM:
                        // System messages are handled only while the handler exists; a null
                        // handler returns false so the message is not marked as consumed here.
                        if (handler != null) {
                            MessageContent messageContent = message.getContent();
                            boolean isCommend = false;
                            if (messageContent instanceof CustomizeMessage) {
                                CustomizeMessage msg = (CustomizeMessage) messageContent;
                                String content = msg.getContent();
                                String extra = msg.getExtra();
                                Log.e("<==系统消息==>", content + "~~~~~" + extra);
                                String code = "";
                                // code stays empty when extra is not valid JSON or lacks a code
                                // key, so none of the branches below match.
                                try {
                                    JSONObject smallObject = new JSONObject(extra);
                                    code = smallObject.getString("code");
                                    String userId = smallObject.getString("userId");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Code "5" stores the notification id as a NotifyCommentList row
                                // only while the table holds at most 99 rows and the id is not yet
                                // stored, so it grows to at most 100 rows: with 99 rows a new id
                                // is inserted, with 100 it is dropped.
                                if (TextUtils.equals(code, "5")) {
                                    isCommend = true;
                                    try {
                                        JSONObject smallObject = new JSONObject(extra);
                                        long id = smallObject.getLong("id");
                                        if (DBController.getInstance().queryNotifyCommentListAll().size() <= 99) {
                                            if (DBController.getInstance().queryNotifyCommentListByWhere(id).size() == 0) {
                                                DBController.getInstance().insertOrReplaceNotifyCommentList(new NotifyCommentList(0L, id));
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            if (messageContent instanceof CustomizeMessage) {
                                CustomizeMessage msg = (CustomizeMessage) messageContent;
                                String extra = msg.getExtra();
                                String code = "";
                                String chatroom = "";
                                String streamId = "";
                                // Keys are read in order, so a missing chatroom leaves chatroom
                                // empty and the kick-out check below fails; a missing streamId
                                // leaves the other two values in place.
                                try {
                                    JSONObject smallObject = new JSONObject(extra);
                                    code = smallObject.getString("code");
                                    chatroom = smallObject.getString("chatroom");
                                    streamId = smallObject.getString("streamId");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Code "100" removes the viewer only when the message names this
                                // live's chatroom; code 3000 shows the kick-out dialog.
                                if (TextUtils.equals(code, "100")) {
                                    if (TextUtils.equals(chatroom, liveInfoDetailEntity.getChatroom())) {
                                        android.os.Message handlerMessage = new android.os.Message();
                                        handlerMessage.what = 3000;
                                        handler.sendMessage(handlerMessage);
                                    }
                                }
                                // Code "101" reports a network problem on the other side; code
                                // 3001 ends a visible link-mic session.
                                if (TextUtils.equals(code, "101")) {
                                    ToastUtils.showShort(SuperLivePullActivity.this, "对方网络异常");
                                    android.os.Message handlerMessage = new android.os.Message();
                                    handlerMessage.what = 3001;
                                    handler.sendMessage(handlerMessage);
                                }
                                return true;
                            }
                        }
                        return false;
                    default:
                        return false;
                }

            }
        });
    }

    /**
     * Stamps each outgoing content with the logged-in user's id, nickname and avatar, then sends
     * it to this live's chatroom. The success callback mirrors the receive listener for text, join
     * types "1" and "4", and gifts, so the sender's own lines and animations appear locally;
     * link-mic control types such as "102", "103" and "106" are sent without a local echo.
     */
    public void sendChatroomMessage(MessageContent messageContent) {

        messageContent.setUserInfo(
                new UserInfo(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(),
                        LoginUserInfoUtil.getLoginUserInfoBean().getNickname(),
                        Uri.parse(LoginUserInfoUtil.getLoginUserInfoBean().getAvatar()))
        );

        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(liveInfoDetailEntity.getChatroom(),
                Conversation.ConversationType.CHATROOM, messageContent);
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
                Log.d(TAG, "成功1");
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                Log.d(TAG, "成功2");
                MessageContent messageContent = message.getContent();
                if (messageContent instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) messageContent;
                    liveInfoTalkEntity = new LiveInfoTalkEntity();
                    liveInfoTalkEntity.setType(0);
                    liveInfoTalkEntity.setContent(textMessage.getContent());
                    liveInfoTalkEntity.setUserId(textMessage.getUserInfo().getUserId());
                    liveInfoTalkEntity.setUserName(textMessage.getUserInfo().getName());
                    android.os.Message handlerMessage = new android.os.Message();
                    handlerMessage.what = 1000;
                    handler.sendMessage(handlerMessage);
                } else if (messageContent instanceof CustomLiveJoinMessage) {
                    CustomLiveJoinMessage customLiveJoinMessage = (CustomLiveJoinMessage) messageContent;
                    if (TextUtils.equals("1", customLiveJoinMessage.getType())) {
                        liveTalkJoinBean = new LiveInfoTalkEntity();
                        liveTalkJoinBean.setType(1);
                        liveTalkJoinBean.setContent("加入了直播间");
                        liveTalkJoinBean.setUserId(customLiveJoinMessage.getUserInfo().getUserId());
                        liveTalkJoinBean.setUserName(customLiveJoinMessage.getUserInfo().getName());
                        android.os.Message handlerMessage = new android.os.Message();
                        handlerMessage.what = 1001;
                        handler.sendMessage(handlerMessage);
                    } else if (TextUtils.equals("3", customLiveJoinMessage.getType())) {
                        // type 3 needs no handling here
                    } else if (TextUtils.equals("4", customLiveJoinMessage.getType())) {
                        liveInfoTalkEntity = new LiveInfoTalkEntity();
                        liveInfoTalkEntity.setType(2);
                        liveInfoTalkEntity.setContent("关注主播了已经！");
                        liveInfoTalkEntity.setUserId(customLiveJoinMessage.getUserInfo().getUserId());
                        liveInfoTalkEntity.setUserName(customLiveJoinMessage.getUserInfo().getName());
                        android.os.Message handlerMessage = new android.os.Message();
                        handlerMessage.what = 1000;
                        handler.sendMessage(handlerMessage);
                    }
                } else if (messageContent instanceof CustomLiveGiftMessage) {
                    CustomLiveGiftMessage customLiveGiftMessage = (CustomLiveGiftMessage) messageContent;
                    liveInfoTalkEntity = new LiveInfoTalkEntity();
                    liveInfoTalkEntity.setType(-2);
                    liveInfoTalkEntity.setContent("送给主播" + customLiveGiftMessage.getGiftNum() + "个");
                    liveInfoTalkEntity.setUserId(customLiveGiftMessage.getUserInfo().getUserId());
                    liveInfoTalkEntity.setUserName(customLiveGiftMessage.getUserInfo().getName());
                    liveInfoTalkEntity.setImageUrl(customLiveGiftMessage.getImageUrl());
                    android.os.Message handlerMessage = new android.os.Message();
                    handlerMessage.what = 1000;
                    handler.sendMessage(handlerMessage);
                    showGift(customLiveGiftMessage);
                }
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                Log.d(TAG, "失败");
                ToastUtils.showShort(SuperLivePullActivity.this, "消息发送失败");
                // On APP_NOT_CONNECT the client reconnects, but the failed message is not sent
                // again.
                if (errorCode == RongIMClient.ErrorCode.APP_NOT_CONNECT) {
                    String messageToken = LoginUserInfoUtil.getLoginUserInfoBean().getMessageToken();
                    connect(messageToken);
                }
                if (errorCode == RongIMClient.ErrorCode.RC_CHATROOM_NOT_EXIST) {
                }
            }
        });

    }

    /**
     * Main-thread side of every numbered post: each code applies state that its poster stored in
     * fields just before posting, so the field must be written before the message is sent.
     */
    private void setHandlerMessage(android.os.Message msg) {
        switch (msg.what) {
            case 2:
                ivLiveBuyCar.setVisibility(View.VISIBLE);
                break;
            // One heart is added at once for the tap, and the presenter is told about the praise
            // with the live id and chatroom.
            case 3:
                layoutHeart.addLikeView();
                mPresenter.praiseNew(Message.obtain(this, "msg"), liveInfoDetailEntity.getId(), liveInfoDetailEntity.getChatroom());
                break;
            // The invitation dialog is built once with the anchor's nickname. Cancel answers the
            // room with type "103" and this user's id; confirm stores lmType, posts 102 to start
            // pushing locally and sends type "102" with the id and chosen type.
            case 101:
                if (superLivePullLianMaiRequestDialog == null) {
                    superLivePullLianMaiRequestDialog = new SuperLivePullLianMaiRequestDialog(SuperLivePullActivity.this, liveInfoDetailEntity.getNickName());
                    superLivePullLianMaiRequestDialog.setOnConfirmClickListener(new SuperLivePullLianMaiRequestDialog.OnConfirmClickListener() {
                        @Override
                        public void onCancel() {
                            CustomLiveJoinMessage customLiveJoinMessage = CustomLiveJoinMessage.obtain("103");
                            customLiveJoinMessage.setLmUserId(LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
                            sendChatroomMessage(customLiveJoinMessage);
                        }

                        @Override
                        public void onConfirm(String type) {
                            lmType = type;
                            android.os.Message handlerMessage = new android.os.Message();
                            handlerMessage.what = 102;
                            handler.sendMessage(handlerMessage);
                            CustomLiveJoinMessage customLiveJoinMessage = CustomLiveJoinMessage.obtain("102");
                            customLiveJoinMessage.setLmUserId(LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
                            customLiveJoinMessage.setLmType(lmType);
                            sendChatroomMessage(customLiveJoinMessage);
                        }
                    });
                }
                superLivePullLianMaiRequestDialog.show();
                break;
            // Starts pushing this user's stream into the small window with the invitation's push
            // URL and the chosen type, passing the user's own avatar and nickname to loading
            // first.
            case 102:
                if (superLivePullSmallFragment != null) {
                    superLivePullSmallFragment.loading(LoginUserInfoUtil.getLoginUserInfoBean().getAvatar(), LoginUserInfoUtil.getLoginUserInfoBean().getNickname());
                    superLivePullSmallFragment.start(LianMai_PushUrl, lmType);
                }
                layoutLiveSmall.setVisibility(View.VISIBLE);
                break;
            // Ends this user's own link-mic: both URLs are cleared, the player restarts on the
            // entity's pull URL with plain RTMP, and the invitation dialog and small window close.
            case 105:
                LianMai_PushUrl = "";
                LianMai_PullUrl = "";
                mLivePlayer.stopPlay(false);
                mLivePlayer.startPlay(liveInfoDetailEntity.getPullUrl(), TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
                if (superLivePullLianMaiRequestDialog != null) {
                    superLivePullLianMaiRequestDialog.dismiss();
                }
                if (superLivePullSmallFragment != null) {
                    superLivePullSmallFragment.stop();
                }
                layoutLiveSmall.setVisibility(View.GONE);
                break;
            // Unlike 105, the player is left on whatever stream it is playing; only the URLs and
            // the small window are cleared.
            case 106:
                LianMai_PushUrl = "";
                LianMai_PullUrl = "";
                if (superLivePullSmallFragment != null) {
                    superLivePullSmallFragment.stop();
                }
                layoutLiveSmall.setVisibility(View.GONE);
                break;
            // Skips when the guest is this user, whose own window is driven by code 102; otherwise
            // restarts the fragment for the guest with an empty URL and type "1" and shows the
            // container.
            case 110:
                if (TextUtils.equals(lmUserId, LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                    break;
                }
                if (superLivePullSmallFragment != null) {
                    superLivePullSmallFragment.stop();
                    superLivePullSmallFragment.loading(lmUserAvatar, lmUserNickName);
                    superLivePullSmallFragment.start("", "1");
                }
                layoutLiveSmall.setVisibility(View.VISIBLE);
                break;
            case 333:
                showPopularity(Integer.parseInt(popularityNum));
                break;
            // Summary for a live ended by the room: any visible link-mic is closed with type
            // "106", the player stops, both live layouts are hidden and every dialog is dismissed
            // before the summary is filled.
            case 400:
                if (layoutLiveSmall.getVisibility() == View.VISIBLE) {
                    CustomLiveJoinMessage customLiveJoinMessage = CustomLiveJoinMessage.obtain("106");
                    sendChatroomMessage(customLiveJoinMessage);
                    if (superLivePullSmallFragment != null) {
                        superLivePullSmallFragment.stop();
                    }
                    layoutLiveSmall.setVisibility(View.GONE);
                }
                if (superLiveEditorDialog != null) {
                    superLiveEditorDialog.dismiss();
                }
                mLivePlayer.stopPlay(false);
                layoutDestroy.setVisibility(View.VISIBLE);
                layoutLive.setVisibility(View.GONE);
                layoutLiveView.setVisibility(View.GONE);
                dismissAllDialog();
                ShanImageLoader.headWith(SuperLivePullActivity.this, liveInfoDetailEntity.getAvatar(), ivDestroyHead);
                tvDestroyTag.setText(liveInfoDetailEntity.getNickName());
                tvDestroyNum.setText(CommenUtils.toNumber(watchNum));
                tvDestroyHeat.setText(CommenUtils.toNumber(popularityNum));
                // The server's watchTime is preferred; otherwise the duration comes from the
                // current time in seconds and the start time parsed with the pattern yyyy-MM-dd
                // HH:mm:ss.
                if (!TextUtils.isEmpty(watchTime)) {
                    tvDestroyTime.setText(watchTime);
                } else {
                    tvDestroyTime.setText(CommenUtils.getDatePoor((System.currentTimeMillis() / 1000), CommenUtils.toTimeForLong(liveInfoDetailEntity.getStartTime(), "yyyy-MM-dd HH:mm:ss")));
                }
                break;
            // Adds whichever entity liveInfoTalkEntity holds when this runs.
            case 1000:
                superLiveTalkAdapter.add(liveInfoTalkEntity);
                break;
            case 1001:
                superLiveTalkAdapter.add(liveTalkJoinBean);
                break;
            // Redraws the avatars with the list as it is now and reopens the throttle so the next
            // update can schedule another redraw.
            case 2001:
                if (liveUserListAdapter != null) {
                    liveUserListAdapter.notifyDataSetChanged();
                }
                isGiftListDelay = false;
                break;
            // Shows the latest viewerNum and reopens the count throttle.
            case 2002:
                if (tvLiveWatchNum != null) {
                    tvLiveWatchNum.setText(CommenUtils.toNumber(viewerNum));
                }
                isWatchNumDelay = false;
                break;
            case 2121:
                if (hasGroup > 0) {
                    ivLiveGroup.setVisibility(View.VISIBLE);
                }
                break;
            // The kick-out dialog is built once; closing it finishes the activity.
            case 3000:
                if (superLivePullKickOutDialog == null) {
                    superLivePullKickOutDialog = new SuperLivePullKickOutDialog(SuperLivePullActivity.this);
                    superLivePullKickOutDialog.setOnCloseListener(new SuperLivePullKickOutDialog.OnCloseListener() {
                        @Override
                        public void onClose() {
                            finish();
                        }
                    });
                }
                superLivePullKickOutDialog.show();
                break;
            // Hides a visible link-mic window and tells the room with type "106"; does nothing
            // when no window is showing.
            case 3001:
                if (layoutLiveSmall.getVisibility() == View.VISIBLE) {
                    CustomLiveJoinMessage customLiveJoinMessage = CustomLiveJoinMessage.obtain("106");
                    sendChatroomMessage(customLiveJoinMessage);
                    if (superLivePullSmallFragment != null) {
                        superLivePullSmallFragment.stop();
                    }
                    layoutLiveSmall.setVisibility(View.GONE);
                }
                break;
            // Heart loop: each run schedules four hearts at 0, 250, 500 and 750 ms and re-posts
            // itself for 1000 ms later, giving four hearts per second while the handler lives;
            // only removeCallbacksAndMessages in onDestroy stops it.
            case 88888:
                handler.sendEmptyMessageDelayed(99999, 0);
                handler.sendEmptyMessageDelayed(99999, 250);
                handler.sendEmptyMessageDelayed(99999, 500);
                handler.sendEmptyMessageDelayed(99999, 750);
                handler.sendEmptyMessageDelayed(88888, 1000);
                break;
            case 99999:
                layoutHeart.addLikeView();
                break;
        }
    }

    /**
     * Sets up two gift animation managers. The small one plays in llLiveGift and opens the
     * sender's detail dialog on tap, ignoring taps on one's own gift; the big one plays in
     * llLiveGiftBig, and viewLiveGiftBig is shown only when a gift's displayRange is "1", hidden
     * when it is empty or anything else.
     */
    private void initDefaultViewConfig() {
        naughtyAnimationManager = new NaughtyAnimationManager();
        naughtyAnimationManager.init(this);
        naughtyAnimationManager.addGiftContainer(llLiveGift);
        naughtyAnimationManager.setOnClickListener(new NaughtyAnimationManager.OnViewClickListener() {
            @Override
            public void onViewClick(NaughtyAnimMessage message) {
                if (TextUtils.equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), message.getUserId())) {
                    return;
                }
                SuperLivePullActivity.this.showUserDetailDialog(message.getUserId(), 0);
            }
        });
        naughtyAnimationBigManager = new NaughtyAnimationBigManager();
        naughtyAnimationBigManager.init(this);
        naughtyAnimationBigManager.addGiftContainer(llLiveGiftBig);
        naughtyAnimationBigManager.setOnViewShowListener(new NaughtyAnimationBigManager.OnViewShowListener() {
            @Override
            public void onViewShow(NaughtyAnimMessage message) {
                if (!TextUtils.isEmpty(message.getDisplayRange())) {
                    if (TextUtils.equals("1", message.getDisplayRange())) {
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
     * Auto-adjusted cache with minimum and maximum both at 1 second keeps the buffer at a fixed
     * one second. The player is bound to txCloudVideoView, and its events drive the loading
     * indicator, the live and summary layouts, and link-mic clean-up.
     */
    private void initPushViewConfig() {
        mLivePlayConfig = new TXLivePlayConfig();
        mLivePlayConfig.setAutoAdjustCacheTime(true);
        mLivePlayConfig.setMinAutoAdjustCacheTime(1f);
        mLivePlayConfig.setMaxAutoAdjustCacheTime(1f);
        mLivePlayConfig.setEnableMessage(true);
        mLivePlayer = new TXLivePlayer(this);
        mLivePlayer.setPlayerView(txCloudVideoView);
        mLivePlayer.setConfig(mLivePlayConfig);
        mLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                switch (event) {
                    // playback started
                    case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                        // Hides the summary too, so a stream that starts again after an end or
                        // disconnect event brings the live layout back.
                        avLoadingIndicatorView.hide();
                        layoutDestroy.setVisibility(View.GONE);
                        layoutLive.setVisibility(View.VISIBLE);
                        break;
                    // playback ended
                    case TXLiveConstants.PLAY_EVT_PLAY_END:
                        // Playback end builds the same summary as code 400, first closing a
                        // visible link-mic with type "106" and dismissing every dialog.
                        avLoadingIndicatorView.hide();
                        if (layoutLiveSmall.getVisibility() == View.VISIBLE) {
                            CustomLiveJoinMessage customLiveJoinMessage = CustomLiveJoinMessage.obtain("106");
                            sendChatroomMessage(customLiveJoinMessage);
                            if (superLivePullSmallFragment != null) {
                                superLivePullSmallFragment.stop();
                            }
                            layoutLiveSmall.setVisibility(View.GONE);
                        }
                        if (superLiveEditorDialog != null) {
                            superLiveEditorDialog.dismiss();
                        }
                        layoutDestroy.setVisibility(View.VISIBLE);
                        layoutLive.setVisibility(View.GONE);
                        dismissAllDialog();
                        ShanImageLoader.headWith(SuperLivePullActivity.this, liveInfoDetailEntity.getAvatar(), ivDestroyHead);
                        tvDestroyTag.setText(liveInfoDetailEntity.getNickName());
                        tvDestroyNum.setText(CommenUtils.toNumber(watchNum));
                        tvDestroyHeat.setText(CommenUtils.toNumber(popularityNum));
                        if (!TextUtils.isEmpty(watchTime)) {
                            tvDestroyTime.setText(watchTime);
                        } else {
                            tvDestroyTime.setText(CommenUtils.getDatePoor((System.currentTimeMillis() / 1000), CommenUtils.toTimeForLong(liveInfoDetailEntity.getStartTime(), "yyyy-MM-dd HH:mm:ss")));
                        }
                        break;
                    // network disconnected
                    case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                        // A disconnect is handled like the end of the live: the summary replaces
                        // the stream until a later PLAY_EVT_PLAY_BEGIN, such as after onResume
                        // restarts playback, shows the live layout again.
                        avLoadingIndicatorView.hide();
                        ToastUtils.customToastCenter(SuperLivePullActivity.this, "当前网络不稳定，请稍后重试", 2000);
                        if (layoutLiveSmall.getVisibility() == View.VISIBLE) {
                            CustomLiveJoinMessage customLiveJoinMessage = CustomLiveJoinMessage.obtain("106");
                            sendChatroomMessage(customLiveJoinMessage);
                            if (superLivePullSmallFragment != null) {
                                superLivePullSmallFragment.stop();
                            }
                            layoutLiveSmall.setVisibility(View.GONE);
                        }
                        if (superLiveEditorDialog != null) {
                            superLiveEditorDialog.dismiss();
                        }
                        layoutDestroy.setVisibility(View.VISIBLE);
                        layoutLive.setVisibility(View.GONE);
                        dismissAllDialog();
                        ShanImageLoader.headWith(SuperLivePullActivity.this, liveInfoDetailEntity.getAvatar(), ivDestroyHead);
                        tvDestroyTag.setText(liveInfoDetailEntity.getNickName());
                        tvDestroyNum.setText(CommenUtils.toNumber(watchNum));
                        tvDestroyHeat.setText(CommenUtils.toNumber(popularityNum));
                        if (!TextUtils.isEmpty(watchTime)) {
                            tvDestroyTime.setText(watchTime);
                        } else {
                            tvDestroyTime.setText(CommenUtils.getDatePoor((System.currentTimeMillis() / 1000), CommenUtils.toTimeForLong(liveInfoDetailEntity.getStartTime(), "yyyy-MM-dd HH:mm:ss")));
                        }
                        break;
                    // reconnecting
                    case TXLiveConstants.PLAY_WARNING_RECONNECT:
                        // Reconnect attempts only show the spinner and a toast; the layouts stay
                        // as they are.
                        avLoadingIndicatorView.show();
                        ToastUtils.customToastCenter(SuperLivePullActivity.this, "当前网络不稳定，正在重试...", 2000);
                        break;
                    // loading
                    case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                        avLoadingIndicatorView.show();
                        break;
                    // accelerated pull URL unavailable, replay the link-mic stream
                    case TXLiveConstants.PLAY_ERR_GET_RTMP_ACC_URL_FAIL:
                        // When the accelerated URL cannot be obtained, the player stops and starts
                        // again on the same link-mic URL with the same type.
                        mLivePlayer.stopPlay(false);
                        mLivePlayer.startPlay(LianMai_PullUrl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC);
                        break;
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
            }
        });
    }

    private void initUserListAdapter() {
        // When the entity carries viewers, liveUserList is replaced by that list object before the
        // adapter is built, so later in-place updates act on the entity's list.
        if (liveInfoDetailEntity.getUserList() != null && liveInfoDetailEntity.getUserList().size() > 0) {
            liveUserList.clear();
            liveUserList = liveInfoDetailEntity.getUserList();
        }
        liveUserListAdapter = new BaseRecyclerAdapter<LiveInfoUserEntity>(
                this, rvLiveWatchList, R.layout.live_item_super_user_list, liveUserList) {
            @Override
            public void convert(BaseRecyclerHolder holder, final LiveInfoUserEntity item, int position, boolean isScrolling) {
                CircleImageView circleImageView = holder.getView(R.id.circleImageView);
                ShanImageLoader.headWith(SuperLivePullActivity.this, item.getAvatar(), circleImageView);
                circleImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping one's own avatar opens nothing; any other avatar opens the
                        // viewer or admin detail dialog.
                        if (TextUtils.equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), item.getUserId())) {
                            return;
                        }
                        SuperLivePullActivity.this.showUserDetailDialog(item.getUserId(), 0);
                    }
                });
            }
        };
        // Horizontal strip with a spacing decoration between avatars.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvLiveWatchList.setLayoutManager(linearLayoutManager);
        rvLiveWatchList.addItemDecoration(BaseRecyclerSpace.itemDecoration(0, 4, 0, 0));
        rvLiveWatchList.setAdapter(liveUserListAdapter);
    }

    private void initTalkListAdapter() {
        // The talk adapter is given liveTalkList and reports taps on a line with its entity, which
        // opens that user's detail dialog.
        superLiveTalkAdapter = new SuperLiveTalkAdapter(this, rvLiveList, liveTalkList);
        superLiveTalkAdapter.setOnItemClickListener(new SuperLiveTalkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LiveInfoTalkEntity liveInfoTalkEntity) {
                SuperLivePullActivity.this.showUserDetailDialog(liveInfoTalkEntity.getUserId(), 0);
            }
        });
        // The unread hint is visible exactly when the list is not scrolled to its last line;
        // visibility is changed only when it differs.
        superLiveTalkAdapter.setOnShowToLastListener(new SuperLiveTalkAdapter.OnShowToLastListener() {
            @Override
            public void onShowToLast(boolean isToLast) {
                if (isToLast) {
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
        // Tapping the hint scrolls the talk list to its last line and hides the hint.
        tvUnReadMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Built once with the live id and chatroom; a head tap inside it opens the detail dialog for
     * that user.
     */
    public void showUserListDialog() {
        if (userListDialog == null) {
            userListDialog = new SuperLivePullUserListDialog(this, mPresenter, liveInfoDetailEntity.getId(), liveInfoDetailEntity.getChatroom());
            userListDialog.setOnHeadClickListener(new SuperLivePullUserListDialog.OnHeadClickListener() {
                @Override
                public void onHead(String userId) {
                    showUserDetailDialog(userId, 0);
                }
            });
        }
        userListDialog.show();
    }

    /**
     * Admins (adminStatus 1) looking at anyone but the anchor get the admin user-detail dialog;
     * everyone else, including admins looking at the anchor, gets the viewer dialog. Both are
     * built new per call, and isAnchor (1 from the anchor's head, 0 elsewhere) reaches only the
     * viewer dialog.
     */
    public void showUserDetailDialog(String userId, int isAnchor) {
        if (liveInfoDetailEntity.getAdminStatus() == 1 && !TextUtils.equals(userId, liveInfoDetailEntity.getUserId())) {
            superLivePullAdminUserDetailDialog = new SuperLivePullAdminUserDetailDialog(SuperLivePullActivity.this, mPresenter, liveInfoDetailEntity.getId(), liveInfoDetailEntity.getChatroom(), liveInfoDetailEntity.getAuthList());
            superLivePullAdminUserDetailDialog.show(userId);
        } else {
            superLivePullUserDetailDialog = new SuperLivePullUserDetailDialog(
                    SuperLivePullActivity.this,
                    mPresenter,
                    liveInfoDetailEntity.getChatroom(),
                    userId
            );
            superLivePullUserDetailDialog.setOnViewClickListener(new SuperLivePullUserDetailDialog.OnViewClickListener() {
                @Override
                public void onClick(String userId, String attentionStatus) {
                    // Follow changes made in the dialog are applied only when they concern the
                    // anchor and the viewer is not looking at themselves; a new follow is
                    // announced with type "4" just as the header button does.
                    if (TextUtils.equals(userId, LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                        return;
                    }
                    if (TextUtils.equals(userId, liveInfoDetailEntity.getUserId())) {
                        if (TextUtils.equals("1", attentionStatus)) {
                            tvLiveTagAttention.setVisibility(View.GONE);
                            tvDestroyAttention.setVisibility(View.INVISIBLE);
                        } else if (TextUtils.equals("2", attentionStatus)) {
                            tvLiveTagAttention.setVisibility(View.GONE);
                            tvDestroyAttention.setVisibility(View.INVISIBLE);
                        } else {
                            tvLiveTagAttention.setVisibility(View.VISIBLE);
                            tvDestroyAttention.setVisibility(View.VISIBLE);
                        }
                        liveInfoDetailEntity.setAttentionStatus(attentionStatus);
                        if (TextUtils.equals("1", liveInfoDetailEntity.getAttentionStatus()) || TextUtils.equals("2", liveInfoDetailEntity.getAttentionStatus())) {
                            CustomLiveJoinMessage customLiveJoinMessage = CustomLiveJoinMessage.obtain("4");
                            sendChatroomMessage(customLiveJoinMessage);
                        }
                    }
                }
            });
            superLivePullUserDetailDialog.setOnHeadClickListener(new SuperLivePullUserDetailDialog.OnHeadClickListener() {
                @Override
                public void onHead(String userId) {
                    // isFastClick returning false means a repeated tap, which is dropped. Leaving
                    // for the profile screen is refused while the link-mic fragment reports an
                    // active link.
                    if (!CheckUtils.isFastClick()) {
                        return;
                    }
                    if (layoutLiveSmall != null) {
                        if (superLivePullSmallFragment.isLainMaiing()) {
                            ToastUtils.showShort(SuperLivePullActivity.this, "正在连麦中");
                            return;
                        }
                    }
                    Intent intent = new Intent(SuperLivePullActivity.this, MyWorldActivity.class);
                    intent.putExtra("linkId", userId);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                    superLivePullUserDetailDialog.dismiss();
                }
            });

            superLivePullUserDetailDialog.setOnReportClickListener(new SuperLivePullUserDetailDialog.OnReportClickListener() {
                @Override
                public void onReport() {
                    mPresenter.getLiveReportTypeList(Message.obtain(SuperLivePullActivity.this, "msg"));
                }
            });
            superLivePullUserDetailDialog.setIsAnchor(isAnchor);
            superLivePullUserDetailDialog.show();
        }

    }

    /**
     * Built once, so the admin status passed at creation stays for the activity's life. The
     * special-effects switch sets isSpecialEffectsState, which showGift reads before queuing a big
     * animation.
     */
    private void showPullOtherDialog() {
        if (superLivePullOtherDialog == null) {
            superLivePullOtherDialog = new SuperLivePullOtherDialog(SuperLivePullActivity.this, liveInfoDetailEntity.getAdminStatus());
            superLivePullOtherDialog.setOnViewClickListener(new SuperLivePullOtherDialog.OnViewClickListener() {
                @Override
                public void onShare() {
                    showShareDialog();
                }

                @Override
                public void onSpecialEffects(int state) {
                    isSpecialEffectsState = state;
                }

                @Override
                public void onReport() {
                    mPresenter.getLiveReportTypeList(Message.obtain(SuperLivePullActivity.this, "msg"));
                }

                @Override
                public void onAdmin() {
                    showAdminDialog();
                }

                @Override
                public void onClose() {
                    showStopDialog();
                }
            });
        }
        superLivePullOtherDialog.show();
    }

    /**
     * Built once from the live's auth list. Warning opens the warning list; close asks for
     * confirmation and then sends warn type "2" with a null message.
     */
    private void showAdminDialog() {
        if (superLivePullAdminDialog == null) {
            superLivePullAdminDialog = new SuperLivePullAdminDialog(SuperLivePullActivity.this, liveInfoDetailEntity.getAuthList());
            superLivePullAdminDialog.setOnViewClickListener(new SuperLivePullAdminDialog.OnViewClickListener() {
                @Override
                public void onWarning() {
                    showAdminWarringListDialog();
                }

                @Override
                public void onClose() {
                    showReminderDialog("关闭后将结束此次直播，是否继续？", "2", null);
                }
            });
        }
        superLivePullAdminDialog.show();
    }

    private void showAdminWarringListDialog() {
        if (superLivePullAdminWarringListDialog == null) {
            superLivePullAdminWarringListDialog = new SuperLivePullAdminWarringListDialog(SuperLivePullActivity.this, mPresenter);
        }
        // The click listener is attached again on every show, replacing the previous one.
        superLivePullAdminWarringListDialog.setOnClickClickListener(new SuperLivePullAdminWarringListDialog.OnClickClickListener() {
            @Override
            public void onClick(String message) {
                showReminderDialog("确定发送此消息，发送后只有主播可见", "1", message);
            }
        });
        superLivePullAdminWarringListDialog.show();
    }

    /**
     * Builds a new confirmation each call; confirming sends the live id, the type ("1" for a
     * warning text, "2" for the admin close action) and the message, which is null for type "2".
     */
    private void showReminderDialog(String showMessage, String type, String message) {
        reminderDialog = new ReminderDialog(SuperLivePullActivity.this, showMessage, new ReminderDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                mPresenter.sendWarnMessagee(Message.obtain(SuperLivePullActivity.this, "msg"),
                        liveInfoDetailEntity.getId(), type, message);
            }
        });
        reminderDialog.show();
    }

    /**
     * Only the "站内好友" target is handled here: it opens PersonalLetterActivity with the anchor's
     * identity, the live id and a one-item cover list. The share info is set once, when the dialog
     * is first built.
     */
    private void showShareDialog() {
        if (superLiveShareDialog == null) {
            superLiveShareDialog = new SuperLiveShareDialog(SuperLivePullActivity.this);
            superLiveShareDialog.setOnShareClickListener(new SuperLiveShareDialog.OnShareClickListener() {
                @Override
                public void onShare(String title) {
                    if (title.equals("站内好友")) {
                        Intent intent = new Intent(SuperLivePullActivity.this, PersonalLetterActivity.class);
                        intent.putExtra("userId", liveInfoDetailEntity.getUserId());
                        intent.putExtra("headUrl", liveInfoDetailEntity.getAvatar());
                        intent.putExtra("userName", liveInfoDetailEntity.getNickName());
                        intent.putExtra("smNum", liveInfoDetailEntity.getSmNum());
                        intent.putExtra("type", "1");
                        intent.putExtra("liveInfoId", liveInfoDetailEntity.getId());
                        ArrayList<String> coverList = new ArrayList<>();
                        coverList.add(liveInfoDetailEntity.getCover());
                        intent.putStringArrayListExtra("coverList", coverList);
                        startActivity(intent);
                    }
                }
            });
            superLiveShareDialog.setShareInfo(
                    liveInfoDetailEntity.getId(),
                    liveInfoDetailEntity.getCover(),
                    liveInfoDetailEntity.getLiveName(),
                    liveInfoDetailEntity.getNickName(),
                    liveInfoDetailEntity.getUserId());
        }
        superLiveShareDialog.show();
    }

    /**
     * Confirming ends a visible link-mic with type "106" and then leaves the chatroom, which
     * finishes the activity whether or not the quit succeeds.
     */
    private void showStopDialog() {
        if (superLivePullStopDialog == null) {
            superLivePullStopDialog = new SuperLivePullStopDialog(SuperLivePullActivity.this);
            superLivePullStopDialog.setOnConfirmListener(new SuperLivePullStopDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    if (layoutLiveSmall.getVisibility() == View.VISIBLE) {
                        CustomLiveJoinMessage customLiveJoinMessage = CustomLiveJoinMessage.obtain("106");
                        sendChatroomMessage(customLiveJoinMessage);
                        if (superLivePullSmallFragment != null) {
                            superLivePullSmallFragment.stop();
                        }
                        layoutLiveSmall.setVisibility(View.GONE);
                    }
                    quitChatRoom(liveInfoDetailEntity.getChatroom());
                }
            });
        }
        superLivePullStopDialog.show();
    }

    /**
     * Built once. On send, either mute flag being "1" shows a custom centered toast over a
     * translucent black background instead of sending; otherwise the text goes out as a
     * TextMessage.
     */
    private void showEditorDialog() {
        if (superLiveEditorDialog == null) {
            superLiveEditorDialog = new SuperLiveEditorDialog(SuperLivePullActivity.this);
            superLiveEditorDialog.setOnInputListener(new SuperLiveEditorDialog.OnInputListener() {
                @Override
                public void onInputFinish(String sendMessage) {
                    if (TextUtils.equals("1", liveInfoDetailEntity.getGagState()) ||
                            TextUtils.equals("1", liveInfoDetailEntity.getGagStatus())) {
                        View inflate = LayoutInflater.from(SuperLivePullActivity.this)
                                .inflate(R.layout.live_dialog_super_pull_mute, null);
                        View backGround = inflate.findViewById(R.id.backGround);
                        GradientDrawable gradientDrawable = FilletUtils.display(SuperLivePullActivity.this, Color.parseColor("#000000"), 10);
                        gradientDrawable.setAlpha(123);
                        backGround.setBackground(gradientDrawable);
                        ToastUtils.customToastAll(
                                SuperLivePullActivity.this,
                                "您已被禁言\n请谨慎发言",
                                1500,
                                inflate,
                                true,
                                Gravity.CENTER, 0, 100,
                                false, 0f, 0f
                        );
                    } else {
                        TextMessage textMessage = TextMessage.obtain(sendMessage);
                        sendChatroomMessage(textMessage);
                    }
                }
            });
        }
        superLiveEditorDialog.show();
    }

    /**
     * Each call resets reason, image and submit state and builds a new bottom dialog. Flow: choose
     * a reason from the three-column grid and type a reason to enable submit; the add button asks
     * for permissions and opens the gallery; onActivityResult stores the compressed path and
     * requests an upload token; the image_upload event sets coverPath.
     */
    public void showReportDialog() {
        superLiveReportDialogBean = null;
        uploadVideoImageBean = null;
        imagePath = "";
        coverPath = "";
        superLiveReportDialogSubmit = false;
        superLiveReportDialog = new DialogView(SuperLivePullActivity.this, R.layout.live_dialog_super_pull_report, Gravity.BOTTOM, R.style.dialogWindowAnim) {
            @Override
            public void convert(View view) {
                RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                EditText editText = view.findViewById(R.id.etContent);
                TextView tvNum = view.findViewById(R.id.tvNum);
                superLiveReportDialogImageAdd = view.findViewById(R.id.ivAdd);
                superLiveReportDialogImageDel = view.findViewById(R.id.ivDelete);
                TextView tvSubmit = view.findViewById(R.id.tvSubmit);
                superLiveReportDialogAdapter = new BaseRecyclerAdapter<LiveInfoReportEntity>(
                        SuperLivePullActivity.this, recyclerView, R.layout.live_item_super_pull_report_list, superLiveReportDialogList) {
                    @Override
                    public void convert(BaseRecyclerHolder holder, final LiveInfoReportEntity item, int position, boolean isScrolling) {
                        TextView textView = holder.getView(R.id.textView);
                        textView.setText(item.getName());
                        // The chosen reason is matched by id, so it is highlighted even if the
                        // list holds a different object with the same id.
                        if (superLiveReportDialogBean != null) {
                            if (TextUtils.equals(superLiveReportDialogBean.getId(), item.getId())) {
                                textView.setTextColor(Color.parseColor("#FF9F00"));
                                textView.setBackgroundResource(R.drawable.live_bg_dialog_report_reason_list);
                            } else {
                                textView.setTextColor(Color.parseColor("#333333"));
                                textView.setBackgroundResource(R.drawable.live_bg_dialog_report_reason_list_un);
                            }
                        } else {
                            textView.setTextColor(Color.parseColor("#333333"));
                            textView.setBackgroundResource(R.drawable.live_bg_dialog_report_reason_list_un);
                        }
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Choosing a reason redraws the grid and re-evaluates the submit
                                // background against the trimmed text.
                                superLiveReportDialogBean = item;
                                superLiveReportDialogAdapter.notifyDataSetChanged();
                                if (superLiveReportDialogBean == null || editText.getText().toString().trim().length() <= 0) {
                                    if (superLiveReportDialogSubmit) {
                                        superLiveReportDialogSubmit = false;
                                        tvSubmit.setBackgroundResource(R.drawable.live_bg_dialog_report_submit_un);
                                    }
                                } else {
                                    if (!superLiveReportDialogSubmit) {
                                        superLiveReportDialogSubmit = true;
                                        tvSubmit.setBackgroundResource(R.drawable.live_bg_dialog_report_submit);
                                    }
                                }
                            }
                        });
                    }
                };
                recyclerView.setLayoutManager(new GridLayoutManager(SuperLivePullActivity.this, 3));
                recyclerView.addItemDecoration(BaseRecyclerSpace.itemDecoration(3, 8, false));
                recyclerView.setAdapter(superLiveReportDialogAdapter);
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Counter shows the current length out of 200, e.g. 37 characters display
                        // "37/200".
                        tvNum.setText(editable.length() + "/200");
                        if (superLiveReportDialogBean == null || editable.length() <= 0) {
                            if (superLiveReportDialogSubmit) {
                                superLiveReportDialogSubmit = false;
                                tvSubmit.setBackgroundResource(R.drawable.live_bg_dialog_report_submit_un);
                            }
                        } else {
                            if (!superLiveReportDialogSubmit) {
                                superLiveReportDialogSubmit = true;
                                tvSubmit.setBackgroundResource(R.drawable.live_bg_dialog_report_submit);
                            }
                        }
                    }
                });
                superLiveReportDialogImageAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CheckUtils.isFastClick()) {
                            return;
                        }
                        // Picking a new image discards the previous upload state, so submit waits
                        // for the new upload to finish.
                        uploadVideoImageBean = null;
                        imagePath = "";
                        coverPath = "";
                        needPermission(2);
                    }
                });
                superLiveReportDialogImageDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CheckUtils.isFastClick()) {
                            return;
                        }
                        // Delete sets both paths to null; TextUtils.isEmpty treats null as empty,
                        // so submit then goes through without an image.
                        imagePath = null;
                        coverPath = null;
                        superLiveReportDialogImageAdd.setImageResource(R.drawable.live_icon_dialog_add_picture);
                    }
                });
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CheckUtils.isFastClick()) {
                            return;
                        }
                        // Validation order: reason, then non-blank text, then a finished upload;
                        // each failure toasts and keeps the dialog open.
                        if (superLiveReportDialogBean == null) {
                            ToastUtils.showLong(SuperLivePullActivity.this, "请选择举报原因");
                            return;
                        }
                        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                            ToastUtils.showLong(SuperLivePullActivity.this, "请填写举报理由");
                            return;
                        }
                        // An image chosen whose coverPath is still empty means the upload has not
                        // reported back, so submit waits.
                        if (!TextUtils.isEmpty(imagePath)) {
                            if (TextUtils.isEmpty(coverPath)) {
                                ToastUtils.showLong(SuperLivePullActivity.this, "举报图片正在上传中，请稍后");
                                return;
                            }
                        }
                        mPresenter.addLiveReport(
                                Message.obtain(SuperLivePullActivity.this, "msg"),
                                liveInfoDetailEntity.getId(),
                                editText.getText().toString().trim(),
                                coverPath,
                                superLiveReportDialogBean.getId()
                        );
                        dismiss();
                    }
                });
            }
        };
        // If the keyboard is still up when the report dialog closes, toggleSoftInput closes it.
        superLiveReportDialog.setOnDialogDismissLisenter(new DialogView.OnDialogDismissLisenter() {
            @Override
            public void onDialogDismiss() {
                if (isSoftKeyBoardState) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });
        superLiveReportDialog.setWProportion(1.0, 1.0);
        superLiveReportDialog.setHProportion(1.44, 1.0);
        superLiveReportDialog.show();
    }

    /**
     * Does nothing until the gift list has loaded; afterwards reuses the dialog built here or by
     * code 7000.
     */
    public void showGiftListDialog() {
        if (superLivePullGiftListDialog == null) {
            if (liveInfoGiftEntity == null) {
                return;
            }
            double balance = 0.0;
            if (liveInfoWalletEntity != null && liveInfoWalletEntity.getRechargeBalance() != null) {
                balance = new BigDecimal(liveInfoWalletEntity.getRechargeBalance()).doubleValue();
            }
            superLivePullGiftListDialog = new SuperLivePullGiftListDialog(SuperLivePullActivity.this, liveInfoGiftEntity, balance);
            superLivePullGiftListDialog.setOnSendListener(new SuperLivePullGiftListDialog.OnSendListener() {
                @Override
                public void onSend(LiveInfoGiftEntity.GiftInfoListBean bean, int num) {
                    giftBean = bean;
                    giftNum = num;
                    mPresenter.giveGift(Message.obtain(SuperLivePullActivity.this, "msg"),
                            liveInfoDetailEntity.getId(), bean.getId(), num);
                }
            });
        }
        superLivePullGiftListDialog.show();
    }

    /**
     * Draws the popularity bar in three ranges. 1 to 9999: progress equals the value with no level
     * number, e.g. 3456 gives progress 3456. 10000 to 99999: progress is value % 10000 and the
     * label is value / 10000, e.g. 23456 gives progress 3456 and label "2". From 100000: progress
     * 10000 and label "9+". Zero or negative leaves the bar unchanged.
     */
    private void showPopularity(int popularity) {
        if (popularity > 0 && popularity < 10000) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(DisplayUtils.dp2px(this, 3f));
            gradientDrawable.setColor(Color.rgb(255, 147, 106));
            ClipDrawable clipDrawable = new ClipDrawable(gradientDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            GradientDrawable backDrawable = new GradientDrawable();
            backDrawable.setColor(Color.argb(51, 255, 255, 255));
            backDrawable.setCornerRadius(DisplayUtils.dp2px(this, 3f));
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{backDrawable, clipDrawable});
            pbPopularity.setProgressDrawable(layerDrawable);
            pbPopularity.setProgress(popularity);
            tvPopularityNum.setText("");
            tvPopularityNum.setBackgroundResource(R.drawable.live_bg_pull_popularity_num);
        } else if (popularity >= 10000 && popularity < 100000) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(DisplayUtils.dp2px(this, 3f));
            gradientDrawable.setColor(Color.argb(255, 255, 121, 106));
            ClipDrawable clipDrawable = new ClipDrawable(gradientDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            GradientDrawable backDrawable = new GradientDrawable();
            backDrawable.setColor(Color.rgb(255, 147, 106));
            backDrawable.setCornerRadius(DisplayUtils.dp2px(this, 3f));
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{backDrawable, clipDrawable});
            pbPopularity.setProgressDrawable(layerDrawable);
            pbPopularity.setProgress(popularity % 10000);
            tvPopularityNum.setText(popularity / 10000 + "");
            tvPopularityNum.setBackgroundResource(R.drawable.live_bg_pull_popularity_num_1);
        } else if (popularity >= 100000) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(DisplayUtils.dp2px(this, 3f));
            gradientDrawable.setColor(Color.argb(255, 255, 121, 106));
            ClipDrawable clipDrawable = new ClipDrawable(gradientDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            GradientDrawable backDrawable = new GradientDrawable();
            backDrawable.setColor(Color.rgb(255, 147, 106));
            backDrawable.setCornerRadius(DisplayUtils.dp2px(this, 3f));
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{backDrawable, clipDrawable});
            pbPopularity.setProgressDrawable(layerDrawable);
            pbPopularity.setProgress(10000);
            tvPopularityNum.setText("9+");
            tvPopularityNum.setBackgroundResource(R.drawable.live_bg_pull_popularity_num_other);
        }
    }

    /**
     * Every gift goes to the small animation; a big animation is added only when special effects
     * are on (state 1) and the gift type is 1.
     */
    private void showGift(CustomLiveGiftMessage customLiveGiftMessage) {
        NaughtyAnimMessage naughtyAnimMessage = new NaughtyAnimMessage(
                customLiveGiftMessage.getUserInfo().getUserId(),
                customLiveGiftMessage.getUserInfo().getName(),
                customLiveGiftMessage.getUserInfo().getPortraitUri(),
                customLiveGiftMessage.getGiftNum(),
                customLiveGiftMessage.getGiftType(),
                customLiveGiftMessage.getGiftName(),
                customLiveGiftMessage.getImageUrl(),
                customLiveGiftMessage.getGiftUrl(),
                customLiveGiftMessage.getDisplayRange());
        naughtyAnimationManager.addAnimalMessage(naughtyAnimMessage);
        if (isSpecialEffectsState == 1 && 1 == customLiveGiftMessage.getGiftType()) {
            naughtyAnimationBigManager.addAnimalMessage(naughtyAnimMessage);
        }
    }

    /**
     * Closes every dialog that has been built; the report dialog is dismissed only if showing.
     */
    private void dismissAllDialog() {
        if (userListDialog != null) {
            userListDialog.dismiss();
        }
        if (superLivePullAdminUserDetailDialog != null) {
            superLivePullAdminUserDetailDialog.dismiss();
        }
        if (superLivePullUserDetailDialog != null) {
            superLivePullUserDetailDialog.dismiss();
        }
        if (superLivePullOtherDialog != null) {
            superLivePullOtherDialog.dismiss();
        }
        if (superLivePullGroupDialog != null) {
            superLivePullGroupDialog.dismiss();
        }
        if (superLivePullAdminDialog != null) {
            superLivePullAdminDialog.dismiss();
        }
        if (superLivePullAdminWarringListDialog != null) {
            superLivePullAdminWarringListDialog.dismiss();
        }
        if (reminderDialog != null) {
            reminderDialog.dismiss();
        }
        if (superLiveShareDialog != null) {
            superLiveShareDialog.dismiss();
        }
        if (superLiveEditorDialog != null) {
            superLiveEditorDialog.dismiss();
        }
        if (superLivePullStopDialog != null) {
            superLivePullStopDialog.dismiss();
        }
        if (superLivePullKickOutDialog != null) {
            superLivePullKickOutDialog.dismiss();
        }
        if (superLivePullLianMaiRequestDialog != null) {
            superLivePullLianMaiRequestDialog.dismiss();
        }
        if (superLivePullGiftListDialog != null) {
            superLivePullGiftListDialog.dismiss();
        }
        if (superLiveReportDialog != null) {
            if (superLiveReportDialog.isShowing()) {
                superLiveReportDialog.dismiss();
            }
        }
    }

    /**
     * RxPermissions emits one result for all three permissions, true only when every one is
     * granted; any denial shows a toast. Type 1 opens the camera, any other type opens the gallery
     * for one image; both compress and crop square and return through onActivityResult with
     * IMAGE_DYNMIC.
     */
    private void needPermission(final int type) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(final Boolean granted) throws Exception {
                        if (granted) {
                            if (type == 1) {
                                PictureSelector.create(SuperLivePullActivity.this)
                                        .openCamera(PictureMimeType.ofImage())
                                        .compress(true)
                                        .enableCrop(true)
                                        .withAspectRatio(1, 1)
                                        .forResult(AliYunUtil.IMAGE_DYNMIC);
                            } else {
                                PictureSelector.create(SuperLivePullActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .maxSelectNum(1)
                                        .isCamera(false)
                                        .compress(true)
                                        .enableCrop(true)
                                        .withAspectRatio(1, 1)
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
     * imagePath is the local compressed file chosen for the report and coverPath is its uploaded
     * URL; coverPath stays empty until image_upload runs, which submit uses to tell an upload is
     * still running.
     */
    private String imagePath = "";
    private String coverPath = "";
    private UploadVideoImageBean uploadVideoImageBean;

    /**
     * Only the picker's request code with RESULT_OK is handled: the first picked item's compressed
     * path is shown in the add button, the delete button appears, and an upload token is requested
     * for the upload that code 1 starts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AliYunUtil.IMAGE_DYNMIC && resultCode == RESULT_OK) {
            List<LocalMedia> pictures = PictureSelector.obtainMultipleResult(data);
            mPresenter.videoGetToken(Message.obtain(SuperLivePullActivity.this, "msg"));
            imagePath = pictures.get(0).getCompressPath();
            ShanImageLoader.cornerWith(this, imagePath, superLiveReportDialogImageAdd, 8);
            superLiveReportDialogImageDel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * EventBus callback tagged "image_upload"; it ignores its argument and takes the URL from
     * uploadVideoImageBean, which handleMessage code 1 filled.
     */
    @Subscriber(tag = "image_upload")
    public void image_upload(String waterMarkBean) {
        ToastUtils.showShort(this, "上传成功");
        coverPath = uploadVideoImageBean.getImageURL();
        ShanImageLoader.cornerWith(this, coverPath, superLiveReportDialogImageAdd, 8);
    }


}
