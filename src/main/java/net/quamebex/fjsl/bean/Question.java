/*
 * Exposes the question id, title and publication time through getters only; the class itself
 * offers no setters for them.
 */
package net.quamebex.fjsl.bean;

/**
 * 问答实体类
 */
public class Question extends Entity {

    private String questionId;
    private String title;
    private String pubTime;

    public String getQuestionId() {
        return questionId;
    }

    public String getTitle() {
        return title;
    }

    public String getPubTime() {
        return pubTime;
    }
}
