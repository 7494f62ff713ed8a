/*
 * Aggregates four independent read-only lists: video tags, hot words, activities and users. Each
 * getter returns its list as held rather than a copy. Null checks therefore fall to the caller,
 * and any edits made through a getter change this object.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class SearchKindBean implements Serializable {
    private List<VideoTagsBean> videoTags;
    /**
     * Unlike the other three lists, hot words are bare Strings rather than beans.
     */
    private List<String> hotWords;
    private List<ActivitiesListBean> activitiesList;
    private List<UserListBean> userList;

    public List<VideoTagsBean> getVideoTags() {
        return videoTags;
    }

    public List<String> getHotWords() {
        return hotWords;
    }

    public List<ActivitiesListBean> getActivitiesList() {
        return activitiesList;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public static class VideoTagsBean implements Serializable {
        private String tagImage;
        private String name;
        private String id;

        public String getTagImage() {
            return tagImage;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * This entry uses id and name, whereas other beans use userId and nickName, so copying between
     * them needs explicit field mapping.
     */
    public static class UserListBean implements Serializable {
        private String id;
        private String avatar;
        private String name;

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }
    }

    public static class ActivitiesListBean implements Serializable {
        private String activityImageurl;
        private String activityWeburl;
        private String activityTitle;

        public String getActivityImageurl() {
            return activityImageurl;
        }

        public String getActivityWeburl() {
            return activityWeburl;
        }

        public String getActivityTitle() {
            return activityTitle;
        }
    }
}
