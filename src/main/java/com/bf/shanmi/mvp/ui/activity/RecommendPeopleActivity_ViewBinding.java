/*
 * Binds the two views RecommendPeopleActivity needs, a RecyclerView and a SmartRefreshLayout, into
 * its fields and clears them again on unbind. The one-argument constructor searches the window's
 * decor view, and the two-argument one accepts any root that contains both ids. No click listeners
 * are attached, so unbind has only fields to release.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import butterknife.BindView;
import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.RecommendPeopleBean;
import com.bf.shanmi.mvp.presenter.RecommendPeoplePresenter;
import com.bf.shanmi.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import java.util.ArrayList;
import java.util.List;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.bf.shanmi.R;

/** Butter Knife binding, as its annotation processor writes it for the @BindView/@OnClick members. */
public class RecommendPeopleActivity_ViewBinding implements Unbinder {
  private RecommendPeopleActivity target;


  public RecommendPeopleActivity_ViewBinding(RecommendPeopleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecommendPeopleActivity_ViewBinding(final RecommendPeopleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // missing from source or the view has the wrong type. A layout change that drops recycler_view
    // or small_layout therefore fails here at bind time rather than later.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.small_layout = Utils.findRequiredViewAsType(source, R.id.small_layout, "field 'small_layout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RecommendPeopleActivity target = this.target;
    // A second unbind fails fast instead of doing nothing. The target is nulled first so the
    // binding no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.small_layout = null;

  }
}
