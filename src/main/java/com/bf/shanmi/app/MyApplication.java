/*
 * Application that sets up databases, the Kotlin App state, routing, the RongIM chat SDK and a
 * presenter, and tracks live activities through lifecycle callbacks. Private text messages are
 * intercepted before sending: the listener holds them back and asks the presenter for chat coupons
 * or a chat charge. Acting as the presenter's view, handleMessage then spends a coupon, opens
 * recharge or charges again. Once a coupon is used, it re-sends the held message with a marker the
 * listener lets through.
 */
package com.bf.shanmi.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bf.shanmi.App;
import com.bf.shanmi.db.DBController;
import com.bf.shanmi.db.ShanDBManager;
import com.bf.shanmi.mvp.model.entity.CouponBean;
import com.bf.shanmi.mvp.model.entity.RongExtraBean;
import com.bf.shanmi.mvp.presenter.MyApplicationPresentper;
import com.bf.shanmi.rongyun.SealAppContext;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import me.jessyan.armscomponent.commonsdk.constant.ShanConstants;
import me.jessyan.armscomponent.commonsdk.core.BaseApplication;
import me.jessyan.armscomponent.commonsdk.core.Instance;
import me.jessyan.armscomponent.commonsdk.http.Api;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;

/**
 * 应用的Application：框架(MVPArt)、数据库、Kotlin页面的全局状态在这里初始化，并记录打开着的页面；
 * 它也是MyApplicationPresentper的view：私聊消息发出前先经后台计费(付费聊天)
 */
public class MyApplication extends BaseApplication implements IView {

    /**
     * instance is set before super.onCreate, so getInstance already returns this during the rest
     * of initialisation.
     */
    private static MyApplication instance;

    /**
     * The set keeps creation order. Loops iterate over a copy, so removals made by
     * onActivityDestroyed cannot disturb the iteration.
     */
    private final Set<Activity> allActivity = new LinkedHashSet<>();

    private Activity mActivity;

    private MyApplicationPresentper mPresenter;

