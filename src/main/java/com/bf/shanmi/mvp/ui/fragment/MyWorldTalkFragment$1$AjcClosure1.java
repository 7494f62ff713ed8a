package com.bf.shanmi.mvp.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Carries onItemClick's arguments into SingleClickAspect. run unpacks them in the order
 * onItemClick stored them (listener, adapter, view, position, join point) and runs the click body.
 */
public class MyWorldTalkFragment$1$AjcClosure1 extends AroundClosure {
    public MyWorldTalkFragment$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MyWorldTalkFragment$1.onItemClickBody((MyWorldTalkFragment$1) state[0], (BaseQuickAdapter) state[1], (View) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
