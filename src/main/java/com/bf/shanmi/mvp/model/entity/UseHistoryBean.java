/*
 * Wraps a list of read-only history entries with title, content, count, cover, useDate and id, all
 * Strings. count and useDate are text, so sorting or summing them needs parsing. The list itself
 * is null when absent.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class UseHistoryBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String title;
        private String content;
        private String count;
        private String cover;
        private String useDate;
        private String id;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCount() {
            return count;
        }

        public String getCover() {
            return cover;
        }

        public String getUseDate() {
            return useDate;
        }

        public String getId() {
            return id;
        }
    }
}
