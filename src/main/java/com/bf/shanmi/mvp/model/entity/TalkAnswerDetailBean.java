/*
 * Read-only question record: a subject String and a list of AnswerVOListBean, each with an int
 * answerNum and Strings for correct and answer. Because correct is a String and not a boolean, its
 * values must be compared as text.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class TalkAnswerDetailBean implements Serializable {
    private String subject;
    private List<TalkAnswerDetailBean.AnswerVOListBean> answerVOList;

    public String getSubject() {
        return subject;
    }

    public List<TalkAnswerDetailBean.AnswerVOListBean> getAnswerVOList() {
        return answerVOList;
    }

    public static class AnswerVOListBean implements Serializable {
        private int answerNum;
        private String correct;
        private String answer;

        public int getAnswerNum() {
            return answerNum;
        }

        public String getCorrect() {
            return correct;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
