/*
 * Response with three optional parts. VideoTimeVOBean and RechargeSunVOBean each carry a content
 * String, and VideoUnlockVOBean carries a playUrl. Any part absent from the source stays null, so
 * check each getter's result before reading inside it.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class UseCouponBean implements Serializable {
    private VideoTimeVOBean videoTimeVO;
    private RechargeSunVOBean rechargeSunVO;
    private VideoUnlockVOBean videoUnlockVO;

    public VideoTimeVOBean getVideoTimeVO() {
        return videoTimeVO;
    }

    public RechargeSunVOBean getRechargeSunVO() {
        return rechargeSunVO;
    }

    public VideoUnlockVOBean getVideoUnlockVO() {
        return videoUnlockVO;
    }

    public static class VideoTimeVOBean implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }
    }

    public static class RechargeSunVOBean implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }
    }

    /**
     * The only part that carries a playUrl instead of a content text.
     */
    public static class VideoUnlockVOBean implements Serializable {
        private String playUrl;

        public String getPlayUrl() {
            return playUrl;
        }
    }
}
