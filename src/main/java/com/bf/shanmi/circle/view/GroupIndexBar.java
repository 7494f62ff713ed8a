/*
 * A letter index bar for the circle member list that adds no behavior of its own; its three
 * constructors only pass their arguments to the parent class, so it can be created from code or
 * inflated from XML.
 */
package com.bf.shanmi.circle.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bf.shanmi.view.IndexBar.widget.IndexBar;

/**
 * 圈子成员列表右侧的字母索引条，与 {@link IndexBar} 相同
 */
public class GroupIndexBar extends IndexBar {

    public GroupIndexBar(Context context) {
        super(context);
    }

    public GroupIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
