/*
 * A RecyclerView holder that looks up child views by id once, remembers them in mViews, and offers
 * a chainable setText built on that lookup.
 */
package com.bf.shanmi.view.city;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 通用 RecyclerView.ViewHolder，按 id 缓存子控件
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // On a cache miss the result of findViewById is stored even when it is null, so an id that
        // is not in the layout is searched again on each call. The cast is unchecked, so a wrong T
        // fails with ClassCastException at the caller.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        // When the view is missing, the text is skipped but this is still returned, so chained
        // calls carry on.
        if (tv != null) {
            tv.setText(text);
        }
        return this;
    }
}
