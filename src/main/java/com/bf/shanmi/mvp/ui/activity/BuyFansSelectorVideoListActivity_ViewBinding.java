/*
 * Binds the four view fields of BuyFansSelectorVideoListActivity by id and clears them again. Each
 * lookup uses butterknife's findRequiredViewAsType, which fails, naming the quoted field, if the
 * id is missing or the view has another type. unbind nulls the fields and throws if it is called a
 * second time.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.CommonStationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 买粉精选视频列表
 */
public class BuyFansSelectorVideoListActivity_ViewBinding implements Unbinder {
    private BuyFansSelectorVideoListActivity target;

    public BuyFansSelectorVideoListActivity_ViewBinding(BuyFansSelectorVideoListActivity target) {
        // The one-argument form searches the whole window decor view of the activity.
        this(target, target.getWindow().getDecorView());
    }

    public BuyFansSelectorVideoListActivity_ViewBinding(BuyFansSelectorVideoListActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.commonStationView = Utils.findRequiredViewAsType(source, R.id.commonStationView, "field 'commonStationView'", CommonStationView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BuyFansSelectorVideoListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind hits the check above.
        this.target = null;

        target.ivBack = null;
        target.smartRefreshLayout = null;
        target.commonStationView = null;
        target.recyclerView = null;
    }
}
