/*
 * Shows the circle categories as selectable chips. A row is highlighted when its adapter position
 * equals checkPosition or its id equals classifyId. Calling notifyDataChanged with a new id
 * rebinds every row to move the highlight.
 */
package com.bf.shanmi.circle.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.circle.bean.CreateGroupSortBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CreateGroupSortAdapter extends BaseQuickAdapter<CreateGroupSortBean, BaseViewHolder> {
    private Context context;
    /**
     * -1 matches no adapter position, so by default only the classifyId comparison can select a
     * row.
     */
    private int checkPosition = -1;
    /**
     * An empty string selects nothing, as long as no category id is empty.
     */
    private String classifyId = "";

    public CreateGroupSortAdapter(Context context, List<CreateGroupSortBean> list) {
        super(R.layout.item_create_group_sort, list);
        this.context = context;
    }

    /**
     * Stores the selected id and rebinds the whole list, since any row may gain or lose the
     * highlight.
     */
    public void notifyDataChanged(String classifyId){
        this.classifyId = classifyId;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final CreateGroupSortBean item) {
        if (item != null) {
            //设置圈子分类名称
            ((TextView) baseViewHolder.getView(R.id.tv_name_sort)).setText(item.getName());

            //是否被选中一样的背景
            if (baseViewHolder.getAdapterPosition() == checkPosition || item.getId().equals(classifyId)) {
                // Items must have a non-null id, because getId().equals would throw on null. The
                // else branch resets the style explicitly, so a recycled chip never keeps a stale
                // highlight.
                baseViewHolder.getView(R.id.tv_name_sort).setBackgroundResource(R.drawable.bg_group_sort_selected_h);
                ((TextView) baseViewHolder.getView(R.id.tv_name_sort)).setTextColor(context.getResources().getColor(R.color.colorTextWhite));
            } else {
                baseViewHolder.getView(R.id.tv_name_sort).setBackgroundResource(R.drawable.bg_group_sort_selected_n);
                ((TextView) baseViewHolder.getView(R.id.tv_name_sort)).setTextColor(context.getResources().getColor(R.color.text_666666));
            }
        }
    }
}
