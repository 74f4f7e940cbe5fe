/*
 * Holds the review notes for a class: memo texts, the teacher's memo, the lesson goal and grouped
 * scores. config fills empty display texts with a placeholder and creates any missing nested
 * objects, so display code can read them without null checks.
 */
package com.tordezo.student.project.entity;

import java.util.List;

public class ReviewMemo {

    public String memo_content;
    public String memo_words;
    public String memo_voice;
    public String memo_phrases;
    public TeacherMemo teacher_memo;
    public MtGoal mt_goal;
    public List<ScoreMemo> memo_score;


    public static class TeacherMemo {
        //包含分章节数据
        public String content = "暂无内容";
        public String content_part_1;
        public String content_part_2;


    }

    public static class MtGoal {
        public int id;
        public String create_time;
        public String update_time;
        public int mid;
        //单词
        public String vocabulary;
        //例句
        public String sentence;
        //预计反馈
        public String tch_aim;
        //其他预提示信息
        public String tips = "暂无内容";
        public int state;


    }

    public static class ScoreMemo {
        public String title;
        public List<Score> list;
    }

    public static class Score {
        //单词短语
        public String cname;
        // 简单描述
        public String desc;
        //原始分数
        public int score;
        //英文描述
        public String desc_en;
        //中文描述
        public String desc_cn;


    }

    /**
     * memo_words and memo_phrases must be non-null, because only their length is checked. A null
     * teacher_memo or mt_goal is replaced by a new instance whose content or tips already hold the
     * placeholder.
     */
    public void config() {
        if (memo_words.length() == 0) {
            memo_words = "暂无内容";
        }
        if (memo_phrases.length() == 0) {
            memo_phrases = "暂无内容";
        }
        if (teacher_memo == null) {
            teacher_memo = new TeacherMemo();
        }
        if (teacher_memo.content.length() == 0) {
            teacher_memo.content = "暂无内容";
        }
        if (mt_goal == null) {
            mt_goal = new MtGoal();
        }
        if (mt_goal.tips.length() == 0) {
            mt_goal.tips = "暂无内容";
        }
    }

}
