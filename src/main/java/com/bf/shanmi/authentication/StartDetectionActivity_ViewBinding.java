/*
 * Binds the five views of StartDetectionActivity by id. The one-argument constructor searches the
 * window's decor view, the two-argument one searches any given root, and each lookup fails if the
 * id is missing or the view has the wrong type. unbind sets the fields to null and drops the
 * target, so a second unbind throws IllegalStateException.
 */
package com.bf.shanmi.authentication;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class StartDetectionActivity_ViewBinding implements Unbinder {
  private StartDetectionActivity target;

  public StartDetectionActivity_ViewBinding(StartDetectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StartDetectionActivity_ViewBinding(StartDetectionActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivHeadPic = Utils.findRequiredViewAsType(source, R.id.iv_head_pic, "field 'ivHeadPic'", ImageView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.ivPhotoIcon = Utils.findRequiredViewAsType(source, R.id.iv_photo_icon, "field 'ivPhotoIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    StartDetectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer holds these views after unbinding.
    target.ivBack = null;
    target.ivHeadPic = null;
    target.progressbar = null;
    target.tvStart = null;
    target.ivPhotoIcon = null;
  }
}
