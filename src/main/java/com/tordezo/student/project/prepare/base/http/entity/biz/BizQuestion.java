/*
 * Holds one question read by Gson: the question text, its option strings, an answer number and two
 * long times. The getters and setters only read and write the public fields.
 */
package com.tordezo.student.project.prepare.base.http.entity.biz;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BizQuestion implements Serializable {
    /**
     * answer : 0
     * go_back_time : 1586857032
     * options : ["wwwww","哈哈这个问题怎么样999"]
     * question : 困扰吗？
     * show_time : 1586857032
     */
    @SerializedName("answer")
    public int answerIndex;
    /**
     * goBackTime and showTime are longs from go_back_time and show_time, stored as given with no
     * conversion.
     */
    @SerializedName("go_back_time")
    public long goBackTime;
    /**
     * options and question have no annotation, so their JSON keys are the field names; options
     * stays null when its key is absent.
     */
    public List<String> options;
    public String question;
    @SerializedName("show_time")
    public long showTime;

    public int getAnswerIndex() {
        return answerIndex;
    }

    public void setAnswerIndex(int answerIndex) {
        this.answerIndex = answerIndex;
    }

    public long getGoBackTime() {
        return goBackTime;
    }

    public void setGoBackTime(long goBackTime) {
        this.goBackTime = goBackTime;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }
}
