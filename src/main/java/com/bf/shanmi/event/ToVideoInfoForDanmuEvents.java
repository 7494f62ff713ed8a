/*
 * Carries a type and whether the danmaku view should be shown. The only constructor sets both, so
 * the field initializer of 0 for type is always overwritten.
 */
package com.bf.shanmi.event;

public class ToVideoInfoForDanmuEvents {
    private int type = 0;
    private boolean showDanmakuView;

    public ToVideoInfoForDanmuEvents(int type, boolean showDanmakuView) {
        this.type = type;
        this.showDanmakuView = showDanmakuView;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShowDanmakuView() {
        return showDanmakuView;
    }

    public void setShowDanmakuView(boolean showDanmakuView) {
        this.showDanmakuView = showDanmakuView;
    }
}
