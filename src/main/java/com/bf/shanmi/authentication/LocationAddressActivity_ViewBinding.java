/*
 * Binds LocationAddressActivity's four view fields to views looked up by id, and clears them
 * again. The one-argument constructor uses the window's decor view as the root for the lookups.
 * findRequiredViewAsType takes a field description for its error message if a view is missing or
 * of the wrong type. unbind nulls the fields, and a second call throws IllegalStateException.
 */
package com.bf.shanmi.authentication;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.bf.shanmi.R;

public class LocationAddressActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here marks the binding as already cleared.
     */
    private LocationAddressActivity target;

    public LocationAddressActivity_ViewBinding(LocationAddressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LocationAddressActivity_ViewBinding(LocationAddressActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // The layout id map is bound to the mapview field.
        target.mapview = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapview'", MapView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.ltSearch = Utils.findRequiredViewAsType(source, R.id.lt_search, "field 'ltSearch'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LocationAddressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.mapview = null;
        target.recyclerView = null;
        target.ltSearch = null;
    }
}
