package com.bf.shanmi.mvp.ui.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Lets SingleClickAspect resume the click. run unpacks listener, view and join point, then calls
 * performClick.
 */
public class RecommendPeopleAdapter$2$AjcClosure1 extends AroundClosure {
    public RecommendPeopleAdapter$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RecommendPeopleAdapter$2.performClick((RecommendPeopleAdapter$2)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
