package com.tordezo.student.project;

import android.graphics.Bitmap;

import com.tordezo.student.project.entity.LesssonInfo;

/**
 * Static values handed from one screen to the next (textbook, teacher and poster flows).
 */
public class DataStaicSave {

    /**
     * Lesson picked in BookDetailView, read by the teacher and class detail screens.
     */
    public static LesssonInfo selectLesson;
    /**
     * Class and teacher whose textbook is being changed, set by ClassDetailActivity.
     */
    public static String changeClassId;
    public static String changeTeacherId;
    /**
     * Poster snapshot passed from EditPicActivity to EditTextActivity.
     */
    public static Bitmap editBitmap;
    /**
     * Open-class time chosen in TimeSelectWindow ("yyyyMMdd:HH:mm"), or null.
     */
    public static String selectTime;
}
