/*
 * Binds the back button, start button, tab bar and pager of SuperLiveListActivity to its fields by
 * resource id, and nulls them in unbind. The one-argument constructor searches from the window's
 * decor view. Each lookup throws if its view is missing or of the wrong type, and unbind throws if
 * called twice.
 */
package com.bf.shanmi.live.view;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.ControlViewPager;

public class SuperLiveListActivity_ViewBinding implements Unbinder {
    private SuperLiveListActivity target;

    public SuperLiveListActivity_ViewBinding(SuperLiveListActivity target) {
        // Needs the activity's content view in place, since every lookup below searches this decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    public SuperLiveListActivity_ViewBinding(SuperLiveListActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.ivStart = Utils.findRequiredViewAsType(source, R.id.ivStart, "field 'ivStart'", ImageView.class);
        target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layoutTab, "field 'layoutTab'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ControlViewPager.class);
    }

    @Override
    public void unbind() {
        SuperLiveListActivity target = this.target;
        // Nulling the target first marks the binding as used, so a repeated unbind fails here
        // instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.ivStart = null;
        target.layoutTab = null;
        target.viewPager = null;
    }
}
