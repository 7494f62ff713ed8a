/*
 * Converts a target position or a target view into a pixel distance from the
 * ViewPagerLayoutManager and smooth-scrolls along the manager's orientation.
 */
package com.bf.shanmi.classificationutils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ScrollHelper {
    static void smoothScrollToPosition(RecyclerView recyclerView, ViewPagerLayoutManager layoutManager,
                                       int position) {
        // Only one axis moves: the distance goes to y for vertical lists and to x otherwise.
        int distance = layoutManager.getOffsetToPosition(position);
        if (layoutManager.getOrientation() == ViewPagerLayoutManager.VERTICAL) {
            recyclerView.smoothScrollBy(0, distance);
        } else {
            recyclerView.smoothScrollBy(distance, 0);
        }
    }


    public static void smoothScrollToTargetView(RecyclerView recyclerView, View targetView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Other layout managers can't supply these offsets, so the call does nothing for them.
        if (!(layoutManager instanceof ViewPagerLayoutManager)) {
            return;
        }

        ViewPagerLayoutManager viewPagerLayoutManager = (ViewPagerLayoutManager) layoutManager;
        int position = viewPagerLayoutManager.getLayoutPositionOfView(targetView);
        smoothScrollToPosition(recyclerView, viewPagerLayoutManager, position);
    }

}
