/*
 * Carries a page index and whether the change comes from a slide; both are set by the constructor
 * and can be changed through setters.
 */
package com.bf.shanmi.event;

public class ChangePageEvent {
    private int index;
    private boolean isSlide;

    public ChangePageEvent(int index, boolean isSlide) {
        this.index = index;
        this.isSlide = isSlide;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSlide() {
        return isSlide;
    }

    public void setSlide(boolean slide) {
        isSlide = slide;
    }
}
