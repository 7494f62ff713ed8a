/*
 * Hands a woman-row call click from SingleClickAspect's around advice to the listener's
 * performClick when the linked join point proceeds.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RecommendPeopleAdapter$WomanCallClickClosure extends AroundClosure {
    public RecommendPeopleAdapter$WomanCallClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Unpacks the constructor's array in onClick's slot order: listener, view, join point;
        // run's own argument is not used.
        RecommendPeopleAdapter$WomanCallClickListener.performClick((RecommendPeopleAdapter$WomanCallClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
