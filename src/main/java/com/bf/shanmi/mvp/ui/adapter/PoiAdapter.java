/*
 * Shows map search results (PoiItem) as rows with a name and a one-line address. The address is
 * built from province, city, district (getAdName), snippet and direction. The district is left out
 * when the snippet already contains it, so it does not appear twice.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.bf.shanmi.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/*
 *  搜索地址adapter
 * */

public class PoiAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    private Context context;


    /**
     * The rows use the item_poi layout, and the list passed in is drawn as the adapter's data.
     */
    public PoiAdapter(Context context, ArrayList<PoiItem> data) {
        super(R.layout.item_poi, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        if (item != null) {
            helper.setText(R.id.tv_name, item.getTitle());//设置名字
            //设置地址
            if (item.getSnippet() != null && item.getAdName() != null && item.getSnippet().contains(item.getAdName())) {
                // For example, with a snippet of "XX区YY路" and a district of "XX区", the district is
                // already inside the snippet and is written only once.
                helper.setText(R.id.tv_address, item.getProvinceName() + item.getCityName() + item.getSnippet() + item.getDirection());
            } else {
                // This branch inserts the district between the city and the snippet. String
                // concatenation turns any null part into the text "null".
                helper.setText(R.id.tv_address, item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet() + item.getDirection());
            }
        }
    }

}
