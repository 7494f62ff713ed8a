/*
 * Binds MessageCommentActivity's ivBack ImageView from a root view and nulls it in unbind. The
 * lookup throws if the id is absent or is not an ImageView, so the binding can only be made once
 * the layout is in place. The binding is single-use: after unbind, a second call throws.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.mvp.ui.fragment.MessageCommentFragment;
import butterknife.BindView;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IPresenter;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.bf.shanmi.R;

/** Butter Knife binding, as its annotation processor writes it for the @BindView/@OnClick members. */
public class MessageCommentActivity_ViewBinding implements Unbinder {
  private MessageCommentActivity target;


  public MessageCommentActivity_ViewBinding(MessageCommentActivity target) {
    // The decor view is the root, so ivBack may sit anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  public MessageCommentActivity_ViewBinding(final MessageCommentActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessageCommentActivity target = this.target;
    // Clearing target first means a repeated unbind sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;

  }
}
