/*
 * Carries one ad video's quiz data: the question, the answer list, participation counts, the
 * user's own choice, the sunshine earned and a link. Counts and the reward use boxed types, so
 * each can be null until set. Per the note below, a non-empty mychoose is what lets the answer,
 * meanSun and adsLink be shown.
 */
package com.bf.shanmi.mvp.model.entity;

import java.util.List;

public class AdVideoRecommendEntity {
/*    review	String	观后提示
    partakeCount	Integer	参与人数
    subject	String	题目
    myChoose	String	我的选择(不为空则显示答案：myChoose+meanSun+adsLink,前提是该用户只要查询，该字段就不能为空)
    meanSun	Double	赚取阳光
    adsLink	String	链接内容
    answerVOList	List	广告题库
            */
private Integer peopleCount;//参与/领取人数
/**
 * Boxed Integer, so it stays null until set. Unboxing it into an int while it is null throws
 * NullPointerException, and the same holds for peopleCount and partakeCount.
 */
private Integer peopleReceiveCount;//参与/领取人数

public Integer getPeopleCount() {
    return peopleCount;
}

public void setPeopleCount(Integer peopleCount) {
    this.peopleCount = peopleCount;
}

public Integer getPeopleReceiveCount() {
    return peopleReceiveCount;
}

public void setPeopleReceiveCount(Integer peopleReceiveCount) {
    this.peopleReceiveCount = peopleReceiveCount;
}

public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    private String review;//观后提示
    private Integer partakeCount;//参与人数
    private String subject;//广告题目

    public Integer getPartakeCount() {
        return partakeCount;
    }

    public void setPartakeCount(Integer partakeCount) {
        this.partakeCount = partakeCount;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMychoose() {
        return mychoose;
    }

    public void setMychoose(String mychoose) {
        this.mychoose = mychoose;
    }

    /**
     * Held in lower-case mychoose and reached only through getMychoose and setMychoose. An empty
     * or null value means the answer block is not shown.
     */
    private String mychoose;//我的选择(不为空则显示答案：myChoose+meanSun+adsLink,前提是该用户只要查询，该字段就不能为空

    public Double getMeanSun() {
        return meanSun;
    }

    public void setMeanSun(Double meanSun) {
        this.meanSun = meanSun;
    }

    /**
     * Boxed Double, so it can be null. Callers that do arithmetic on it must check for null first.
     */
    private Double meanSun;//赚取阳光

    public String getAdsLink() {
        return adsLink;
    }

    public void setAdsLink(String adsLink) {
        this.adsLink = adsLink;
    }

    private String adsLink;//链接内容
    /**
     * Declared without an access modifier, so any class in this package can read or replace the
     * list directly without going through the accessors.
     */
    List<AdVideoAnswerEntity> answerVOList ;

    public List<AdVideoAnswerEntity> getAnswerVOList() {
        return answerVOList;
    }

    public void setAnswerVOList(List<AdVideoAnswerEntity> answerVOList) {
        this.answerVOList = answerVOList;
    }
}
