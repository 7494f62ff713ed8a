/*
 * Singleton that sets RongIM up once per process. It registers the app's custom message types and
 * their item templates, and installs the extension module for the conversation plus panel. It
 * supplies user info from the local friend table through SealUserInfoManager, and turns portrait
 * taps into EventBus posts. It also keeps a list of activities, which popActivity and
 * popAllActivity finish. getInstance returns null until init has run.
 */
package com.bf.shanmi.rongyun;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bf.shanmi.live.message.CustomLiveGiftMessage;
import com.bf.shanmi.mvp.model.CustomizeMessage;
import com.bf.shanmi.rongyun.message.AddGroupMessage;
import com.bf.shanmi.rongyun.message.LiveMessage;
import com.bf.shanmi.rongyun.message.PersonalCenterMessage;
import com.bf.shanmi.rongyun.message.PersonalLetterMessage;
import com.bf.shanmi.rongyun.message.PokeMessage;
import com.bf.shanmi.rongyun.message.RedEnvelopesMessage;
import com.bf.shanmi.rongyun.message.RedPackageStatusMessage;
import com.bf.shanmi.rongyun.message.ShareGroupMessage;
import com.bf.shanmi.rongyun.message.provider.LiveMessageItemProvider;
import com.bf.shanmi.rongyun.message.provider.PersonalCenterMessageItemProvider;
import com.bf.shanmi.rongyun.message.provider.PersonalLetterMessageItemProvider;
import com.bf.shanmi.rongyun.message.provider.PokeMessageItemProvider;
import com.bf.shanmi.rongyun.message.provider.RedEnvelopesMessageItemProvider;
import com.bf.shanmi.rongyun.message.provider.RedPackageStatusMessageItemProvider;
import com.bf.shanmi.rongyun.message.provider.ShareGroupMessageProvider;
import com.bf.shanmi.rongyun.plugin.SealExtensionModule;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;

import org.simple.eventbus.EventBus;

/**
 * 融云相关的全局设置:注册自定义消息和消息的展示模板,设置用户信息提供者,
 * 并记录会话相关的页面,需要时一起关闭
 */
public class SealAppContext {

    /**
     * Stays null until init; getInstance never creates it.
     */
    private static SealAppContext mRongCloudInstance;

    private Context mContext;
    /**
     * Tracked activities are kept in push order without duplicates, and stay referenced until they
     * are popped.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    private SealAppContext(Context context) {
        // Only the application context is kept, so the singleton does not hold on to the caller's
        // Activity.
        mContext = context.getApplicationContext();
        // All SDK registration happens in the constructor, so it runs exactly once, together with
        // creation of the instance.
        initListener();
    }

    /**
     * 在 Application 的 onCreate 中,RongIM.init 之后调用
     */
    public static void init(Context context) {
        // Double-checked locking makes concurrent first calls create only one instance.
        if (mRongCloudInstance == null) {
            synchronized (SealAppContext.class) {
                if (mRongCloudInstance == null) {
                    // The user info manager is set up first because the provider installed in
                    // initListener calls SealUserInfoManager.getInstance, which throws until init
                    // has run.
                    SealUserInfoManager.init(context);
                    mRongCloudInstance = new SealAppContext(context);
                }
            }
        }
    }

    public static SealAppContext getInstance() {
        return mRongCloudInstance;
    }

    public Context getContext() {
        return mContext;
    }

    private void initListener() {
        //自定义消息
        RongIM.registerMessageType(CustomizeMessage.class);
        // Each message class has to be registered with RongIM before messages of that type can be
        // sent or parsed.
        RongIM.registerMessageType(CustomLiveGiftMessage.class);
        RongIM.registerMessageType(AddGroupMessage.class);
        RongIM.registerMessageType(LiveMessage.class);
        RongIM.registerMessageType(PersonalCenterMessage.class);
        RongIM.registerMessageType(PersonalLetterMessage.class);
        RongIM.registerMessageType(PokeMessage.class);
        RongIM.registerMessageType(RedEnvelopesMessage.class);
        RongIM.registerMessageType(RedPackageStatusMessage.class);
        RongIM.registerMessageType(ShareGroupMessage.class);

        //自定义消息在会话页面的展示模板
        RongIM.registerMessageTemplate(new LiveMessageItemProvider());
        RongIM.registerMessageTemplate(new PersonalCenterMessageItemProvider());
        RongIM.registerMessageTemplate(new PersonalLetterMessageItemProvider());
        RongIM.registerMessageTemplate(new PokeMessageItemProvider());
        RongIM.registerMessageTemplate(new RedEnvelopesMessageItemProvider());
        RongIM.registerMessageTemplate(new RedPackageStatusMessageItemProvider());
        RongIM.registerMessageTemplate(new ShareGroupMessageProvider());
        //会话"+"面板的插件
        RongExtensionManager.getInstance().registerExtensionModule(new SealExtensionModule());

        //用户信息从本地好友库中取,取不到时返回 null,由收到的消息携带的用户信息或页面自己刷新缓存
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                // The lookup reads the friend table on whatever thread the SDK calls from. Because
                // of the true flag that follows, the SDK caches whatever UserInfo comes back.
                return SealUserInfoManager.getInstance().getUserInfo(userId);
            }
        }, true);
        //发出的消息携带当前用户的信息
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        //会话页面点头像:自己的打开自己的主页,私聊对方的打开对方的主页(ConversationActivity 接收)
        RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId) {
                // The user's own portrait is recognised by comparing its user id with the
                // logged-in user's id.
                if (user != null && TextUtils.equals(user.getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                    // The payload is an empty string; only subscribers registered under this exact
                    // tag receive the post.
                    EventBus.getDefault().post("", "RIGHT_SIDE_CLICK");
                } else if (conversationType == Conversation.ConversationType.PRIVATE) {
                    // Only private chats post an event; in other conversation types, a tap on
                    // another member's portrait posts nothing.
                    EventBus.getDefault().post("", "LEFT_SIDE_CLICK");
                }
                // Returning true marks every portrait tap as handled, so the SDK's default
                // portrait action never runs, even when nothing was posted.
                return true;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId) {
                // Returning false here and in the three callbacks below leaves those events to the
                // SDK's default handling.
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String link, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });
    }

    /**
     * 记录一个页面,popAllActivity 时会被关闭
     */
    public void pushActivity(Activity activity) {
        // The contains check keeps an activity from being listed twice; lookup is linear in the
        // list size.
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    /**
     * 移除并关闭一个页面
     */
    public void popActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Removal is a no-op for an activity that was never pushed, but that activity is still
        // finished below.
        mActivities.remove(activity);
        // An activity that is already closing is not finished a second time.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 关闭所有记录的页面
     */
    public void popAllActivity() {
        // Iterating a copy and clearing the list first means push or pop calls made during the
        // loop cannot disturb the iteration.
        List<Activity> activities = new ArrayList<>(mActivities);
        mActivities.clear();
        for (Activity activity : activities) {
            // Activities already finishing are skipped.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
