/*
 * Binds the release form's views to the activity's fields and later lets them go. The constructor
 * looks up each view by id under a root view and throws if one is missing or has the wrong type.
 * unbind nulls the same fields so the activity holds no views after teardown.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class ReleaseDiscountActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets this to null, which is how a second unbind
   * is detected.
   */
  private ReleaseDiscountActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public ReleaseDiscountActivity_ViewBinding(ReleaseDiscountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here must succeed. Any absent id or mismatched view class stops binding with an
   * exception.
   */
  public ReleaseDiscountActivity_ViewBinding(ReleaseDiscountActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvButton = Utils.findRequiredViewAsType(source, R.id.tvButton, "field 'tvButton'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    target.ivAddBg = Utils.findRequiredViewAsType(source, R.id.ivAddBg, "field 'ivAddBg'", ImageView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.tvEditCover = Utils.findRequiredViewAsType(source, R.id.tvEditCover, "field 'tvEditCover'", TextView.class);
    target.tvTitleNum = Utils.findRequiredViewAsType(source, R.id.tvTitleNum, "field 'tvTitleNum'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
    target.tvContentNum = Utils.findRequiredViewAsType(source, R.id.tvContentNum, "field 'tvContentNum'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.ivKeywordAdd = Utils.findRequiredViewAsType(source, R.id.ivKeywordAdd, "field 'ivKeywordAdd'", ImageView.class);
    target.rvKeyword = Utils.findRequiredViewAsType(source, R.id.rvKeyword, "field 'rvKeyword'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReleaseDiscountActivity target = this.target;
    // A second call fails here instead of quietly clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field the constructor set, one for one, so a field added there needs a matching
    // line here.
    target.ivBack = null;
    target.tvButton = null;
    target.ivAdd = null;
    target.ivAddBg = null;
    target.progressbar = null;
    target.tvEditCover = null;
    target.tvTitleNum = null;
    target.etTitle = null;
    target.tvContentNum = null;
    target.etContent = null;
    target.tvType = null;
    target.ivKeywordAdd = null;
    target.rvKeyword = null;
  }
}
