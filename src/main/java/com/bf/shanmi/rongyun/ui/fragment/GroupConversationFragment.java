/*
 * Group chat screen that hides the input bar when the user is not a member and feeds members'
 * names and avatars into the Rong IM caches. Membership is pushed in through setInGroup and
 * applied by updateInput. updateInput also runs once the view exists, because the extension may be
 * null before that. setIdentity takes the group details and, for each member, refreshes both the
 * group nickname cache and the user cache.
 */
package com.bf.shanmi.rongyun.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.bf.shanmi.circle.bean.GroupExplainBean;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.UserInfo;

/**
 * 群聊会话页面:不在群内时不显示输入栏;拿到群详情后把群成员的群昵称和头像写入融云缓存
 */
public class GroupConversationFragment extends ConversationFragment {

    //1 在群内,其它不在群内;查询结果回来之前按在群内处理
    private int isInGroup = 1;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies any value set before the view existed; setInGroup does nothing visible while
        // getRongExtension still returns null.
        updateInput();
    }

    public void setInGroup(int isInGroup) {
        this.isInGroup = isInGroup;
        updateInput();
    }

    public void setIdentity(GroupExplainBean groupExplainBean) {
        if (groupExplainBean == null || groupExplainBean.getGroupUserList() == null) {
            return;
        }
        for (GroupExplainBean.GroupUserListBean member : groupExplainBean.getGroupUserList()) {
            if (member == null || TextUtils.isEmpty(member.getUserId())) {
                continue;
            }
            // The group nickname takes priority, and an empty one falls back to the account
            // nickname; the user cache below always gets the account nickname.
            String name = TextUtils.isEmpty(member.getGroupNickName()) ? member.getNickName() : member.getGroupNickName();
            RongIM.refreshGroupUserInfoCache(new GroupUserInfo(groupExplainBean.getId(), member.getUserId(), name));
            RongIM.refreshUserInfoCache(new UserInfo(member.getUserId(), member.getNickName(),
                    TextUtils.isEmpty(member.getAvatar()) ? null : Uri.parse(member.getAvatar())));
        }
    }

    private void updateInput() {
        RongExtension extension = getRongExtension();
        if (extension != null) {
            // Any value other than 1, such as 0, hides the bar.
            extension.setVisibility(isInGroup == 1 ? View.VISIBLE : View.GONE);
        }
    }
}
