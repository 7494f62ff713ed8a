/*
 * Serializable list of reservation summaries; each ListBean holds cover, viewer count, name, start
 * time, status and id as strings.
 */
package com.bf.shanmi.live.entity;

import java.io.Serializable;
import java.util.List;

public class LiveReservationListEntity implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Static, read-only item type; status is a String, so checks against a code must use equals
     * rather than ==.
     */
    public static class ListBean implements Serializable {
        private String cover;
        private String viewerNum;
        private String liveName;
        private String startTime;
        private String status;
        private String id;

        public String getCover() {
            return cover;
        }

        public String getViewerNum() {
            return viewerNum;
        }

        public String getLiveName() {
            return liveName;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStatus() {
            return status;
        }

        public String getId() {
            return id;
        }
    }
}
