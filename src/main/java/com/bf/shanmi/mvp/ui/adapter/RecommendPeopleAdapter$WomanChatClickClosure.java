/*
 * Connects a woman-row message click to SingleClickAspect's around advice, calling the listener's
 * performClick once the join point proceeds.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RecommendPeopleAdapter$WomanChatClickClosure extends AroundClosure {
    public RecommendPeopleAdapter$WomanChatClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot order of the constructor's array must match onClick: listener, view, then join
        // point; run's argument goes unread.
        RecommendPeopleAdapter$WomanChatClickListener.performClick((RecommendPeopleAdapter$WomanChatClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
