/*
 * Looks up views in an inflated layout, stores them in the matching fields of the fragment, and
 * sends clicks on four of them to the fragment's single OnClick method. The constructor does all
 * the lookups in one pass and must run on the UI thread once the layout exists. unbind() undoes
 * the work: it clears every field it filled and removes the four click listeners. The four
 * clickable views are also kept in fields of this object so that unbind() can reach them. A second
 * call to unbind() throws.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.view.MiRingLayout;

/** @noinspection deprecation*/
public class NewSearchAllFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null in unbind(), so a null value means the bindings
   * are already cleared.
   */
  private NewSearchAllFragment target;

  /**
   * Kept only so that unbind() can detach its click listener; the same view is also stored on the
   * fragment as add_attention_tv.
   */
  private View addAttentionTvView;

  /**
   * Kept only for unbind(), because this view is never stored on the fragment.
   */
  private View rlUserJumpView;

  private View rlUnlockJumpView;

  private View rlShanpaiJumpView;

  @UiThread
  public NewSearchAllFragment_ViewBinding(final NewSearchAllFragment target, View source) {
    this.target = target;

    // Reused for each view that needs a click listener, because those views are fetched as plain
    // Views before any cast.
    View view;
    // The description string is used in the error message: a missing id or a view of the wrong
    // class fails here rather than later in fragment code.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_shanpai_name1 = Utils.findRequiredViewAsType(source, R.id.tv_shanpai_name1, "field 'tv_shanpai_name1'", TextView.class);
    target.tv_shanpai_name2 = Utils.findRequiredViewAsType(source, R.id.tv_shanpai_name2, "field 'tv_shanpai_name2'", TextView.class);
    target.tv_shanpai_text1 = Utils.findRequiredViewAsType(source, R.id.tv_shanpai_text1, "field 'tv_shanpai_text1'", TextView.class);
    target.tv_shanpai_text2 = Utils.findRequiredViewAsType(source, R.id.tv_shanpai_text2, "field 'tv_shanpai_text2'", TextView.class);
    target.tv_unlock_name = Utils.findRequiredViewAsType(source, R.id.tv_unlock_name, "field 'tv_unlock_name'", TextView.class);
    target.tv_unlock_text = Utils.findRequiredViewAsType(source, R.id.tv_unlock_text, "field 'tv_unlock_text'", TextView.class);
    target.tv_user_id = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tv_user_id'", TextView.class);
    target.fans_count = Utils.findRequiredViewAsType(source, R.id.fans_count, "field 'fans_count'", TextView.class);
    target.tv_check = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tv_check'", TextView.class);
    target.ll_user = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'll_user'", LinearLayout.class);
    target.ll_shanpai = Utils.findRequiredViewAsType(source, R.id.ll_shanpai, "field 'll_shanpai'", LinearLayout.class);
    target.ll_unlock = Utils.findRequiredViewAsType(source, R.id.ll_unlock, "field 'll_unlock'", LinearLayout.class);
    target.ll_list_all = Utils.findRequiredViewAsType(source, R.id.ll_list_all, "field 'll_list_all'", LinearLayout.class);
    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
    target.tv_online_type = Utils.findRequiredViewAsType(source, R.id.tv_online_type, "field 'tv_online_type'", TextView.class);
    target.sl_show = Utils.findRequiredViewAsType(source, R.id.sl_show, "field 'sl_show'", ScrollView.class);
    target.iv_unlock_pic = Utils.findRequiredViewAsType(source, R.id.iv_unlock_pic, "field 'iv_unlock_pic'", ImageView.class);
    target.unlockCount = Utils.findRequiredViewAsType(source, R.id.unlockCount, "field 'unlockCount'", TextView.class);
    target.iv_shanpai1 = Utils.findRequiredViewAsType(source, R.id.iv_shanpai1, "field 'iv_shanpai1'", ImageView.class);
    target.tv_watch_count1 = Utils.findRequiredViewAsType(source, R.id.tv_watch_count1, "field 'tv_watch_count1'", TextView.class);
    target.iv_shanpai2 = Utils.findRequiredViewAsType(source, R.id.iv_shanpai2, "field 'iv_shanpai2'", ImageView.class);
    target.tv_watch_count2 = Utils.findRequiredViewAsType(source, R.id.tv_watch_count2, "field 'tv_watch_count2'", TextView.class);
    target.civ_head = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civ_head'", MiRingLayout.class);
    target.ll_tag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'll_tag'", LinearLayout.class);
    target.ll_shanpai_pic1 = Utils.findRequiredViewAsType(source, R.id.ll_shanpai_pic1, "field 'll_shanpai_pic1'", LinearLayout.class);
    target.ll_shanpai_pic2 = Utils.findRequiredViewAsType(source, R.id.ll_shanpai_pic2, "field 'll_shanpai_pic2'", LinearLayout.class);
    target.iv_shan_head2 = Utils.findRequiredViewAsType(source, R.id.iv_shan_head2, "field 'iv_shan_head2'", MiRingLayout.class);
    target.iv_shan_head1 = Utils.findRequiredViewAsType(source, R.id.iv_shan_head1, "field 'iv_shan_head1'", MiRingLayout.class);
    target.lv_unlock_head = Utils.findRequiredViewAsType(source, R.id.lv_unlock_head, "field 'lv_unlock_head'", MiRingLayout.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    // Fetched untyped first, because this view is needed both as a TextView field and as a plain
    // View for the click listener.
    view = Utils.findRequiredView(source, R.id.add_attention_tv, "field 'add_attention_tv' and method 'OnClick'");
    target.add_attention_tv = Utils.castView(view, R.id.add_attention_tv, "field 'add_attention_tv'", TextView.class);
    addAttentionTvView = view;
    // Butterknife's debouncing listener drops rapid repeat clicks that arrive before the first one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call the same OnClick, so that method must tell them apart by
        // the id of p0.
        target.OnClick(p0);
      }
    });
    target.iv_is_lock = Utils.findRequiredViewAsType(source, R.id.iv_is_lock, "field 'iv_is_lock'", ImageView.class);
    // Only the click is bound here, so the fragment has no field for rl_user_jump.
    view = Utils.findRequiredView(source, R.id.rl_user_jump, "method 'OnClick'");
    rlUserJumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_unlock_jump, "method 'OnClick'");
    rlUnlockJumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shanpai_jump, "method 'OnClick'");
    rlShanpaiJumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSearchAllFragment target = this.target;
    // Guards against a second unbind(), which would otherwise clear fields of a fragment that may
    // already have new bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fragment fields, so the guard above already holds if anything below
    // throws.
    this.target = null;

    // Nulling these fields releases the old view tree; fragment code that runs after this point
    // sees null and must check for it.
    target.tv_title = null;
    target.tv_shanpai_name1 = null;
    target.tv_shanpai_name2 = null;
    target.tv_shanpai_text1 = null;
    target.tv_shanpai_text2 = null;
    target.tv_unlock_name = null;
    target.tv_unlock_text = null;
    target.tv_user_id = null;
    target.fans_count = null;
    target.tv_check = null;
    target.ll_user = null;
    target.ll_shanpai = null;
    target.ll_unlock = null;
    target.ll_list_all = null;
    target.ll_empty_view = null;
    target.tv_online_type = null;
    target.sl_show = null;
    target.iv_unlock_pic = null;
    target.unlockCount = null;
    target.iv_shanpai1 = null;
    target.tv_watch_count1 = null;
    target.iv_shanpai2 = null;
    target.tv_watch_count2 = null;
    target.civ_head = null;
    target.ll_tag = null;
    target.ll_shanpai_pic1 = null;
    target.ll_shanpai_pic2 = null;
    target.iv_shan_head2 = null;
    target.iv_shan_head1 = null;
    target.lv_unlock_head = null;
    target.tv_tag = null;
    target.add_attention_tv = null;
    target.iv_is_lock = null;

    // Each listener captures the fragment, so it must be removed, not just have its reference
    // dropped.
    addAttentionTvView.setOnClickListener(null);
    addAttentionTvView = null;
    rlUserJumpView.setOnClickListener(null);
    rlUserJumpView = null;
    rlUnlockJumpView.setOnClickListener(null);
    rlUnlockJumpView = null;
    rlShanpaiJumpView.setOnClickListener(null);
    rlShanpaiJumpView = null;
  }
}
