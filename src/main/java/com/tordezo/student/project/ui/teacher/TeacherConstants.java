/*
 * Keys and codes shared by the teacher screens for Intent extras and request handling. Of these,
 * the shown code uses only INTENT_EXTRA_TEACHER_INFO and INTENT_EXTRA_TEACHER_LIST_POSITION, both
 * in TeacherAdapter.
 */
package com.tordezo.student.project.ui.teacher;

public class TeacherConstants {

    public static final int REQUEST_CDOE_TEACHER_LIST_ITEM = 0x01;//点击老师请求码
    public static final int RESULT_CDOE_TEACHER_LIST_ITEM = 0x01;//点击老师返回码

    public static final String INTENT_EXTRA_TEACHER_INFO = "teacherInfo";//传递老师信息
    public static final String INTENT_EXTRA_TEACHER_COLLECTED = "teacher_collected";//老师是否收藏
    public static final String INTENT_EXTRA_TEACHER_ID = "teacher_id";//老师id
    public static final String INTENT_EXTRA_TEACHER_HEAD_URL = "teacher_head_url";//老师头像url
    public static final String INTENT_EXTRA_TEACHER_HEAD_POSITION = "teacher_head_position";//老师头像对话框的位置
    public static final String INTENT_EXTRA_TEACHER_HEAD_INFORMATION_DATA = "teacher_head_information_data";//传递老师资料信息
    public static final String INTENT_EXTRA_TEACHER_HEAD_INFORMATION_POSITION = "teacher_head_information_data_position";//传递老师资料信息的位置
    public static final String INTENT_EXTRA_TEACHER_HEAD_ERROR_PLACEHOLDER = "teacher_head_error_placeholder";//老师头像错误占位
    public static final String INTENT_EXTRA_TEACHER_LIST_POSITION = "teacher_list_position";//老师在老师列表中的下标
    /**
     * The key strings must match exactly on the sending and receiving sides, so changing a value
     * here changes what every reader must look up.
     */
    public static final String INTENT_EXTRA_TEACHER_ENABLE_BOOK_INFO = "teacherBookInfo";

    public static final String INTENT_EXTRA_STUDENTINFO = "StudentInfo";//学生信息

    public static final int TEACHER_EVALUATE_PAGE_SIZE = 20;//老师评价每页展示的条数

}
