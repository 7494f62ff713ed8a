/*
 * Fills CouponPackageDetailActivity's titleBar and recycler_view fields by looking up their ids
 * under one root view, and sets both back to null in unbind. The constructor throws when either
 * view is absent or has another type, so it can only run once the activity's layout is in place.
 * After unbind the binding keeps no reference to the activity, and a second unbind throws.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.BindView;
import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.CouponPackageDetailBean;
import com.bf.shanmi.mvp.presenter.CouponPackagePresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.next.easytitlebar.view.EasyTitleBar;
import java.util.ArrayList;
import java.util.List;
import me.jessyan.armscomponent.commonsdk.utils.ImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.bf.shanmi.R;

/** Butter Knife binding, as its annotation processor writes it for the @BindView/@OnClick members. */
public class CouponPackageDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a later unbind call detects
   * that the binding is already cleared.
   */
  private CouponPackageDetailActivity target;


  public CouponPackageDetailActivity_ViewBinding(CouponPackageDetailActivity target) {
    // Uses the window's decor view as the root, so both ids resolve anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public CouponPackageDetailActivity_ViewBinding(final CouponPackageDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.titleBar is missing under source or is not an EasyTitleBar. The quoted text
    // names the field, so the error points at the activity member.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CouponPackageDetailActivity target = this.target;
    // A second unbind finds target null and fails loudly instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's hold on the views, so they can be released together
    // with the layout.
    target.titleBar = null;
    target.recycler_view = null;

  }
}
