/*
 * Connects BuyFansActivity's annotated view fields to the views in its layout and clears them
 * again on unbind. All lookups run once in the constructor. They search from the window's decor
 * view unless another root view is passed.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class BuyFansActivity_ViewBinding implements Unbinder {
    private BuyFansActivity target;

    public BuyFansActivity_ViewBinding(BuyFansActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BuyFansActivity_ViewBinding(BuyFansActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if an id is missing or the
        // view has another type, so the layout must contain all eight views.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
        target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
        target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tvIntroduction, "field 'tvIntroduction'", TextView.class);
        target.etSunNum = Utils.findRequiredViewAsType(source, R.id.etSunNum, "field 'etSunNum'", EditText.class);
        target.tvSunNum = Utils.findRequiredViewAsType(source, R.id.tvSunNum, "field 'tvSunNum'", TextView.class);
        target.tvShowTag = Utils.findRequiredViewAsType(source, R.id.tvShowTag, "field 'tvShowTag'", TextView.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    }

    /**
     * Clearing target first makes a second unbind throw rather than repeat silently; the view
     * fields are then nulled so the activity no longer holds them.
     */
    @Override
    public void unbind() {
        BuyFansActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.ivAdd = null;
        target.ivEdit = null;
        target.tvIntroduction = null;
        target.etSunNum = null;
        target.tvSunNum = null;
        target.tvShowTag = null;
        target.tvSubmit = null;
    }
}
