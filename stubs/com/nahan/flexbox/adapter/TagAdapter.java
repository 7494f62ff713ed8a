// Stand-in for nahan flexbox tags (not served): working replacement — makes one tag view per item and keeps the selection.
package com.nahan.flexbox.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexboxLayout;
import com.nahan.flexbox.interfaces.OnFlexboxSubscribeListener;
import com.nahan.flexbox.widget.BaseTagView;
import com.nahan.flexbox.widget.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<V extends BaseTagView<T>, T> {

    private final Context context;
    private final List<T> source;
    private final List<T> selectItems;
    private TagFlowLayout rootView;
    private OnFlexboxSubscribeListener<T> onSubscribeListener;

    protected int itemDefaultDrawable;
    protected int itemSelectDrawable;
    protected int itemDefaultTextColor = 0xFF666666;
    protected int itemSelectTextColor = 0xFFFF9F00;

    public TagAdapter(Context context, List<T> source) {
        this(context, source, null);
    }

    public TagAdapter(Context context, List<T> source, List<T> selectItems) {
        this.context = context;
        this.source = source != null ? source : new ArrayList<T>();
        this.selectItems = selectItems != null ? selectItems : new ArrayList<T>();
    }

    public Context getContext() {
        return context;
    }

    protected abstract boolean checkIsItemSame(V view, T item);

    protected abstract boolean checkIsItemNull(T item);

    protected abstract V addTag(T item);

    public void setOnSubscribeListener(OnFlexboxSubscribeListener<T> onSubscribeListener) {
        this.onSubscribeListener = onSubscribeListener;
    }

    public void bindView(TagFlowLayout rootView) {
        this.rootView = rootView;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (rootView == null) {
            return;
        }
        rootView.removeAllViews();
        for (T item : source) {
            if (checkIsItemNull(item)) {
                continue;
            }
            final V view = addTag(item);
            boolean selected = false;
            for (T select : selectItems) {
                if (checkIsItemSame(view, select)) {
                    selected = true;
                    break;
                }
            }
            view.setChecked(selected);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(view);
                }
            });
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootView.addView(view, lp);
        }
    }

    @SuppressWarnings("unchecked")
    private void toggle(V view) {
        if (view.isChecked()) {
            view.setChecked(false);
        } else if (rootView.getMode() == TagFlowLayout.MODE_SINGLE_SELECT) {
            for (int i = 0; i < rootView.getChildCount(); i++) {
                ((BaseTagView<T>) rootView.getChildAt(i)).setChecked(false);
            }
            view.setChecked(true);
        } else {
            int max = rootView.getMaxSelection();
            if (max > 0 && checkedItems().size() >= max) {
                return;
            }
            view.setChecked(true);
        }
        if (onSubscribeListener != null) {
            onSubscribeListener.onSubscribe(checkedItems());
        }
    }

    @SuppressWarnings("unchecked")
    private List<T> checkedItems() {
        List<T> items = new ArrayList<>();
        for (int i = 0; i < rootView.getChildCount(); i++) {
            BaseTagView<T> child = (BaseTagView<T>) rootView.getChildAt(i);
            if (child.isChecked()) {
                items.add(child.getItem());
            }
        }
        return items;
    }
}
