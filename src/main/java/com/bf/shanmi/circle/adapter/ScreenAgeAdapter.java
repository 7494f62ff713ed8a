/*
 * Lists age-range options for a filter screen and highlights those whose code appears in
 * listCodes. The caller replaces the selection through notifyDatChanged, which redraws every row.
 */
package com.bf.shanmi.circle.adapter;

import android.content.Context;

import com.bf.shanmi.R;
import com.bf.shanmi.circle.bean.AgeAndIdentityBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ScreenAgeAdapter extends BaseQuickAdapter<AgeAndIdentityBean.AgeListBean, BaseViewHolder> {

    private Context context;

    /**
     * The adapter's own list of selected codes, held as strings. The caller's list is copied into
     * it, not kept.
     */
    private List<String> listCodes = new ArrayList<>();

    public ScreenAgeAdapter(Context context, List<AgeAndIdentityBean.AgeListBean> data) {
        super(R.layout.item_circle_conditional_screening_age, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AgeAndIdentityBean.AgeListBean item) {

        if (item != null) {

            helper.setText(R.id.tv_age, item.getValue());

            // The code is turned into a string by concatenating it with "", so a code of 2 matches
            // the entry "2".
            if (listCodes.contains("" + item.getCode())) {
                helper.setTextColor(R.id.tv_age, context.getResources().getColor(R.color.color_FFA9OO));
                helper.getView(R.id.view_mark).setBackgroundResource(R.drawable.screen_age_mark_bg_h);
            } else {
                helper.setTextColor(R.id.tv_age, context.getResources().getColor(R.color.text_666666));
                helper.getView(R.id.view_mark).setBackgroundResource(R.drawable.screen_age_mark_bg_n);
            }

        }

    }

    /**
     * Clears and copies, so later edits to the caller's list have no effect until this is called
     * again. An empty list removes every highlight.
     */
    public void notifyDatChanged(List<String> ageCodes) {
        listCodes.clear();
        listCodes.addAll(ageCodes);
        notifyDataSetChanged();
    }
}
