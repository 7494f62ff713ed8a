/*
 * Connects each view field of PersonalLetterActivity to its layout view. The constructor looks up
 * every id in the given root view and assigns the result, failing when a view is missing or of the
 * wrong type; unbind sets all those fields to null and drops the target, so a second unbind
 * throws.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.view.MaxLimitRecyclerView;
import com.flyco.tablayout.SlidingTabLayout;

public class PersonalLetterActivity_ViewBinding implements Unbinder {
  private PersonalLetterActivity target;

  @UiThread
  public PersonalLetterActivity_ViewBinding(PersonalLetterActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole content of the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalLetterActivity_ViewBinding(PersonalLetterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // field name appears in that error message.
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'etSearch'", EditText.class);
    target.iv_del = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'iv_del'", ImageView.class);
    target.recycler_view_head = Utils.findRequiredViewAsType(source, R.id.recycler_view_head, "field 'recycler_view_head'", MaxLimitRecyclerView.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalLetterActivity target = this.target;
    // Clearing target first makes unbind allowed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cancel = null;
    target.tv_send = null;
    target.etSearch = null;
    target.iv_del = null;
    target.recycler_view_head = null;
    target.mSlidingTabLayout = null;
    target.viewPager = null;
  }
}
