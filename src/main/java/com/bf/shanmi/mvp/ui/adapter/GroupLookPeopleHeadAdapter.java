/*
 * Shows the avatars of one group's members, one head image per user, capped at three rows.
 * GroupLookPeopleAdapter creates it for each group card.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.RecommendUserAndGroupBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;

public class GroupLookPeopleHeadAdapter extends BaseQuickAdapter<RecommendUserAndGroupBean.RecommendGroupsBean.GroupUserListBean, BaseViewHolder> {

    private Context context;

    public GroupLookPeopleHeadAdapter(Context context, List<RecommendUserAndGroupBean.RecommendGroupsBean.GroupUserListBean> data) {
        super(R.layout.item_group_look_people_head, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendUserAndGroupBean.RecommendGroupsBean.GroupUserListBean item) {
        if (item != null) {
            ShanImageLoader.headWith(context, item.getAvatar(), (ImageView) helper.getView(R.id.iv_head));
        }
    }

    @Override
    public int getItemCount() {
        // Only the reported count is capped; the backing list is left whole. A list of five users
        // shows the first three, and a list of two shows both.
        return super.getItemCount() <= 3 ? super.getItemCount() : 3;
    }
}
