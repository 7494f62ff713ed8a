/*
 * Holds a list of notification entries. Each SystemListBean is read-only except readStatus, which
 * can be changed in place, so a caller can update one entry without reloading the list.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class SystemNotifyMessageListBean implements Serializable {
    private List<SystemListBean> list;

    public List<SystemListBean> getList() {
        return list;
    }

    public static class SystemListBean implements Serializable {
        private String type;
        private String title;
        private String content;
        private String createTime;
        private String cover;
        /**
         * Defaults to 0 when the source omits it. setReadStatus is the only way to change it here.
         */
        private int readStatus;
        private int videoType;
        private String videoId;
        /**
         * A long, so ids beyond the int range fit. It defaults to 0 when absent.
         */
        private long id;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCover() {
            return cover;
        }

        public int getReadStatus() {
            return readStatus;
        }

        public void setReadStatus(int readStatus) {
            this.readStatus = readStatus;
        }

        public int getVideoType() {
            return videoType;
        }

        public String getVideoId() {
            return videoId;
        }

        public long getId() {
            return id;
        }
    }
}
