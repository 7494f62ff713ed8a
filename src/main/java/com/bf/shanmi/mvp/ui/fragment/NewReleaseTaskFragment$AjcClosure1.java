package com.bf.shanmi.mvp.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewReleaseTaskFragment$AjcClosure1 extends AroundClosure {
    public NewReleaseTaskFragment$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // State is unpacked in the order OnClick packed it: fragment, view, join point.
        Object[] state = this.state;
        NewReleaseTaskFragment.onClickBody((NewReleaseTaskFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
