/*
 * Displays group tag strings as chips. The isEditTag flag, fixed at construction, decides whether
 * every chip shows its delete icon.
 */
package com.bf.shanmi.circle.adapter;

import android.content.Context;
import android.view.View;

import com.bf.shanmi.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GroupTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;
    /**
     * Set only in the constructor, so switching between edit and view mode needs a new adapter.
     */
    private boolean isEditTag;

    public GroupTagAdapter(Context context, List<String> data, boolean isEditTag) {
        super(R.layout.item_group_tag, data);
        this.context = context;
        this.isEditTag = isEditTag;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        // Null entries are skipped and keep whatever the recycled view last showed.
        if (item != null) {
            if (isEditTag) {
                helper.getView(R.id.iv_tag_del).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_tag_del).setVisibility(View.GONE);
            }

            helper.setText(R.id.tv_tag_name, item);

            helper.itemView.setBackgroundResource(R.drawable.bg_labels_item_stroke_tab);
        }
    }
}
