/*
 * Wraps ReportList items for a sectioned list adapter, either as a header row carrying a title
 * string or as a content row carrying one item.
 */
package com.bf.shanmi.mvp.model.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ReportListAdapterBean extends SectionEntity<ReportList> {
    public ReportListAdapterBean(boolean isHeader, String whereCome) {
        super(isHeader,whereCome);
    }
    public ReportListAdapterBean(ReportList item) {
        super(item);
    }
}
