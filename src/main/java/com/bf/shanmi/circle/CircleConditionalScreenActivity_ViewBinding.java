/*
 * Binds the screening activity's views to its fields: the constructor looks up each view by id
 * under a root view and assigns it to the matching activity field. unbind() later sets those
 * fields back to null and can be called only once per binding.
 */
package com.bf.shanmi.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class CircleConditionalScreenActivity_ViewBinding implements Unbinder {
  private CircleConditionalScreenActivity target;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity layout.
   */
  public CircleConditionalScreenActivity_ViewBinding(CircleConditionalScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CircleConditionalScreenActivity_ViewBinding(CircleConditionalScreenActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted field name is used in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tv_unlimited = Utils.findRequiredViewAsType(source, R.id.tv_unlimited, "field 'tv_unlimited'", TextView.class);
    target.tv_man = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tv_man'", TextView.class);
    target.tv_woman = Utils.findRequiredViewAsType(source, R.id.tv_woman, "field 'tv_woman'", TextView.class);
    target.recyclerView_age = Utils.findRequiredViewAsType(source, R.id.recyclerView_age, "field 'recyclerView_age'", RecyclerView.class);
    target.recyclerView_identity = Utils.findRequiredViewAsType(source, R.id.recyclerView_identity, "field 'recyclerView_identity'", RecyclerView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.et_occupation = Utils.findRequiredViewAsType(source, R.id.et_occupation, "field 'et_occupation'", EditText.class);
    target.tv_reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);
    target.tv_screen = Utils.findRequiredViewAsType(source, R.id.tv_screen, "field 'tv_screen'", TextView.class);
  }

  /**
   * Clearing target first makes a second call throw instead of nulling the fields again; nulling
   * the fields drops the activity's references to the views.
   */
  @Override
  public void unbind() {
    CircleConditionalScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tv_unlimited = null;
    target.tv_man = null;
    target.tv_woman = null;
    target.recyclerView_age = null;
    target.recyclerView_identity = null;
    target.tv_city = null;
    target.et_occupation = null;
    target.tv_reset = null;
    target.tv_screen = null;
  }
}
