/*
 * Hosts the signed-in home screen and acts as the app's hub for background work. initData starts
 * the teenager and live-message services, registers a minute-tick receiver, connects the IM
 * session, fires a batch of presenter requests and adds IndexFragment. Presenter replies come back
 * through handleMessage, keyed by message.what, and update local tables, stored settings, dialogs
 * or the fragment. IM messages go through MyReceiverListener, which stores friend and notice
 * records, and EventBus subscribers react to tags posted elsewhere. messageCount and the unread
 * callbacks share four counters and post them together as one MessageEvent. Case 6000 reads the
 * pay entity that case 8500 stores, so 8500 must arrive first.
 */
package com.bf.shanmi.index.main;

import android.Manifest;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bf.shanmi.R;
import com.bf.shanmi.app.MyApplication;
import com.bf.shanmi.app.utils.APPInfoUtil;
import com.bf.shanmi.app.utils.FileUtils;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.app.utils.PersonInfoSpUtils;
import com.bf.shanmi.app.utils.RongCallKitUtils;
import com.bf.shanmi.app.utils.RongGroupUtils;
import com.bf.shanmi.app.utils.SPUtils;
import com.bf.shanmi.app.utils.SharedPreferencesUtils;
import com.bf.shanmi.app.utils.SomeDateSPUtil;
import com.bf.shanmi.app.utils.SoundControlUtils;
import com.bf.shanmi.app.utils.ThirdPartyUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.circle.GroupExplainActivity;
import com.bf.shanmi.circle.bean.GroupExplainBean;
import com.bf.shanmi.db.DBController;
import com.bf.shanmi.db.FollowList;
import com.bf.shanmi.db.FollowListDao;
import com.bf.shanmi.db.GroupNotifyInfo;
import com.bf.shanmi.db.NotifyCommentList;
import com.bf.shanmi.db.NotifySystemList;
import com.bf.shanmi.db.RongYunFriendBean;
import com.bf.shanmi.db.ShanDBManager;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.event.MessageEvent;
import com.bf.shanmi.live.dialog.SuperLivePullGiftRechargeDialog;
import com.bf.shanmi.live.dialog.SuperLivePullPayDialog;
import com.bf.shanmi.live.dialog.SuperLivePushRebroadcastDialog;
import com.bf.shanmi.live.entity.LiveFrontInfoEntity;
import com.bf.shanmi.live.entity.LiveFrontPayInfoEntity;
import com.bf.shanmi.live.entity.LiveInfoDetailEntity;
import com.bf.shanmi.live.entity.LiveResultPayEntity;
import com.bf.shanmi.live.service.SuperLiveMessageService;
import com.bf.shanmi.live.view.SuperLiveJoinDetailActivity;
import com.bf.shanmi.live.view.SuperLivePullActivity;
import com.bf.shanmi.live.view.SuperLivePushActivity;
import com.bf.shanmi.mvp.model.CustomizeMessage;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.model.entity.NotifyInfoBean;
import com.bf.shanmi.mvp.model.entity.OpenScreenAdEntity;
import com.bf.shanmi.mvp.model.entity.SaveAppErrVOBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyBean;
import com.bf.shanmi.mvp.model.entity.UpdataAppBean;
import com.bf.shanmi.mvp.model.entity.UploadLogBean;
import com.bf.shanmi.mvp.ui.activity.CurfewDialogActivityActivity;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.bf.shanmi.mvp.ui.activity.NewLoginPhoneActivity;
import com.bf.shanmi.mvp.ui.activity.RechargeDetailActivity;
import com.bf.shanmi.mvp.ui.activity.SettingTeenagersPasswordActivity;
import com.bf.shanmi.mvp.ui.activity.SettingTeenagersPasswordAgainActivity;
import com.bf.shanmi.mvp.ui.activity.TeenagerDialogActivity;
import com.bf.shanmi.mvp.ui.activity.TeenagersActivity;
import com.bf.shanmi.mvp.ui.activity.TeenagersFrogetPasswordActivity;
import com.bf.shanmi.mvp.ui.activity.TimeOverActivity;
import com.bf.shanmi.mvp.ui.dialog.UpdateAppDialog;
import com.bf.shanmi.mvp.ui.service.DownloadService;
import com.bf.shanmi.mvp.ui.service.NewTeenagerService;
import com.bf.shanmi.mvp.ui.service.TeenagerService;
import com.bf.shanmi.rongyun.SealUserInfoManager;
import com.bf.shanmi.rongyun.message.AddGroupMessage;
import com.bf.shanmi.rongyun.ui.activity.ConversationActivity;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.functions.Consumer;
import io.rong.callkit.mvp.WalletSunshaneBean;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanLogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanSharedPreferencesHelper;
import me.jessyan.armscomponent.commonsdk.utils.login.IndexLocationBean;
import me.jessyan.armscomponent.commonsdk.utils.login.ShanMiAuthSession;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.DeviceUtils;
import me.jessyan.art.utils.LogUtils;
import me.jessyan.art.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * The presenter type comes from obtainPresenter, and IView gives the showLoading, hideLoading,
 * showMessage and handleMessage callbacks that presenter replies use.
 */
public class IndexActivity extends BaseActivity<IndexPresenter> implements IView {
    FrameLayout frameLayout;
    /**
     * linkId, index, live_type, live_vid and groupId are overwritten only when the incoming intent
     * carries that extra. A later intent without the extra therefore keeps the earlier value, and
     * goToMyWorldActivity schedules that earlier jump again.
     */
    private String linkId;
    private String index;

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * never exits.
     */
    private long backTime;
    /**
     * Latest update info from case 3. showUpdataDialog, openPermissions, prepareDownLoad and
     * removeOldApk all read this field when they run, not when they were scheduled.
     */
    private UpdataAppBean bean;
    /**
     * Crash-log file found by the delayed upload check. Case 30 deletes it once the error record
     * has been saved.
     */
    private File file;
    /**
     * When true, the next back press only resets this flag and does not count toward the
     * double-press exit.
     */
    private boolean isDrawerOpend = false;
    private UpdateAppDialog updateAppDialog;
    /**
     * Holds the yyyy-MM-dd date on which the teenager dialog was last offered, read from
     * preferences by isTeenagersDialog.
     */
    private String teenagers_Remind_Tag = "";
    /**
     * One-shot guard: onResume asks for the config again on every resume, but case 405 applies
     * hidden tabs to the fragment only the first time.
     */
    private boolean isUpdateQX = true;
    private String live_type;//推送类型，201为直播
    private String live_vid;//跳转直播页的直播id
    /**
     * Reused across uploads. Each case 20 overwrites its four fields before sending.
     */
    private SaveAppErrVOBean mSaveAppErrVOBean;
    /**
     * ACTION_TIME_TICK is delivered once a minute. When KasumiUtils.isAntiAddictioni() holds, an
     * isBelong() result posts "TeenagerService", which sub in this class handles by stopping
     * TeenagerService and possibly showing the time-over dialog. Otherwise, while isCurfew() is
     * false, it posts "FinshCurfewDialogActivity".
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                if (KasumiUtils.isAntiAddictioni()) {
                    if (KasumiUtils.isBelong()) {
                        EventBus.getDefault().post("", "TeenagerService");
                    } else if (!KasumiUtils.isCurfew()) {
                        EventBus.getDefault().post("", "FinshCurfewDialogActivity");
                    }
                }
            }
        }
    };
    /**
     * Created during field initialisation on the main thread. Every delayed jump and the
     * log-upload check go through it, so onDestroy can cancel them all with one
     * removeCallbacksAndMessages(null).
     */
    private Handler mHandler = new Handler();

    /**
     * Group to open from a push intent. Case 222 clears it after opening the chat, so later 222
     * replies only refresh the group cache.
     */
    private String groupId;
    /**
     * Kept so case 405 can pass hidden tabs to it and GoToHomePage can switch it back to its
     * default tab.
     */
    private IndexFragment indexFragment;


