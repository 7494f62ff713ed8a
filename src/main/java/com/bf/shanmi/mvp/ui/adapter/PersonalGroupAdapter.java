/*
 * Binds rows of PersonPageBean with an avatar ring, a nickname, the user id behind a "圈子ID:" label
 * and a three-state check icon. Two id lists decide the icon; they are replaced through
 * notifyDataChanged and setMemberList, and each setter rebinds every row after swapping its list.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
import com.bf.shanmi.view.MiRingLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PersonalGroupAdapter extends BaseQuickAdapter<PersonPageBean, BaseViewHolder> {
    private Context context;
    /**
     * Stays null until notifyDataChanged is called, and a null list counts as containing no ids.
     */
    private List<String> userIds;
    private List<String> memberIds;

    public PersonalGroupAdapter(Context context,List<PersonPageBean> data) {
        super(R.layout.item_personal_letter, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonPageBean item) {
        if (item == null) {
            return;
        }
        ((MiRingLayout) helper.getView(R.id.item_head_iv)).setHttpImage(item.getAvatar());
        ((MiRingLayout) helper.getView(R.id.item_head_iv)).setHttpRing(item.getAuthIconUrl());
        // An empty nickname clears the text so a recycled row does not keep an old name.
        if (!TextUtils.isEmpty(item.getNickName())) {
            helper.setText(R.id.tv_username, item.getNickName());
        } else {
            helper.setText(R.id.tv_username, "");
        }

        helper.setText(R.id.tv_sm_num, "圈子ID:" + item.getUserId());
        // The icon is chosen in order: an id in userIds gets the _h icon even if it is also in
        // memberIds, an id only in memberIds gets the plain mark, and all others get the _n icon.
        if (userIds != null && userIds.contains(item.getUserId())) {
            ((ImageView) helper.getView(R.id.iv_check_state)).setImageResource(R.mipmap.ico_private_letter_mark_h);
        } else {

            if (memberIds != null && memberIds.contains(item.getUserId())) {
                ((ImageView) helper.getView(R.id.iv_check_state)).setImageResource(R.mipmap.ico_private_letter_mark);
            } else {
                ((ImageView) helper.getView(R.id.iv_check_state)).setImageResource(R.mipmap.ico_private_letter_mark_n);
            }

        }

    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show on
     * the next rebind.
     */
    public void notifyDataChanged(List<String> userIds) {
        this.userIds = userIds;
        notifyDataSetChanged();
    }

    public void setMemberList(List<String> memberList){
        this.memberIds = memberList;
        notifyDataSetChanged();
    }
}
