/*
 * Binds MessageCommentFragment's RecyclerView and SmartRefreshLayout fields from its root view
 * when constructed, and nulls them on unbind.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Butter Knife binding for MessageCommentFragment's list views (frag_message_comment). */
public class MessageCommentFragment_ViewBinding implements Unbinder {
  private MessageCommentFragment target;

  public MessageCommentFragment_ViewBinding(MessageCommentFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, and the
    // quoted field name goes into that message.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.small_layout = Utils.findRequiredViewAsType(source, R.id.small_layout, "field 'small_layout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MessageCommentFragment target = this.target;
    // Unbinding works once. A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.small_layout = null;
  }
}
