/*
 * Holds a list of exercise items read by Gson from the data key. BizEx has no annotations, so
 * every JSON key must match its field name exactly, audio_text included.
 */
package com.tordezo.student.project.prepare.base.http.entity.biz;

import com.tordezo.student.project.prepare.base.http.entity.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BizExEntity extends BaseEntity {

    public List<BizEx> data;

    public static class BizEx implements Serializable {
        //题目id
        public String id;
        //题目形式1：录制题目2：填空题3：选择题
        public int type;
        //图片题目的图，如果题目不需要图，则为空;
        public String pic;
        //音频题目的音频，如果题目不需要音频，则为空
        public String audio;
        //选择题单选多选。填空题、录制题为空
        public String label;
        //标准答案，录制题为空
        public String answer;
        //音频题目音频对应的脚本，图片题脚本为空
        public String audio_text;


        //图片排列的可能是一个结果数组
        public ArrayList<String> pictures;
        //题目内容
        public ArrayList<String> contents;
        //选项列表
        public ArrayList<String> answers;

        //音频列表
        public ArrayList<String> audios;

        /**
         * score is a String and time a list of strings; no parsing to numbers happens here.
         */
        public String score;
        public String tip;
        public String content;
        public ArrayList<String> time;

        //练习题提交传exercise_id
        public String exercise;

        /**
         * Only contents is made non-null here; pictures, answers, audios and time stay null when
         * their keys are absent.
         */
        public BizEx() {
            contents = new ArrayList<>();
        }
    }
}
