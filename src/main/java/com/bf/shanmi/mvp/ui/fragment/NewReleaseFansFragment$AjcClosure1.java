package com.bf.shanmi.mvp.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

    /**
     * Closure that SingleClickAspect runs once a click is allowed through.
     */
    public class NewReleaseFansFragment$AjcClosure1 extends AroundClosure {
        public NewReleaseFansFragment$AjcClosure1(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            // Reads state in the order fragment, view, join point.
            NewReleaseFansFragment.onClickBody((NewReleaseFansFragment) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
            return null;
        }
    }
