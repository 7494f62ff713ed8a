package com.bf.shanmi.mvp.ui.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class QRActivity$OnClickClosure extends AroundClosure {
  public QRActivity$OnClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    QRActivity.onClickBody((QRActivity) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
