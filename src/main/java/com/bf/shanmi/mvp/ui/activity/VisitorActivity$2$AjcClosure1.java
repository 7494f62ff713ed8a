package com.bf.shanmi.mvp.ui.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Closure that runs the row click body when SingleClickAspect lets the click proceed.
 */
public class VisitorActivity$2$AjcClosure1 extends AroundClosure {
   public VisitorActivity$2$AjcClosure1(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      // State order is [listener, adapter, view, boxed position, joinPoint]. The position is
      // unboxed back to int.
      VisitorActivity$2.onItemClickBody((VisitorActivity$2)state[0], (BaseQuickAdapter)state[1], (View)state[2], Conversions.intValue(state[3]), (JoinPoint)state[4]);
      return null;
   }
}
