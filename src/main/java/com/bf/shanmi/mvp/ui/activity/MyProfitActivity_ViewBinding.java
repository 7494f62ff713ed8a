/*
 * Binds five MyProfitActivity views under one root: tvTime and tvType (TextView), rcvMyrefit
 * (RecyclerView), smallLayout (SmartRefreshLayout) and tv_total_mb (TextView). Each view is found
 * by id and cast to its field type, and the constructor throws on the first missing or mistyped
 * one. unbind nulls the same five fields and may run only once.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.mvp.model.entity.MySelfProfitDetailBean;
import com.bf.shanmi.mvp.presenter.ProfitPresenter;
import com.bf.shanmi.view.widget.CustomTimerPicker;
import com.bf.shanmi.view.widget.EmptyView;
import com.bf.shanmi.view.widget.NoNetworkView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import butterknife.BindView;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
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
public class MyProfitActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Its nulling marks the binding as cleared.
   */
  private MyProfitActivity target;


  public MyProfitActivity_ViewBinding(MyProfitActivity target) {
    // Uses the decor view as root, so the ids resolve across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyProfitActivity_ViewBinding(final MyProfitActivity target, View source) {
    this.target = target;

    View view;
    // Field names differ from id names here, as with tvTime and tv_time. The quoted text names the
    // field, so an error points at the activity member rather than the id.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.rcvMyrefit = Utils.findRequiredViewAsType(source, R.id.rcv_myrefit, "field 'rcvMyrefit'", RecyclerView.class);
    // smallLayout must be a SmartRefreshLayout in the layout; a different view type with this id
    // fails the cast.
    target.smallLayout = Utils.findRequiredViewAsType(source, R.id.small_layout, "field 'smallLayout'", SmartRefreshLayout.class);
    target.tv_total_mb = Utils.findRequiredViewAsType(source, R.id.tv_total_mb, "field 'tv_total_mb'", TextView.class);
  }

  @Override
  public void unbind() {
    MyProfitActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A view added to one list must be added to
    // the other, or the activity keeps holding it.
    target.tvTime = null;
    target.tvType = null;
    target.rcvMyrefit = null;
    target.smallLayout = null;
    target.tv_total_mb = null;

  }
}
