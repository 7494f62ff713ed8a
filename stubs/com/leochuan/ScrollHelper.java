// Stand-in for leochuan RecyclerView layout managers (not served): working replacement — scrolls a list until a given item view sits in its centre.
package com.leochuan;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ScrollHelper {

    public static void smoothScrollToTargetView(RecyclerView recyclerView, View targetView) {
        if (recyclerView == null || targetView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int targetCenterX = (targetView.getLeft() + targetView.getRight()) / 2;
        int targetCenterY = (targetView.getTop() + targetView.getBottom()) / 2;
        int dx = layoutManager.canScrollHorizontally() ? targetCenterX - recyclerView.getWidth() / 2 : 0;
        int dy = layoutManager.canScrollVertically() ? targetCenterY - recyclerView.getHeight() / 2 : 0;
        recyclerView.smoothScrollBy(dx, dy);
    }
}
