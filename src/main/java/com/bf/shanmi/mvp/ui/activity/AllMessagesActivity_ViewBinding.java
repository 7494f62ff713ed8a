/*
 * Wires the views of the all-messages screen into AllMessagesActivity's fields and sends clicks on
 * six rows to its onClick, then undoes all of it on unbind. The two-argument constructor does the
 * work: each required view is looked up under the given root, cast to its field type and stored.
 * Clickable rows also keep a private reference here so unbind can detach their listeners. unbind
 * may run only once; after it, the activity's fields are null and the rows have no listeners.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllMessagesActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as cleared.
   */
  private AllMessagesActivity target;

  /**
   * The click-bound rows are held here as well because unbind nulls the activity's fields first
   * and still needs these rows to remove their listeners.
   */
  private View notificationRlView;

  private View friendRlView;

  private View likeRlView;

  private View commentRlView;

  private View rlPrivateLetterView;

  private View rlGiftChatView;

  @UiThread
  public AllMessagesActivity_ViewBinding(AllMessagesActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllMessagesActivity_ViewBinding(final AllMessagesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming this description, when the id is
    // absent under source, so a layout missing any of these ids fails here rather than later with
    // a null field.
    view = Utils.findRequiredView(source, R.id.notification_rl, "field 'notification_rl' and method 'onClick'");
    target.notification_rl = Utils.castView(view, R.id.notification_rl, "field 'notification_rl'", RelativeLayout.class);
    notificationRlView = view;
    // Debounced listeners ignore clicks that follow one another too quickly, so a fast double tap
    // reaches onClick once; all six rows share the one onClick, which must tell them apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.notification_number_tv = Utils.findRequiredViewAsType(source, R.id.notification_number_tv, "field 'notification_number_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.friend_rl, "field 'friend_rl' and method 'onClick'");
    target.friend_rl = Utils.castView(view, R.id.friend_rl, "field 'friend_rl'", RelativeLayout.class);
    friendRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_rl, "field 'like_rl' and method 'onClick'");
    target.like_rl = Utils.castView(view, R.id.like_rl, "field 'like_rl'", RelativeLayout.class);
    likeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.like_number_tv = Utils.findRequiredViewAsType(source, R.id.like_number_tv, "field 'like_number_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_rl, "field 'comment_rl' and method 'onClick'");
    target.comment_rl = Utils.castView(view, R.id.comment_rl, "field 'comment_rl'", RelativeLayout.class);
    commentRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.comment_number_tv = Utils.findRequiredViewAsType(source, R.id.comment_number_tv, "field 'comment_number_tv'", TextView.class);
    target.tv_gift_chat = Utils.findRequiredViewAsType(source, R.id.tv_gift_chat, "field 'tv_gift_chat'", TextView.class);
    target.iv_gift_chat_top = Utils.findRequiredViewAsType(source, R.id.iv_gift_chat_top, "field 'iv_gift_chat_top'", ImageView.class);
    target.iv_gift_chat_bott = Utils.findRequiredViewAsType(source, R.id.iv_gift_chat_bott, "field 'iv_gift_chat_bott'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_private_letter, "field 'rl_private_letter' and method 'onClick'");
    target.rl_private_letter = Utils.castView(view, R.id.rl_private_letter, "field 'rl_private_letter'", RelativeLayout.class);
    rlPrivateLetterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_private_letter = Utils.findRequiredViewAsType(source, R.id.tv_private_letter, "field 'tv_private_letter'", TextView.class);
    target.iv_private_letter_top = Utils.findRequiredViewAsType(source, R.id.iv_private_letter_top, "field 'iv_private_letter_top'", ImageView.class);
    target.iv_private_letter_bott = Utils.findRequiredViewAsType(source, R.id.iv_private_letter_bott, "field 'iv_private_letter_bott'", ImageView.class);
    target.rcv_gift_list = Utils.findRequiredViewAsType(source, R.id.rcv_gift_list, "field 'rcv_gift_list'", RecyclerView.class);
    target.rcv_oneself_list = Utils.findRequiredViewAsType(source, R.id.rcv_oneself_list, "field 'rcv_oneself_list'", RecyclerView.class);
    target.smallLayout = Utils.findRequiredViewAsType(source, R.id.small_layout, "field 'smallLayout'", SmartRefreshLayout.class);
    target.friend_dot_tv = Utils.findRequiredViewAsType(source, R.id.friend_dot_tv, "field 'friend_dot_tv'", TextView.class);
    // rl_gift_chat is bound only for its click and goes into no activity field, so unbind has no
    // field to null for it and only removes its listener.
    view = Utils.findRequiredView(source, R.id.rl_gift_chat, "method 'onClick'");
    rlGiftChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllMessagesActivity target = this.target;
    // A second unbind throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity sees null, so the activity must not
    // touch them past unbind.
    target.notification_rl = null;
    target.notification_number_tv = null;
    target.friend_rl = null;
    target.like_rl = null;
    target.like_number_tv = null;
    target.comment_rl = null;
    target.comment_number_tv = null;
    target.tv_gift_chat = null;
    target.iv_gift_chat_top = null;
    target.iv_gift_chat_bott = null;
    target.rl_private_letter = null;
    target.tv_private_letter = null;
    target.iv_private_letter_top = null;
    target.iv_private_letter_bott = null;
    target.rcv_gift_list = null;
    target.rcv_oneself_list = null;
    target.smallLayout = null;
    target.friend_dot_tv = null;

    // Removing each listener breaks the link from the row back to the activity that the anonymous
    // listener captured.
    notificationRlView.setOnClickListener(null);
    notificationRlView = null;
    friendRlView.setOnClickListener(null);
    friendRlView = null;
    likeRlView.setOnClickListener(null);
    likeRlView = null;
    commentRlView.setOnClickListener(null);
    commentRlView = null;
    rlPrivateLetterView.setOnClickListener(null);
    rlPrivateLetterView = null;
    rlGiftChatView.setOnClickListener(null);
    rlGiftChatView = null;
  }
}
