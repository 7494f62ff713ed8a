/*
 * Binds the activity's annotated view fields to views found by id, and clears them again. The
 * constructors look up each field in a root view and cast it to the field's type. unbind then sets
 * every field to null and may run only once. After that, the activity's view fields read as null.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PopularityRankActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null to mark the bindings as
     * cleared.
     */
    private PopularityRankActivity target;

    @UiThread
    public PopularityRankActivity_ViewBinding(PopularityRankActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PopularityRankActivity_ViewBinding(PopularityRankActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent from the view tree or the view has a different
        // type. The quoted field name identifies which binding failed.
        target.small_layout = Utils.findRequiredViewAsType(source, R.id.small_layout, "field 'small_layout'", SmartRefreshLayout.class);
        target.rcv_popularity_rank = Utils.findRequiredViewAsType(source, R.id.rcv_popularity_rank, "field 'rcv_popularity_rank'", RecyclerView.class);
        target.monthly_focus_ll = Utils.findRequiredViewAsType(source, R.id.monthly_focus_ll, "field 'monthly_focus_ll'", LinearLayout.class);
        target.runner_up_img = Utils.findRequiredViewAsType(source, R.id.runner_up_img, "field 'runner_up_img'", ImageView.class);
        target.number_runner_up_tv = Utils.findRequiredViewAsType(source, R.id.number_runner_up_tv, "field 'number_runner_up_tv'", TextView.class);
        target.runner_up_id_tv = Utils.findRequiredViewAsType(source, R.id.runner_up_id_tv, "field 'runner_up_id_tv'", TextView.class);
        target.runner_up_name_tv = Utils.findRequiredViewAsType(source, R.id.runner_up_name_tv, "field 'runner_up_name_tv'", TextView.class);
        target.champion_img = Utils.findRequiredViewAsType(source, R.id.champion_img, "field 'champion_img'", ImageView.class);
        target.number_champion_tv = Utils.findRequiredViewAsType(source, R.id.number_champion_tv, "field 'number_champion_tv'", TextView.class);
        target.champion_id_tv = Utils.findRequiredViewAsType(source, R.id.champion_id_tv, "field 'champion_id_tv'", TextView.class);
        target.champion_name_tv = Utils.findRequiredViewAsType(source, R.id.champion_name_tv, "field 'champion_name_tv'", TextView.class);
        target.third_img = Utils.findRequiredViewAsType(source, R.id.third_img, "field 'third_img'", ImageView.class);
        target.number_third_tv = Utils.findRequiredViewAsType(source, R.id.number_third_tv, "field 'number_third_tv'", TextView.class);
        target.third_id_tv = Utils.findRequiredViewAsType(source, R.id.third_id_tv, "field 'third_id_tv'", TextView.class);
        target.third_name_tv = Utils.findRequiredViewAsType(source, R.id.third_name_tv, "field 'third_name_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PopularityRankActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is reset, so view access after unbinding gives null rather than a
        // stale view.
        target.small_layout = null;
        target.rcv_popularity_rank = null;
        target.monthly_focus_ll = null;
        target.runner_up_img = null;
        target.number_runner_up_tv = null;
        target.runner_up_id_tv = null;
        target.runner_up_name_tv = null;
        target.champion_img = null;
        target.number_champion_tv = null;
        target.champion_id_tv = null;
        target.champion_name_tv = null;
        target.third_img = null;
        target.number_third_tv = null;
        target.third_id_tv = null;
        target.third_name_tv = null;
    }
}
