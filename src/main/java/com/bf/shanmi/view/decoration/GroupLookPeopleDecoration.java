/*
 * Sets the horizontal gap in front of each avatar in a row list: every item except the one at
 * adapter position 0 is shifted by space on its left. Example: space -12 makes each later avatar
 * overlap the one before it by 12 px.
 */
package com.bf.shanmi.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向头像列表的间距，space为负数时头像相互重叠
 */
public class GroupLookPeopleDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public GroupLookPeopleDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.left = space;
        }
    }
}
