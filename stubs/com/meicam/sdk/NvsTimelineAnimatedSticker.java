// Stand-in for the Meishe SDK (not served): a sticker on a timeline.
package com.meicam.sdk;

public class NvsTimelineAnimatedSticker {
}
