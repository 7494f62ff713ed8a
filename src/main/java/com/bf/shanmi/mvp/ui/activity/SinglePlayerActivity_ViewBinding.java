/*
 * Binds the player view and the back icon of the single-video activity, and clears both on unbind,
 * which may run only once.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.TXPlayerVideoView;

public class SinglePlayerActivity_ViewBinding implements Unbinder {
  private SinglePlayerActivity target;

  @UiThread
  public SinglePlayerActivity_ViewBinding(SinglePlayerActivity target) {
    // Uses the decor view, so the ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SinglePlayerActivity_ViewBinding(SinglePlayerActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws an exception that names the field.
    target.main_super_player_view = Utils.findRequiredViewAsType(source, R.id.main_super_player_view, "field 'main_super_player_view'", TXPlayerVideoView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SinglePlayerActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_super_player_view = null;
    target.back_iv = null;
  }
}
