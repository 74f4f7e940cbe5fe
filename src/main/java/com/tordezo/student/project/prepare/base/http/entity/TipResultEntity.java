/*
 * Response listing wrong-answer items, each with an id, picture, explanation, audio and text.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TipResultEntity extends BaseEntity{

    public ArrayList<WrongSet> data;

    /**
     * Serializable, so a single wrong item can be passed on intact.
     */
    public static class WrongSet implements Serializable{

        public String id; //题目id
        public String pic; //题目图片
        public String info;//题目解析
        public String audio;//题目音频
        public String content;//题目文字
    }
}
