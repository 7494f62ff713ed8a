/*
 * Binds four views of SuperVideoActivity into its fields by id and clears them again on unbind.
 * The one-argument constructor uses the activity window's decor view as the root to search.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.NetWorkUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.event.ToCollectVideoListEvents;
import com.bf.shanmi.event.ToSuperVideoListEvents;
import com.bf.shanmi.event.ToVideoInfoForAttentionEvents;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.presenter.SuperVideoPresenter;
import com.bf.shanmi.mvp.ui.fragment.SuperVideoForAdvertiseFragment;
import com.bf.shanmi.mvp.ui.fragment.SuperVideoForDiscountFragment;
import com.bf.shanmi.mvp.ui.fragment.SuperVideoForDynamicFragment;
import com.bf.shanmi.view.widget_new.CommonStationView;
import com.bf.shanmi.view.widget_new.VerticalViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import java.util.ArrayList;
import java.util.List;
import butterknife.BindView;
import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.base.NetWorkChangReceiver;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.bf.shanmi.R;

/** Butter Knife binding, as its annotation processor writes it for the @BindView/@OnClick members. */
public class SuperVideoActivity_ViewBinding implements Unbinder {
  /**
   * This is set to null by unbind, and that null marks the binding as cleared.
   */
  private SuperVideoActivity target;


  /**
   * The search root is the window's decor view, so any view in the activity's content can be
   * found.
   */
  public SuperVideoActivity_ViewBinding(SuperVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SuperVideoActivity_ViewBinding(final SuperVideoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist under the given id with the given type. Butter
    // Knife's Utils.findRequiredViewAsType throws IllegalStateException otherwise, naming the
    // field from the description string.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", VerticalViewPager.class);
    target.commonStationView = Utils.findRequiredViewAsType(source, R.id.common_station_view, "field 'commonStationView'", CommonStationView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    SuperVideoActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The four fields are nulled so the activity no longer holds its views after unbinding.
    target.smartRefreshLayout = null;
    target.viewPager = null;
    target.commonStationView = null;
    target.ivBack = null;

  }
}
