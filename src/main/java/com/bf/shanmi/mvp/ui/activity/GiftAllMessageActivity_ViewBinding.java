/*
 * Looks up the pager, title bar and sliding tab layout of a GiftAllMessageActivity by id under a
 * root view and stores them in its fields, then nulls them again in unbind. The one-argument
 * constructor uses the window's decor view as that root. unbind works once; a second call throws.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.next.easytitlebar.view.EasyTitleBar;

public class GiftAllMessageActivity_ViewBinding implements Unbinder {
    private GiftAllMessageActivity target;

    @UiThread
    public GiftAllMessageActivity_ViewBinding(GiftAllMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiftAllMessageActivity_ViewBinding(GiftAllMessageActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, and the quoted field name goes into that error.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_message, "field 'viewPager'", ViewPager.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);
        target.sl = Utils.findRequiredViewAsType(source, R.id.sl_message, "field 'sl'", SlidingTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftAllMessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its target first, so a repeated unbind fails at the null check above.
        this.target = null;

        target.viewPager = null;
        target.titleBar = null;
        target.sl = null;
    }
}
