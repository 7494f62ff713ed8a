/*
 * Supplies the member avatar strip inside each row of the group list, loading each member's avatar
 * as a head image. The list is cut to at most five entries by overriding getItemCount.
 */
package com.bf.shanmi.circle.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bf.shanmi.R;
import com.bf.shanmi.circle.bean.MyCircleListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;

public class MyCircleGroupHeadAdapter extends BaseQuickAdapter<MyCircleListBean.ListBean.GroupUserListBean, BaseViewHolder> {

    private Context context;

    public MyCircleGroupHeadAdapter(Context context, List<MyCircleListBean.ListBean.GroupUserListBean> data) {
        super(R.layout.item_activity_my_group_head, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCircleListBean.ListBean.GroupUserListBean item) {

        if (item != null) {

            ShanImageLoader.headWith(context, item.getAvatar(), (ImageView) helper.getView(R.id.iv_head));

        }

    }

    /**
     * Caps the count at five, so a group with 8 members returns 5 and only positions 0–4 are
     * bound. A group with 3 members returns 3.
     */
    @Override
    public int getItemCount() {
        if (super.getItemCount() <= 5) {
            return super.getItemCount();
        } else {
            return 5;
        }
    }
}
