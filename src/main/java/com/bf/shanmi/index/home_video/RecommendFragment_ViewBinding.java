/*
 * Finds five views in a fragment's layout and writes them into the fragment's fields, casting four
 * of them to their widget types. unbind clears those fields once and rejects a second call.
 */
package com.bf.shanmi.index.home_video;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.CommonStationView;
import com.bf.shanmi.view.widget_new.VerticalViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendFragment_ViewBinding implements Unbinder {

  private RecommendFragment target;

  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout,
        "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.commonStationView = Utils.findRequiredViewAsType(source, R.id.commonStationView,
        "field 'commonStationView'", CommonStationView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'",
        VerticalViewPager.class);
    target.circuit = Utils.findRequiredViewAsType(source, R.id.circuit, "field 'circuit'",
        RelativeLayout.class);
    // viewMark is bound as a plain View, so only its presence is checked, not its type; its id,
    // view_mark, differs from the field name.
    target.viewMark = Utils.findRequiredView(source, R.id.view_mark, "field 'viewMark'");
  }

  @Override
  public void unbind() {
    RecommendFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Nulling the binder's reference first makes any later unbind throw, while the local copy
    // still reaches the fragment's fields.
    this.target = null;

    target.smartRefreshLayout = null;
    target.commonStationView = null;
    target.viewPager = null;
    target.circuit = null;
    target.viewMark = null;
  }
}
