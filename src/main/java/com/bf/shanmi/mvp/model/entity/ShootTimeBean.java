/*
 * Serializable holder for a single int time, which starts at 15 until setTime replaces it.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class ShootTimeBean implements Serializable {
    private int time=15;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
