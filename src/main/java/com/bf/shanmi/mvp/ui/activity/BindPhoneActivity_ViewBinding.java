/*
 * Connects BindPhoneActivity's views to the layout by id and sends clicks on the code button, the
 * submit button and back_img to onViewClicked. Each listener is a DebouncingOnClickListener. The
 * three clickable views are kept so unbind can detach their listeners, and a second unbind throws
 * IllegalStateException.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    private BindPhoneActivity target;
    private View view2;
    private View view3;
    private View view4;

    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        // Searches the activity's decor view, so any view in the window can be found.
        this(target, target.getWindow().getDecorView());
    }

    public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
        this.target = target;
        View view;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", EditText.class);
        // findRequiredView throws when the id is absent; the description string becomes part of
        // that error message.
        view = Utils.findRequiredView(source, R.id.tv_bing_getcode, "field 'tvBingGetcode' and method 'onViewClicked'");
        target.tvBingGetcode = Utils.castView(view, R.id.tv_bing_getcode, "field 'tvBingGetcode'", TextView.class);
        // Kept only so unbind can remove this listener later.
        view2 = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a double tap does not request two codes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bind_submit, "field 'tvBindSubmit' and method 'onViewClicked'");
        target.tvBindSubmit = Utils.castView(view, R.id.tv_bind_submit, "field 'tvBindSubmit'", TextView.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BindPhoneActivity target = this.target;
        // The target is cleared at the start of unbind, so a second call lands here and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleTv = null;
        target.etPhone = null;
        target.etYzm = null;
        target.tvBingGetcode = null;
        target.tvBindSubmit = null;

        // Detaches the listeners so the views no longer hold a path back to the activity.
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
    }
}
