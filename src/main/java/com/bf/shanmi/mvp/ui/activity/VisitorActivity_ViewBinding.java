/*
 * Copies five string resources into VisitorActivity fields; there are no views or listeners, so
 * unbind has nothing to release.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;

import com.bf.shanmi.R;

public class VisitorActivity_ViewBinding implements Unbinder {
  public VisitorActivity_ViewBinding(VisitorActivity target) {
    // The activity itself is the Context the strings are read from.
    this(target, target);
  }

  @Deprecated
  public VisitorActivity_ViewBinding(VisitorActivity target, View source) {
    // Only the view's Context is used, to read the same strings.
    this(target, source.getContext());
  }

  public VisitorActivity_ViewBinding(VisitorActivity target, Context context) {
    Resources res = context.getResources();
    target.id_s = res.getString(R.string.id_s);
    target.visitorFunSum = res.getString(R.string.visitor_fun_sum);
    target.todayVisitorSum = res.getString(R.string.today_vistor_sum);
    target.historyVisitorSun = res.getString(R.string.history_visitor_sum);
    target.authScore = res.getString(R.string.auth_score);
  }

  @Override
  @CallSuper
  public void unbind() {

  }
}
