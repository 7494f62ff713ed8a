/*
 * Binds group join requests and invitations into list rows, one GroupNoticeBean per row. convert
 * fills the avatar, applicant name, group line, optional inviter and remark lines, time and the
 * refuse/agree buttons from each bean. The buttons report taps through a GroupJoinStateClick set
 * with setGroupJoinStateClick. The callback gets only the row's adapter position, and the adapter
 * never changes the bean's status itself.
 */
package com.bf.shanmi.circle.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.DateUtil;
import com.bf.shanmi.circle.bean.GroupNoticeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;

public class GroupNoticeAdapter extends BaseQuickAdapter<GroupNoticeBean, BaseViewHolder> {

    private Context context;

    public GroupNoticeAdapter(Context context, List<GroupNoticeBean> data) {
        super(R.layout.item_activity_group_notice, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GroupNoticeBean item) {
        if (item != null) {

            // Only the first row shows the top divider. The else branch matters because row views
            // are recycled, and a view that once held row 0 would otherwise keep its line.
            if (helper.getAdapterPosition() == 0) {
                helper.getView(R.id.line_h).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.line_h).setVisibility(View.GONE);
            }

            ShanImageLoader.headWith(context, item.getAvatar(), (ImageView) helper.getView(R.id.iv_user_head));

            // The name is cleared explicitly so a recycled view does not keep the previous row's
            // name.
            if (!TextUtils.isEmpty(item.getApplyNickName())) {
                helper.setText(R.id.tv_user_name, item.getApplyNickName());
            } else {
                helper.setText(R.id.tv_user_name, "");
            }
            if (!TextUtils.isEmpty(item.getGroupName())) {
                // Apply types 0 and 3 get the grey "apply to join" prefix, and any other type gets
                // "invited to join". Html.fromHtml colours only the prefix #999999, so the group
                // name keeps the view's default colour.
                if (item.getApplyType() == 0 || item.getApplyType() == 3) {
                    ((TextView) helper.getView(R.id.tv_join_group_name)).setText(Html.fromHtml("<font color='#999999'>申请加入 </font>" + item.getGroupName()));
                } else {
                    ((TextView) helper.getView(R.id.tv_join_group_name)).setText(Html.fromHtml("<font color='#999999'>邀请加入 </font>" + item.getGroupName()));
                }
            } else {
                helper.setText(R.id.tv_join_group_name, "");
            }

            // The inviter and remark lines use GONE when empty, so they take no space instead of
            // leaving blank rows.
            if (!TextUtils.isEmpty(item.getInviter())) {
                helper.getView(R.id.tv_invitation).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_invitation, "邀请者： " + item.getInviter());
            } else {
                helper.getView(R.id.tv_invitation).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getContent())) {
                helper.getView(R.id.tv_comments).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_comments, "备注： " + item.getContent());
            } else {
                helper.getView(R.id.tv_comments).setVisibility(View.GONE);

            }
            // applyTime is a string timestamp passed to DateUtil.timeStamp2Date with a null second
            // argument, and the formatting is left to DateUtil.
            if (!TextUtils.isEmpty(item.getApplyTime())) {
                helper.setText(R.id.tv_join_group_time, DateUtil.timeStamp2Date(item.getApplyTime(), null));
            } else {
                helper.setText(R.id.tv_join_group_time, "");
            }

            // Status 0 shows both buttons labelled refuse and agree. Status 1 shows only agree,
            // relabelled "agreed". Any other value shows only refuse, relabelled "refused". Each
            // branch sets the visibility of both buttons, so a recycled row never keeps the other
            // state's layout.
            if (item.getApplyStatus() == 0) {
                helper.getView(R.id.tv_refuse).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_agree).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_refuse, "拒绝");
                helper.setText(R.id.tv_agree, "同意");
                helper.getView(R.id.tv_agree).setBackgroundResource(R.drawable.bg_notice_group);
                helper.getView(R.id.tv_refuse).setBackgroundResource(R.drawable.bg_notice_group);
            } else if (item.getApplyStatus() == 1) {
                helper.getView(R.id.tv_refuse).setVisibility(View.GONE);
                helper.getView(R.id.tv_agree).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_agree, "已同意");
                helper.getView(R.id.tv_agree).setBackgroundResource(R.drawable.bg_go_certification_w);
            } else {
                helper.getView(R.id.tv_refuse).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_agree).setVisibility(View.GONE);
                helper.setText(R.id.tv_refuse, "已拒绝");
                helper.getView(R.id.tv_refuse).setBackgroundResource(R.drawable.bg_go_certification_w);
            }

            // Listeners are reattached on every bind and capture this row's item. They report only
            // while the item's status is still 0, so tapping an "agreed" or "refused" label does
            // nothing. The position is read at tap time, not at bind time.
            helper.getView(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mGroupJoinStateClick != null) {
                        if (item.getApplyStatus() == 0) {
                            mGroupJoinStateClick.setRefuseGroup(helper.getAdapterPosition());
                        }
                    }
                }
            });

            helper.getView(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mGroupJoinStateClick != null) {
                        if (item.getApplyStatus() == 0) {
                            mGroupJoinStateClick.setAgreeGroup(helper.getAdapterPosition());
                        }
                    }
                }
            });
        }
    }

    /**
     * Stays null until setGroupJoinStateClick is called, and taps are ignored while it is null.
     */
    private GroupJoinStateClick mGroupJoinStateClick;

    public void setGroupJoinStateClick(GroupJoinStateClick mGroupJoinStateClick) {
        this.mGroupJoinStateClick = mGroupJoinStateClick;
    }

    /**
     * Both methods receive the adapter position of the tapped row.
     */
    public interface GroupJoinStateClick {
        void setRefuseGroup(int position);

        void setAgreeGroup(int position);
    }
}
