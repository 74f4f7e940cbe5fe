/*
 * Response wrapper for a comment form; the top-level type field sits beside data rather than
 * inside it, and the field notes in Comment tie cls to type 0 and choice, pic, labels and comment
 * to type 1.
 */
package com.tordezo.student.project.retrofit.pojo;

import java.util.List;

public class CommentPOJO extends BasePOJO {

    public Comment data;
    public int type;
    public class Comment {
        public Cls cls;//评论老师的课(typr == 0)
        public String choice;// 选择(type == 1)
        public String class_choice;
        public String pic;//老师头像(type == 1)
        public List<String> labels;// 标签(type == 1)
        public List<TeacherLabel> tch_labels;
        public String comment;// 评论(type == 1)
        public List<BadReason> bad_reason;

    }

    public class Cls {
        public String pic;
    }

    /**
     * Groups Label entries under a catagory, while each Label repeats its catagory itself.
     */
    public class TeacherLabel {
        public String catagory;//老师
        public List<Label> labels;
    }

    public class Label {
        public String label;
        public String label_id;
        public String catagory;//老师
    }

    /**
     * BadReason is recursive: its data list holds child BadReason entries, so walking all reasons
     * needs recursion and stops where data is null or empty.
     */
    public class BadReason {
        public String id;
        public String name;
        public String pid;
        public List<BadReason> data;
    }
}
