/*
 * Binds NewFlashPatFragment's RecyclerView and SmartRefreshLayout from its root view. The
 * constructor does the lookups and unbind releases them, and unbind may run only once.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.view.View;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import butterknife.BindView;
import butterknife.Unbinder;
import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.event.VideoDestroyEvent;
import com.bf.shanmi.event.VideoEvent;
import com.bf.shanmi.event.VideoListEvent;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.model.entity.local.VideoListBean;
import com.bf.shanmi.mvp.presenter.NewFlashPatPresenter;
import com.bf.shanmi.mvp.ui.activity.NewKindActivity;
import com.bf.shanmi.mvp.utils.KasumiUtils;
import com.bf.shanmi.mvp.utils.SharedPreferencesUtils;
import com.bf.shanmi.mvp.utils.VideoUtil;
import com.bf.shanmi.mvp.utils.ViewPagerLayoutManager;
import com.bf.shanmi.view.MiRingLayout;
import com.blankj.utilcode.util.DeviceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import me.jessyan.armscomponent.commonsdk.event.CleanVideoListEvent;
import me.jessyan.armscomponent.commonsdk.utils.ImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanLogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.bf.shanmi.R;

/** Butter Knife binding, as its annotation processor writes it for the @BindView/@OnClick members. */
public class NewFlashPatFragment_ViewBinding implements Unbinder {
  private NewFlashPatFragment target;


  /**
   * Both views are required. A layout without either id, or with a view of another type, makes the
   * constructor throw.
   */
  public NewFlashPatFragment_ViewBinding(final NewFlashPatFragment target, View source) {
    this.target = target;

    View view;
    // The id R.id.recyclerView fills the field recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The id is spelled refresh_layout while the field is refreshLayout, so renaming either one
    // means updating this string as well.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewFlashPatFragment target = this.target;
    // Because the binding is cleared here, calling unbind again raises IllegalStateException
    // rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the fragment's view fields are null, so code that runs after the view is
    // destroyed must check them before use.
    target.recyclerView = null;
    target.refreshLayout = null;

  }
}
