/*
 * Serializable gift panel data made of two lists. One holds gifts, each with type, sun, url,
 * gifUrl, name, id and displayRange. The other holds quantity options, each pairing an int num
 * with a name. Both nested classes are static and read-only through getters.
 */
package com.bf.shanmi.live.entity;

import java.io.Serializable;
import java.util.List;

public class LiveInfoGiftEntity implements Serializable {
    private List<GiftInfoListBean> giftInfoList;
    private List<GiftNumConfigListBean> giftNumConfigList;

    public List<GiftInfoListBean> getGiftInfoList() {
        return giftInfoList;
    }

    public List<GiftNumConfigListBean> getGiftNumConfigList() {
        return giftNumConfigList;
    }

    public static class GiftInfoListBean implements Serializable {
        private int type;
        /**
         * sun is an int here, while LiveInfoListDetailEntity and LiveReservationDetailEntity keep
         * their sun as a String.
         */
        private int sun;
        private String url;
        private String name;
        private String id;
        private String gifUrl;
        private String displayRange;

        public int getType() {
            return type;
        }

        public int getSun() {
            return sun;
        }

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getGifUrl() {
            return gifUrl;
        }

        public String getDisplayRange() {
            return displayRange;
        }
    }

    /**
     * Static nested type, so instances serialize without an outer LiveInfoGiftEntity.
     */
    public static class GiftNumConfigListBean implements Serializable {
        private int num;
        private String name;

        public int getNum() {
            return num;
        }

        public String getName() {
            return name;
        }
    }
}
