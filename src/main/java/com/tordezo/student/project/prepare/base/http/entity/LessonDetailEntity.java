/*
 * Describes one lesson through top-level fields rather than a data wrapper: ids, tip audios, a tip
 * video, exercises, a knowledge count and a score. The class and both nested types are
 * Serializable, so the whole lesson can be passed as one object as long as TipVideo is
 * serializable too.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import com.tordezo.student.project.prepare.entity.TipVideo;

import java.io.Serializable;
import java.util.ArrayList;

public class LessonDetailEntity extends BaseEntity implements Serializable {

    public String id;
    public String levelId;
    public String unitId;
    public String name;
    public String info;
    public String mid;
    public ArrayList<TipAudio> tips;
    public TipVideo video;
    public ArrayList<Exercise> exercises;
    public String knowledgeNum;
    public String score;


    public static class TipAudio implements Serializable{
        public String id;
        public String info;
        public String pic;
        public String content;
        public String audio;
    }

    public static class Exercise implements Serializable{
        public int id;
        public String pic;
        /**
         * contents starts as an empty list, while answers, pictures, audios and time start as
         * null, so null checks matter only for those four.
         */
        public ArrayList<String> contents = new ArrayList<>();
        public ArrayList<String> answers;
        public String audio;
        public String localAudio;
        /**
         * 题目
         */
        public String label;
        public String answer;
        /**
         * exercise and type are bytes, so any code stored in them must fit in the range -128 to
         * 127.
         */
        public byte exercise;

        public byte type;
        public String tip;
        public String score;
        /**
         * 听读：听  说：单扫描解析
         */
        public ArrayList<String> pictures;
        public String audio_text;
        public ArrayList<String> audios;
        public ArrayList<String> time;
        /**
         * 翻译句子选中单词
         */
        public String content;
        /**
         * A fixed array of four slots, all null at first. Valid indexes are 0 to 3 only, and
         * writing beyond them throws ArrayIndexOutOfBoundsException.
         */
        public String[] localAudios = new String[4];
    }
}
