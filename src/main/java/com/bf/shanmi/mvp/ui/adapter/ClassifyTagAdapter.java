/*
 * Shows classify tags as labels whose text color and background switch between selected and
 * unselected styles, according to each item's select flag.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.content.Context;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ClassifyTagAdapter extends BaseQuickAdapter<PublishKindBean, BaseViewHolder> {

    private Context context;

    public ClassifyTagAdapter(Context context) {
        // Starts with no data, so items must be supplied later through the base adapter.
        super(R.layout.item_dialog_classify_view);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PublishKindBean item) {
        // Stores the row's adapter position as an Integer tag on the item view, readable by any
        // code holding that view.
        helper.itemView.setTag(helper.getAdapterPosition());
        helper.setText(R.id.tv_title, item.getName());

        // Both branches set the color and background, so a recycled row never keeps the other
        // state's style.
        if(item.isSelect()){
            helper.setTextColor(R.id.tv_title,context.getResources().getColor(R.color.color_555555));
            helper.getView(R.id.tv_title).setBackgroundResource(R.drawable.item_classify_item_finish_bg);
        }else {
            helper.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.color_bababa));
            helper.getView(R.id.tv_title).setBackgroundResource(R.drawable.item_classify_item_finish_bg_n);
        }
    }



}
