/*
 * Shows group size options as "N人" rows, each with a check icon. At most one row is marked, chosen
 * by checkPosition, which only notifyDataChanged changes, redrawing every row.
 */
package com.bf.shanmi.circle.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.circle.bean.GroupNumBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GroupNumberPeopleAdapter extends BaseQuickAdapter<GroupNumBean, BaseViewHolder> {

    private Context context;
    /**
     * -1 means nothing is checked, since no adapter position equals -1.
     */
    private int checkPosition = -1;

    public GroupNumberPeopleAdapter(Context context, List<GroupNumBean> data) {
        super(R.layout.item_group_people_number, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupNumBean item) {

        if (item != null) {

            ((TextView) helper.getView(R.id.tv_group_people_num)).setText(item.getNum() + "人");

            // The mark follows the adapter position, not a particular bean, so if the list is
            // reordered the check stays on the same index.
            if (helper.getAdapterPosition() == checkPosition) {
                ((ImageView) helper.getView(R.id.iv_check_state)).setImageResource(R.mipmap.ico_create_group_check_h);
            } else {
                ((ImageView) helper.getView(R.id.iv_check_state)).setImageResource(R.mipmap.ico_create_group_check_n);
            }


        }

    }

    /**
     * The old checked position is simply overwritten, so all rows are redrawn to clear its icon.
     */
    public void notifyDataChanged(int position) {
        checkPosition = position;
        notifyDataSetChanged();
    }
}
