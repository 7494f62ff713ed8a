/*
 * Runs one chat screen, opened by a data URI whose last path segment names the conversation type
 * and whose query parameters carry targetId, title and isFromPush. initData reads that URI and
 * sets the title, then isPushMessage decides how to reach the chat. It either reconnects the IM
 * client with the stored login token (enterActivity, then reconnect) or attaches the chat fragment
 * at once (enterFragment): a GroupConversationFragment for groups, a ConversationFragmentEx for
 * any other type. ConversationPresenter requests report back through handleMessage, keyed by
 * message.what, which drives the price and coupon dialogs, blacklist notices, online status, group
 * membership and group nicknames. EventBus subscribers and a typing-status listener, both set up
 * in initData, bring in close, payment, profile and typing events; onDestroy clears the listener,
 * the shared constants and the EventBus registration.
 */
package com.bf.shanmi.rongyun.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.circle.GroupSetActivity;
import com.bf.shanmi.circle.bean.GroupExplainBean;
import com.bf.shanmi.index.main.IndexActivity;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.CouponBean;
import com.bf.shanmi.mvp.model.entity.GiftChatInfoBean;
import com.bf.shanmi.mvp.model.entity.OnlineStatusBean;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
import com.bf.shanmi.mvp.presenter.ConversationPresenter;
import com.bf.shanmi.mvp.ui.activity.GiftChatListActivity;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.bf.shanmi.mvp.ui.activity.NewLoginPhoneActivity;
import com.bf.shanmi.mvp.ui.activity.RechargeDetailActivity;
import com.bf.shanmi.mvp.ui.dialog.CommonCouponDialog;
import com.bf.shanmi.mvp.ui.dialog.EasyCommonDialog;
import com.bf.shanmi.mvp.ui.dialog.GoRechargeDialog;
import com.bf.shanmi.rongyun.SealAppContext;
import com.bf.shanmi.rongyun.SealUserInfoManager;
import com.bf.shanmi.rongyun.server.utils.NLog;
import com.bf.shanmi.rongyun.ui.fragment.ConversationFragmentEx;
import com.bf.shanmi.rongyun.ui.fragment.GroupConversationFragment;
import com.bf.shanmi.rongyun.ui.widget.LoadingDialog;
import com.gyf.barlibrary.ImmersionBar;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.push.RongPushClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import me.jessyan.armscomponent.commonsdk.constant.ShanConstants;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Acts as the presenter's IView, so every server result arrives in handleMessage on this activity;
 * it is also the click listener for the left title button.
 */
public class ConversationActivity extends BaseActivity<ConversationPresenter> implements IView, View.OnClickListener {
    private String TAG = ConversationActivity.class.getSimpleName();
    /**
     * Set only when the URI carries isFromPush=true. The back key and the left button then open
     * IndexActivity and clear the activity stack instead of just closing this screen, and reset
     * the flag first.
     */
    private boolean isFromPush = false;
    private Conversation.ConversationType mConversationType;
    private Handler mHandler;
    /**
     * The three what codes handled by mHandler: restore the normal title, show the text-typing
     * title, show the voice-typing title.
     */
    public static final int SET_TARGET_ID_TITLE = 0;
    public static final int SET_TEXT_TYPING_TITLE = 1;
    public static final int SET_VOICE_TYPING_TITLE = 2;
    /**
     * Shown in place of the title while the peer is typing text; the next constant is the one used
     * while the peer is recording voice.
     */
    private final String TextTypingTitle = "对方正在输入...";
    private final String VoiceTypingTitle = "对方正在讲话...";
    private String mTargetId;
    /**
     * Starts as the URI's title parameter and is overwritten by the peer's nickname from online
     * status (case 201) or from receiveMessage, but only when that name differs.
     */
    private String title;
    private TextView tv_title, tv_online_status;
    private ImageView btn_right, btn_left,iv_more;
    private LoadingDialog mDialog;
    private SharedPreferences sp;
    /**
     * One-element buffer that receives the id of a freshly inserted local notice so it can be
     * passed straight to deleteMessages in cases 5 and 6.
     */
    int[] messageIds = new int[1];
    private RelativeLayout layout_announce;
    private TextView tv_announce;
    private ImageView iv_arrow;
    private GiftChatListActivity allMessagesActivity;
    /**
     * Created only on the group path of enterFragment and stays null for other conversation types,
     * which is why cases 25 and 222 check it before use.
     */
    private GroupConversationFragment conversationFragment;
    /**
     * Filled from the case 0 result and read later by the case 1 price dialog for its price text
     * and its balance check, so case 1 depends on case 0 having run first.
     */
    private GiftChatInfoBean giftChatInfoBean;
    /**
     * Set from the coupon count in case 0; in the price dialog it decides whether a low balance
     * brings up a toast asking for a coupon or the recharge dialog.
     */
    private boolean isHaveCoupons = false; //是否有聊天券

