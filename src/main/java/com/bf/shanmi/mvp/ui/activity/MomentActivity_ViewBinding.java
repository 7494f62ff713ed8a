/*
 * Binds MomentActivity's one RecyclerView field, mRecyclerView, by id and nulls it in unbind. The
 * lookup throws if the id is absent or is not a RecyclerView, and a second unbind throws too.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import butterknife.BindView;
import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.MomentPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import java.util.ArrayList;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.bf.shanmi.R;

/** Butter Knife binding, as its annotation processor writes it for the @BindView/@OnClick members. */
public class MomentActivity_ViewBinding implements Unbinder {
  private MomentActivity target;


  public MomentActivity_ViewBinding(MomentActivity target) {
    // The root is the window's decor view, so the id is searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public MomentActivity_ViewBinding(final MomentActivity target, View source) {
    this.target = target;

    View view;
    // Here the field name and the id name are the same, mRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MomentActivity target = this.target;
    // A cleared target is what makes a repeated unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

  }
}
