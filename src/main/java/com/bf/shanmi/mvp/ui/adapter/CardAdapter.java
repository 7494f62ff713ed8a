/*
 * Contract for card-style ViewPager adapters: each card is exposed as a CardView, with a shared
 * base elevation.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.support.v7.widget.CardView;

/**
 * ================================================
 * 适用于卡片式 ViewPager 的 Adapter
 *
 * ================================================
 */
public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();

}
