/*
 * Binds IndexFragment's layout views into its fields and sends clicks on five tab containers to
 * onViewClicked. The constructor looks up each required view by id. For the clickable ones it
 * keeps the raw view so unbind can detach its listener. unbind then nulls the fragment fields and
 * those views. It may run only once; a second call throws IllegalStateException.
 */
package com.bf.shanmi.index.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  /**
   * Held only so unbind can remove the listeners. rlCircleView has no matching fragment field.
   */
  private View rlFindView;
  private View rlHomeView;
  private View rlNewsView;
  private View rlMineView;
  private View rlCircleView;

  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.viewBG = Utils.findRequiredView(source, R.id.viewBG, "field 'viewBG'");
    View view;
    // findRequiredView throws if the id is missing from the layout, and castView checks the type
    // before the view is stored.
    view = Utils.findRequiredView(source, R.id.rlFind, "field 'rlFind' and method 'onViewClicked'");
    target.rlFind = Utils.castView(view, R.id.rlFind, "field 'rlFind'", RelativeLayout.class);
    rlFindView = view;
    // DebouncingOnClickListener drops a click that comes right after another one, and
    // onViewClicked adds its own fast-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFind = Utils.findRequiredViewAsType(source, R.id.tvFind, "field 'tvFind'", TextView.class);
    target.ivFind = Utils.findRequiredViewAsType(source, R.id.ivFind, "field 'ivFind'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlHome, "field 'rlHome' and method 'onViewClicked'");
    target.rlHome = Utils.castView(view, R.id.rlHome, "field 'rlHome'", RelativeLayout.class);
    rlHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tvHome, "field 'tvHome'", TextView.class);
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.ivHome, "field 'ivHome'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlNews, "field 'rlNews' and method 'onViewClicked'");
    target.rlNews = Utils.castView(view, R.id.rlNews, "field 'rlNews'", RelativeLayout.class);
    rlNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNews = Utils.findRequiredViewAsType(source, R.id.tvNews, "field 'tvNews'", TextView.class);
    target.ivNews = Utils.findRequiredViewAsType(source, R.id.ivNews, "field 'ivNews'", ImageView.class);
    target.tvNewsMessage = Utils.findRequiredViewAsType(source, R.id.tvNewsMessage, "field 'tvNewsMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlMine, "field 'rlMine' and method 'onViewClicked'");
    target.rlMine = Utils.castView(view, R.id.rlMine, "field 'rlMine'", RelativeLayout.class);
    rlMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tvMine, "field 'tvMine'", TextView.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.ivMine, "field 'ivMine'", ImageView.class);
    // rlCircle is bound for clicks only; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.rlCircle, "method 'onViewClicked'");
    rlCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IndexFragment target = this.target;
    // Guards against a second unbind, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.viewBG = null;
    target.rlFind = null;
    target.tvFind = null;
    target.ivFind = null;
    target.rlHome = null;
    target.tvHome = null;
    target.ivHome = null;
    target.rlNews = null;
    target.tvNews = null;
    target.ivNews = null;
    target.tvNewsMessage = null;
    target.rlMine = null;
    target.tvMine = null;
    target.ivMine = null;

    // Listeners are removed so the views stop holding the anonymous listeners, which reference the
    // fragment.
    rlFindView.setOnClickListener(null);
    rlFindView = null;
    rlHomeView.setOnClickListener(null);
    rlHomeView = null;
    rlNewsView.setOnClickListener(null);
    rlNewsView = null;
    rlMineView.setOnClickListener(null);
    rlMineView = null;
    rlCircleView.setOnClickListener(null);
    rlCircleView = null;
  }
}
