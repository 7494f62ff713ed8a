/*
 * Binds NewKindActivity's recycler, back_view and ll fields to its layout with ButterKnife and
 * sends back_view clicks to onViewClicked. unbind clears them and may run only once.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class NewKindActivity_ViewBinding implements Unbinder {
  private NewKindActivity target;

  private View view2131296446;

  @UiThread
  public NewKindActivity_ViewBinding(NewKindActivity target) {
    // Passes the decor view as the root so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewKindActivity_ViewBinding(final NewKindActivity target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // back_view stays a plain View, so no cast is needed. Its click calls onViewClicked without
    // passing the tapped view.
    view = Utils.findRequiredView(source, R.id.back_view, "field 'backView' and method 'onViewClicked'");
    target.backView = view;
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewKindActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.backView = null;
    target.ll = null;

    // Detaching the listener keeps a later tap from calling onViewClicked on an unbound activity.
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
  }
}
