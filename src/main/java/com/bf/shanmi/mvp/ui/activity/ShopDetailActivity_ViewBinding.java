/*
 * Fills the shop detail activity's address view and its two image grids from the layout, and nulls
 * them again on unbind, which may run only once.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget.NewShopGridLayout;

public class ShopDetailActivity_ViewBinding implements Unbinder {
  private ShopDetailActivity target;

  @UiThread
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
    // Binding against the decor view searches the whole window for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is missing or the view is not of the
    // expected type.
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.rcv_shop = Utils.findRequiredViewAsType(source, R.id.rcv_shop, "field 'rcv_shop'", NewShopGridLayout.class);
    target.rcv_shop_environment = Utils.findRequiredViewAsType(source, R.id.rcv_shop_environment, "field 'rcv_shop_environment'", NewShopGridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_location = null;
    target.rcv_shop = null;
    target.rcv_shop_environment = null;
  }
}
