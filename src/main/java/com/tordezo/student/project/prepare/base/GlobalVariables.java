/*
 * Static fields here are mutable and shared by the whole process, and userBean starts as a new,
 * empty UserBean.
 */
package com.tordezo.student.project.prepare.base;

import com.tordezo.student.project.prepare.base.entity.UserBean;

public class GlobalVariables {

    public static UserBean userBean = new UserBean();
    //是否在上课
    public static boolean isInTeachingActivity = false;

    //当前正在上的课程的id
    public static String classIdNowHaving = null;

}
