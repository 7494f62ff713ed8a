/*
 * Keeps the Rong IM group member nickname cache in step with incoming group messages.
 * refreshGroupUserInfoCacheData checks a message's conversation type and content class, then reads
 * the cached GroupUserInfo for the group (target id) and the sender. If the nickname carried in
 * the message's extra field differs from the cached one, or nothing is cached yet, it pushes a new
 * GroupUserInfo through RongIM.refreshGroupUserInfoCache. Text, image, voice and location contents
 * follow the same rules. Other content types and non-group conversations leave the cache
 * untouched. The class is a lazily created singleton with no state of its own.
 */
package com.bf.shanmi.app.utils;

import android.text.TextUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * 刷新融云的缓存
 */

public class RongGroupUtils {

    /**
     * Created on the first getInstance call, under the class lock, and reused afterwards.
     */
    private static RongGroupUtils sSingleInstance;

    public static RongGroupUtils getInstance() {

        if (sSingleInstance == null) {
            synchronized (RongGroupUtils.class) {
                if (sSingleInstance == null) {
                    sSingleInstance = new RongGroupUtils();
                }
            }
        }
        return sSingleInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private RongGroupUtils() {
    }

    /**
     * 接收的消息更新
     * @param message
     */
    public void refreshGroupUserInfoCacheData(Message message) {
        // Only group conversations are handled; for any other type the method returns without
        // touching the cache. A null message throws NullPointerException here.
        if (message.getConversationType() == Conversation.ConversationType.GROUP) {
            if (message.getContent() instanceof TextMessage) {
                TextMessage content = (TextMessage) message.getContent();
                // The cache is keyed by the pair of group id (from getTargetId) and sender id. A
                // null result means nothing is cached yet for that member, which leads to the else
                // branch below.
                GroupUserInfo userInfo = RongUserInfoManager.getInstance().getGroupUserInfo(message.getTargetId(), message.getSenderUserId());
                if (userInfo != null) {
                    // With a cached entry, the cache is rewritten only when the cached nickname
                    // and the message extra are both non-empty and differ. For example, cached
                    // "Amy" with extra "Amy W" refreshes to "Amy W", while an empty cached
                    // nickname or an empty extra leaves the entry as it is.
                    if (!TextUtils.isEmpty(userInfo.getNickname()) && !TextUtils.isEmpty(content.getExtra())) {
                        if (!userInfo.getNickname().equals(content.getExtra())) {
                            GroupUserInfo userNewInfo = new GroupUserInfo(message.getTargetId(), message.getSenderUserId(), content.getExtra());
                            // The new entry replaces the cached one for this group and sender, so
                            // later lookups return the nickname taken from the message.
                            RongIM.getInstance().refreshGroupUserInfoCache(userNewInfo);
                        }
                    }
                } else {

                    // When no entry is cached, the extra string is preferred as the nickname. The
                    // name from the message's attached UserInfo is used only when extra is empty.
                    if (!TextUtils.isEmpty(content.getExtra())) {
                        GroupUserInfo userNewInfo = new GroupUserInfo(message.getTargetId(), message.getSenderUserId(), content.getExtra());
                        RongIM.getInstance().refreshGroupUserInfoCache(userNewInfo);
                    }else{
                        // When extra is empty and no UserInfo is attached, there is no name to
                        // store, so nothing is cached.
                        if (content.getUserInfo() != null){
                            GroupUserInfo userNewInfo = new GroupUserInfo(message.getTargetId(), message.getSenderUserId(), content.getUserInfo().getName());
                            RongIM.getInstance().refreshGroupUserInfoCache(userNewInfo);
                        }
                    }
                }


            } else if (message.getContent() instanceof ImageMessage) {
                // Same decision rules as the TextMessage branch, applied to the image message's
                // extra and UserInfo.
                ImageMessage content = (ImageMessage) message.getContent();
                GroupUserInfo userInfo = RongUserInfoManager.getInstance().getGroupUserInfo(message.getTargetId(), message.getSenderUserId());
                if (userInfo != null) {
                    if (!TextUtils.isEmpty(userInfo.getNickname()) && !TextUtils.isEmpty(content.getExtra())) {
                        if (!userInfo.getNickname().equals(content.getExtra())) {
                            GroupUserInfo userNewInfo = new GroupUserInfo(message.getTargetId(), message.getSenderUserId(), content.getExtra());
                            RongIM.getInstance().refreshGroupUserInfoCache(userNewInfo);
                        }
                    }
                } else {

                    if (!TextUtils.isEmpty(content.getExtra())) {
                        GroupUserInfo userNewInfo = new GroupUserInfo(message.getTargetId(), message.getSenderUserId(), content.getExtra());
                        RongIM.getInstance().refreshGroupUserInfoCache(userNewInfo);
                    }else{
                        if (content.getUserInfo() != null){
                            GroupUserInfo userNewInfo = new GroupUserInfo(message.getTargetId(), message.getSenderUserId(), content.getUserInfo().getName());
                            RongIM.getInstance().refreshGroupUserInfoCache(userNewInfo);
                        }
                    }
                }
            } else if (message.getContent() instanceof VoiceMessage) {
                // Same rules again, for voice messages.
                VoiceMessage content = (VoiceMessage) message.getContent();
                GroupUserInfo userInfo = RongUserInfoManager.getInstance().getGroupUserInfo(message.getTargetId(), message.getSenderUserId());
                if (userInfo != null) {
                    if (!TextUtils.isEmpty(userInfo.getNickname()) && !TextUtils.isEmpty(content.getExtra())) {
                        if (!userInfo.getNickname().equals(content.getExtra())) {
                            GroupUserInfo userNewInfo = new GroupUserInfo(message.getTargetId(), message.getSenderUserId(), content.getExtra());
                            RongIM.getInstance().refreshGroupUserInfoCache(userNewInfo);
                        }
                    }
                } else {

                    if (!TextUtils.isEmpty(content.getExtra())) {
                        GroupUserInfo userNewInfo = new GroupUserInfo(message.getTargetId(), message.getSenderUserId(), content.getExtra());
                        RongIM.getInstance().refreshGroupUserInfoCache(userNewInfo);
                    }else{
                        if (content.getUserInfo() != null){
                            GroupUserInfo userNewInfo = new GroupUserInfo(message.getTargetId(), message.getSenderUserId(), content.getUserInfo().getName());
                            RongIM.getInstance().refreshGroupUserInfoCache(userNewInfo);
                        }
                    }
                }
            } else if (message.getContent() instanceof LocationMessage) {
                // Same rules for location messages; any content class not matched by these four
                // branches is ignored.
                LocationMessage content = (LocationMessage) message.getContent();
                GroupUserInfo userInfo = RongUserInfoManager.getInstance().getGroupUserInfo(message.getTargetId(), message.getSenderUserId());
                if (userInfo != null) {
                    if (!TextUtils.isEmpty(userInfo.getNickname()) && !TextUtils.isEmpty(content.getExtra())) {
                        if (!userInfo.getNickname().equals(content.getExtra())) {
                            GroupUserInfo userNewInfo = new GroupUserInfo(message.getTargetId(), message.getSenderUserId(), content.getExtra());
                            RongIM.getInstance().refreshGroupUserInfoCache(userNewInfo);
                        }
                    }
                } else {

                    if (!TextUtils.isEmpty(content.getExtra())) {
                        GroupUserInfo userNewInfo = new GroupUserInfo(message.getTargetId(), message.getSenderUserId(), content.getExtra());
                        RongIM.getInstance().refreshGroupUserInfoCache(userNewInfo);
                    }else{
                        if (content.getUserInfo() != null){
                            GroupUserInfo userNewInfo = new GroupUserInfo(message.getTargetId(), message.getSenderUserId(), content.getUserInfo().getName());
                            RongIM.getInstance().refreshGroupUserInfoCache(userNewInfo);
                        }
                    }
                }
            }

        }
    }

}
