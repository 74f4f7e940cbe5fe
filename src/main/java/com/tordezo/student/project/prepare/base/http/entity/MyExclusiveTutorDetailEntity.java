/*
 * Response model holding the student's exclusive tutor: id, display names, contact number, avatar
 * and class face image, working days and seat number.
 */
package com.tordezo.student.project.prepare.base.http.entity;

public class MyExclusiveTutorDetailEntity extends BaseEntity{

    public TutorDetail data;

    /**
     * app_nickname is the name shown in the app, separate from nickname; face is the avatar used
     * in class rather than avatar.
     */
    public static class TutorDetail{
        public String id;//主键id",
        public String nickname;//昵称",
        public String avatar;//头像",
        public String mobile;//手机号码",
        public String work_time;//工作天数",
        public String face;//上课头像",
        public String app_nickname;//app展示昵称",
        public String seat_num;//座位号",
    }
}
