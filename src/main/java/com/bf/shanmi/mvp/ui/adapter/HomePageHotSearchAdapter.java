/*
 * Renders hot-search strings as ranked lines. Each line gets a number from its position, the text,
 * and a hot icon on its right with a 4dp gap.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.jessyan.art.utils.DeviceUtils;

public class HomePageHotSearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;

    public HomePageHotSearchAdapter(Context context, List<String> mList) {
        super(R.layout.item_homepage_hot_search, mList);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (item != null) {
            TextView textView = helper.getView(R.id.iv_content);
            // The rank is one-based from the adapter position, so the first string "abc" reads "1
            // abc".
            textView.setText((helper.getAdapterPosition() + 1) + " " +item);

            Drawable drawable = context.getResources().getDrawable(R.mipmap.ico_hot_search);
            // Passing the drawable in the right-hand slot puts the icon after the text, sized to
            // its own bounds.
            textView.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
            textView.setCompoundDrawablePadding((int) DeviceUtils.dpToPixel(context, 4));
        }
    }
}