    @Override
    public int initView(Bundle savedInstanceState) {
        ImmersionBarUtils.init(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)//修改状态栏字体颜色需设置为true
                .navigationBarColor(R.color.black)
                .navigationBarDarkIcon(true)//修改导航栏字体颜色为true
                .init();
        return R.layout.new_activity_index;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //使屏幕处于常亮状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        setMonitorQuickClick(false);

        //申请文件读写权限
        needLocationPermission();

        //开启未成年人监听服务
        startService(new Intent(this, NewTeenagerService.class));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        // Paired with unregisterReceiver in onDestroy. Registering a second time without
        // unregistering would leak the receiver.
        registerReceiver(receiver, intentFilter);
        //启动service服务，获取超管直播所需的信息
        startService(new Intent(this, SuperLiveMessageService.class));
        //绑定service，然后使用绑定的方式获取提供的Binder对象。
        Intent intent = new Intent(this, SuperLiveMessageService.class);
        // The binder arrives asynchronously in connection.onServiceConnected. Until then myBinder
        // is null, and reminder codes 104 and 105 in the IM listener are skipped without showing
        // anything.
        bindService(intent, connection, BIND_AUTO_CREATE);

        //开启融云IM
        SealUserInfoManager.getInstance().openDB();
        // Opens the IM user-info database before any user info is loaded or cached from it.
        SealUserInfoManager.getInstance().getAllUserInfo();
        LoginMessage loginUserInfoBean = LoginUserInfoUtil.getLoginUserInfoBean();


        // The current user's id, name and avatar are set and cached before connect, so messages
        // sent from this device carry that identity. connect's onSuccess sets the identity again
        // using the user id the server returns.
        RongIM.getInstance().setCurrentUserInfo(new UserInfo(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getName(), Uri.parse(LoginUserInfoUtil.getLoginUserInfoBean().getAvatar())));
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(),
                LoginUserInfoUtil.getLoginUserInfoBean().getName(), Uri.parse(LoginUserInfoUtil.getLoginUserInfoBean().getAvatar())));
        // The connection result comes back asynchronously in the callbacks inside connect.
        connect(loginUserInfoBean.getMessageToken());
        //bugly监听服务
        CrashReport.setUserId(this, LoginUserInfoUtil.getLoginUserInfoBean().getUserId());

        // Screen size in pixels is sent as strings, height first and then width, so the server can
        // pick a fitting splash ad (cases 8000 and 8001).
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;//获取屏幕高度
        //开屏广告接口请求
        mPresenter.getOpenScreenAd(Message.obtain(this, "msg"), height + "", width + "");
        //获取系统,评论消息数量
        mPresenter.getNotifyInfo(Message.obtain(this, "msg"));
        //获取系统-圈子消息数量
        mPresenter.queryGroupNotifyInfo(Message.obtain(this, "msg"));
        //同步邀请码
        mPresenter.getUserInfo(Message.obtain(this, "msg"), LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), "0");
        mPresenter.getWalletSunshaneData(Message.obtain(this, "msg"));
        //获取用户会员状态
        mPresenter.getMemberStatus(Message.obtain(this, "msg"));
        // Posts true under the tag that monitorOperation subscribes to. When anti-addiction is on,
        // that starts TeenagerService unless it is already running.
        EventBus.getDefault().post(true, "MonitorOperation");
        indexFragment = IndexFragment.newInstance();
        // Adds the single home fragment into R.id.frameLayout. The field reference is kept for
        // cases 405 and GoToHomePage.
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, indexFragment).show(indexFragment).commit();

        //获取推送信息-跳转页面
        goToMyWorldActivity(getIntent());

        //查询是否有直播中的信息
        mPresenter.queryStartLiveInfo(Message.obtain(this, "msg"));

        //上传日志相关
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String pathFileName = DeviceUtils.CRASH_LOG + "shanmi_log.txt";
                file = new File(pathFileName);
                if (file.exists() && file.isFile()) {
                    // The default passed in is the current time, so when no time is stored the age
                    // comes out near 0 and nothing is uploaded. The instanceof check skips the
                    // upload if the stored value is not a Long.
                    if (SharedPreferencesUtil.getParam(IndexActivity.this, "log_upload", System.currentTimeMillis()) instanceof Long) {
                        long crashTime = System.currentTimeMillis() - (Long) SharedPreferencesUtil.getParam(IndexActivity.this, "log_upload", System.currentTimeMillis());
                        // 24*60*60*1000 = 86,400,000 ms fits in an int. For example, a stored time
                        // 25 h ago gives 90,000,000 > 86,400,000, so the file is uploaded and the
                        // flow continues in case 20.
                        if (crashTime > 24 * 60 * 60 * 1000) {
                            mPresenter.uploadFile(Message.obtain(IndexActivity.this, "msg"), pathFileName);
                        }
                    }
                }
            }
        }, 30000);
    }

    @Override
    //通过系统通知，在当前应用首页bar状态 不是点击通知进入首页 所以会走 onNewIntent
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        goToMyWorldActivity(intent);
    }

    /**
     * 跳转页面-1.关注列表/发布页
     *
     * @param intent
     */
    private void goToMyWorldActivity(Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("linkId")) {
                linkId = intent.getStringExtra("linkId");
            }
            if (intent.hasExtra("index")) {
                index = intent.getStringExtra("index");
            }
            if (intent.hasExtra("live_type")) {
                live_type = intent.getStringExtra("live_type");
            }
            if (intent.hasExtra("live_vid")) {
                live_vid = intent.getStringExtra("live_vid");
            }
            if (intent.hasExtra("groupId")) {
                groupId = intent.getStringExtra("groupId");
            }
            if (!TextUtils.isEmpty(linkId)) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra("linkId", linkId);
                        // index "1" maps to type 1, and an empty or any other value maps to 0. For
                        // example, "2" gives 0.
                        if (TextUtils.isEmpty(index)) {
                            intent.putExtra("type", 0);
                        } else if ("1".equals(index)) {
                            intent.putExtra("type", 1);
                        } else {
                            intent.putExtra("type", 0);
                        }
                        intent.setClass(IndexActivity.this, MyWorldActivity.class);
                        startActivity(intent);
                    }
                }, 3500);
            }
            // Only live_type "201" starts the live flow. The lookup uses live_vid, and case 8500
            // continues with the same live_vid.
            if (!TextUtils.isEmpty(live_type) && TextUtils.equals("201", live_type)) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.queryLivePayInfo(Message.obtain(IndexActivity.this, "msg"), live_vid);
                    }
                }, 3500);
            }
            // A group jump needs a signed-in user. Case 25 reacts to the membership status (arg1)
            // and either opens the chat via case 222, shows a toast, or opens the group explain
            // page.
            if (!TextUtils.isEmpty(groupId) && LoginUserInfoUtil.getLoginUserInfoBean() != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.checkGroupUser(Message.obtain(IndexActivity.this, "msg"), groupId, LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
                    }
                }, 4500);
            }
        }
    }

    /**
     * Starts at 3 and is replaced by the integer parsed in case 404. Public, with a getter, so
     * other classes holding this activity can read it.
     */
    public int video_watch_duration_threshold = 3;

    public int getVideo_watch_duration_threshold() {
        return video_watch_duration_threshold;
    }

    @Override
    public IndexPresenter obtainPresenter() {
        return new IndexPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }


    @Override
    public void showLoading() {


    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(this, message);
    }


    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // The log file is on the server: an error record is built from the uploaded path plus
            // device brand (stored as equipment id), model and app version, and then saved.
            case 20:
                UploadLogBean mUploadLogBean = (UploadLogBean) message.obj;
                if (mUploadLogBean != null) {
                    if (mSaveAppErrVOBean == null) {
                        mSaveAppErrVOBean = new SaveAppErrVOBean();
                    }
                    mSaveAppErrVOBean.setEquipmentId(DeviceUtils.getDeviceBrand());
                    mSaveAppErrVOBean.setErrFileUrl(mUploadLogBean.getPathFileName());
                    mSaveAppErrVOBean.setEquipmentMod(DeviceUtils.getDeviceModel());
                    mSaveAppErrVOBean.setVersion(DeviceUtils.getVersionName(this));
                    mPresenter.saveErrRecord(Message.obtain(this, "msg"), mSaveAppErrVOBean);
                }
                break;
            // The error record was saved, so the local log and its "log_upload" time are removed.
            // With no stored time, the next check gets the current time as default and does not
            // upload.
            case 30:
                if (file != null && file.exists() && file.isFile()) {
                    file.delete();
                    SharedPreferencesUtil.clear(this, "log_upload");
                }

                break;
            // Update state "0" means no update, and any downloaded packages are deleted. Otherwise
            // the dialog is skipped if the user already dealt with this version, meaning the
            // stored version matches and the stored flag is "1". For example, a stored "2.3.0"/"1"
            // with an offer of "2.3.0" returns; an offer of "2.4.0" shows the dialog if there is a
            // URL.
            case 3:
                bean = (UpdataAppBean) message.obj;
                if (TextUtils.equals(bean.getUpdateState(), "0")) {
                    FileUtils.deleteDirectory(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                } else {
                    if (TextUtils.equals(SomeDateSPUtil.getInstance(this).getUpAppVersion(""), bean.getVersion()) && TextUtils.equals(SomeDateSPUtil.getInstance(this).getUpApp("0"), "1")) {
                        // Returning here leaves handleMessage just as break would, since nothing
                        // follows the switch.
                        return;
                    }
                    if (!TextUtils.isEmpty(bean.getDownloadUrl())) {
                        showUpdataDialog();
                    }
                }
                break;
            // Replaces each local notice table with at most 99 server rows, taking the first 99
            // when the list is longer (150 in gives 99 stored). A null or empty server list leaves
            // that table untouched, so old rows and counts remain.
            case 5:
                NotifyInfoBean str = (NotifyInfoBean) message.obj;//获取系统消息以及评论条数
                List<NotifySystemList> systemList = str.getSystemNotifyVOList();
                int systemSize = 99;
                if (systemList != null && str.getSystemNotifyVOList().size() > 0) {
                    DBController.getInstance().deleteNotifySystemListAll();
                    if (str.getSystemNotifyVOList().size() > systemSize) {
                        for (int l = 0; l < systemSize; l++) {
                            DBController.getInstance().insertOrReplaceNotifySystemList(str.getSystemNotifyVOList().get(l));
                        }
                    } else {
                        for (int j = 0; j < str.getSystemNotifyVOList().size(); j++) {
                            DBController.getInstance().insertOrReplaceNotifySystemList(str.getSystemNotifyVOList().get(j));
                        }
                    }
                }
                if (str.getCommentNotifyVOList() != null && str.getCommentNotifyVOList().size() > 0) {
                    DBController.getInstance().deleteNotifyCommentListAll();
                    if (str.getCommentNotifyVOList().size() > systemSize) {
                        for (int l = 0; l < systemSize; l++) {
                            DBController.getInstance().insertOrReplaceNotifyCommentList(str.getCommentNotifyVOList().get(l));
                        }
                    } else {
                        for (int j = 0; j < str.getCommentNotifyVOList().size(); j++) {
                            DBController.getInstance().insertOrReplaceNotifyCommentList(str.getCommentNotifyVOList().get(j));
                        }
                    }
                }
                // Counts are recomputed from the tables just written, and messageCount then posts
                // the combined MessageEvent.
                messageCount();


                break;
            // The circle-notice table holds one summary row: it is emptied and the new row is
            // inserted. messageCount reads the unread number from the first row.
            case 220:
                if (DBController.getInstance().queryRongYunGroupNotifyInfoAll() != null && DBController.getInstance().queryRongYunGroupNotifyInfoAll().size() > 0) {
                    DBController.getInstance().deleteRongYunGroupNotifyInfoDaoAll();
                }
                GroupNotifyInfo bean220 = (GroupNotifyInfo) message.obj;
                if (bean220 != null) {
                    DBController.getInstance().insertOrReplaceRongYunGroupNotifyInfoDao(bean220);
                }
                messageCount();
                // Tells listeners on "notice_message" that the circle-notice row changed.
                EventBus.getDefault().post("", "notice_message");
                break;
            // Stores the total of the gift and recharge balances as a Double string. For example,
            // "12.5" and "7.5" give 20.0, saved as "20.0".
            case 301:
                WalletSunshaneBean walletSunshaneBean = (WalletSunshaneBean) message.obj;
                double mAmount = Double.valueOf(walletSunshaneBean.getGiftBalance()) + Double.valueOf(walletSunshaneBean.getRechargeBalance());
                String suncount = Double.valueOf(mAmount).toString();
                new ShanSharedPreferencesHelper().put("suncount", suncount);
                break;

            case 16:
                // arg1 carries the member status, which updateMember writes into the stored login
                // bean.
                int ise = message.arg1;
                updateMember(ise);
                break;
            case 404:
                String str404 = (String) message.obj;
                // The reply string must be a plain integer; anything else throws
                // NumberFormatException.
                video_watch_duration_threshold = Integer.parseInt(str404);
                break;
            case 405:
                if (indexFragment != null && isUpdateQX) {
                    isUpdateQX = false;
                    String hiddenTabs = (String) message.obj;
                    indexFragment.setHiddenTabs(hiddenTabs);
                }
                break;
            case 25:
                // arg1: 1 means the user belongs to the group, so its info is fetched and case 222
                // opens the chat. -1 means the group is gone and only a toast is shown. Any other
                // value opens the group explain page for groupId.
                int talkStatus = message.arg1;
                if (talkStatus == 1) {//属于自己的圈子
                    if (mPresenter != null && groupId != null)
                        mPresenter.queryGroupInfoById(Message.obtain(this, "msg"), groupId);
                } else if (talkStatus == -1) {//圈子不存在
                    Toast.makeText(this, "圈子不存在或已解散", Toast.LENGTH_LONG).show();
                } else {//不属于自己的圈子
                    Intent intent3 = new Intent(this, GroupExplainActivity.class);
                    intent3.putExtra("id", groupId);
                    startActivity(intent3);
                }
                break;
            case 52:
                // Copies the inviter code from message.str onto the login bean.
                String inviterInviteCode = message.str;
                LoginMessage loginMessage = LoginUserInfoUtil.getLoginUserInfoBean();
                if (loginMessage != null) {
                    loginMessage.setInviterInviteCode(inviterInviteCode);
                } else {
                    loginMessage = new LoginMessage();
                    loginMessage.setInviterInviteCode(inviterInviteCode);
                }
                break;
            case 51:
                // Saves the full profile, then copies the invite code, nickname and avatar into
                // the login bean and stores that bean. Nothing is written when no login bean
                // exists.
                NewPersonalDataEntity dataEntity51 = (NewPersonalDataEntity) message.obj;
                String inviterInviteCode51 = dataEntity51.getInviterInviteCode();
                //存储个人信息
                PersonInfoSpUtils.setPersonInfo(dataEntity51);

                LoginMessage loginMessage51 = LoginUserInfoUtil.getLoginUserInfoBean();
                if (loginMessage51 != null) {
                    loginMessage51.setInviterInviteCode(inviterInviteCode51);
                    loginMessage51.setNickname(dataEntity51.getNickName());
                    loginMessage51.setAvatar(dataEntity51.getAvatar());
                    LoginUserInfoUtil.setLoginUserInfoBean(loginMessage51);
                }
                break;
            case 8500:
                // Kept in a field because the pay listener below and case 6000 read it later. For
                // liveType "0": an empty or "0" price fetches the live room directly, payStatus
                // "0" shows the pay dialog, and any other status counts as paid and fetches the
                // room. liveType "1" opens the reservation detail, with payId as subscribeId. For
                // example, liveType "0", price "10", payStatus "0" shows the dialog.
                liveFrontPayInfoEntity = (LiveFrontPayInfoEntity) message.obj;
                if (TextUtils.equals("0", liveFrontPayInfoEntity.getLiveType())) {
                    if (TextUtils.isEmpty(liveFrontPayInfoEntity.getSun()) || TextUtils.equals("0", liveFrontPayInfoEntity.getSun())) {
                        mPresenter.queryLiveBean(Message.obtain(this, "msg"), live_vid);
                    } else if (TextUtils.equals("0", liveFrontPayInfoEntity.getPayStatus())) {
                        SuperLivePullPayDialog superLivePullPayDialog = new SuperLivePullPayDialog(this, 0, liveFrontPayInfoEntity.getSun());
                        superLivePullPayDialog.setOnPayListener(new SuperLivePullPayDialog.OnPayListener() {
                            @Override
                            public void onPay() {
                                //调取支付接口
                                mPresenter.payAndWatch(Message.obtain(IndexActivity.this, "msg"), liveFrontPayInfoEntity.getPayId());
                            }
                        });
                        superLivePullPayDialog.show();
                    } else {
                        mPresenter.queryLiveBean(Message.obtain(this, "msg"), live_vid);
                    }
                } else if (TextUtils.equals("1", liveFrontPayInfoEntity.getLiveType())) {
                    Intent intent4 = new Intent(this, SuperLiveJoinDetailActivity.class);
                    intent4.putExtra("subscribeId", liveFrontPayInfoEntity.getPayId());
                    startActivity(intent4);
                }
                break;
            case 8501:
                // Opens the live room only when payStatus is "1", a watch result is present and
                // its blockStatus is "0". A blocked user gets a toast instead.
                LiveResultPayEntity payEntity = (LiveResultPayEntity) message.obj;
                if (TextUtils.equals("1", payEntity.getPayStatus()) && payEntity.getWatchLiveResult() != null) {
                    if (TextUtils.equals("0", payEntity.getWatchLiveResult().getBlockStatus())) {
                        Intent intent3 = new Intent(this, SuperLivePullActivity.class);
                        intent3.putExtra("bean", payEntity.getWatchLiveResult());
                        startActivity(intent3);
                    } else {
                        ToastUtils.showLong(this, "您已被踢出该直播间");
                    }
                }
                break;
            case 8504://礼物充值弹框
                // Built once with its confirm listener and then reused for every later recharge
                // prompt.
                if (superLivePullGiftRechargeDialog == null) {
                    superLivePullGiftRechargeDialog = new SuperLivePullGiftRechargeDialog(IndexActivity.this);
                    superLivePullGiftRechargeDialog.setOnConfirmListener(new SuperLivePullGiftRechargeDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent Intent1 = new Intent(IndexActivity.this, RechargeDetailActivity.class);
                            startActivity(Intent1);
                        }
                    });
                }
                superLivePullGiftRechargeDialog.show();
                break;
            case 6000:
                // blockStatus "0" allows entry. Public rooms (liveType "0") open at once. For a
                // paid room (liveType "1"), the pay entity from case 8500 is read: a priced room
                // with payStatus "0" opens the reservation page and stops there; otherwise the
                // room opens.
                LiveInfoDetailEntity infoDetailEntity = (LiveInfoDetailEntity) message.obj;
                if (TextUtils.equals("0", infoDetailEntity.getBlockStatus())) {
                    if (TextUtils.equals("0", infoDetailEntity.getLiveType())) {//0公开1付费
                        Intent intent4 = new Intent(this, SuperLivePullActivity.class);
                        intent4.putExtra("bean", infoDetailEntity);
                        startActivity(intent4);
                    } else if (TextUtils.equals("1", infoDetailEntity.getLiveType())) {
                        // Reads the field set in case 8500. If that reply never arrived, the field
                        // is null here and this line throws.
                        if (!TextUtils.isEmpty(liveFrontPayInfoEntity.getSun()) && !TextUtils.equals("0", liveFrontPayInfoEntity.getSun())) {
                            if (TextUtils.equals("0", liveFrontPayInfoEntity.getPayStatus())) {
                                Intent intent5 = new Intent(this, SuperLiveJoinDetailActivity.class);
                                intent5.putExtra("subscribeId", infoDetailEntity.getSubscribeId());
                                startActivity(intent5);
                                // This break leaves the whole switch, so the room-opening lines
                                // after the if block are skipped.
                                break;
                            }
                        }
                        Intent intent4 = new Intent(this, SuperLivePullActivity.class);
                        intent4.putExtra("bean", infoDetailEntity);
                        startActivity(intent4);
                    }
                } else {
                    ToastUtils.showLong(this, "您已被踢出该直播间");
                }
                break;
            case 2000://查询是否有直播中的信息
                LiveFrontInfoEntity liveFrontInfoEntity = (LiveFrontInfoEntity) message.obj;
                // Both flags must be 1 for the resume-broadcast prompt to appear. Confirm reopens
                // the push screen with the stored cover and live info; cancel asks the server to
                // stop the unfinished live sessions.
                if (liveFrontInfoEntity.getEnableLive() == 1 && liveFrontInfoEntity.getHasNotFinished() == 1) {
                    // The dialog and its listener are created only for the first such reply, so
                    // confirm keeps using the liveFrontInfoEntity captured at that point.
                    if (superLivePushRebroadcastDialog == null) {
                        superLivePushRebroadcastDialog = new SuperLivePushRebroadcastDialog(IndexActivity.this);
                        superLivePushRebroadcastDialog.setOnConfirmListener(new SuperLivePushRebroadcastDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                //跳转到推流页面,并把数据传过去
                                Intent intent1 = new Intent(IndexActivity.this, SuperLivePushActivity.class);
                                intent1.putExtra("cover", liveFrontInfoEntity.getCover());
                                intent1.putExtra("bean", liveFrontInfoEntity.getLiveInfoVO());
                                startActivity(intent1);
                            }

                            @Override
                            public void onCancel() {
                                mPresenter.stopAllErrLive(Message.obtain(IndexActivity.this, "msg"));
                            }
                        });
                    }
                    superLivePushRebroadcastDialog.show();
                }
                break;
            case 222:
                GroupExplainBean groupExplainBean = (GroupExplainBean) message.obj;
                if (groupExplainBean == null) return;
                // groupId is cleared once the chat opens, so later 222 responses only refresh the
                // group cache.
                if (!TextUtils.isEmpty(groupId)) {
                    groupId = null;
                    RongCallKitUtils.toGroupChatActivity(IndexActivity.this, groupExplainBean.getId(), groupExplainBean.getGroupName(), groupExplainBean.getCover());
                } else {
                    // A group refresh with no pending jump, such as after a type 16 or 17 group
                    // message, only updates the IM group name and cover cache.
                    Group group1 = new Group(groupExplainBean.getId(), groupExplainBean.getGroupName(), Uri.parse(groupExplainBean.getCover()));
                    RongIM.getInstance().refreshGroupInfoCache(group1);
                }
                break;
            case 8000:
                // Caches the splash ad under the "start_*1" keys. A null entity clears them and
                // sets the status to "0", the same reset case 8001 applies.
                OpenScreenAdEntity mEntity = (OpenScreenAdEntity) message.obj;
                if (mEntity != null) {
                    new ShanSharedPreferencesHelper().put("start_statues1", "1");
                    new ShanSharedPreferencesHelper().put("start_adUrl1", mEntity.getAdUrl());
                    new ShanSharedPreferencesHelper().put("start_jumpUrl1", mEntity.getJumpUrl());
                    new ShanSharedPreferencesHelper().put("start_showSeconds1", mEntity.getShowSeconds());
                    new ShanSharedPreferencesHelper().put("start_validiteDate1", mEntity.getValiditeDate());
                } else {
                    new ShanSharedPreferencesHelper().put("start_statues1", "0");
                    new ShanSharedPreferencesHelper().put("start_adUrl1", "");
                    new ShanSharedPreferencesHelper().put("start_jumpUrl1", "");
                    new ShanSharedPreferencesHelper().put("start_showSeconds1", "");
                    new ShanSharedPreferencesHelper().put("start_validiteDate1", "");
                }
                break;
            case 8001:
                new ShanSharedPreferencesHelper().put("start_statues1", "0");
                new ShanSharedPreferencesHelper().put("start_adUrl1", "");
                new ShanSharedPreferencesHelper().put("start_jumpUrl1", "");
                new ShanSharedPreferencesHelper().put("start_showSeconds1", "");
                new ShanSharedPreferencesHelper().put("start_validiteDate1", "");
                break;
            default:
                break;
        }
    }

    /**
     * Both dialogs are created lazily in handleMessage and then reused.
     */
    private SuperLivePushRebroadcastDialog superLivePushRebroadcastDialog;
    private SuperLivePullGiftRechargeDialog superLivePullGiftRechargeDialog;

    /**
     * Written only by case 8500 and read by its pay listener and by case 6000.
     */
    private LiveFrontPayInfoEntity liveFrontPayInfoEntity;

    @Override
    protected void onStart() {
        super.onStart();
        RongIM.setOnReceiveMessageListener(new MyReceiverListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getShootTime(Message.obtain(IndexActivity.this, "msg"));
        List<String> list = new ArrayList<>();
        list.add("letter_one");
        list.add("video_watch_duration_threshold");
        list.add("hidden_tabs");
        TopicMoneyBean moneyBean = new TopicMoneyBean();
        moneyBean.setTypeList(list);
        mPresenter.tipic_money(Message.obtain(this, "msg"), moneyBean);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        messageCount();

    }

    @Override
    public void onDestroy() {
        //结束超管直播service服务
        unbindService(connection);
        stopService(new Intent(this, SuperLiveMessageService.class));
        //结束未成年人监听服务
        unregisterReceiver(receiver);
        stopService(new Intent(this, TeenagerService.class));
        stopService(new Intent(this, NewTeenagerService.class));

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        ImmersionBarUtils.destroy(this);
        super.onDestroy();
    }

    /**
     * 链接rongCloud
     *
     * @param token
     */
    private void connect(String token) {
        ShanLogUtil.e("--onSuccess>>>>>>>>>>>", "--onSuccess>>>>>>>>>>>");
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.d("herb", "--onTokenIncorrect>>>");
            }

            //连接融云成功
            @Override
            public void onSuccess(String userid) {
                Log.d("herb", "--onSuccess>>>" + userid);

                if (!TextUtils.isEmpty(LoginUserInfoUtil.getLoginUserInfoBean().getAvatar())) {
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(userid, LoginUserInfoUtil.getLoginUserInfoBean().getName(), Uri.parse(LoginUserInfoUtil.getLoginUserInfoBean().getAvatar())));
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                }
                getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        chatCount = integer;
                        EventBus.getDefault().post(new MessageEvent(noticeCount, commentCount, chatCount, groupNoticeCount), "messageEvent");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        ShanLogUtil.d("LoginActivity", "--errorCode>>>>>>>>>>>" + userid);
                    }
                }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);

                RongIM.setOnReceiveMessageListener(new MyReceiverListener());
            }

            //连接融云失败
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.d("herb", "--onError>>>" + errorCode);
            }
        });
    }

    /**
     * Passes straight to RongIMClient. The total covers only the conversation types given, and
     * callers here always pass PRIVATE and GROUP.
     */
    public void getUnreadCount(RongIMClient.ResultCallback<Integer> callback, Conversation.ConversationType... conversationTypes) {
        RongIMClient.getInstance().getUnreadCount(callback, conversationTypes);

    }

    /**
     * Handles every incoming IM message. Group user info and the sender's user info are refreshed
     * in the cache first. SYSTEM messages are routed by a code in their JSON extra, and PRIVATE
     * and GROUP messages update the unread count and may play a sound. It returns false only for
     * chat messages that arrive while ConversationActivity is current and the app is in the
     * foreground; every other path returns true.
     */
    private class MyReceiverListener extends RongIMClient.OnReceiveMessageWrapperListener {
        @Override
        public boolean onReceived(io.rong.imlib.model.Message message, int i, boolean b, boolean b1) {
            Log.e(TAG, "RongMessage" + message.toString());

            RongGroupUtils.getInstance().refreshGroupUserInfoCacheData(message);

            if (message.getContent().getUserInfo() != null) {
                Log.e(TAG, "RongMessage接收消息" + new Gson().toJson(message));
                RongIM.getInstance().refreshUserInfoCache(message.getContent().getUserInfo());
            }
            Conversation.ConversationType conversationType = message.getConversationType();
            // Conversation types are compared by their enum name.
            if (TextUtils.equals(conversationType.toString(), "SYSTEM")) {//融云系统消息

                // Custom messages carry code and userId in their extra JSON. Code "0" removes the
                // local friend record, "5" adds a comment notice, and "6" is consumed with no
                // action.
                boolean isCustom = TextUtils.equals(message.getObjectName(), "CU:MyCustomize");
                if (isCustom) {
                    String code = "";
                    String userId = "";
                    CustomizeMessage mCustomizeMessage = (CustomizeMessage) message.getContent();
                    String custonContent = mCustomizeMessage.getContent();
                    String extra = mCustomizeMessage.getExtra();
                    Log.e("<==系统消息==>", custonContent + "~~~~~" + extra);
                    try {
                        // If the extra is missing or not JSON, code stays "" and no branch
                        // matches, so the final return true is reached.
                        JSONObject jsonObject = new JSONObject(extra);
                        code = jsonObject.getString("code");
                        userId = jsonObject.getString("userId");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //code 0 移除好友关系
                    if (TextUtils.equals(code, "0")) {
                        //删除好友关系
                        DBController.getInstance().deleteRongYunFriendBean(userId);
                        return true;
                    } else if (TextUtils.equals(code, "5")) {
                        Log.e(TAG, "我是自定义的");
                        try {
                            JSONObject jsonObject = new JSONObject(extra);
                            long id = jsonObject.getLong("id");
                            // New comment notices are stored only while the table has at most 99
                            // rows and the id is not already there. For example, 99 rows allows
                            // one insert (100 rows), and the next one is skipped.
                            if (DBController.getInstance().queryNotifyCommentListAll().size() <= 99 && DBController.getInstance().queryNotifyCommentListByWhere(id).size() == 0) {
                                DBController.getInstance().insertOrReplaceNotifyCommentList(new NotifyCommentList(0L, id));
                                // Several notices arriving close together produce a single recount
                                // one second later.
                                sendDelayEventBus();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    } else if (TextUtils.equals(code, "6")) {

                        return true;
                    }
                } else {
                    // Every non-custom SYSTEM message is treated as a TextMessage with a JSON
                    // extra whose "code" picks the branch below.
                    TextMessage mTextMessage = (TextMessage) message.getContent();
                    String code = "";
                    String fromUser = "";
                    String groupName = "";
                    String text = mTextMessage.getContent();
                    String extra = mTextMessage.getExtra();
                    Log.e("<==系统消息==>", text + "~~~~~" + extra);
                    try {
                        JSONObject jsonObject = new JSONObject(extra);

                        code = jsonObject.getString("code");
                        if (jsonObject.has("fromUser")) {
                            fromUser = jsonObject.getString("fromUser");
                        }
                        if (jsonObject.has("groupName")) {
                            groupName = jsonObject.getString("groupName");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.equals(code, "0")) {
                        return true;
                    } else if (TextUtils.equals(code, "1")) {

                        try {
                            JSONObject jsonObject = new JSONObject(extra);
                            String firstCharacter = jsonObject.getString("firstCharacter");
                            String onlineStatus = jsonObject.getString("onlineStatus");
                            String smNum = jsonObject.getString("smNum");
                            String authIconUrl = jsonObject.getString("authIconUrl");
                            String nickname = jsonObject.getString("nickname");
                            String userId = jsonObject.getString("userId");
                            String avatar = jsonObject.getString("avatar");

                            RongYunFriendBean friend = new RongYunFriendBean();
                            friend.setOnLineStatus(onlineStatus);
                            friend.setAuthType(authIconUrl);
                            friend.setAvatar(avatar);
                            friend.setSmNum(smNum);
                            friend.setUserId(userId);
                            friend.setNickName(nickname);
                            friend.setFirstCharacter(firstCharacter);
                            DBController.getInstance().insertOrReplaceRongYunFriendBean(friend);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return true;
                    } else if (TextUtils.equals(code, "2")) {
                        // System notices follow the same rule as comment notices: at most 99 rows
                        // before an insert, and no duplicate id. If the extra cannot be read, a
                        // row with the fixed id shown is inserted under the same cap, without the
                        // duplicate check, so the count still goes up.
                        try {
                            JSONObject jsonObject = new JSONObject(extra);
                            long id = jsonObject.getLong("id");
                            if (DBController.getInstance().queryNotifySystemListAll().size() <= 99 && DBController.getInstance().queryNotifySystemListByWhere(id).size() == 0) {
                                DBController.getInstance().insertOrReplaceNotifySystemList(new NotifySystemList(0L, id));
                                sendDelayEventBus();
                            }
                        } catch (Exception e) {
                            if (DBController.getInstance().queryNotifySystemListAll().size() <= 99) {
                                DBController.getInstance().insertOrReplaceNotifySystemList(new NotifySystemList(0L, 123456L));
                                sendDelayEventBus();
                            }
                            e.printStackTrace();
                        }
                        return true;
                    } else if (TextUtils.equals(code, "4")) {

                        return true;
                    } else if (TextUtils.equals(code, "5")) {


                        return true;
                    } else if (TextUtils.equals(code, "6")) {

                        return true;
                    } else if (TextUtils.equals(code, "7")) {

                        return true;
                    } else if (TextUtils.equals(code, "8")) {

                        return true;
                    } else if (TextUtils.equals(code, "9")) {


                        return true;
                    } else if (TextUtils.equals(code, "10")) {

                        // Code 10 sets the stored member status to 0.
                        updateMember(0);
                        return true;
                    } else if (TextUtils.equals(code, "12") || TextUtils.equals(code, "13")) {
                        // Codes 12 and 13 re-request the circle-notice summary, which case 220
                        // stores and counts.
                        if (mPresenter != null) {
                            mPresenter.queryGroupNotifyInfo(Message.obtain(IndexActivity.this, "msg"));
                        }
                        return true;
                    } else if (TextUtils.equals(code, "104")) {//预约提醒
                        // Codes 104 and 105 pass reservation and start reminders to the bound
                        // live-message service. If the binder is not connected yet, or a key is
                        // missing, no dialog is shown.
                        try {
                            JSONObject jsonObject = new JSONObject(extra);
                            String subscribeId = jsonObject.getString("subscribeId");
                            String liveName = jsonObject.getString("liveName");
                            String liveContent = jsonObject.getString("content");
                            String startTime = jsonObject.getString("startTime");
                            if (myBinder != null) {
                                myBinder.showSuperLiveReservePushDialog(subscribeId, liveName, liveContent, startTime);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    } else if (TextUtils.equals(code, "105")) {//开播提醒
                        try {
                            JSONObject jsonObject = new JSONObject(extra);
                            String subscribeId = jsonObject.getString("subscribeId");
                            String liveName = jsonObject.getString("liveName");
                            String liveContent = jsonObject.getString("content");
                            String liveInfoId = jsonObject.getString("liveInfoId");
                            if (myBinder != null) {
                                myBinder.showSuperLiveReservePullDialog(subscribeId, liveName, liveContent, liveInfoId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }
            } else if (TextUtils.equals(conversationType.toString(), "PRIVATE") || TextUtils.equals(conversationType.toString(), "GROUP")) {
                if (TextUtils.equals(conversationType.toString(), "GROUP")) {
                    // Group messages of the add-group type with extra type "16" or "17" fetch that
                    // group's info by target id. Case 222 then refreshes the cached group name and
                    // cover.
                    if (message.getContent() != null && message.getContent() instanceof AddGroupMessage) {
                        AddGroupMessage mContent = (AddGroupMessage) message.getContent();
                        if (mContent != null) {
                            String extra = mContent.getExtra();
                            if (!TextUtils.isEmpty(extra)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(extra);
                                    if (jsonObject.has("type")) {
                                        String type = jsonObject.getString("type");
                                        if ("16".equals(type) || "17".equals(type)) {
                                            mPresenter.queryGroupInfoById(Message.obtain(IndexActivity.this, "msg"), message.getTargetId());
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                // Every chat message triggers a fresh unread total, which is posted together with
                // the current notice counters.
                getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        chatCount = integer;
                        EventBus.getDefault().post(new MessageEvent(noticeCount, commentCount, chatCount, groupNoticeCount), "messageEvent");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
                // An open conversation screen in the foreground handles the message itself, so
                // false is returned and no sound is played here.
                if (MyApplication.getInstance().getmActivity() instanceof ConversationActivity && APPInfoUtil.isAppOnForeground(IndexActivity.this)) {
                    return false;
                } else {
                    long timeMillis = System.currentTimeMillis();
                    // Sound is checked at most once per second, and time is updated even when the
                    // sound is skipped. Messages at 0 s, 0.4 s and 1.5 s play the first and third:
                    // 1.5 − 0.4 = 1.1 s > 1 s. A steady stream every 0.5 s plays only the first.
                    if (timeMillis - time > 1000) {
                        SoundControlUtils.getInstance().getConversationNotificationStatus(IndexActivity.this, message.getConversationType(), message.getTargetId());
                    }
                    time = timeMillis;
                    return true;
                }
            }
            return true;
        }
    }

    /**
     * Shared by messageCount, connect and the receive listener, and always posted together in one
     * MessageEvent on "messageEvent".
     */
    private int noticeCount = 0;//通知消息
    private int commentCount = 0;//评论消息
    private int chatCount = 0;//聊天消息
    private int groupNoticeCount = 0;//圈子通知消息
    /**
     * True while a recount is already scheduled, so sendDelayEventBus skips further requests until
     * updataCount clears it.
     */
    private boolean isDelay = false;

    /**
     * Coalesces bursts: the first call schedules one "updata_count_home" post one second later,
     * and calls before updataCount resets isDelay are dropped. For example, three notices within
     * 200 ms cause one recount.
     */
    private void sendDelayEventBus() {
        if (!isDelay) {
            isDelay = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.debugInfo("+++++发送成功！！！");
                    EventBus.getDefault().post("", "updata_count_home");
                }
            }, 1000);
        } else {
            LogUtils.debugInfo("+++++延迟中不发送！！！");
        }

    }

    /**
     * noticeCount and commentCount are the row counts of the two notice tables, and
     * groupNoticeCount comes from the first circle-notice row. If that table is empty, the
     * previous value is kept. chatCount comes back asynchronously, and the event is posted only
     * when that query succeeds.
     */
    private void messageCount() {
        List<NotifyCommentList> list = DBController.getInstance().queryNotifyCommentListAll();
        List<NotifySystemList> list1 = DBController.getInstance().queryNotifySystemListAll();
        List<GroupNotifyInfo> groupList = DBController.getInstance().queryRongYunGroupNotifyInfoAll();
        if (groupList != null && groupList.size() > 0) {
            groupNoticeCount = groupList.get(0).getUnReadNum();
        }
        noticeCount = list1.size();
        commentCount = list.size();
        getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                chatCount = integer;
                EventBus.getDefault().post(new MessageEvent(noticeCount, commentCount, chatCount, groupNoticeCount), "messageEvent");
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);


    }

    /**
     * Time of the previous chat message, used for the one-second sound throttle. Starting at 0
     * lets the first message play.
     */
    private long time;

    /**
     * 更新消息数量
     *
     * @param str
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "updata_count_home")
    public void updataCount(String str) {
        isDelay = false;
        messageCount();
    }

    /**
     * Posted once the circle notices were marked read: the unread count is fetched again (what 220).
     */
    @Subscriber(tag = "queryGroupInfo")
    public void queryGroupInfo(String str) {
        mPresenter.queryGroupNotifyInfo(Message.obtain(this, "msg"));
    }

    /**
     * 退出登录
     *
     * @param str
     */
    @Subscriber(tag = "oup_app")
    public void oup_app(String str) {
        clearLogin(this);

        Intent intent = new Intent(this, NewLoginPhoneActivity.class);
        if (TextUtils.equals("999999", str)) {
            intent.putExtra("isAccountAbnormal", "1");
        }
        startActivity(intent);
        MyApplication.getInstance().removeAll("mvp_new.edition.login.NewLoginPhoneActivity");
    }

    /** Logs the IM session out, clears the stored notices, login, profile and card values and stops the teenager services. */
    public static void clearLogin(Context context) {
        RongIM.getInstance().logout();
        //退出登录删除所有存储的消息和聊天数
        DBController.getInstance().deleteNotifySystemListAll();
        DBController.getInstance().deleteNotifyCommentListAll();
        LoginUserInfoUtil.setLoginUserInfoBean(new LoginMessage());
        PersonInfoSpUtils.setPersonInfo(new NewPersonalDataEntity());
        LoginUserInfoUtil.saveDouxiAuthSession(new ShanMiAuthSession());
        LoginUserInfoUtil.clear();
        SPUtils.putString("bank_card_type", "");
        SPUtils.putString("user_name", "");
        SPUtils.putString("card_type", "");
        SPUtils.putInt("card_pic", -1);
        SPUtils.putString("user_userid_mark", "");

        //关闭未成年人监听服务
        context.stopService(new Intent(context, TeenagerService.class));
        context.stopService(new Intent(context, NewTeenagerService.class));
    }

    @Subscriber(tag = "go_login")
    public void go_login(String str) {
        ArtUtils.snackbarText("账号异常，请稍后重试");
    }

    /**
     * The dialog is built once, on MyApplication's current activity, with the bean present at that
     * time, and is reused afterwards. Strong update removes the old package and downloads with
     * isStrong true. Cancel stores the version and flag "1", so case 3 will not offer it again.
     * Confirm records the current version on the server, downloads in the background and stores
     * the same version and flag.
     */
    private void showUpdataDialog() {

        if (updateAppDialog == null) {
            updateAppDialog = new UpdateAppDialog(MyApplication.getInstance().getmActivity(), bean, new UpdateAppDialog.OnUpDataListener() {
                @Override
                public void onStrongEvent() {
                    // 删除已存在的老版本
                    removeOldApk();
                    //申请权限
                    openPermissions(true);
                }

                @Override
                public void onCancelEvent() {
                    ShanCommonUtil.setStatusBarMode(IndexActivity.this, 4);
                    SomeDateSPUtil.getInstance(IndexActivity.this).putUpAppVersion(bean.getVersion());
                    SomeDateSPUtil.getInstance(IndexActivity.this).putUpApp("1");
                }

                @Override
                public void onConfirmEvent() {
                    mPresenter.saveRecord(Message.obtain(IndexActivity.this, "msg"), APPInfoUtil.getVerName(IndexActivity.this));
                    // 删除已存在的老版本
                    removeOldApk();
                    // 申请权限
                    openPermissions(false);
                    ToastUtils.showLong(IndexActivity.this, "正在后台静默更新，请耐心等待");
                    SomeDateSPUtil.getInstance(IndexActivity.this).putUpAppVersion(bean.getVersion());
                    SomeDateSPUtil.getInstance(IndexActivity.this).putUpApp("1");
                    ShanCommonUtil.setStatusBarMode(IndexActivity.this, 4);
                }
            });
        }

        if (!updateAppDialog.isShowing()) {
            updateAppDialog.show();
        }
    }

    private void openPermissions(boolean isStrong) {
        // Granted storage access starts the size check and download. Refusal shows a toast and
        // offers the dialog again, under the same skip rule as case 3.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {//同意后
                    prepareDownLoad(bean.getDownloadUrl(), isStrong);
                } else {
                    ToastUtils.showLong(IndexActivity.this, "请开启文件读写权限");
                    if (!TextUtils.equals(bean.getUpdateState(), "0")) {
                        if (TextUtils.equals(SomeDateSPUtil.getInstance(IndexActivity.this).getUpAppVersion(""), bean.getVersion()) && TextUtils.equals(SomeDateSPUtil.getInstance(IndexActivity.this).getUpApp("0"), "1")) {
                            return;
                        }
                        if (!TextUtils.isEmpty(bean.getDownloadUrl())) {
                            showUpdataDialog();
                        }
                    }

                }
            }
        });
    }

    private void prepareDownLoad(final String urlPath, boolean isStrong) {
        // The network call runs on a new thread because it cannot run on the main thread. Only the
        // response's Content-Length is read, then the connection is closed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(urlPath);
                    //获取连接
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Asking for identity encoding keeps the reported length equal to the real
                    // file size rather than a compressed size.
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    int fileLength = conn.getContentLength();
                    conn.disconnect();
                    LogUtils.debugInfo("++++++++++++++++++内容大小=" + fileLength);
                    LogUtils.debugInfo("++++++++++++++++++内存大小=" + APPInfoUtil.getAvailableExternalMemorySize());
                    // getContentLength returns -1 when the length is unknown, which always passes
                    // this check. For example, a 52,428,800-byte package with 1 GB free starts the
                    // download.
                    if (APPInfoUtil.getAvailableExternalMemorySize() > fileLength) {
                        removeOldApk();
                        // The URL, version and update state are saved to preferences and also sent
                        // as intent extras to DownloadService. The "strong" or "soft" event then
                        // tells listeners which kind of update started.
                        SPUtils.putString("downLoadUrl", bean.getDownloadUrl());
                        SPUtils.putString("updata_version", bean.getVersion());
                        SPUtils.putString("updataType", bean.getUpdateState());

                        Intent intent = new Intent(IndexActivity.this, DownloadService.class);
                        intent.putExtra("downLoadUrl", bean.getDownloadUrl());
                        intent.putExtra("updata_version", bean.getVersion());
                        intent.putExtra("updataType", bean.getUpdateState());
                        startService(intent);
                        if (isStrong) {
                            EventBus.getDefault().post("strong", "strong");
                        } else {
                            EventBus.getDefault().post("soft", "soft");
                        }
                    } else {
                        ToastUtils.showLong(IndexActivity.this, "手机内存空间不足，无法下载");
                    }
                } catch (Exception e) {
                    removeOldApk();
                    SPUtils.putString("downLoadUrl", bean.getDownloadUrl());
                    SPUtils.putString("updata_version", bean.getVersion());
                    SPUtils.putString("updataType", bean.getUpdateState());

                    Intent intent = new Intent(IndexActivity.this, DownloadService.class);
                    intent.putExtra("downLoadUrl", bean.getDownloadUrl());
                    intent.putExtra("updata_version", bean.getVersion());
                    intent.putExtra("updataType", bean.getUpdateState());
                    startService(intent);
                    if (isStrong) {
                        EventBus.getDefault().post("strong", "strong");
                    } else {
                        EventBus.getDefault().post("soft", "soft");
                    }
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //删除原有安装包
    private void removeOldApk() {
        // The APK path is the app's own Download folder, shanmi<version>.apk. For example, version "2.3.0" gives
        // "shanmi2.3.0.apk". Only the file for the offered version is deleted.
        String path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        String pathFileName = "shanmi" + bean.getVersion() + ".apk";
        File file3 = new File(path, pathFileName);
        if (file3.exists() && file3.isFile()) {
            file3.delete();
        }
    }

    /**
     * 更新版本
     *
     * @param str
     */
    @Subscriber(tag = "updateApp")
    public void updateApp(String str) {
        if (updateAppDialog != null && updateAppDialog.isShowing()) {
            return;
        }
        mPresenter.upApp(Message.obtain(IndexActivity.this, "msg"), APPInfoUtil.getAppVersionCode(getApplicationContext()) + "");
    }

    /**
     * 申请文件读写权限
     */
    private void needLocationPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                    }
                });
    }

    private void setLocation() {
        //开始定位
        ThirdPartyUtils.getInstance().requestLocation(MyApplication.getInstance(), new ThirdPartyUtils.OnLocationCallBack() {
            @Override
            public void onLocationResult(boolean isSuccess, int errorCode, String errorMsg, IndexLocationBean locationBean) {
                if (isSuccess) {
                    LoginUserInfoUtil.saveLonLatbean(locationBean);
                    mPresenter.userPosition(Message.obtain(IndexActivity.this, "msg"), LoginUserInfoUtil.getLonLatbean().getLatitude() + "", LoginUserInfoUtil.getLonLatbean().getLongitude() + "");
                }
            }
        });
    }

    /**
     * 更改会员状态
     *
     * @param ise 会员状态
     */
    private void updateMember(int ise) {
        // Does nothing when there is no stored login bean; otherwise the member status is written
        // and saved.
        LoginMessage loginUserInfoBean = LoginUserInfoUtil.getLoginUserInfoBean();
        if (loginUserInfoBean != null) {
            loginUserInfoBean.setMember(ise);
            LoginUserInfoUtil.setLoginUserInfoBean(loginUserInfoBean);
        }
    }

    private boolean isTeenagersDialog() {
        // Returns true at most once per calendar day. If the stored tag equals today's yyyy-MM-dd
        // string it returns false; otherwise it stores today and returns true.
        long timestamp = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(timestamp);
        teenagers_Remind_Tag = (String) SharedPreferencesUtils.getParam("teenagers_Remind_Tag", "");
        if (!teenagers_Remind_Tag.equals("")) {
            if (TextUtils.equals(teenagers_Remind_Tag, date)) {
                return false;
            }
        }
        SharedPreferencesUtils.setParam("teenagers_Remind_Tag", date);
        return true;
    }

    /**
     * 防沉迷功能开启
     *
     * @param isLoginOrRegisteredActivity
     */
    @Subscriber(tag = "MonitorOperation")
    public void monitorOperation(boolean isLoginOrRegisteredActivity) {
        if (KasumiUtils.isAntiAddictioni()) {
            if (isLoginOrRegisteredActivity) {
                if (!KasumiUtils.isServiceRunning(this, "com.bf.shanmi.mvp.ui.service.TeenagerService")) {
                    startService(new Intent(this, TeenagerService.class));
                }
            } else {
                stopService(new Intent(this, TeenagerService.class));
            }
        }
    }

    /**
     * 绑定邀请码完成，同步数据
     *
     * @param str
     */
    @Subscriber(tag = "invitationCode")
    public void invitationCode(String str) {
        // Re-fetches the profile after an invite code is bound. Case 51 stores the new code.
        mPresenter.getUserInfo(Message.obtain(this, "msg"), LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), "0");
    }

    /**
     * 使用时长到达，展示时间到弹框
     *
     * @param str
     */
    @Subscriber(tag = "TeenagerService")
    public void sub(String str) {
        // The usage limit was reached: the timing service is stopped, and the time-over dialog is
        // shown unless one of the four teenager password or settings screens is on top.
        stopService(new Intent(this, TeenagerService.class));
        if (!isSettingTeenagersPasswordActivityTop() && !isSettingTeenagersPasswordAgainActivityTop() && !isTeenagersActivityTop() && !isTeenagersFrogetPasswordActivityTop()) {
            new TimeOverActivity(this).show();
        }
    }

    /**
     * 判断是否是未成年
     *
     * @param str
     */
    @Subscriber(tag = "Teenager")
    public void teenager(String str) {
        // Users under the anti-addiction rules see the curfew dialog during curfew, unless a
        // teenager settings screen is on top. Other users get the teenager prompt at most once a
        // day. In either case, the time-over dialog follows when the time limit has passed.
        if (KasumiUtils.isAntiAddictioni() && KasumiUtils.isBelong()) {
            if (!isSettingTeenagersPasswordActivityTop() && !isSettingTeenagersPasswordAgainActivityTop() && !isTeenagersActivityTop() && !isTeenagersFrogetPasswordActivityTop() && KasumiUtils.isCurfew()) {
                new CurfewDialogActivityActivity(this).show();
            }
        } else {
            if (isTeenagersDialog()) {
                TeenagerDialogActivity teenagerDialogActivity = new TeenagerDialogActivity(this);
                teenagerDialogActivity.show();
            }
        }
        if (KasumiUtils.isTimeOver()) {
            if (!isSettingTeenagersPasswordActivityTop() && !isSettingTeenagersPasswordAgainActivityTop() && !isTeenagersActivityTop() && !isTeenagersFrogetPasswordActivityTop()) {
                new TimeOverActivity(this).show();
            }
        }

    }

    /**
     * Reads the top activity of the first running task only on Android 10 and later. On older
     * versions the name stays null and the method returns false, so the callers show their dialogs
     * there. The same pattern repeats in the three methods below.
     */
    private boolean isSettingTeenagersPasswordActivityTop() {
        ActivityManager am = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        String cmpNameTemp = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // android10以上获取方式
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            ActivityManager.RunningTaskInfo runningTaskInfo = tasks.get(0);
            ComponentName componentName = runningTaskInfo.topActivity;
            cmpNameTemp = componentName.getClassName();
        }
        return SettingTeenagersPasswordActivity.class.getName().equals(cmpNameTemp);
    }

    private boolean isSettingTeenagersPasswordAgainActivityTop() {
        ActivityManager am = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        String cmpNameTemp = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // android10以上获取方式
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            ActivityManager.RunningTaskInfo runningTaskInfo = tasks.get(0);
            ComponentName componentName = runningTaskInfo.topActivity;
            cmpNameTemp = componentName.getClassName();
        }
        return SettingTeenagersPasswordAgainActivity.class.getName().equals(cmpNameTemp);
    }

    private boolean isTeenagersActivityTop() {
        ActivityManager am = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        String cmpNameTemp = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // android10以上获取方式
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            ActivityManager.RunningTaskInfo runningTaskInfo = tasks.get(0);
            ComponentName componentName = runningTaskInfo.topActivity;
            cmpNameTemp = componentName.getClassName();
        }
        return TeenagersActivity.class.getName().equals(cmpNameTemp);
    }

    private boolean isTeenagersFrogetPasswordActivityTop() {
        ActivityManager am = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        String cmpNameTemp = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // android10以上获取方式
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            ActivityManager.RunningTaskInfo runningTaskInfo = tasks.get(0);
            ComponentName componentName = runningTaskInfo.topActivity;
            cmpNameTemp = componentName.getClassName();
        }
        return TeenagersFrogetPasswordActivity.class.getName().equals(cmpNameTemp);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void follow(FollowEvent followBean) {
        if (VideoUtil.checkFollow(followBean.getFollowFlag())) {
            FollowList followList = new FollowList();
            followList.setUserId(followBean.getUserId());
            followList.setAvatar(followBean.getUserImage());
            followList.setSmNum(followBean.getUsersmNum());
            followList.setNickName(followBean.getUsernickName());
            followList.setRemarkName(followBean.getUserremarkName());
            followList.setAttentionStatus(followBean.getFollowFlag());
            ShanDBManager.getInstance().getDaoSession().getFollowListDao().insertOrReplaceInTx(followList);
        } else {
            ShanDBManager.getInstance().getDaoSession()
                    .getFollowListDao()
                    .queryBuilder()
                    .where(FollowListDao.Properties.UserId.eq(followBean.getUserId()))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }
    }

    @Subscriber(tag = "SunCount")
    public void GetSunCount(String str) {
        mPresenter.getWalletSunshaneData(Message.obtain(this, "msg"));
    }

    /**
     * 回到首页
     *
     * @param str
     */
    @Subscriber(tag = "homepage")
    public void GoToHomePage(String str) {
        if (indexFragment != null) {
            indexFragment.toFragment(indexFragment.defaultIndex);
        }
    }

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        if (!isDrawerOpend) {
            if (secondTime - backTime < 3000) {
                MyApplication.getInstance().removeAllActivity();
                int pid = Process.myPid();
                Process.killProcess(pid);
            } else {
                ToastUtils.showLong(this, "再按一次退出");
                backTime = secondTime;
            }
        } else {
            isDrawerOpend = false;
        }
    }


    /**
     * Stores the binder for the reminder codes. Disconnect leaves myBinder unchanged.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            myBinder = (SuperLiveMessageService.MyBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * Null until the service is connected. The IM listener checks it before every use.
     */
    private SuperLiveMessageService.MyBinder myBinder;


}
