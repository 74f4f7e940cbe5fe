/*
 * Keeps the state of the current classroom session in static fields. Every screen in the process
 * therefore reads and writes the same values, and only one session's data can be held at a time.
 * Implementing Serializable has no effect on these fields, because Java never serializes static
 * fields.
 */
package com.tordezo.student.project.entity;

import com.tordezo.student.project.retrofit.pojo.BookedDatePOJO;
import com.tordezo.student.project.ui.teaching.whiteboard.DrawLineView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassInfo implements Serializable {

    public static String sigKey;

    public static String studentId;

    public static String studentNickename;

    public static String studentAvatar;

    public static String teacherId;

    public static String teacherNickname;

    public static String teacherAvatar;

    public static ArrayList<Videos> videos;
    public static String mid;
    public static AnimationCourse animationCourse;

    public static int enterId;
    //进入教室的学生的昵称
    public static String enterNickname;
    public static int teacherJoinStatus;    //0没加入 1交换视频 2加入（暂定）
    public static boolean isOpenMyVideo = true;
    public static boolean isOpenOtherVideo = true;
    public static boolean isFromClassDetailActivity;    //老师回放进入教室
    public static int startCountTime;
    public static String classId;
    public static String pdfUrl;
    public static String pdfBackUrl;
    public static String mediaKey;
    public static boolean hasH5WebMaterial;
    public static DrawLineView.LineColor penColor;
    /**
     * 是否可以画线
     */
    public static boolean canDraw = true;
    public static String rtmToken;
    public static int studentLikeNum;
    public static int awardsId;

    public static String beginTime;
    public static boolean classTest;

    public static ArrayList<Rtc_sdk_info> rtc_sdk_info_list;

    public static List<BookedDatePOJO.BookedDate> chooseClasses;


    /**
     * Restores the video, teacher-join, entering-student, pen and drawing fields to their first
     * values. isOpenOtherVideo, the ids, the URLs and the tokens keep whatever was last assigned.
     */
    public static void resert() {
        isOpenMyVideo = true;
        teacherJoinStatus = 0;
        enterId = 0;
        enterNickname = null;
        penColor = null;
        canDraw = true;
    }
}
