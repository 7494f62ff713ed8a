/*
 * Carries a hide flag given at construction, plus an optional isAtt string that stays null unless
 * its setter is called.
 */
package com.bf.shanmi.event;

public class VideoHideBottomEvent {
    private boolean isHide;
    private String isAtt;

    public VideoHideBottomEvent(boolean isHide) {
        this.isHide = isHide;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    public String getIsAtt() {
        return isAtt;
    }

    public void setIsAtt(String isAtt) {
        this.isAtt = isAtt;
    }
}
