/*
 * Holds three ints that the constructor sets once and that only getters expose. A receiver
 * therefore sees exactly the type, page and position the sender passed, with no way to change them
 * afterwards.
 */
package com.bf.shanmi.event;

/**
 * 视频详情页关闭时回传当前页码和位置
 */
public class VideoDestroyEvent {
    private int type;
    private int page;
    private int position;//当前选中的位置

    public VideoDestroyEvent(int type, int page, int position) {
        this.type = type;
        this.page = page;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public int getPage() {
        return page;
    }

    public int getPosition() {
        return position;
    }
}
