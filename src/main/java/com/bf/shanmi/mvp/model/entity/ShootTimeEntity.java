/*
 * Holds maxTime and minTime as Strings, not numbers, so comparing them needs parsing first.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class ShootTimeEntity implements Serializable {
    private String maxTime;
    private String minTime;

    public String getMaxTime() {
        return maxTime;
    }

    public String getMinTime() {
        return minTime;
    }
}
