/*
 * Holds the send-button listener, the clicked view and the join point. run ignores its arguments
 * and passes these three to handleClick, in the order SendClickListener packed them.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SendClickClosure extends AroundClosure {

    public SendClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SendClickListener.handleClick((SendClickListener) state[0],
                (View) state[1],
                (JoinPoint) state[2]);

        return null;
    }
}
