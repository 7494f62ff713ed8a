/*
 * Connects the nine view fields of MailListActivity to the views with the matching ids, checking
 * each view's type; unbind sets the fields back to null and may be called only once.
 */
package com.bf.shanmi.circle;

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

public class MailListActivity_ViewBinding implements Unbinder {
  private MailListActivity target;

  @UiThread
  public MailListActivity_ViewBinding(MailListActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MailListActivity_ViewBinding(MailListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing or the view has the
    // wrong type; the field text names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tv_add_state = Utils.findRequiredViewAsType(source, R.id.tv_add_state, "field 'tv_add_state'", TextView.class);
    target.recycler_view_head = Utils.findRequiredViewAsType(source, R.id.recycler_view_head, "field 'recycler_view_head'", MaxLimitRecyclerView.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'etSearch'", EditText.class);
    target.iv_del = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'iv_del'", ImageView.class);
    target.tv_conditional = Utils.findRequiredViewAsType(source, R.id.tv_conditional, "field 'tv_conditional'", TextView.class);
    target.tv_mail_type = Utils.findRequiredViewAsType(source, R.id.tv_mail_type, "field 'tv_mail_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MailListActivity target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping references to its views.
    target.ivBack = null;
    target.tv_add_state = null;
    target.recycler_view_head = null;
    target.mSlidingTabLayout = null;
    target.viewPager = null;
    target.etSearch = null;
    target.iv_del = null;
    target.tv_conditional = null;
    target.tv_mail_type = null;
  }
}
