package com.bf.shanmi.app.manager.recycler;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 使用SparseArray缓存子控件的RecyclerView.ViewHolder
 */
public class BaseRecyclerHolder extends RecyclerView.ViewHolder {

    /**
     * Caches child views by resource id so findViewById runs once per id. The initial capacity is
     * 8.
     */
    private SparseArray<View> views;

    private Context context;

    public BaseRecyclerHolder(Context context, View itemView) {
        super(itemView);

        this.context = context;
        views = new SparseArray<View>(8);
    }

    public static BaseRecyclerHolder getRecyclerHolder(Context context, View itemView) {
        return new BaseRecyclerHolder(context, itemView);
    }

    /**
     * 获取存放视图的容器
     */
    public SparseArray<View> getViews() {
        return this.views;
    }

    /**
     * 通过id获取控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int resId) {

        // An id that is not found caches null, so it is looked up again on every call.
        View view = views.get(resId);
        if (view == null) {
            view = itemView.findViewById(resId);
            views.put(resId, view);
        }
        // Unchecked cast. The caller's target type must match the real view class, or a
        // ClassCastException is thrown where the result is assigned.
        return (T) view;
    }

    /**
     * 设置TextView的值
     */
    public BaseRecyclerHolder setText(int resId, String text) {

        // resId must name a TextView inside itemView.
        TextView textView = getView(resId);
        textView.setText(text);
        return this;
    }

    public BaseRecyclerHolder setImageResource(int resId, int imgResId) {

        ImageView imageView = getView(resId);
        imageView.setImageResource(imgResId);
        return this;
    }

    public BaseRecyclerHolder setImageBitmap(int resId, Bitmap bitmap) {

        ImageView imageView = getView(resId);
        imageView.setImageBitmap(bitmap);
        return this;
    }
}
