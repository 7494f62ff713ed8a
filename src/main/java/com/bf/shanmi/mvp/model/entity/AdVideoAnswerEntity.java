/*
 * Serializable value holder for one answer option: an id and answer text readable through getters,
 * plus a correct value that can also be set.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class AdVideoAnswerEntity implements Serializable {
    private String answer;
    private String id;
    /**
     * Kept as a String rather than a boolean, and the class imposes no format on it.
     */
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
