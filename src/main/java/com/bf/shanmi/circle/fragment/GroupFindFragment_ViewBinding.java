/*
 * Butter Knife view binding: the constructor finds the refresh layout and the list by id and
 * assigns them to the fragment's fields. unbind clears those fields again.
 */
package com.bf.shanmi.circle.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GroupFindFragment_ViewBinding implements Unbinder {

    private GroupFindFragment target;

    public GroupFindFragment_ViewBinding(GroupFindFragment target, View source) {
        this.target = target;

        target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartLayout'", SmartRefreshLayout.class);
        target.recycler_view_body = Utils.findRequiredViewAsType(source, R.id.recycler_view_body, "field 'recycler_view_body'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GroupFindFragment target = this.target;
        // A second unbind throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartLayout = null;
        target.recycler_view_body = null;
    }
}
