/*
 * Singleton wrapper around RongIM. connect skips a null or empty token. When the token is accepted
 * it sets the current user's name and avatar from Constants.user and turns on attaching user info
 * to sent messages. The other functions open the conversation list, start a private chat, or log
 * out.
 */
package com.bf.shanmi.mvp.activity.im

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import com.bf.shanmi.Constants

import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.UserInfo

/**
 * 融云：连接、进入消息列表、单聊、退出
 */
object RongIMUtils {
    private const val TAG = "RongIMUtils"

    /**
     * 用服务器下发的token连接融云，成功后把当前用户信息附带在发出的消息里
     */
    fun connect(token: String?, context: Context) {
        // No connection is attempted and no callback runs for a missing token.
        if (token.isNullOrEmpty()) {
            return
        }
        RongIM.connect(token, object : RongIMClient.ConnectCallback() {
            override fun onTokenIncorrect() {
                Log.e(TAG, "onTokenIncorrect")
            }

            override fun onSuccess(userId: String) {
                Log.d(TAG, "connect success: $userId")
                val user = Constants.user
                // A null user or an empty head image gives a null portrait; a null user also makes
                // the name null.
                val portrait = if (user?.headImg.isNullOrEmpty()) null else Uri.parse(user?.headImg)
                RongIM.getInstance().setCurrentUserInfo(UserInfo(userId, user?.nickName, portrait))
                // Enabled only after the current user info is set above, so messages carry the
                // name and avatar.
                RongIM.getInstance().setMessageAttachedUserInfo(true)
            }

            override fun onError(e: RongIMClient.ErrorCode) {
                Log.e(TAG, "connect error: $e")
            }
        })
    }

    /**
     * 消息列表
     */
    fun goIMList(context: Context) {
        // Opens ConversationListActivity.
        context.startActivity(Intent(context, ConversationListActivity::class.java))
    }

    /**
     * 与某个用户单聊，title为对方昵称
     */
    fun setUserIM(context: Context, userId: String, nickName: String?) {
        // A null nickName is passed through to RongIM unchanged.
        RongIM.getInstance().startPrivateChat(context, userId, nickName)
    }

    fun logout() {
        RongIM.getInstance().logout()
    }
}
