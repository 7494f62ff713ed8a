/*
 * Binds the ivBack ImageView from the layout to the activity's field and nulls it on unbind. The
 * one-argument constructor searches the window's decor view, and the lookup fails if the id is
 * missing or is not an ImageView.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class MessageSystemActivity_ViewBinding implements Unbinder {
    private MessageSystemActivity target;

    public MessageSystemActivity_ViewBinding(MessageSystemActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MessageSystemActivity_ViewBinding(MessageSystemActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        MessageSystemActivity target = this.target;
        // A second unbind throws, because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
    }
}
