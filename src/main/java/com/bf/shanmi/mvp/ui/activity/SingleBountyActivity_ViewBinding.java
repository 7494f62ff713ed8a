/*
 * Binds SingleBountyActivity's title, refresh layout and list fields from a root view and sends
 * debounced clicks on back_img to the activity's onclick method; unbind clears those fields and
 * the listener and throws if called a second time.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SingleBountyActivity_ViewBinding implements Unbinder {
  private SingleBountyActivity target;

  private View view2131296441;

  @UiThread
  public SingleBountyActivity_ViewBinding(SingleBountyActivity target) {
    // The decor view is the lookup root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleBountyActivity_ViewBinding(final SingleBountyActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.small_layout = Utils.findRequiredViewAsType(source, R.id.small_layout, "field 'small_layout'", SmartRefreshLayout.class);
    target.rcv_unlock_video = Utils.findRequiredViewAsType(source, R.id.rcv_unlock_video, "field 'rcv_unlock_video'", RecyclerView.class);
    // back_img has no activity field here; it is kept in view2131296441 only so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onclick'");
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleBountyActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.small_layout = null;
    target.rcv_unlock_video = null;

    view2131296441.setOnClickListener(null);
    view2131296441 = null;
  }
}
