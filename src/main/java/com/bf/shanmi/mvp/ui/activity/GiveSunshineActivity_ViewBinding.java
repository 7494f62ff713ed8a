/*
 * Connects GiveSunshineActivity's package-visible view fields to views in its layout and routes
 * taps on tv_sure_name and iv_choose to onViewClicked. The one-argument constructor binds against
 * the window's decor view, so the content view must already be set. Each lookup is required, so a
 * missing id or a wrong view type throws during construction. The constructor also reads the
 * sunshine_surplus string into the activity. unbind clears every field and detaches both click
 * listeners, and a second call throws IllegalStateException.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.next.easytitlebar.view.EasyTitleBar;

public class GiveSunshineActivity_ViewBinding implements Unbinder {
    private GiveSunshineActivity target;

    /**
     * Kept so unbind can remove the click listeners these two views hold.
     */
    private View tvSureNameView;
    private View ivChooseView;

    public GiveSunshineActivity_ViewBinding(GiveSunshineActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GiveSunshineActivity_ViewBinding(final GiveSunshineActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);
        target.tvChooseName = Utils.findRequiredViewAsType(source, R.id.tv_choose_name, "field 'tvChooseName'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_sure_name, "field 'tvSureName' and method 'onViewClicked'");
        target.tvSureName = Utils.castView(view, R.id.tv_sure_name, "field 'tvSureName'", TextView.class);
        tvSureNameView = view;
        // The debouncing listener ignores repeated taps in quick succession, so a fast double tap
        // opens the friends list only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivDottedLine1 = Utils.findRequiredViewAsType(source, R.id.iv_dotted_line1, "field 'ivDottedLine1'", ImageView.class);
        View view2 = Utils.findRequiredView(source, R.id.iv_choose, "field 'ivChoose' and method 'onViewClicked'");
        target.ivChoose = Utils.castView(view2, R.id.iv_choose, "field 'ivChoose'", ImageView.class);
        ivChooseView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);

        target.sunshineNumEt = Utils.findRequiredViewAsType(source, R.id.et_sunshine_num, "field 'sunshineNumEt'", EditText.class);
        target.sunSurplusTv = Utils.findRequiredViewAsType(source, R.id.tv_surplus, "field 'sunSurplusTv'", TextView.class);

        target.warnTv = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'warnTv'", TextView.class);
        // The format string comes from the resources of the source view's context.
        Resources res = source.getContext().getResources();
        target.sunshineSurplus = res.getString(R.string.sunshine_surplus);
    }

    @Override
    public void unbind() {
        GiveSunshineActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind fail at the check above.
        this.target = null;

        target.titleBar = null;
        target.tvChooseName = null;
        target.tvSureName = null;
        target.ivDottedLine1 = null;
        target.ivChoose = null;
        target.tvName = null;
        target.tvId = null;
        target.sunshineNumEt = null;
        target.sunSurplusTv = null;
        target.warnTv = null;

        // Removing the listeners drops their captured reference to the activity.
        tvSureNameView.setOnClickListener(null);
        tvSureNameView = null;

        ivChooseView.setOnClickListener(null);
        ivChooseView = null;


    }
}
