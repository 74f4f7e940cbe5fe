/*
 * Tracks whether one lesson step has ever been finished, keeping a boolean in preferences under a
 * key built from user, course, status, chapter and step index. init must run before
 * trySaveFinishedStatus, because it sets both the context and the key.
 */
package com.tordezo.student.project.prepare.utils;

import android.content.Context;

import com.tordezo.student.project.prepare.base.userdeta.UserProfileManger;

/**
 * 封装课程中每一步的完成状态判断及存储信息
 */

public class LessonStepStatusUtil {
    private boolean everFinished = false;
    private String key; // 以用户id/课程id/节id/步骤index为key存储完成信息
    private int stepIndex; // 某一步的index
    private Context ctx;

    public LessonStepStatusUtil(int stepIndex) {
        this.stepIndex = stepIndex;
    }

    public void init(Context context, int courseId, int statusId, int chapterId) {
        ctx = context;
        // For example, user 7, course 3, status 1, chapter 2 and step 0 give "7-3-1-2-0".
        key = UserProfileManger.getInstance().getId() + "-" +
                courseId + "-" + statusId + "-" + chapterId + "-" + stepIndex;
        everFinished = PreferenceUtils.getPrefBoolean(context, key, false);
    }

    // 只有此前未完成过，才存储已完成信息
    public void trySaveFinishedStatus() {
        if (!everFinished) {
            everFinished = true;
            PreferenceUtils.setPrefBoolean(ctx, key, true);
        }
    }

    /**
     * Holds the value read in init plus any save made since.
     */
    public boolean isEverFinished() {
        return everFinished;
    }
}
