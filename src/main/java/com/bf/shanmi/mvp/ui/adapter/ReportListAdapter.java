/*
 * Lists report reasons grouped under section headers, using the section adapter from the same
 * library. Each entry is either a header row or a content row. The base class picks the layout,
 * and then either convertHead or convert.
 */
package com.bf.shanmi.mvp.ui.adapter;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.ReportListAdapterBean;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ReportListAdapter extends BaseSectionQuickAdapter<ReportListAdapterBean, BaseViewHolder> {
    /**
     * The two layout ids are chosen by the caller, but both layouts must contain the view ids used
     * below.
     */
    public ReportListAdapter(int layoutResId, int sectionHeadResId, List<ReportListAdapterBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ReportListAdapterBean item) {
        // Header entries carry their text in the section entity's header field.
        helper.setText(R.id.tv_title, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportListAdapterBean item) {
        // Content entries wrap their payload in the field t, and its name fills the row.
        helper.setText(R.id.tv_content, item.t.getName());
    }
}
