/*
 * Base adapter that holds one item layout and one data list, and leaves binding each row to a
 * subclass's convert. Rows are inflated from itemLayoutId and wrapped with
 * BaseRecyclerHolder.getRecyclerHolder. A scroll listener on the given RecyclerView tracks whether
 * the list is moving and passes that flag to convert. When scrolling stops, every row is bound
 * again.
 */
package com.bf.shanmi.app.manager.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的RecyclerView适配器，子类只需实现convert绑定数据
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {

    private Context context;//上下文
    private List<T> list;//数据源
    private LayoutInflater inflater;//布局器
    private int itemLayoutId;//布局id
    private boolean isScrolling;//是否在滚动
    private RecyclerView recyclerView;

    public BaseRecyclerAdapter(Context context, RecyclerView recyclerView, int itemLayoutId, List<T> list) {
        this.context = context;
        // A null list is replaced with an empty one, so getItemCount and onBindViewHolder never
        // see null.
        this.list = list == null ? new ArrayList<T>() : list;
        this.itemLayoutId = itemLayoutId;
        this.inflater = LayoutInflater.from(context);
        this.recyclerView = recyclerView;
        // 滚动时记录状态，convert可据此跳过图片加载
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The flag is true while the list is dragging or settling. On reaching idle,
                    // notifyDataSetChanged binds every row again with isScrolling false, so work
                    // that convert skipped during scrolling gets done.
                    isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                    if (!isScrolling) {
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(itemLayoutId, parent, false);
        return BaseRecyclerHolder.getRecyclerHolder(context, view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
        // The position indexes the list directly, so the list must not change without a notify
        // call, or the index can run past its end.
        convert(holder, list.get(position), position, isScrolling);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public List<T> getList() {
        // Returns the adapter's own list; changing it directly needs a notify call afterwards.
        return list;
    }

    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    /**
     * 填充RecyclerView适配器的方法，子类需要重写
     *
     * @param holder      ViewHolder
     * @param item        子项
     * @param position    位置
     * @param isScrolling 是否在滑动
     */
    public abstract void convert(BaseRecyclerHolder holder, T item, int position, boolean isScrolling);
}
