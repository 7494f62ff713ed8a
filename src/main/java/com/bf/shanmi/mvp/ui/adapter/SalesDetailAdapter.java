/*
 * Draws one settlement record per row: who the transfer came from, when it settled, and the amount
 * with a "+" sign in front. The from flag set in the constructor hides the time column when it
 * equals 2.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.SalesDetailBean;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SalesDetailAdapter extends BaseQuickAdapter<SalesDetailBean, BaseViewHolder> {
    /**
     * This is fixed for the adapter's lifetime. A value of 2 hides the time, and any other value
     * shows it.
     */
    private int from;

    public SalesDetailAdapter(int layoutResId, int from) {
        // No data list is passed here, so rows appear only after data is set or added through the
        // base class.
        super(layoutResId);
        this.from = from;
    }

    @Override
    protected void convert(BaseViewHolder helper, SalesDetailBean item) {
        TextView tv1 = helper.getView(R.id.content);
        TextView tv2 = helper.getView(R.id.time);
        TextView tv3 = helper.getView(R.id.sun);
        if (from == 2) {
            // INVISIBLE rather than GONE keeps the time column's space, so rows line up the same
            // way in both modes.
            tv2.setVisibility(View.INVISIBLE);
        } else {
            // The time must be made visible again on each bind, because recycled rows may carry
            // the hidden state.
            tv2.setVisibility(View.VISIBLE);
        }
        tv1.setText("转账-来自" + item.getNickname());
        // The settlement time is read as epoch milliseconds and formatted by TimeUtils' default
        // pattern.
        tv2.setText(TimeUtils.millis2String(item.getSettlementTime()));
        // For example, a sun value of 50 is shown as "+50".
        tv3.setText("+" + item.getSun());
    }
}
