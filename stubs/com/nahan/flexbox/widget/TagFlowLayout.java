// Stand-in for nahan flexbox tags (not served): working replacement — a wrapping row of tags from a TagAdapter, with single or limited multiple selection.
package com.nahan.flexbox.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexboxLayout;
import com.nahan.flexbox.adapter.TagAdapter;

public class TagFlowLayout extends FlexboxLayout {

    public static final int MODE_MULTI_SELECT = 0;
    public static final int MODE_SINGLE_SELECT = 1;

    private int mode = MODE_MULTI_SELECT;
    private int maxSelection;
    private TagAdapter adapter;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setMaxSelection(int maxSelection) {
        this.maxSelection = maxSelection;
    }

    public int getMaxSelection() {
        return maxSelection;
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.bindView(this);
    }
}
