/*
 * Serializable detail of a reservation: live name, id, cover, sun, start time, content, and a
 * nested ViewersBean with one page of viewers. All fields are read-only.
 */
package com.bf.shanmi.live.entity;

import java.io.Serializable;
import java.util.List;

public class LiveReservationDetailEntity implements Serializable {
    private String liveName;
    private String id;
    private String cover;
    private String sun;
    private String startTime;
    private ViewersBean viewers;
    private String content;

    public String getLiveName() {
        return liveName;
    }

    public String getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getSun() {
        return sun;
    }

    public String getStartTime() {
        return startTime;
    }

    public ViewersBean getViewers() {
        return viewers;
    }

    public String getContent() {
        return content;
    }

    /**
     * Page of viewers: total is a separate int, not derived from the size of list, and page is the
     * index that list belongs to.
     */
    public static class ViewersBean implements Serializable {
        private int total;
        private List<LiveReservationViewersEntity> list;
        private int page;

        public int getTotal() {
            return total;
        }

        public List<LiveReservationViewersEntity> getList() {
            return list;
        }

        public int getPage() {
            return page;
        }
    }
}
