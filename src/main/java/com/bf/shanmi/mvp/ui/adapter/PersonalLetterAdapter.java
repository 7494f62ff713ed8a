/*
 * Binds member rows with an avatar ring, a display name, the smNum behind a "闪米号:" label and a
 * three-state check icon chosen from two id lists. The lists are replaced through
 * notifyDataChanged and setMemberList, each of which rebinds every row. The icon test uses the
 * item's userId, not the smNum shown.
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

public class PersonalLetterAdapter extends BaseQuickAdapter<PersonPageBean, BaseViewHolder> {
    private Context context;
    private List<String> userIds;
    private List<String> memberIds;

    public PersonalLetterAdapter(Context context,List<PersonPageBean> data) {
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
        // A non-empty group nickname is shown; otherwise the plain nickname is used.
        if (TextUtils.isEmpty(item.getGroupNickName())) {
            helper.setText(R.id.tv_username, item.getNickName());
        } else {
            helper.setText(R.id.tv_username, item.getGroupNickName());
        }
        helper.setText(R.id.tv_sm_num, "闪米号:" + item.getSmNum());
        // An id in userIds gets the _h icon whatever memberIds holds, an id only in memberIds gets
        // the plain mark, and the rest get the _n icon; a null list matches nothing.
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

    public void notifyDataChanged(List<String> userIds) {
        this.userIds = userIds;
        notifyDataSetChanged();
    }

    /**
     * Stores the given list as is and rebinds all rows, so passing null sends every row not in
     * userIds to the _n icon.
     */
    public void setMemberList(List<String> memberList){
        this.memberIds = memberList;
        notifyDataSetChanged();
    }
}
