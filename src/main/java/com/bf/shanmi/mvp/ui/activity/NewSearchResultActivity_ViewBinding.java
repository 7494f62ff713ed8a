/*
 * Binds NewSearchResultActivity's views. The constructor finds et_search_word, viewPager and sl in
 * source and stores them in the activity. The word field and ic_back get debounced click listeners
 * that call OnClick. The one-argument constructor uses the decor view as source. unbind nulls the
 * fields, removes both listeners and throws if called a second time.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.flyco.tablayout.SlidingTabLayout;

public class NewSearchResultActivity_ViewBinding implements Unbinder {
  private NewSearchResultActivity target;

  /**
   * Keeps the et_search_word view so unbind can remove its listener after the activity's field is
   * nulled.
   */
  private View view2131296919;

  /**
   * Keeps ic_back, which the activity binds only for its click and holds no field for.
   */
  private View view2131297095;

  @UiThread
  public NewSearchResultActivity_ViewBinding(NewSearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewSearchResultActivity_ViewBinding(final NewSearchResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_search_word, "field 'et_search_word' and method 'OnClick'");
    target.et_search_word = Utils.castView(view, R.id.et_search_word, "field 'et_search_word'", EditText.class);
    view2131296919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.sl = Utils.findRequiredViewAsType(source, R.id.sl, "field 'sl'", SlidingTabLayout.class);
    // The description names only the method, since no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'OnClick'");
    view2131297095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSearchResultActivity target = this.target;
    // Throws on a second call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search_word = null;
    target.viewPager = null;
    target.sl = null;

    view2131296919.setOnClickListener(null);
    view2131296919 = null;
    view2131297095.setOnClickListener(null);
    view2131297095 = null;
  }
}
