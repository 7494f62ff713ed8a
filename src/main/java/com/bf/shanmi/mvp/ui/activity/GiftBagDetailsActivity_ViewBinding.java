/*
 * Looks up the six detail views of a GiftBagDetailsActivity (four text fields, the details row and
 * the state label) by id and assigns them to its fields, and clears them in unbind. Without an
 * explicit root the window's decor view is searched. Each id must exist with the listed type or
 * binding throws.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class GiftBagDetailsActivity_ViewBinding implements Unbinder {
    private GiftBagDetailsActivity target;

    @UiThread
    public GiftBagDetailsActivity_ViewBinding(GiftBagDetailsActivity target) {
        // Uses the whole window as the search root, so the activity's content must already be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiftBagDetailsActivity_ViewBinding(GiftBagDetailsActivity target, View source) {
        this.target = target;

        target.money_tv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'money_tv'", TextView.class);
        target.payment_state_tv = Utils.findRequiredViewAsType(source, R.id.payment_state_tv, "field 'payment_state_tv'", TextView.class);
        target.pay_time_tv = Utils.findRequiredViewAsType(source, R.id.pay_time_tv, "field 'pay_time_tv'", TextView.class);
        target.order_number_tv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'order_number_tv'", TextView.class);
        target.details_ll = Utils.findRequiredViewAsType(source, R.id.details_ll, "field 'details_ll'", LinearLayout.class);
        target.type_tv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'type_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftBagDetailsActivity target = this.target;
        // target is set to null just below, so calling unbind twice reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.money_tv = null;
        target.payment_state_tv = null;
        target.pay_time_tv = null;
        target.order_number_tv = null;
        target.details_ll = null;
        target.type_tv = null;
    }
}
