/*
 * Lists identity options for a filter screen and gives selected ones a highlighted background.
 * Selection is the set of ids passed to notifyDatChanged, checked against each item's id on every
 * bind.
 */
package com.bf.shanmi.circle.adapter;

import android.content.Context;

import com.bf.shanmi.R;
import com.bf.shanmi.circle.bean.AgeAndIdentityBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ScreenIdentityAdapter extends BaseQuickAdapter<AgeAndIdentityBean.IdentityListBean, BaseViewHolder> {

    private Context context;

    /**
     * The adapter's own copy of the selected ids, replaced as a whole by notifyDatChanged.
     */
    private List<String> listIds = new ArrayList<>();

    public ScreenIdentityAdapter(Context context, List<AgeAndIdentityBean.IdentityListBean> data) {
        super(R.layout.item_circle_conditional_screening_identity, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AgeAndIdentityBean.IdentityListBean item) {

        if (item != null) {

            helper.setText(R.id.tv_identity_name, item.getName());

            // contains compares with equals, so an item is highlighted only if its id equals one
            // of the strings in listIds.
            if (listIds.contains(item.getId())) {
                helper.getView(R.id.tv_identity_name).setBackgroundResource(R.drawable.bg_group_screen_h);
            } else {
                helper.getView(R.id.tv_identity_name).setBackgroundResource(R.drawable.bg_group_screen_n);
            }

        }

    }

    /**
     * Clears and copies the given ids, then redraws all rows. An empty list removes every
     * highlight.
     */
    public void notifyDatChanged(List<String> ids) {
        listIds.clear();
        listIds.addAll(ids);
        notifyDataSetChanged();
    }
}
