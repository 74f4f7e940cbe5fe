/*
 * A text with its type and duration. All three fields may be null.
 */
package com.tordezo.student.project.entity;

public class TextScoreInfo {

    public Integer type;
    public String text;
    public Integer duration;
}
