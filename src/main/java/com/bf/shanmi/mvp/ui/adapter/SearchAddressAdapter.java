/*
 * Shows map search results (PoiItem) as a name plus an address built from province, city,
 * district, snippet and direction. It works like PoiAdapter but uses its own layout. The district
 * is left out when the snippet already contains it.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.bf.shanmi.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/*
 *  搜索地址adapter
 * */

public class SearchAddressAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    private Context context;


    /**
     * The rows use the item_search_address layout, and the given list becomes the adapter's data.
     */
    public SearchAddressAdapter(Context context, List<PoiItem> data) {
        super(R.layout.item_search_address, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        if (item != null) {
            helper.setText(R.id.tv_name, item.getTitle());//设置名字
            //设置地址
            if (item.getSnippet() != null && item.getSnippet().contains(item.getAdName())) {
                helper.setText(R.id.tv_address, item.getProvinceName() + item.getCityName() + item.getSnippet() + item.getDirection());
            } else {
                // If the snippet does not contain the district, the district is placed between the
                // city and the snippet.
                helper.setText(R.id.tv_address, item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet() + item.getDirection());
            }
        }
    }

}
