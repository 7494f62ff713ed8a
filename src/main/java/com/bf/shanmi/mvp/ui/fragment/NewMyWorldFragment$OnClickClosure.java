package com.bf.shanmi.mvp.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure for NewMyWorldFragment's onClick. run passes the stored fragment, view and join
 * point to onClickBody.
 */
public class NewMyWorldFragment$OnClickClosure extends AroundClosure {
  public NewMyWorldFragment$OnClickClosure(Object[] args) {
    super(args);
  }
  
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    NewMyWorldFragment.onClickBody(((NewMyWorldFragment)state[0]),((View)state[1]),(JoinPoint)state[2]);
    return null;
  }
}
