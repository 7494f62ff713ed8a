/*
 * Carries an integer type code and a flag saying whether an info view should be shown; the
 * constructor sets both, and the setters let the holder change either one afterwards.
 */
package com.bf.shanmi.event;

public class ToVideoInfoForViewEvents {

    private int type = 0;
    private boolean showInfoView;

    public ToVideoInfoForViewEvents(int type, boolean showInfoView) {
        this.type = type;
        this.showInfoView = showInfoView;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShowInfoView() {
        return showInfoView;
    }

    public void setShowInfoView(boolean showInfoView) {
        this.showInfoView = showInfoView;
    }
}
