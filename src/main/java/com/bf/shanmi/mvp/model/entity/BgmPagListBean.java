/*
 * Serializable page wrapper holding a list of ListBean entries, each with a name, an author name,
 * a cover, a url and an id. Most fields are read-only; only isCollection and the select flag can
 * change after an entry is built.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class BgmPagListBean implements Serializable {
    private List<BgmPagListBean.ListBean> list;

    public List<BgmPagListBean.ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String name;
        private String authorName;
        /**
         * A primitive int that defaults to 0; the class attaches no meaning to its values.
         */
        private int source;
        /**
         * An int rather than a boolean, with a setter so the value can be changed on the entry in
         * place.
         */
        private int isCollection;
        private String id;
        private String cover;
        /**
         * Defaults to false and is set per entry, so if only one entry may be selected at a time,
         * the caller must clear the others.
         */
        private boolean select;
        private String url;

        public String getName() {
            return name;
        }

        public String getAuthorName() {
            return authorName;
        }

        public int getSource() {
            return source;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }

        public String getId() {
            return id;
        }

        public String getCover() {
            return cover;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getUrl() {
            return url;
        }
    }
}
