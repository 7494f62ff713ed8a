/*
 * Connects PaySunRechargeOkActivity's countdown label to the view with id tv_success, and clears
 * it on unbind. The lookup is required, so binding fails if the layout lacks that id.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class PaySunRechargeOkActivity_ViewBinding implements Unbinder {
    private PaySunRechargeOkActivity target;

    @UiThread
    public PaySunRechargeOkActivity_ViewBinding(PaySunRechargeOkActivity target) {
        // Searches for the view under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaySunRechargeOkActivity_ViewBinding(PaySunRechargeOkActivity target, View source) {
        this.target = target;

        target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaySunRechargeOkActivity target = this.target;
        // unbind works only once. After that, target is null and a further call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSuccess = null;
    }
}
