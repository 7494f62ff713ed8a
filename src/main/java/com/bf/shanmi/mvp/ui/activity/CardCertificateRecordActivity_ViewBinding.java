/*
 * Finds the three views that CardCertificateRecordActivity declares with @BindView by their ids
 * and assigns them to its fields, then nulls those fields again in unbind. The one-argument
 * constructor searches the activity window's decor view. findRequiredViewAsType fails when an id
 * is missing or the view has the wrong type.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CardCertificateRecordActivity_ViewBinding implements Unbinder {
  private CardCertificateRecordActivity target;

  @UiThread
  public CardCertificateRecordActivity_ViewBinding(CardCertificateRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardCertificateRecordActivity_ViewBinding(CardCertificateRecordActivity target,
      View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smart_layout, "field 'smartLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CardCertificateRecordActivity target = this.target;
    // Unbinding works once only: target is nulled below, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.smartLayout = null;
    target.recyclerView = null;
  }
}
