package com.bf.shanmi.mvp.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around-closure. run unpacks the state array built in onItemClick and calls the click
 * body.
 */
public class MyWorldWorkFragment$2$AjcClosure1 extends AroundClosure {
  public MyWorldWorkFragment$2$AjcClosure1(Object[] args) {
    super(args);
  }
  
  @Override
  public java.lang.Object run(Object[] args) {
    Object[] state = this.state;
    // Slot order must match the args array: listener, adapter, view, boxed position, join point.
    MyWorldWorkFragment$2.onItemClickBody(((MyWorldWorkFragment$2)state[0]),((BaseQuickAdapter)state[1]),((View)state[2]),Conversions.intValue(state[3]),(JoinPoint)state[4]);
    return null;
  }
}
