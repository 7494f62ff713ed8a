/*
 * Detail record for one video post, with its author, counters, reward amounts and an optional
 * question with answer options. Most fields are read-only. Only attentionStatus, isPraise,
 * praiseCount, watchCount, commentCount and each answer's correct value have setters, so those are
 * the values a caller can change in place after loading. The numeric fields mix int, double and
 * String types, so each one must be handled by its own type.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class TopicDetailVideoInfoEntity implements Serializable {
    /**
     * height and width are ints that read 0 when absent, so any ratio built from them must guard
     * against division by zero.
     */
    private int height;
    private int width;
    private String attentionStatus;
    private String userId;
    private String isPraise;
    /**
     * praiseCount is an int, while commentCount and shareNumCount are Strings, so updating each
     * counter goes through a different type.
     */
    private int praiseCount;
    private String cover;
    private String playUrl;
    private String id;
    private String title;
    private int count;
    private String createTime;
    private int watchCount;
    private String avatar;
    private String nickName;
    private String sex;
    /**
     * remainingSun and sun are doubles and can hold fractions, while meanSun further down is a
     * String.
     */
    private double remainingSun;
    private double sun;
    private String shareNumCount;
    private String fileType;
    private String adsLink;
    private String commentCount;
    /**
     * Null when the source carries no list, so check the result of getAnswerVOList before
     * iterating.
     */
    private List<AnswerVOListBean> answerVOList;
    private String videoType;
    /**
     * receiveFansCount, totalFansCount and peopleCount are doubles, while peopleReceiveCount is an
     * int, so comparing them widens the int to double.
     */
    private double receiveFansCount;
    private double totalFansCount;
    private int peopleReceiveCount;
    private double peopleCount;
    private String subject;
    private String mychoose;
    private String meanSun;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(String attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public String getUserId() {
        return userId;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getCover() {
        return cover;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public double getRemainingSun() {
        return remainingSun;
    }

    public double getSun() {
        return sun;
    }

    public String getShareNumCount() {
        return shareNumCount;
    }

    public String getFileType() {
        return fileType;
    }

    public String getAdsLink() {
        return adsLink;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public List<AnswerVOListBean> getAnswerVOList() {
        return answerVOList;
    }

    public String getVideoType() {
        return videoType;
    }

    public double getReceiveFansCount() {
        return receiveFansCount;
    }

    public double getTotalFansCount() {
        return totalFansCount;
    }

    public int getPeopleReceiveCount() {
        return peopleReceiveCount;
    }

    public double getPeopleCount() {
        return peopleCount;
    }

    public String getSubject() {
        return subject;
    }

    public String getMychoose() {
        return mychoose;
    }

    public String getMeanSun() {
        return meanSun;
    }

    /**
     * One answer option. correct is the only field a caller can change, through setCorrect, and it
     * is stored as a String.
     */
    public static class AnswerVOListBean implements Serializable {
        private String answer;
        private String id;
        private String correct;

        public String getAnswer() {
            return answer;
        }

        public String getId() {
            return id;
        }

        public String getCorrect() {
            return correct;
        }

        public void setCorrect(String correct) {
            this.correct = correct;
        }
    }
}
