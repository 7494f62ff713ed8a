/*
 * Result of a selection. answerResult and sun are read-only Strings, while questionId also has a
 * setter, so a caller can attach or replace it after the object is filled.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class TopicDetailSelectorSuccessEntity implements Serializable {
    private String answerResult;
    private String questionId;
    private String sun;

    public String getAnswerResult() {
        return answerResult;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getSun() {
        return sun;
    }
}
