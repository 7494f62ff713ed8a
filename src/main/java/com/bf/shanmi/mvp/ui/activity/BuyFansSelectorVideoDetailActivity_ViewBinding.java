/*
 * Binds BuyFansSelectorVideoDetailActivity's four view fields to their layout views by id and
 * nulls them again on unbind. The single-argument constructor searches from the activity window's
 * decor view.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.view.MarqueeTextView;
import com.bf.shanmi.view.widget_new.TXPlayerVideoView;

public class BuyFansSelectorVideoDetailActivity_ViewBinding implements Unbinder {
  private BuyFansSelectorVideoDetailActivity target;

  public BuyFansSelectorVideoDetailActivity_ViewBinding(BuyFansSelectorVideoDetailActivity target
      ) {
    this(target, target.getWindow().getDecorView());
  }

  public BuyFansSelectorVideoDetailActivity_ViewBinding(BuyFansSelectorVideoDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, so the layout must
    // provide all four views, including the player and marquee widgets.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.txPlayerVideoView = Utils.findRequiredViewAsType(source, R.id.tx_player_video_view, "field 'txPlayerVideoView'", TXPlayerVideoView.class);
    target.tvSelector = Utils.findRequiredViewAsType(source, R.id.tv_selector, "field 'tvSelector'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", MarqueeTextView.class);
  }

  /**
   * A second call throws, because target is cleared before the fields are nulled.
   */
  @Override
  public void unbind() {
    BuyFansSelectorVideoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.txPlayerVideoView = null;
    target.tvSelector = null;
    target.tvContent = null;
  }
}
