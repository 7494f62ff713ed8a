/*
 * Binds the back icon, notes text, refresh layout and RecyclerView of CardCertificateActivity by
 * id, and sets them to null in unbind. Each lookup throws, naming the field, when the view is
 * missing or has another type. A second unbind throws because target is already cleared.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CardCertificateActivity_ViewBinding implements Unbinder {
    private CardCertificateActivity target;

    public CardCertificateActivity_ViewBinding(CardCertificateActivity target) {
        // The one-argument form searches the decor view of the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public CardCertificateActivity_ViewBinding(CardCertificateActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTakeNotes = Utils.findRequiredViewAsType(source, R.id.tv_take_notes, "field 'tvTakeNotes'", TextView.class);
        target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smart_layout, "field 'smartLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CardCertificateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTakeNotes = null;
        target.smartLayout = null;
        target.recyclerView = null;
    }
}
