package com.bf.shanmi.mvp.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewReleaseTaskFragment$AjcClosure1 extends AroundClosure {
    public NewReleaseTaskFragment$AjcClosure1(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] os) {
        // State is unpacked in the order OnClick packed it: fragment, view, join point.
        Object[] state = this.state;
        NewReleaseTaskFragment.OnClick_aroundBody0((NewReleaseTaskFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
