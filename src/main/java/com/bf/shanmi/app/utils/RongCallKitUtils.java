/*
 * Opens RongCloud private and group chats and starts one-to-one calls. Each first pushes the given
 * name and avatar into RongIM's user or group info cache, so the screen that opens can show them.
 * For calls, a listener is registered before the call starts. Connecting then starts
 * VideoChargeService with the session, and disconnecting posts a stop event on EventBus.
 */
package com.bf.shanmi.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.simple.eventbus.EventBus;

import io.rong.callkit.RongCallKit;
import io.rong.callkit.mvp.service.VideoChargeService;
import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * 融云单聊、群聊、单人音视频通话的入口
 */
public class RongCallKitUtils {

    /**
     * 打开与某个用户的单聊,先把对方的昵称和头像写入融云的用户信息缓存,会话页面直接可以显示
     */
    public static void toChatActivity(Context context, String userId, String nickName, String avatar) {
        // Does nothing, with no error, on a null context or an empty user id.
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        refreshUserInfo(userId, nickName, avatar);
        RongIM.getInstance().startPrivateChat(context, userId, nickName);
    }

    /**
     * 打开群聊,群名和群封面写入融云的群组信息缓存
     */
    public static void toGroupChatActivity(Context context, String groupId, String groupName, String cover) {
        if (context == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        // An empty cover becomes a null portrait Uri rather than the result of parsing an empty
        // string.
        RongIM.refreshGroupInfoCache(new Group(groupId, groupName, TextUtils.isEmpty(cover) ? null : Uri.parse(cover)));
        RongIM.getInstance().startGroupChat(context, groupId, groupName);
    }

    /**
     * 发起单人音频/视频通话
     *
     * @param smNum  对方的闪米号
     * @param member 自己的会员状态
     */
    public static void NewStartSingleCall(Activity activity, String smNum, String member, String userId, String nickName, String avatar, RongCallKit.CallMediaType mediaType) {
        if (activity == null || TextUtils.isEmpty(userId)) {
            return;
        }
        refreshUserInfo(userId, nickName, avatar);
        // VideoChargeService bills the call each minute from the moment it connects until it ends.
        final Context app = activity.getApplicationContext();
        // Registered before startSingleCall so that the connect event of this call reaches it.
        RongCallClient.getInstance().setVoIPCallListener(new IRongCallListener() {
            @Override
            public void onCallOutgoing(RongCallSession callSession) {
            }

            @Override
            public void onCallConnected(RongCallSession callSession) {
                // The session travels as an intent extra, so the service gets the details of this
                // specific call.
                app.startService(new Intent(app, VideoChargeService.class).putExtra("callSession", callSession));
            }

            @Override
            public void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {
                // Stopping is done by posting an empty string tagged "stopVideoChargeService"
                // rather than by calling stopService, so it reaches whatever subscribes to that
                // tag.
                EventBus.getDefault().post("", "stopVideoChargeService");
            }
        });
        RongCallKit.startSingleCall(activity, userId, mediaType);
    }

    private static void refreshUserInfo(String userId, String nickName, String avatar) {
        // Shared by the private chat and call paths; an empty avatar gives a null portrait.
        RongIM.refreshUserInfoCache(new UserInfo(userId, nickName, TextUtils.isEmpty(avatar) ? null : Uri.parse(avatar)));
    }
}
