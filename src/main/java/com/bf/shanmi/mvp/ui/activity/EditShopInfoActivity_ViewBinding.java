/*
 * Binds the six view fields of EditShopInfoActivity by resource id and clears them again on
 * unbind. The target-only constructor looks them up in the window's decor view. Each lookup is a
 * required find cast to the field's widget type. unbind first nulls its own reference to the
 * target and then each field, so a second call throws.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class EditShopInfoActivity_ViewBinding implements Unbinder {
  private EditShopInfoActivity target;

  public EditShopInfoActivity_ViewBinding(EditShopInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditShopInfoActivity_ViewBinding(EditShopInfoActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    target.iv_release_status = Utils.findRequiredViewAsType(source, R.id.iv_release_status, "field 'iv_release_status'", ImageView.class);
    target.ed_shop_title = Utils.findRequiredViewAsType(source, R.id.ed_shop_title, "field 'ed_shop_title'", EditText.class);
    target.ed_shop_advice = Utils.findRequiredViewAsType(source, R.id.ed_shop_advice, "field 'ed_shop_advice'", EditText.class);
  }

  @Override
  public void unbind() {
    EditShopInfoActivity target = this.target;
    // A null target means unbind already ran, so repeating it is reported instead of silently
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_head = null;
    target.tv_commit = null;
    target.iv_release_status = null;
    target.ed_shop_title = null;
    target.ed_shop_advice = null;
  }
}
