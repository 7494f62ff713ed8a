/*
 * Binds the splash screen's skip label and ad image to the activity's fields by view id, failing
 * at bind time if either is missing or of the wrong type, and nulls them again on unbind.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class AletterActivity_ViewBinding implements Unbinder {
    private AletterActivity target;

    public AletterActivity_ViewBinding(AletterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AletterActivity_ViewBinding(AletterActivity target, View source) {
        this.target = target;

        target.tv_jump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'tv_jump'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        AletterActivity target = this.target;
        // Clearing target first makes a repeated unbind throw rather than silently do nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_jump = null;
        target.imageView = null;
    }
}
