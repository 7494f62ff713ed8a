/*
 * Binds the curfew dialog's button into its btn field and sends clicks on it to onViewClicked.
 * DebouncingOnClickListener drops rapid repeat clicks, so one tap yields one call. btnView keeps
 * the view so unbind can detach the listener; calling unbind a second time throws.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class CurfewDialogActivityActivity_ViewBinding implements Unbinder {
  private CurfewDialogActivityActivity target;

  private View btnView;

  public CurfewDialogActivityActivity_ViewBinding(CurfewDialogActivityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CurfewDialogActivityActivity_ViewBinding(final CurfewDialogActivityActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", TextView.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CurfewDialogActivityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn = null;

    // Removing the listener drops the anonymous listener's reference to the dialog.
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
