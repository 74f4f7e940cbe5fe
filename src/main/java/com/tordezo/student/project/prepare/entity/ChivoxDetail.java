/*
 * Gson-mapped score for one text unit; the JSON key "char" fills ch.
 */
package com.tordezo.student.project.prepare.entity;

import com.google.gson.annotations.SerializedName;

public class ChivoxDetail {
    @SerializedName(value = "char")
    public String ch;
    public int score;
}
