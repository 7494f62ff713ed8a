/*
 * Binds eight views of SuperLiveJoinDetailActivity to its fields by resource id through Butter
 * Knife's Utils, and clears them again in unbind. The one-argument constructor searches the
 * activity window's decor view, while the two-argument constructor does the lookups. Each lookup
 * fails at bind time if the id is missing or the view has the wrong type. A binding can be unbound
 * only once, because unbind nulls its own target before clearing the fields.
 */
package com.bf.shanmi.live.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class SuperLiveJoinDetailActivity_ViewBinding implements Unbinder {
    private SuperLiveJoinDetailActivity target;

    public SuperLiveJoinDetailActivity_ViewBinding(SuperLiveJoinDetailActivity target) {
        // The decor view is the root of the whole window, so any view in the inflated layout can
        // be found from it; the window's content must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SuperLiveJoinDetailActivity_ViewBinding(SuperLiveJoinDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws rather than returning null, and the quoted field name
        // appears in that error, so a layout without one of these ids fails right here.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.ivLiveCover = Utils.findRequiredViewAsType(source, R.id.ivLiveCover, "field 'ivLiveCover'", ImageView.class);
        target.tvLiveTitle = Utils.findRequiredViewAsType(source, R.id.tvLiveTitle, "field 'tvLiveTitle'", TextView.class);
        target.tvLiveType = Utils.findRequiredViewAsType(source, R.id.tvLiveType, "field 'tvLiveType'", TextView.class);
        target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.tvLiveTime, "field 'tvLiveTime'", TextView.class);
        target.tvLiveDescription = Utils.findRequiredViewAsType(source, R.id.tvLiveDescription, "field 'tvLiveDescription'", TextView.class);
        target.tvLivePrompt = Utils.findRequiredViewAsType(source, R.id.tvLivePrompt, "field 'tvLivePrompt'", TextView.class);
        target.tvLiveReservation = Utils.findRequiredViewAsType(source, R.id.tvLiveReservation, "field 'tvLiveReservation'", TextView.class);
    }

    @Override
    public void unbind() {
        SuperLiveJoinDetailActivity target = this.target;
        // A second unbind sees the target already nulled and throws, so each binding must be
        // released exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.ivLiveCover = null;
        target.tvLiveTitle = null;
        target.tvLiveType = null;
        target.tvLiveTime = null;
        target.tvLiveDescription = null;
        target.tvLivePrompt = null;
        target.tvLiveReservation = null;
    }
}
