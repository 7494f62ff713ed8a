/*
 * Finds the discount list's RecyclerView and refresh container in the inflated view and stores
 * them on the fragment; unbind clears both fields and can succeed only once.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopPageDiscountListFragment_ViewBinding implements Unbinder {
    private ShopPageDiscountListFragment target;

    public ShopPageDiscountListFragment_ViewBinding(ShopPageDiscountListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name if the id is absent or the view
        // is not of the given class.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_discount_list, "field 'mRecyclerView'", RecyclerView.class);
        // The refresh layout is looked up under R.id.small_layout.
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.small_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // The local copy is kept because this.target is nulled before the fragment's fields are
        // cleared.
        ShopPageDiscountListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refresh_layout = null;
    }
}
