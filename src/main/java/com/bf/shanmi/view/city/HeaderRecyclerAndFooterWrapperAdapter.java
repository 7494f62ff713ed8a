/*
 * Wraps another RecyclerView adapter and places header rows in front of its items. Positions below
 * getHeaderViewCount() are headers, and every later position is forwarded to the inner adapter,
 * shifted down by that count. Each header is stored under its own view type in mHeaderDatas
 * together with its layout id and data. onCreateViewHolder inflates that layout into the package's
 * ViewHolder, and onBindViewHolder passes the header to the subclass through onBindHeaderHolder.
 */
package com.bf.shanmi.view.city;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * 包装内部 Adapter，可在列表前加头部条目（布局 id + 数据），头部由 onBindHeaderHolder 绑定。
 * 头部数会影响字母索引与悬停标题的位置，所以由 getHeaderViewCount 提供给它们。
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Offset for header view types. onCreateViewHolder tells headers from inner items only by
     * finding the view type in mHeaderDatas, so an inner view type equal to a stored key would be
     * inflated as a header.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 1000000;

    private RecyclerView.Adapter mInnerAdapter;
    /**
     * key 为 viewType（头部位置 + BASE_ITEM_TYPE_HEADER），value 为 [布局 id, 数据]
     */
    private SparseArray<Object[]> mHeaderDatas = new SparseArray<>();

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter mInnerAdapter) {
        this.mInnerAdapter = mInnerAdapter;
    }

    /**
     * The size of mHeaderDatas, which is also the first adapter position that belongs to the inner
     * adapter.
     */
    public int getHeaderViewCount() {
        return mHeaderDatas.size();
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeaderViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            // SparseArray keeps its keys in ascending order, so header number n is the n-th
            // smallest stored view type.
            return mHeaderDatas.keyAt(position);
        }
        // Example: with two headers, adapter position 5 asks the inner adapter about its item 3.
        return mInnerAdapter.getItemViewType(position - getHeaderViewCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Object[] header = mHeaderDatas.get(viewType);
        if (header != null) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate((Integer) header[0], parent, false));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeaderViewPos(position)) {
            Object[] header = mHeaderDatas.valueAt(position);
            // The cast to this package's ViewHolder holds because onCreateViewHolder builds every
            // header holder as that class.
            onBindHeaderHolder((ViewHolder) holder, position, (Integer) header[0], header[1]);
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
    }

    @Override
    public int getItemCount() {
        // Headers plus inner items; with no headers this equals the inner count.
        return getHeaderViewCount() + mInnerAdapter.getItemCount();
    }

    /**
     * 绑定头部条目
     *
     * @param headerPos 头部位置
     * @param layoutId  头部布局 id
     * @param o         头部数据
     */
    protected abstract void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o);
}
