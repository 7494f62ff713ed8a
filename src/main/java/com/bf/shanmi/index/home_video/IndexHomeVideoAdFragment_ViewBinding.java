/*
 * Connects two clickable views in a fragment's root view to the fragment's onViewClicked handler,
 * and later detaches them. The constructor looks up both views and installs their listeners.
 * unbind must run once afterwards; it removes those listeners so the views stop pointing at the
 * fragment.
 */
package com.bf.shanmi.index.home_video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class IndexHomeVideoAdFragment_ViewBinding implements Unbinder {

  private IndexHomeVideoAdFragment target;

  private View tvAttention;
  private View tvLinkCopy;

  public IndexHomeVideoAdFragment_ViewBinding(final IndexHomeVideoAdFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is missing from source, and the
    // quoted text names the handler in that message.
    tvAttention = Utils.findRequiredView(source, R.id.tvAttention, "method 'onViewClicked'");
    view = tvAttention;
    // Both views pass through the same handler, which receives the clicked view as v; the
    // debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });

    tvLinkCopy = Utils.findRequiredView(source, R.id.tvLinkCopy, "method 'onViewClicked'");
    view = tvLinkCopy;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target = null;

    // The listeners capture the constructor's target parameter, not the field, so clearing them is
    // what lets go of the fragment.
    tvAttention.setOnClickListener(null);
    tvAttention = null;
    tvLinkCopy.setOnClickListener(null);
    tvLinkCopy = null;
  }
}
