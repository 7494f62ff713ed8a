/*
 * Lists search-history strings, each with a delete icon. Long entries are cut to 20 characters
 * plus "...". A tap on the icon is reported through DelOnClick with the row's position at the
 * moment of the tap.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bf.shanmi.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/*
 *  搜索历史记录
 * */

public class SearchHistoryPeopleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;


    public SearchHistoryPeopleAdapter(Context context, List<String> data) {
        super(R.layout.item_search_history_people, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Null and empty strings both clear the text, so a recycled row never shows a stale entry.
        if (!TextUtils.isEmpty(item)) {
            if (item.length() > 20) {
                // For example, a 25-character entry shows its first 20 characters followed by
                // "...", which makes 23 characters.
                helper.setText(R.id.tv_content, item.substring(0, 20) + "...");
            } else {
                helper.setText(R.id.tv_content, item);
            }
        } else {
            helper.setText(R.id.tv_content,"");
        }

        helper.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelOnClick!=null){
                    // The position is read when the tap happens, not when the row is bound, so it
                    // stays correct after items above are removed. RecyclerView returns
                    // NO_POSITION (-1) while the row is being removed.
                    mDelOnClick.delOnClick(helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Null until setRuleOnClick is called. Until then, taps on the delete icon do nothing.
     */
    private DelOnClick mDelOnClick;

    public void setRuleOnClick(DelOnClick ruleOnClick) {
        mDelOnClick = ruleOnClick;
    }

    public interface DelOnClick {
        void delOnClick(int position);
    }
}
