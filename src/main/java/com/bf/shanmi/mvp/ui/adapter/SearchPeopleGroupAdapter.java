/*
 * Shows circle search results: BaseQuickAdapter calls convert once for each row that is bound,
 * passing that row's ListBean. convert writes the cover, name, description, tags, location and
 * classify into the row's views. Every field is set on every bind, so a recycled row never keeps
 * values from the item it showed before.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.circle.bean.MyCircleListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;

/**
 * Binds circle entries into item_search_activity_my_group2 rows. Title, description, location and
 * classify are cleared when there is no value to show.
 */
public class SearchPeopleGroupAdapter extends BaseQuickAdapter<MyCircleListBean.ListBean, BaseViewHolder> {
    private Context context;

    public SearchPeopleGroupAdapter(Context context, List<MyCircleListBean.ListBean> content) {
        // The layout id and list go to BaseQuickAdapter, which keeps the list as its data and
        // inflates this layout for each row.
        super(R.layout.item_search_activity_my_group2, content);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCircleListBean.ListBean item) {
        if (item != null) {
            // The cover is loaded with an 8dp corner radius, converted to pixels for the current
            // screen density.
            ShanImageLoader.cornerWith(mContext, item.getCover(), (ImageView) helper.getView(R.id.ivHead),
                    ShanCommonUtil.dip2px(8.0F));
            // Both branches write the text view because rows are reused. Skipping the empty case
            // would leave the previous item's title on screen.
            if (!TextUtils.isEmpty(item.getGroupName())){
                ((TextView) helper.getView(R.id.tvTitle)).setText(item.getGroupName());
            } else {
                ((TextView) helper.getView(R.id.tvTitle)).setText("");
            }
            // The regex removes every whitespace character, including those inside the text, so "a
            // b\nc" is shown as "abc".
            if (!TextUtils.isEmpty(item.getDescr())) {
                ((TextView) helper.getView(R.id.tvContent)).setText(item.getDescr().replaceAll("[\\s\\t\\n\\r]", "").trim());
            } else {
                ((TextView) helper.getView(R.id.tvContent)).setText("");
            }
            // The tag text and its divider line are shown or hidden together, so the divider never
            // appears without a tag next to it.
            if (!TextUtils.isEmpty(item.getTag())) {
                helper.getView(R.id.tvTag).setVisibility(View.VISIBLE);
                helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
                // Comma-separated tags are shown with bar separators, for example "a,b,c" becomes
                // "a | b | c".
                if (item.getTag().contains(",")) {
                    ((TextView) helper.getView(R.id.tvTag)).setText(item.getTag().replace(",", " | "));
                } else {
                    ((TextView) helper.getView(R.id.tvTag)).setText(item.getTag());
                }
            } else {
                // GONE rather than INVISIBLE, so the hidden tag and divider take up no room in the
                // row.
                helper.getView(R.id.tvTag).setVisibility(View.GONE);
                helper.getView(R.id.view_line).setVisibility(View.GONE);
            }
            // This exact province name is shown alone. Otherwise a city is required and the area
            // is optional, e.g. "P·C·A" or "P·C". With no city the field is cleared.
            if("全国".equals(item.getProvinceName())){
                ((TextView) helper.getView(R.id.content_tv)).setText(item.getProvinceName());
            }else if (!TextUtils.isEmpty(item.getCityName())) {
                // A province and city without an area gives two parts, for example "P·C"; with an
                // area it gives three parts.
                if(!TextUtils.isEmpty(item.getAreaName())){
                    ((TextView) helper.getView(R.id.content_tv)).setText(item.getProvinceName()
                            +"·"+item.getCityName()+"·"+item.getAreaName());
                }else{
                    ((TextView) helper.getView(R.id.content_tv)).setText(item.getProvinceName()
                            +"·"+item.getCityName());
                }
            } else {
                ((TextView) helper.getView(R.id.content_tv)).setText("");
            }
            // The classify label is cleared when it is empty, so a reused row does not show the
            // previous circle's category.
            if (!TextUtils.isEmpty(item.getClassify())){
                ((TextView) helper.getView(R.id.tv_group_classify)).setText(item.getClassify());
            } else {
                ((TextView) helper.getView(R.id.tv_group_classify)).setText("");
            }
        }
    }
}
