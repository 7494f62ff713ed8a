/*
 * Attaches the click handler for PermissionActivity's "good" button and removes it on unbind. The
 * button is found by id under the given root, and clicks are forwarded to the activity's Onclick
 * method.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class PermissionActivity_ViewBinding implements Unbinder {
    private PermissionActivity target;

    /**
     * Keeps a reference to the button so unbind can remove the listener it set.
     */
    private View view2131297048;

    @UiThread
    public PermissionActivity_ViewBinding(PermissionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PermissionActivity_ViewBinding(PermissionActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup, so binding fails if the layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.good, "method 'Onclick'");
        view2131297048 = view;
        // The listener is a DebouncingOnClickListener, which ignores rapid repeat clicks and
        // forwards the rest to target.Onclick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PermissionActivity target = this.target;
        // unbind is allowed once. Later calls throw because target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listener drops its reference to the activity before the view reference is
        // cleared.
        view2131297048.setOnClickListener(null);
        view2131297048 = null;
    }
}
