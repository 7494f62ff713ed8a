package com.bf.shanmi.mvp.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewReleaseDynamicFragment$OnClickClosure extends AroundClosure {
    public NewReleaseDynamicFragment$OnClickClosure(Object[] state) {
        super(state);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        // The args parameter is ignored. The fragment, view and join point come from the array
        // captured in the constructor, in that order.
        Object[] state = this.state;
        NewReleaseDynamicFragment.onClickBody((NewReleaseDynamicFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
