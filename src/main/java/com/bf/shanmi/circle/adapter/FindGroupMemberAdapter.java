/*
 * Binds each group member row to a ringed avatar and a display name. The avatar and ring images
 * come from the bean's URLs. The name shown is the member's group nickname when it is set, and
 * otherwise the account nickname.
 */
package com.bf.shanmi.circle.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
import com.bf.shanmi.view.MiRingLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FindGroupMemberAdapter extends BaseQuickAdapter<PersonPageBean,BaseViewHolder> {
    private Context context;

    public FindGroupMemberAdapter(Context context, List<PersonPageBean> list) {
        super(R.layout.item_find_group_member,list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonPageBean item) {
        // A null bean binds nothing, so a recycled row keeps its previous content.
        if (item != null){
            ((MiRingLayout) helper.getView(R.id.item_head_iv)).setHttpImage(item.getAvatar());
            ((MiRingLayout) helper.getView(R.id.item_head_iv)).setHttpRing(item.getAuthIconUrl());

            // An empty or null group nickname falls back to the account nickname. For example, a
            // group nickname of "" shows getNickName().
            if (TextUtils.isEmpty(item.getGroupNickName())){
                //设置昵称
                helper.setText(R.id.tv_username,item.getNickName());
            }else {
                //设置昵称
                helper.setText(R.id.tv_username,item.getGroupNickName());
            }
        }
    }
}
