/*
 * LinearLayoutManager whose constructor takes only an orientation and always uses non-reversed
 * layout order.
 */
package com.bf.shanmi.mvp.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 整页翻动列表使用的 LinearLayoutManager
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }
}