    //等聊天券用掉后再发出的消息
    private io.rong.imlib.model.Message mHeldMessage;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        // The recorder fills allActivity and mActivity, and only sees activities created after
        // this call.
        registerActivityLifecycleCallbacks(new ActivityRecorder());
        ShanDBManager.init(this);
        DBController.init(this);
        App.init(this);
        ARouter.init(this);
        RongIM.init(this, Api.getIMKey());
        SealAppContext.init(this);
        // The presenter reports results through Message.obtain(this), so they arrive in
        // handleMessage below.
        mPresenter = new MyApplicationPresentper(ArtUtils.obtainAppComponentFromContext(this));
        // The listener is installed on the RongIM instance, so it has to follow RongIM.init.
        RongIM.getInstance().setSendMessageListener(new MySendMessageListener());
    }

    @Override
    public void showMessage(@NonNull String message) {
        ArtUtils.makeText(this, message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 1:
                //聊天券：有则用一张，没有则去充值（阳光值已不足）或再用阳光值付
                List<CouponBean> coupons = (List<CouponBean>) message.obj;
                // objs[0] carries the message that was held back when the request was made.
                io.rong.imlib.model.Message held = (io.rong.imlib.model.Message) message.objs[0];
                if (coupons != null && !coupons.isEmpty()) {
                    // Only one message is held, so another coupon-backed send before case 2
                    // arrives replaces it.
                    mHeldMessage = held;
                    CouponBean coupon = coupons.get(0);
                    // Content that is not a TextMessage is passed to the backend as an empty
                    // string.
                    String content = held.getContent() instanceof TextMessage ? ((TextMessage) held.getContent()).getContent() : "";
                    mPresenter.useGiftTicket(Message.obtain(this), ShanConstants.TICKET_CHAT_CODE, "1", coupon.getId(), coupon.getCouponsId(), held.getTargetId(),
                            content, LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), held.getTargetId(), String.valueOf(System.currentTimeMillis()));
                } else if (TextUtils.equals(message.str, "1")) {
                    EventBus.getDefault().post("GoRechargeDialog", "sendMonitor");
                } else {
                    // The repeated charge passes "1" as its last argument, where onSend passes
                    // "0".
                    mPresenter.giftChatInfo(Message.obtain(this), "1", LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), held.getTargetId(), held, "1");
                }
                break;
            case 2:
                //聊天券已用：标记后发出
                if (mHeldMessage != null) {
                    // A hasHttp value of "1" in the extra is what onSend checks before letting the
                    // message through instead of holding it again.
                    RongExtraBean rongExtraBean = new RongExtraBean();
                    rongExtraBean.setHasHttp("1");
                    mHeldMessage.setExtra(Instance.gson.toJson(rongExtraBean));
                    // Sending through RongIM runs onSend again, and the marker makes it return the
                    // message unchanged.
                    RongIM.getInstance().sendMessage(mHeldMessage, null, null, null);
                    // The field is cleared so a later case 2 does not send the same message again.
                    mHeldMessage = null;
                }
                break;
        }
    }

    /**
     * 当前在前台(最近一次resume)的页面
     */
    public Activity getmActivity() {
        return mActivity;
    }

    public Set<Activity> getAllActivity() {
        return allActivity;
    }

    /**
     * 关闭所有打开着的页面
     */
    public void removeAllActivity() {
        // The loop finishes a copy of the set, and then the set is cleared without waiting for
        // onActivityDestroyed.
        for (Activity activity : new LinkedHashSet<>(allActivity)) {
            activity.finish();
        }
        allActivity.clear();
    }

    /**
     * 关闭类名以keepName结尾的页面之外的所有页面
     */
    public void removeAll(String keepName) {
        for (Activity activity : new LinkedHashSet<>(allActivity)) {
            // Only the part of keepName after its last dot is compared, so com.x.MainActivity
            // keeps every activity whose class name ends in MainActivity. A keepName without a dot
            // is used whole, and entries here are left for onActivityDestroyed to remove.
            if (!activity.getClass().getName().endsWith(keepName.substring(keepName.lastIndexOf('.') + 1))) {
                activity.finish();
            }
        }
    }

    /**
     * 私聊文字消息先交给后台（MyApplicationPresentper.giftChatInfo），后台放行后会标记hasHttp再发出；已标记的直接发出
     */
    private class MySendMessageListener implements RongIM.OnSendMessageListener {

        @Override
        public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
            // Non-private conversations, non-text content and sends with no logged-in user go out
            // unchanged.
            if (message.getConversationType() != Conversation.ConversationType.PRIVATE || !(message.getContent() instanceof TextMessage) || LoginUserInfoUtil.getLoginUserInfoBean() == null) {
                return message;
            }
            // Messages marked with hasHttp "1" by handleMessage case 2 pass straight through.
            if (!TextUtils.isEmpty(message.getExtra())
                    && TextUtils.equals(Instance.gson.fromJson(message.getExtra(), RongExtraBean.class).getHasHttp(), "1")) {
                return message;
            }
            // When the coupon switch is "1", the coupon list is fetched first. Otherwise the chat
            // is charged directly, and both calls pass "0" as the last argument.
            if (TextUtils.equals(ShanConstants.CHAT_IS_USE_COUPON, "1")) {
                mPresenter.getGiftTicket(Message.obtain(MyApplication.this), ShanConstants.TICKET_CHAT_CODE, message, "0");
            } else {
                mPresenter.giftChatInfo(Message.obtain(MyApplication.this), "1", LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), message.getTargetId(), message, "0");
            }
            // Returning null stops RongIM from sending the message now, and any later send is left
            // to the presenter's callbacks.
            return null;
        }

        @Override
        public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode errorCode) {
            // Returning false leaves RongIM's own handling of the send result in place.
            return false;
        }
    }

    private class ActivityRecorder implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Each created activity is added, and the destroy callback removes it, so the set
            // holds the activities not yet destroyed.
            allActivity.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // This records the last resumed activity. It is not cleared on pause, so it can point
            // to an activity already in the background.
            mActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            allActivity.remove(activity);
            // The field is cleared only when the destroyed activity is still the recorded one, so
            // a newer resumed page is kept.
            if (mActivity == activity) {
                mActivity = null;
            }
        }
    }
}