    /**
     * Closes this screen whenever an event tagged "oup_app" is posted; the string payload is
     * ignored.
     */
    @Subscriber(tag = "oup_app")
    public void oup_app(String sendmonitor) {
        finish();
    }

    /**
     * Any event tagged "conversation_go_pay" brings up the low-balance recharge prompt.
     */
    @Subscriber(tag = "conversation_go_pay")
    public void goPay(String message) {
        showGoPayDialog();
    }

    @Subscriber(tag = "sendMonitor")
    public void sendMonitor(String sendmonitor) {
        // Acts on the payload: "finish" closes the screen, "GoRechargeDialog" shows a recharge
        // prompt, and any other value is ignored.
        switch (sendmonitor) {
            case "finish":
                finish();
                break;
            case "GoRechargeDialog":
                new GoRechargeDialog(ConversationActivity.this, ConversationActivity.this, "您的阳光值余额不足，请充值。", new GoRechargeDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Both choices end this chat; confirming first starts
                        // RechargeDetailActivity, so the recharge screen opens while this one
                        // closes.
                        if (confirm) {
                            Intent intent = new Intent(ConversationActivity.this, RechargeDetailActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            finish();
                        }
                        dialog.dismiss();
                    }
                }).show();
                break;
            default:
                break;

        }

    }

    /**
     * Opens MyWorldActivity for the conversation partner (linkId = mTargetId, type 0); the next
     * subscriber opens the same screen for the logged-in user.
     */
    @Subscriber(tag = "LEFT_SIDE_CLICK")
    public void left_side_click(String message) {
        Intent intent = new Intent();
        intent.putExtra("linkId", mTargetId);
        intent.putExtra("type",0);
        intent.setClass(ConversationActivity.this, MyWorldActivity.class);
        startActivity(intent);
    }

    @Subscriber(tag = "RIGHT_SIDE_CLICK")
    public void right_side_click(String message) {
        Intent intent = new Intent();
        intent.putExtra("linkId", LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
        intent.putExtra("type",0);
        intent.setClass(ConversationActivity.this, MyWorldActivity.class);
        startActivity(intent);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // keyboardEnable makes the immersion bar adjust the layout when the soft keyboard opens;
        // the returned layout id is the content for the base class.
        ShanCommonUtil.setStatusBarMode(this, 1);
        ImmersionBar.with(this).keyboardEnable(true).init();
        return R.layout.conversation;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        EventBus.getDefault().post("", "SunCount");

        // CHAT_IS_USE_COUPON is a static shared value, so it is reset here to keep a coupon choice
        // made in an earlier conversation from carrying into this one.
        ShanConstants.CHAT_IS_USE_COUPON = "0";

        // Subscribers start receiving events from this point; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        tv_title = findViewById(R.id.tv_title);
        btn_left = findViewById(R.id.btn_left);
        btn_left.setOnClickListener(this);
        tv_online_status = findViewById(R.id.tv_online_status);
        iv_more=findViewById(R.id.iv_more);
        // The "config" preferences supply the loginToken that enterActivity reads when the IM
        // connection has to be rebuilt.
        sp = getSharedPreferences("config", MODE_PRIVATE);
        mDialog = new LoadingDialog(this);
        /**
         * push 消息点击跳转时，初始化 token 和 push 服务。
         */
        Intent intent = getIntent();

        // With no data URI the rest of setup is skipped: no target, handler, typing listener or
        // presenter query, and mConversationType stays null.
        if (intent == null || intent.getData() == null)
            return;

        // Example: a URI ending in /conversation/private?targetId=123&title=Bob gives mTargetId
        // "123", type PRIVATE from the uppercased last segment "private", and title "Bob". Enum
        // valueOf throws IllegalArgumentException for a segment that names no type.
        mTargetId = intent.getData().getQueryParameter("targetId");

        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));

        title = intent.getData().getQueryParameter("title");
        // The title and both fields must be set before this call and before isPushMessage, because
        // enterFragment builds its URI from mConversationType and mTargetId.
        setActionBarTitle(mConversationType, mTargetId);
        isPushMessage(intent);
        if (mConversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
            setAnnounceListener();
        }

        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isFastClick returns false the tap is dropped. Otherwise group settings open
                // with request code 1, and onActivityResult closes this chat if that screen
                // returns RESULT_OK.
                if (!CheckUtils.isFastClick()){
                    return;
                }

                Intent intent=new Intent(ConversationActivity.this,GroupSetActivity.class);
                intent.putExtra("id",mTargetId);
                startActivityForResult(intent,1);

            }
        });

        // Created on the UI thread inside initData, so typing callbacks posted to it change the
        // title on that thread.
        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case SET_TARGET_ID_TITLE:
                        setActionBarTitle(mConversationType, mTargetId);
                        break;
                    case SET_TEXT_TYPING_TITLE:
                        setTitle(TextTypingTitle);
                        break;

                    case SET_VOICE_TYPING_TITLE:
                        setTitle(VoiceTypingTitle);
                        break;
                }
                return true;
            }
        });

        // The listener is registered on the IM client itself, not on this screen, so onDestroy
        // sets it back to null. Events for any other conversation are filtered out by the type and
        // targetId check.
        RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {
            @Override
            public void onTypingStatusChanged(Conversation.ConversationType type, String targetId,
                                              Collection<TypingStatus> typingStatusSet) {
                //当输入状态的会话类型和targetID与当前会话一致时，才需要显示

                if (type.equals(mConversationType) && targetId.equals(mTargetId)) {
                    final int count = typingStatusSet.size();
                    //count表示当前会话中正在输入的用户数量

                    if (count > 0) {
                        // Only the first typing status in the set is looked at. Its content type
                        // is matched against the MessageTag values of TextMessage and
                        // VoiceMessage, and any other type leaves the title unchanged.
                        Iterator<TypingStatus> iterator = typingStatusSet.iterator();
                        TypingStatus status = iterator.next();
                        String objectName = status.getTypingContentType();

                        MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);
                        MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);

                        //匹配对方正在输入的是文本消息还是语音消息
                        if (objectName.equals(textTag.value())) {
                            //显示 “对方正在输入”
                            mHandler.sendEmptyMessage(SET_TEXT_TYPING_TITLE);
                        } else if (objectName.equals(voiceTag.value())) {
                            //显示 ："对方正在讲话..."
                            mHandler.sendEmptyMessage(SET_VOICE_TYPING_TITLE);
                        }
                    } else {
                        //当前会话没有用户正在输入，标题栏仍显示原来标题
                        mHandler.sendEmptyMessage(SET_TARGET_ID_TITLE);
                    }
                }
            }
        });

        // Adds this screen to the SealAppContext activity stack; onDestroy and the back handling
        // remove it again with popActivity.
        SealAppContext.getInstance().pushActivity(this);

        ShanConstants.IS_USE_COUPON = "0";
        // Group chats open the local user database and load the full member list for the mention
        // provider. Private chats ask for the chat price and role that case 0 handles. Other types
        // make no request here.
        if (mConversationType == Conversation.ConversationType.GROUP) {
            SealUserInfoManager.getInstance().openDB();
            mPresenter.queryAllGroupUserList(Message.obtain(this, "msg"), mTargetId);
        } else if (mConversationType == Conversation.ConversationType.PRIVATE) {
            //私聊进入时查询对方的聊天价格(handler case 0)
            mPresenter.giftChatInfo(Message.obtain(this, "msg"), "", LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), mTargetId);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. Non-group chats refresh the partner's online status and nickname.
        // Group chats re-check membership (only when a user is logged in) and reload group info,
        // which updates the more button and the group nickname.
        if (mConversationType != Conversation.ConversationType.GROUP) {
            mPresenter.queryOnLineStatus(Message.obtain(this, "msg"), mTargetId);
        } else {
            if (mPresenter != null && mTargetId != null) {

                if (LoginUserInfoUtil.getLoginUserInfoBean() != null) {
                    mPresenter.checkGroupUser(Message.obtain(this, ""), mTargetId, LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
                }

                mPresenter.queryGroupInfoById(Message.obtain(this, "msg"), mTargetId);
            }

        }
    }

    @Override
    public ConversationPresenter obtainPresenter() {
        // The presenter is built from the application component found through this context.
        return new ConversationPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        // These loading calls use LoadingDialogUtil, which is separate from mDialog, the dialog
        // shown while the connection is rebuilt.
        LoadingDialogUtil.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message throws here before any snackbar is shown.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Dispatches presenter results by message.what; the obj type differs by case and is cast
        // without checks.
        switch (message.what) {
            case 0:
                final BaseBean baseBean = (BaseBean) message.obj;
                // The data is stored before the code is checked, so giftChatInfoBean is replaced
                // even on failure. Any code other than "200" closes the chat and toasts the
                // server's message.
                giftChatInfoBean = (GiftChatInfoBean) baseBean.getData();
                if (TextUtils.equals(baseBean.getCode(), "200")) {
                    //检查是否有赠送的闪蜜券
                    if (((GiftChatInfoBean) baseBean.getData()).getCouponsNum() != 0) {//获取赠送的闪蜜券数量
                        isHaveCoupons = true;
                    } else {
                        isHaveCoupons = false;
                    }

                    // The coupon list, and with it the price dialog, is requested only when
                    // chatRole is 1 and the price is above zero. Example: role 1 with sun "10"
                    // requests tickets; role 1 with sun "0" skips the dialog.
                    if (((GiftChatInfoBean) baseBean.getData()).getChatRole() == 1 && Double.valueOf(((GiftChatInfoBean) baseBean.getData()).getSun()) > 0) {
                        mPresenter.getGiftTicket(Message.obtain(this, "msg"), "chatCode");
                    }
                } else {
                    finish();
                    ShanToastUtil.TextToast(ConversationActivity.this, baseBean.getMsg());
                }
                break;
            case 100:
                // Builds one UserInfo per member off the UI thread, using the group nickname when
                // it is not empty and the plain nickname otherwise; a null avatar becomes an empty
                // Uri. An empty or null list leaves the provider unchanged.
                final List<PersonPageBean> mPersonPageBeans = (List<PersonPageBean>) message.obj;
                if (mPersonPageBeans != null && mPersonPageBeans.size() > 0) {
                    final List<UserInfo> list = new ArrayList<>();

                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            for (PersonPageBean mPersonPageBean : mPersonPageBeans) {
                                UserInfo user = new UserInfo(mPersonPageBean.getUserId(), (TextUtils.isEmpty(mPersonPageBean.getGroupNickName())) ? mPersonPageBean.getNickName() : mPersonPageBean.getGroupNickName(), Uri.parse(mPersonPageBean.getAvatar() == null ? "" : mPersonPageBean.getAvatar()));
                                list.add(user);
                            }

                            // The provider is installed on the UI thread after the loop has
                            // finished filling the list. It returns this same list for any groupId
                            // it is asked about.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    RongIM.getInstance().setGroupMembersProvider(new RongIM.IGroupMembersProvider() {
                                        @Override
                                        public void getGroupMembers(String groupId, final RongIM.IGroupMemberCallback callback) {
                                            callback.onGetGroupMembersResult(list);
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
                break;
            case 1:
                // The coupon counts are summed with Integer.valueOf, so each count must be a
                // numeric string. Example: counts "2" and "3" give a ticket total of 5, shown
                // together with the per-message price.
                List<CouponBean> jsonObject = (List<CouponBean>) message.obj;

                int count = 0;
                for (int i = 0; i < jsonObject.size(); i++) {
                    count += Integer.valueOf(jsonObject.get(i).getCount());
                }

                // touchCancel(false) keeps the dialog from closing on an outside tap, so the user
                // must confirm, cancel or press back.
                CommonCouponDialog.getInstance(this)
                        .setStyle(3)
                        .setTicketCount(count)
                        .setSpannablePic("聊天每条需支付" + giftChatInfoBean.getSun() + "   ，是否继续？", 11)
                        .IsSpannable(true)
                        .touchCancel(false)
                        .setPositiveButton("确认", new CommonCouponDialog.OnPositiveClickListener() {
                            @Override
                            public boolean onPositiveEvent(Dialog dialog, boolean isUseCoupon, View v) {
                                // Choosing a coupon sets the shared flag to "1". Otherwise the
                                // flag is "0" and the balance is compared with the price. Example:
                                // remaining "5" and sun "10" fails the check, giving a toast when
                                // coupons exist and the recharge dialog when none do.
                                if (isUseCoupon) {
                                    ShanConstants.CHAT_IS_USE_COUPON = "1";
                                } else {
                                    ShanConstants.CHAT_IS_USE_COUPON = "0";
                                    //余额不足 去充值
                                    if (!(Double.valueOf(giftChatInfoBean.getRemaining()) >= Double.valueOf(giftChatInfoBean.getSun()))) {
                                        //有赠送的闪蜜券时提示选择聊天券，没有则提示去充值
                                        if (isHaveCoupons) {
                                            ShanToastUtil.TextToast(ConversationActivity.this, "当前阳光值余额不足，请选择聊天券");
                                        } else {
                                            showGoPayDialog();
                                        }
                                    }
                                }
                                return false;
                            }
                        })
                        .setNegativeButton("取消", new CommonCouponDialog.OnNegativeClickListener() {
                            @Override
                            public boolean onNegativeEvent(Dialog dialog, View v) {
                                // Cancel and back both close the chat, so the conversation stays
                                // open only after the price is accepted.
                                finish();
                                return false;
                            }
                        }).setOnBack(new CommonCouponDialog.OnBackClickListener() {
                    @Override
                    public boolean OnBackClickEvent() {
                        finish();
                        return false;
                    }
                }).create().show();

                break;

            case 5:
                // For obj "1" a local notice telling the user they have blocked the partner is
                // inserted with status SENDING, and its id is passed to deleteMessages once the
                // insert succeeds. Insert errors are ignored.
                if (TextUtils.equals((String) message.obj, "1")) {
                    InformationNotificationMessage msg = new InformationNotificationMessage("你已经将对方拉黑，请解除黑名单后重新发送消息");
                    RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, mTargetId, io.rong.imlib.model.Message.SentStatus.SENDING, msg, System.currentTimeMillis(), new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
                        @Override
                        public void onSuccess(io.rong.imlib.model.Message message) {
                            messageIds[0] = message.getMessageId();
                            RongIM.getInstance().deleteMessages(messageIds);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {

                        }
                    });
                }
                break;
            case 6:
                // For obj "1" a privacy notice is handled the same way as in case 5. Any other
                // value goes on to the next check, whether the partner has blocked the user, so
                // the two blacklist checks run one after the other.
                if (TextUtils.equals((String) message.obj, "1")) {
                    InformationNotificationMessage msg = new InformationNotificationMessage("由于对方的隐私设置，TA无法收到你的消息");
                    RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, mTargetId, io.rong.imlib.model.Message.SentStatus.SENDING, msg, System.currentTimeMillis(), new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
                        @Override
                        public void onSuccess(io.rong.imlib.model.Message message) {
                            messageIds[0] = message.getMessageId();
                            RongIM.getInstance().deleteMessages(messageIds);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {

                        }
                    });
                } else {
                    //判断 对方是否把你拉黑
                    mPresenter.checkIsBlack(Message.obtain(this, "msg"), mTargetId);
                }
                break;
            case 201:

                try {
                    // Posts the status to "showFlag" subscribers and updates the title only when
                    // the nickname differs. Example: online text "online" shows as "(online )",
                    // and an empty text hides the view. Any exception, such as a wrong obj type,
                    // is printed rather than thrown.
                    OnlineStatusBean onlineStatusBean = (OnlineStatusBean) message.obj;
                    EventBus.getDefault().post(onlineStatusBean, "showFlag");
                    if (!TextUtils.equals(title, onlineStatusBean.getNickName())) {
                        title = onlineStatusBean.getNickName();
                        tv_title.setText(title);
                    }

                    if (!TextUtils.isEmpty(onlineStatusBean.getOnlineText())) {
                        tv_online_status.setVisibility(View.VISIBLE);
                        tv_online_status.setText("(" + onlineStatusBean.getOnlineText() + " )");
                    } else {
                        tv_online_status.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 25:
                // Only arg1 == 1 shows the group-settings button and any other value hides it. The
                // value is also passed to the group fragment when one exists.
                int isInGroup = message.arg1;
                if(isInGroup==1){
                    iv_more.setVisibility(View.VISIBLE);
                }else {
                    iv_more.setVisibility(View.GONE);
                }
                if (conversationFragment != null) {
                    conversationFragment.setInGroup(isInGroup);
                }
                break;

            case 222:
                GroupExplainBean groupExplainBean = (GroupExplainBean) message.obj;
                // A null group result returns from handleMessage without further changes.
                if (groupExplainBean == null) {
                    return;
                }
                // Refreshes the cached group profile of the logged-in user so their messages show
                // the right name: the group nickname when it is set, the account nickname
                // otherwise.
                if (TextUtils.isEmpty(groupExplainBean.getCurrentUserGroupNickName())) {
                    GroupUserInfo groupUserInfo = new GroupUserInfo(groupExplainBean.getId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getNickname());
                    RongIM.getInstance().refreshGroupUserInfoCache(groupUserInfo);
                } else {
                    GroupUserInfo groupUserInfo = new GroupUserInfo(groupExplainBean.getId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), groupExplainBean.getCurrentUserGroupNickName());
                    RongIM.getInstance().refreshGroupUserInfoCache(groupUserInfo);
                }

                if (conversationFragment != null) {
                    conversationFragment.setIdentity(groupExplainBean);
                }
                break;

            case 10000:
                // Removes the group conversation locally, posts "onRestoreUI" and closes the
                // screen only after the removal succeeds; on error the screen stays open.
                RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, mTargetId, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        EventBus.getDefault().post("", "onRestoreUI");
                        ConversationActivity.this.finish();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
                break;
        }


    }


    /**
     * 阳光值余额不足时，提示去充值
     */
    public void showGoPayDialog() {
        // Every path out of this dialog (recharge, cancel, back) closes the chat; the recharge
        // button starts RechargeDetailActivity first.
        EasyCommonDialog.getInstance(this)
                .setMessage("您的阳光值余额不足，请充值。")
                .touchCancel(false)
                .positiveTextColor(0xFF484A53)
                .setPositiveButton("去充值", new EasyCommonDialog.OnPositiveClickListener() {
                    @Override
                    public boolean onPositiveEvent(Dialog dialog, View v) {
                        Intent intent = new Intent(ConversationActivity.this, RechargeDetailActivity.class);
                        startActivity(intent);
                        finish();
                        return false;
                    }
                }).setNegativeButton("取消", new EasyCommonDialog.OnNegativeClickListener() {
            @Override
            public boolean onNegativeEvent(Dialog dialog, View v) {
                finish();
                return false;
            }
        }).setOnBack(new EasyCommonDialog.OnBackClickListener() {
            @Override
            public boolean OnBackClickEvent() {
                finish();
                return false;
            }
        }).create().show();
    }


    /**
     * Does nothing while allMessagesActivity is null. Otherwise it registers a callback that shows
     * the announcement bar, with the arrow and click handling only when a URL is given.
     */
    private void setAnnounceListener() {
        if (allMessagesActivity != null) {
            allMessagesActivity.setOnShowAnnounceBarListener(new GiftChatListActivity.OnShowAnnounceListener() {
                @Override
                public void onShowAnnounceView(String announce, final String announceUrl) {

                    layout_announce.setVisibility(View.VISIBLE);
                    tv_announce.setText(announce);
                    layout_announce.setClickable(false);
                    if (!TextUtils.isEmpty(announceUrl)) {
                        iv_arrow.setVisibility(View.VISIBLE);
                        layout_announce.setClickable(true);
                        layout_announce.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View mView) {
                                String url_prefix;
                                if (!TextUtils.isEmpty(url_prefix = announceUrl.toLowerCase()) && (url_prefix.startsWith("http") || url_prefix.startsWith("https"))) {
                                    Intent intent = new Intent("io.rong.imkit.intent.action.webview");
                                    intent.setPackage(mView.getContext().getPackageName());
                                    intent.putExtra("url", announceUrl);
                                    mView.getContext().startActivity(intent);
                                } else if (!TextUtils.isEmpty(url_prefix = announceUrl.toLowerCase()) && !url_prefix.startsWith("http") && !url_prefix.startsWith("https")) {
                                    Intent intent = new Intent("io.rong.imkit.intent.action.webview");
                                    intent.setPackage(mView.getContext().getPackageName());
                                    intent.putExtra("url", "http://" + announceUrl);
                                    mView.getContext().startActivity(intent);
                                }
                            }
                        });
                    } else {
                        iv_arrow.setVisibility(View.GONE);
                    }
                }
            });
        }

    }

    /**
     * Chooses between three entry paths: a push that woke the app, a push while the app was
     * running, and opening from inside the app. The first and any disconnected case reconnect; a
     * connected case attaches the fragment at once.
     */
    private void isPushMessage(Intent intent) {

        if (intent == null || intent.getData() == null) {
            return;
        } else if (intent.getData().getScheme().equals("rong") && intent.getData().getQueryParameter("isFromPush") != null) {

            // A push that woke the app always shows the loading dialog and reconnects, and it sets
            // isFromPush so leaving returns to the home screen.
            if (intent.getData().getQueryParameter("isFromPush").equals("true")) {
                // 1.push后唤醒app

                if (mDialog != null && !mDialog.isShowing()) {
                    mDialog.show();
                }
                isFromPush = true;

                enterActivity();

            } else {
                // 2.push后未唤醒app
                if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {

                    if (mDialog != null && !mDialog.isShowing()) {
                        mDialog.show();
                    }

                    // A system conversation path clears the whole activity stack instead of
                    // opening a chat, both when disconnected and when connected.
                    if (intent.getData().getPath().contains("conversation/system")) {
                        SealAppContext.getInstance().popAllActivity();
                        return;
                    }
                    enterActivity();
                } else {
                    if (intent.getData().getPath().contains("conversation/system")) {
                        SealAppContext.getInstance().popAllActivity();
                        return;
                    }
                    //push 已打开，且已连接的情况
                    enterFragment(mConversationType, mTargetId);
                }
            }
        } else {

            //3.应用内 直接打开会话界面

            if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {

                if (mDialog != null && !mDialog.isShowing()) {
                    mDialog.show();
                }


                // The reconnect is delayed by 300 ms after the loading dialog is shown; while
                // connected the fragment is attached with no delay.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enterActivity();
                    }
                }, 300);

            } else {
                enterFragment(mConversationType, mTargetId);
            }
        }
    }

    /**
     * 加载会话页面 ConversationFragmentEx
     */

    ConversationFragmentEx fragment = new ConversationFragmentEx();

    /**
     * A stored token equal to "default" sends the user to the login screen and clears the stack;
     * any other value is used to reconnect.
     */
    private void enterActivity() {
        //push 打开,  或者突然异常退出需要重连的情况

        String token = sp.getString("loginToken", "");
        if (token.equals("default")) {
            NLog.e("ConversationActivity push", "push2");
            Intent loginIntent = new Intent(ConversationActivity.this, NewLoginPhoneActivity.class);
            startActivity(loginIntent);
            if (mDialog != null) {
                mDialog.dismiss();
            }
            SealAppContext.getInstance().popAllActivity();
        } else {
            NLog.e("ConversationActivity push", "push3");
            reconnect(token);
        }

    }

    private void reconnect(String token) {
        // On an incorrect token the user is told the login has expired and sent to login. Both
        // onSuccess and onError dismiss the dialog and attach the chat fragment, so the chat opens
        // even when the connection fails.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            @Override
            public void onTokenIncorrect() {
                Log.e(TAG, "---onTokenIncorrect--");
                ShanToastUtil.TextToast(ConversationActivity.this, "登录过期，请重新登录");
                Intent loginIntent = new Intent(ConversationActivity.this, NewLoginPhoneActivity.class);
                startActivity(loginIntent);
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                SealAppContext.getInstance().popAllActivity();
            }

            @Override
            public void onSuccess(String userId) {
                Log.i(TAG, "---onSuccess--" + userId);
                NLog.e("ConversationActivity push", "push4");
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                enterFragment(mConversationType, mTargetId);


            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Log.e(TAG, "---onError--" + e);
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                enterFragment(mConversationType, mTargetId);
            }
        });
    }

    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {


        if (mConversationType == Conversation.ConversationType.GROUP) {
            conversationFragment = new GroupConversationFragment();

            FragmentManager fragmentManager = getSupportFragmentManager();

            /**
             * 添加会话页面
             */

            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                    .appendQueryParameter("targetId", mTargetId).build();


            conversationFragment.setUri(uri);

            RongPushClient.checkManifest(this);

            FragmentTransaction transaction = fragmentManager.beginTransaction();

            transaction.replace(R.id.rong_content, conversationFragment);

            transaction.commitAllowingStateLoss();
        } else {
            fragment = new ConversationFragmentEx();
            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();
            fragment.setUri(uri);

            RongPushClient.checkManifest(this);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.replace(R.id.rong_content, fragment);

            transaction.commitAllowingStateLoss();
            // Only non-group chats start the blacklist check chain here; its "1" results appear as
            // the notices in cases 5 and 6.
            mPresenter.checkMeIsBlack(Message.obtain(this, "msg"), mTargetId);
        }
    }

    /**
     * 设置 ActionBar title 内容
     */
    private void setActionBarTitle(Conversation.ConversationType mConversationType, String mTargetId) {
        // A null type, which happens when the intent had no data URI, leaves the title untouched.
        // Chatrooms and groups show the URI title; system and customer-service chats use fixed
        // strings.
        if (mConversationType == null) {
            return;
        }
        if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
            setPrivateActionBar(mTargetId);
        } else if (mConversationType.equals(Conversation.ConversationType.CHATROOM)) {
            tv_title.setText(title);
        } else if (mConversationType.equals(Conversation.ConversationType.SYSTEM)) {
            tv_title.setText(R.string.de_actionbar_system);
        } else if (mConversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
            tv_title.setText(R.string.main_customer);
        } else if (mConversationType.equals(Conversation.ConversationType.GROUP)) {
            tv_title.setText(title);
        } else {
            //默认title
            tv_title.setText(R.string.de_actionbar_sub_defult);
        }
    }

    /**
     * 设置私聊的标题
     *
     * @param targetId
     */
    private void setPrivateActionBar(String targetId) {

        if (!TextUtils.isEmpty(title)) {
            // A title equal to the literal text "null" is replaced by the cached user's name, only
            // when user info for targetId is already cached. An empty title falls back to the target id.
            if (title.equals("null")) {
                if (!TextUtils.isEmpty(targetId)
                        && RongUserInfoManager.getInstance().getUserInfo(targetId) != null) {
                    tv_title.setText(RongUserInfoManager.getInstance().getUserInfo(targetId).getName());
                }
            } else {
                tv_title.setText(title);
            }


        } else {
            tv_title.setText(targetId);
        }


    }

    /**
     * 非群聊时，用收到的用户名更新标题
     *
     * @param userInfo
     */
    public void receiveMessage(final UserInfo userInfo) {
        // Group chats ignore this, and other chats change the title only when the name differs.
        // userInfo must not be null, and tv_title is null-checked before it is used.
        if (mConversationType != Conversation.ConversationType.GROUP) {
            if (!TextUtils.equals(title, userInfo.getName())) {
                title = userInfo.getName();
                if (tv_title!=null){
                    tv_title.setText(title);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 501 clears the whole activity stack whatever the request was; separately, a
        // RESULT_OK from the group-settings request (code 1) closes only this chat.
        if (resultCode == 501) {
            SealAppContext.getInstance().popAllActivity();
        }

        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the client-wide typing listener stops it from calling into this closed screen.
        // The shared conversation constants are reset so the next chat starts clean, and EventBus
        // is unregistered last.
        RongIMClient.setTypingStatusListener(null);
        SealAppContext.getInstance().popActivity(this);
        ShanConstants.CONVERSATION_RECEIVER_ID = "";
        ShanConstants.CONVERSATION_RECEIVER_RONGID = "";
        ShanConstants.IS_INITIATOR = "";
        ShanConstants.IS_USE_COUPON = "0";
        finish();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            // Does something only when the fragment did not handle back itself. A push-started
            // chat goes to IndexActivity and clears the stack. Active location sharing shows the
            // quit dialog and consumes the key. Any other case pops this screen from the stack.
            // false is returned in every case except location sharing.
            if (fragment != null && !fragment.onBackPressed()) {

                if (isFromPush) {
                    isFromPush = false;
                    startActivity(new Intent(this, IndexActivity.class));
                    SealAppContext.getInstance().popAllActivity();
                } else {
                    if (fragment.isLocationSharing()) {
                        fragment.showQuitLocationSharingDialog(this);
                        return true;
                    } else if (mConversationType.equals(Conversation.ConversationType.CHATROOM) || mConversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
                        SealAppContext.getInstance().popActivity(this);
                    } else {
                        SealAppContext.getInstance().popActivity(this);
                    }
                }
            }
        }

        return false;
    }

    private void hintKbTwo() {
        // Hides the soft keyboard only when the input method is active and the focused view has a
        // window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                // The left button follows the same push rule as the back key: a push-started chat
                // returns to IndexActivity and clears the stack, and any other chat just closes.
                if (isFromPush) {
                    isFromPush = false;
                    startActivity(new Intent(this, IndexActivity.class));
                    SealAppContext.getInstance().popAllActivity();
                } else {
                    finish();
                }
                break;
            case R.id.btn_right:
                finish();
                break;
        }
    }


    public void setOnLineState(String state) {
        // A null state is ignored. Any other value makes private chats query the partner's online
        // status again; the state string itself is not passed on.
        if (state == null) {
            return;
        } else {
            if (mConversationType == Conversation.ConversationType.PRIVATE) {
                mPresenter.queryOnLineStatus(Message.obtain(this, "msg"), mTargetId);
            }

        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the LoadingDialogUtil dialog so it does not stay up once the screen is no longer
        // visible.
        LoadingDialogUtil.cancel();
    }


}
