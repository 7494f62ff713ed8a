/*
 * Holds one question-and-answer pair as two mutable strings with plain getters and setters and no
 * validation of either value.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class HelpCenterBean implements Serializable {
    private String title;//问题标题
    private String content;//答案，html

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
