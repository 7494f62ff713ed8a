package com.bf.shanmi.mvp.ui.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure that runs the call button body when SingleClickAspect lets the click proceed.
 */
public class VisitorActivity$1$2$AjcClosure1 extends AroundClosure {
   public VisitorActivity$1$2$AjcClosure1(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      // State order is [listener, view, joinPoint], exactly as onClick builds it.
      Object[] state = this.state;
      VisitorActivity$1$2.onClickBody((VisitorActivity$1$2)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
