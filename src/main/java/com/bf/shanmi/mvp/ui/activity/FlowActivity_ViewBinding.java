/*
 * Wires FlowActivity's annotated fields and its onClick handler to the views of the inflated
 * layout, and later undoes that wiring. The constructor looks up each required view, assigns
 * twelve fields on the activity, and attaches a debouncing click listener to six views that all
 * forward to onClick. Three of those six have no field on the activity and are reachable only
 * through the view references kept here. unbind then nulls the activity's fields, detaches every
 * listener and drops those references, and it may run only once.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class FlowActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private FlowActivity target;

    /**
     * One reference per view that received a click listener, held only so unbind can remove that
     * listener later.
     */
    private View view2131298217;
    private View view2131298233;
    private View view2131297314;
    private View view2131298228;
    private View view2131298223;
    private View view2131298229;

    @UiThread
    public FlowActivity_ViewBinding(FlowActivity target) {
        // Uses the window's decor view as the search root, so views anywhere in the activity's
        // content can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FlowActivity_ViewBinding(final FlowActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has a different type, so
        // a layout mismatch surfaces here at bind time rather than later.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.rl_recyler_view = Utils.findRequiredViewAsType(source, R.id.rl_recyler_view, "field 'rl_recyler_view'", RelativeLayout.class);
        // The description string goes into the exception message if the view is absent. The found
        // view is then cast for the field and also kept for unbind.
        view = Utils.findRequiredView(source, R.id.rl_pay, "field 'rl_pay' and method 'onClick'");
        target.rl_pay = Utils.castView(view, R.id.rl_pay, "field 'rl_pay'", RelativeLayout.class);
        view2131298217 = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, then calls doClick. Every bound view routes through doClick into the same
        // onClick switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_use_quan, "field 'rl_use_quan' and method 'onClick'");
        target.rl_use_quan = Utils.castView(view, R.id.rl_use_quan, "field 'rl_use_quan'", RelativeLayout.class);
        view2131298233 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv_quanguo_type = Utils.findRequiredViewAsType(source, R.id.iv_quanguo_type, "field 'iv_quanguo_type'", ImageView.class);
        target.iv_tongcheng_type = Utils.findRequiredViewAsType(source, R.id.iv_tongcheng_type, "field 'iv_tongcheng_type'", ImageView.class);
        target.iv_tongcheng = Utils.findRequiredViewAsType(source, R.id.iv_tongcheng, "field 'iv_tongcheng'", ImageView.class);
        target.rp_arrow = Utils.findRequiredViewAsType(source, R.id.rp_arrow, "field 'rp_arrow'", ImageView.class);
        target.tv_title_type = Utils.findRequiredViewAsType(source, R.id.tv_title_type, "field 'tv_title_type'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_rule, "field 'iv_rule' and method 'onClick'");
        target.iv_rule = Utils.castView(view, R.id.iv_rule, "field 'iv_rule'", ImageView.class);
        view2131297314 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_show_tui = Utils.findRequiredViewAsType(source, R.id.ll_show_tui, "field 'll_show_tui'", LinearLayout.class);
        target.ll_card_tui = Utils.findRequiredViewAsType(source, R.id.ll_card_tui, "field 'll_card_tui'", RelativeLayout.class);
        // Like rl_quanguo_tui and rl_tongcheng_tui below, this view has no field on the activity,
        // so the reference kept here is the only handle unbind has.
        view = Utils.findRequiredView(source, R.id.rl_tongcheng, "method 'onClick'");
        view2131298228 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_quanguo_tui, "method 'onClick'");
        view2131298223 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_tongcheng_tui, "method 'onClick'");
        view2131298229 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FlowActivity target = this.target;
        // A second unbind fails fast instead of working on views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before anything else, so the check above trips on any later call.
        this.target = null;

        // After this the activity holds no view references, and any code reading these fields gets
        // null.
        target.mRecyclerView = null;
        target.rl_recyler_view = null;
        target.rl_pay = null;
        target.rl_use_quan = null;
        target.iv_quanguo_type = null;
        target.iv_tongcheng_type = null;
        target.iv_tongcheng = null;
        target.rp_arrow = null;
        target.tv_title_type = null;
        target.iv_rule = null;
        target.ll_show_tui = null;
        target.ll_card_tui = null;

        // Removing each listener stops clicks from reaching the released activity; the stored view
        // reference is dropped right after.
        view2131298217.setOnClickListener(null);
        view2131298217 = null;
        view2131298233.setOnClickListener(null);
        view2131298233 = null;
        view2131297314.setOnClickListener(null);
        view2131297314 = null;
        view2131298228.setOnClickListener(null);
        view2131298228 = null;
        view2131298223.setOnClickListener(null);
        view2131298223 = null;
        view2131298229.setOnClickListener(null);
        view2131298229 = null;
    }
}
