/*
 * Card-style ViewPager adapter contract that exposes each page as a plain View rather than a
 * CardView.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.view.View;

/**
 * ================================================
 * 适用于卡片式 ViewPager 的 Adapter
 *
 * ================================================
 */
public interface ViewAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    View getViewAt(int position);

    int getCount();

}
