/*
 * Scoring result: overall score, rec text, per-unit details, and a conf flag defaulting to -1.
 */
package com.tordezo.student.project.prepare.entity;

import java.util.ArrayList;

public class ChivoxResult {
    /**
     * 判断正确或者错误 <br/>
     * -1:初始值/未录音； 1: 正确； 0: 错误
     */
    public byte conf = -1;
    public String rec;

    public int overall;
    public ArrayList<ChivoxDetail> details;

}
