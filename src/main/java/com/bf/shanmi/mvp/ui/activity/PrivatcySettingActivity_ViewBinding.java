/*
 * Finds the activity's eight switch ImageViews and its black list row inside a root view, stores
 * each switch in the activity's field and routes clicks on all nine views to the activity's
 * OnClick. Each clicked view is also kept in its own field. That lets unbind later clear the
 * activity's fields and detach every listener without searching again. Binding happens once in the
 * constructor, and unbind may run only once after it.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class PrivatcySettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity receiving views and clicks. unbind sets it to null and uses that null to detect a
   * second call.
   */
  private PrivatcySettingActivity target;

  /**
   * Each of the nine view fields keeps one clicked view from the constructor, so unbind can remove
   * its listener directly.
   */
  private View view2131297690;

  private View view2131297816;

  private View view2131296801;

  private View view2131299384;

  private View view2131297797;

  private View view2131298489;

  private View view2131296910;

  private View view2131296611;

  private View view2131296566;

  public PrivatcySettingActivity_ViewBinding(PrivatcySettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content layout must
    // already be set there; otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public PrivatcySettingActivity_ViewBinding(final PrivatcySettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing under source, and castView throws when the
    // view is not an ImageView. The description strings name the field and method in those error
    // messages.
    view = Utils.findRequiredView(source, R.id.moment_hide_switch, "field 'moment_hide_switch' and method 'OnClick'");
    target.moment_hide_switch = Utils.castView(view, R.id.moment_hide_switch, "field 'moment_hide_switch'", ImageView.class);
    view2131297690 = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that follow one another too quickly,
    // so a fast double tap on a switch sends one setting request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view on so OnClick can switch on its id; every view below gets the
        // same listener shape.
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_hide_switch, "field 'rank_hide_switch' and method 'OnClick'");
    target.rank_hide_switch = Utils.castView(view, R.id.rank_hide_switch, "field 'rank_hide_switch'", ImageView.class);
    view2131297816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_switch, "field 'download_switch' and method 'OnClick'");
    target.download_switch = Utils.castView(view, R.id.download_switch, "field 'download_switch'", ImageView.class);
    view2131296801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.yourself_hide_switch, "field 'yourself_hide_switch' and method 'OnClick'");
    target.yourself_hide_switch = Utils.castView(view, R.id.yourself_hide_switch, "field 'yourself_hide_switch'", ImageView.class);
    view2131299384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.private_message_switch, "field 'private_message_switch' and method 'OnClick'");
    target.private_message_switch = Utils.castView(view, R.id.private_message_switch, "field 'private_message_switch'", ImageView.class);
    view2131297797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.system_message_switch, "field 'system_message_switch' and method 'OnClick'");
    target.system_message_switch = Utils.castView(view, R.id.system_message_switch, "field 'system_message_switch'", ImageView.class);
    view2131298489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_talk_switch, "field 'fans_talk_switch' and method 'OnClick'");
    target.fans_talk_switch = Utils.castView(view, R.id.fans_talk_switch, "field 'fans_talk_switch'", ImageView.class);
    view2131296910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_switch, "field 'call_switch' and method 'OnClick'");
    target.call_switch = Utils.castView(view, R.id.call_switch, "field 'call_switch'", ImageView.class);
    view2131296611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    // The black list row is needed only for its click, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.blck_list_cl, "method 'OnClick'");
    view2131296566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PrivatcySettingActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields drops its references into the layout.
    target.moment_hide_switch = null;
    target.rank_hide_switch = null;
    target.download_switch = null;
    target.yourself_hide_switch = null;
    target.private_message_switch = null;
    target.system_message_switch = null;
    target.fans_talk_switch = null;
    target.call_switch = null;

    // Each anonymous listener captures target. Removing the listeners means the views no longer
    // keep the activity reachable, and nulling the fields releases the views from this binding.
    view2131297690.setOnClickListener(null);
    view2131297690 = null;
    view2131297816.setOnClickListener(null);
    view2131297816 = null;
    view2131296801.setOnClickListener(null);
    view2131296801 = null;
    view2131299384.setOnClickListener(null);
    view2131299384 = null;
    view2131297797.setOnClickListener(null);
    view2131297797 = null;
    view2131298489.setOnClickListener(null);
    view2131298489 = null;
    view2131296910.setOnClickListener(null);
    view2131296910 = null;
    view2131296611.setOnClickListener(null);
    view2131296611 = null;
    view2131296566.setOnClickListener(null);
    view2131296566 = null;
  }
}
