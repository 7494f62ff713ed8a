/*
 * Connects QRActivity's view fields and its OnClick handler to views found under a root view. The
 * one-argument constructor uses the activity's window decor view as that root. Each lookup throws
 * if the id is missing, naming the field or method in the message. Four clickable views all route
 * to OnClick through debouncing listeners, and unbind clears everything exactly once.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.next.easytitlebar.view.EasyTitleBar;

public class QRActivity_ViewBinding implements Unbinder {
  private QRActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View shareView;

  private View copyView;

  private View saveView;

  private View scanView;

  public QRActivity_ViewBinding(QRActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QRActivity_ViewBinding(final QRActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also fails when the found view is not the requested class.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.noVipNetView = Utils.findRequiredView(source, R.id.noVipNetView, "field 'noVipNetView'");
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);
    target.qr_iv = Utils.findRequiredViewAsType(source, R.id.qr_iv, "field 'qr_iv'", ImageView.class);
    target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", ImageView.class);
    target.nick_tv = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'nick_tv'", TextView.class);
    target.invite_code_tv = Utils.findRequiredViewAsType(source, R.id.invite_code_tv, "field 'invite_code_tv'", TextView.class);
    target.qrcode_ll = Utils.findRequiredViewAsType(source, R.id.qrcode_ll, "field 'qrcode_ll'", LinearLayout.class);
    // share_ll, copy_tv, save_ll and scan_ll each get the same kind of listener, and onClickBody
    // tells them apart by id.
    view = Utils.findRequiredView(source, R.id.share_ll, "method 'OnClick'");
    shareView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before OnClick, ahead of the
    // SingleClickAspect check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_tv, "method 'OnClick'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_ll, "method 'OnClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_ll, "method 'OnClick'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    QRActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.noVipNetView = null;
    target.titleBar = null;
    target.qr_iv = null;
    target.head_iv = null;
    target.nick_tv = null;
    target.invite_code_tv = null;
    target.qrcode_ll = null;

    // Removing each listener drops its reference to target before the view field is cleared.
    shareView.setOnClickListener(null);
    shareView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}
