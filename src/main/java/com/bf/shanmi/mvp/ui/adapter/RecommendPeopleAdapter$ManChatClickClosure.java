/*
 * Bridges SingleClickAspect's around advice back to the man-row message listener, calling its
 * performClick when the join point proceeds.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RecommendPeopleAdapter$ManChatClickClosure extends AroundClosure {
    public RecommendPeopleAdapter$ManChatClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots 0, 1 and 2 come from the constructor's array and must match the order onClick
        // fills; run's own argument goes unread.
        RecommendPeopleAdapter$ManChatClickListener.performClick((RecommendPeopleAdapter$ManChatClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
