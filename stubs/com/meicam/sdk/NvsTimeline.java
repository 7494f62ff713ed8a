// Stand-in for the Meishe SDK (not served): a renderer's edit timeline, empty.
package com.meicam.sdk;

public class NvsTimeline {
    /**
     * Length in microseconds; an empty timeline has none.
     */
    public long getDuration() {
        return 0;
    }

    public boolean removeAnimatedSticker(NvsTimelineAnimatedSticker sticker) {
        return sticker != null;
    }
}
