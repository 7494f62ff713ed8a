/*
 * Shows group members in a single-layout list with each member's avatar and display name. Tapping
 * a row opens that member's MyWorldActivity page, except when the member is the logged-in user.
 */
package com.bf.shanmi.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.circle.bean.GroupExplainBean;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;

public class GroupMemberAdapter extends BaseQuickAdapter<GroupExplainBean.GroupUserListBean, BaseViewHolder> {

    private Context context;

    public GroupMemberAdapter(Context context, List<GroupExplainBean.GroupUserListBean> data) {
        super(R.layout.item_group_member, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupExplainBean.GroupUserListBean item) {

        if (item == null) {
            return;
        }
        // Unlike the other calls, the avatar loads through the constructor's context, while the
        // click below starts the activity from the inherited mContext.
        ShanImageLoader.headWith(context, item.getAvatar(), (ImageView) helper.getView(R.id.iv_member_head));
        // The name set inside the group is preferred, and the account nickname is used only when
        // that name is empty.
        if (TextUtils.isEmpty(item.getGroupNickName())) {
            ((TextView) helper.getView(R.id.iv_member_name)).setText(item.getNickName());
        } else {
            ((TextView) helper.getView(R.id.iv_member_name)).setText(item.getGroupNickName());
        }

        //点击的是自己时不进入个人主页
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user id is compared to the logged-in user's id when the click happens, so a
                // tap on your own row does nothing.
                if (!item.getUserId().equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId()))
                {
                    Intent intent = new Intent();
                    intent.putExtra("linkId", item.getUserId());
                    intent.putExtra("type", 0);
                    intent.setClass(mContext, MyWorldActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });

    }
}
