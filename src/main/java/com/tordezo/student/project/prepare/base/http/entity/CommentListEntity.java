/*
 * Lists comments, each with nickname, Avatar (capitalized as it stands), comment text, choice and
 * begin_time, all as strings.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.util.ArrayList;

public class CommentListEntity extends BaseEntity {
    public ArrayList<CommentData> data;

    public static class CommentData {
        public String nickname;
        public String Avatar;
        public String comment;
        public String choice;
        public String begin_time;
    }
}
