/*
 * Looks up the views of TeenagersActivity's layout by id, stores them in the activity's fields and
 * sends clicks on the switch and forget text views to the activity's onViewClicked. The
 * constructor does all lookups and listener setup at once, and unbind reverses it: it clears every
 * field and detaches both listeners. Each binding object can be unbound only once.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.next.easytitlebar.view.EasyTitleBar;

public class TeenagersActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, where it doubles as the flag that shows whether unbinding has already
   * happened.
   */
  private TeenagersActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View view2131299159;

  private View view2131298957;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the activity's
   * layout.
   */
  public TeenagersActivity_ViewBinding(TeenagersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeenagersActivity_ViewBinding(final TeenagersActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the quoted
    // description names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", EasyTitleBar.class);
    target.ivTeenagers = Utils.findRequiredViewAsType(source, R.id.iv_teenagers, "field 'ivTeenagers'", ImageView.class);
    target.tvTeenagers = Utils.findRequiredViewAsType(source, R.id.tv_teenagers, "field 'tvTeenagers'", TextView.class);
    target.ivEye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    target.tvEye = Utils.findRequiredViewAsType(source, R.id.tv_eye, "field 'tvEye'", TextView.class);
    target.ivProhibit = Utils.findRequiredViewAsType(source, R.id.iv_prohibit, "field 'ivProhibit'", ImageView.class);
    target.tvProhibit = Utils.findRequiredViewAsType(source, R.id.tv_prohibit, "field 'tvProhibit'", TextView.class);
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivKey = Utils.findRequiredViewAsType(source, R.id.iv_key, "field 'ivKey'", ImageView.class);
    target.tvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tvKey'", TextView.class);
    // Clickable views are first fetched as plain View objects so the same reference can be cast
    // into the field and also stored for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onViewClicked'");
    target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    view2131299159 = view;
    // Both listeners call the same onViewClicked, which tells the views apart by id, and the
    // debouncing listener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onViewClicked'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    view2131298957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the target and nulling the field first makes a second unbind call fail with
    // IllegalStateException instead of silently repeating.
    TeenagersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivTeenagers = null;
    target.tvTeenagers = null;
    target.ivEye = null;
    target.tvEye = null;
    target.ivProhibit = null;
    target.tvProhibit = null;
    target.ivTime = null;
    target.tvTime = null;
    target.ivKey = null;
    target.tvKey = null;
    target.tvSwitch = null;
    target.tvForget = null;

    // Detaching the listeners drops the anonymous classes' references to the activity so the views
    // no longer keep it reachable.
    view2131299159.setOnClickListener(null);
    view2131299159 = null;
    view2131298957.setOnClickListener(null);
    view2131298957 = null;
  }
}
