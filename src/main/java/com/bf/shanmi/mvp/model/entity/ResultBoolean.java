/*
 * Wraps one boolean result, which reads as false when never set.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class ResultBoolean implements Serializable {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
