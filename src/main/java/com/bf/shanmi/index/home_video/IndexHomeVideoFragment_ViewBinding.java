/*
 * Looks up five views in a fragment's layout and stores them, cast to their widget types, directly
 * in the fragment's fields. unbind sets those fields back to null. The constructor must run first,
 * and unbind may run only once.
 */
package com.bf.shanmi.index.home_video;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.CommonStationView;
import com.bf.shanmi.view.widget_new.VerticalViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IndexHomeVideoFragment_ViewBinding implements Unbinder {

  private IndexHomeVideoFragment target;

  public IndexHomeVideoFragment_ViewBinding(IndexHomeVideoFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing or the view is not a SmartRefreshLayout;
    // the quoted text names the field in that message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout,
        "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.smartRefreshHead = Utils.findRequiredViewAsType(source, R.id.smartRefreshHead,
        "field 'smartRefreshHead'", TextView.class);
    target.commonStationView = Utils.findRequiredViewAsType(source, R.id.commonStationView,
        "field 'commonStationView'", CommonStationView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'",
        VerticalViewPager.class);
    target.layoutBG = Utils.findRequiredViewAsType(source, R.id.layoutBG, "field 'layoutBG'",
        RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable, so its fields can still be cleared after
    // this.target is nulled.
    IndexHomeVideoFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    target.smartRefreshLayout = null;
    target.smartRefreshHead = null;
    target.commonStationView = null;
    target.viewPager = null;
    target.layoutBG = null;
  }
}
