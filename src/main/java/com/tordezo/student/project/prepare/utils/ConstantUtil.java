/*
 * Static constant codes used across the app, plus a nested interface of Flutter page route strings
 * and an enum of selection categories. None of it holds state or logic, so callers compare their
 * own values against these. Several groups reuse the same numbers or strings, so a code has
 * meaning only together with the group it is checked against.
 */
package com.tordezo.student.project.prepare.utils;

public class ConstantUtil {

    /**
     * Share type codes, numbered 1 to 4 in sequence.
     */
    public static final int SHARE_TYPE_BEFORE_CLASS = 1;
    public static final int SHARE_TYPE_AFTER_CLASS = 2;
    public static final int SHARE_TYPE_AFTER_PREVIEW = 3;
    public static final int SHARE_TYPE_FOR_ACTIVITIES = 4;

    /**
     * Source-screen codes 0 to 2, telling the receiving screen where it was opened from.
     */
    public static final int IS_FROM_TEACHERDETAIL = 0;
    public static final int IS_FROM_MATERIAL = 1;
    public static final int IS_FROM_SEARCHETEACHER = 2;
    /**
     * Teacher feature codes are strings, not ints, so they must be compared with equals rather
     * than ==.
     */
    public static final String TEACHER_FEATURES_TEFL = "1";
    public static final String TEACHER_FEATURES_CHINESE = "13";
    public static final String TEACHER_FEATURES_STAR = "15";
    public static final String TEACHER_FEATURES_TOP50 = "14";
    public static final String TEACHER_NATIONAL_BOARD_CERTIFICATION = "12";
    /**
     * TEACHER_DEFAULT_INT and TEACHER_CLASS_NUM_NOT share -1, so a -1 on its own cannot tell the
     * two apart.
     */
    public static final int TEACHER_DEFAULT_INT = -1;
    public static final int TEACHER_CLASS_NUM_NOT = -1;
    public static final int TEACHER_CLASS_NUM_YES = 1;
    /**
     * Here 2 is man and 1 is woman.
     */
    public static final int TEACHER_MAN = 2;
    public static final int TEACHER_WOMAN = 1;
    public static final int TEACHER_CLASS_MODE_SKYPE = 2;
    public static final int TEACHER_CLASS_MODE_QQ = 1;
    public static final int TEACHER_CLASS_MODE_WIN = 9;
    public static final int TEACHER_TYPE_ALL = 0;
    public static final int TEACHER_TYPE_PHILIPPINES = 1;
    public static final int TEACHER_TYPE_EUROPEAN = 2;
    /**
     * Preparation states are strings, and "not prepared" is "-1" rather than "0".
     */
    public static final String STATUS_UNPREPARE = "-1";
    public static final String STATUS_PREPARING = "1";
    public static final String STATUS_PREPARED = "2";
    // 是否首次进入
    public static final String ST_STATUS_FIRST = "1";
    public static final String ST_STATUS_NOT_FIRST = "-1";
    public static final int TEACHER_IS_FAV = 1;

    /**
     * Weekdays run from "1" for Monday to "7" for Sunday, which differs from java.util.Calendar,
     * where Sunday is 1.
     */
    public static final String MONDAY = "1";
    public static final String TUESDAY = "2";
    public static final String WEDNESDAY = "3";
    public static final String THURSDAY = "4";
    public static final String FRIDAY = "5";
    public static final String SATURDAY = "6";
    public static final String SUNDAY = "7";

    public static final int TEST = 0;
    public static final int NORMAL = 1;
    public static final int BUSINESS = 2;
    public static final int YOUNG = 3;


    // 工具类型 1QQ 2SKYPE 5WEB 6dby
    public static final int COURSE_TOOL_QQ = 1;
    public static final int COURSE_TOOL_SKYPE = 2;
    /**
     * Values 3, 4 and 7 fill the gaps in the tool list above.
     */
    public static final int COURSE_TOOL_PHONE = 3;
    public static final int COURSE_TOOL_ZOOM = 4;
    public static final int COURSE_TOOL_WEB = 5;
    public static final int COURSE_TOOL_DBY = 6;
    public static final int COURSE_TOOL_SKPT = 7;

    //收藏状态
    public static final String COLLECT_COURSE = "1";
    public static final String CANCEL_COURSE = "2";

    //教材class : group  1重点 2非重点 3自定义
    public static final String MAJOR = "1";
    public static final String MINOR = "2";
    public static final String INDIVIDUAL = "3";

    /**
     * Learned and collected flags use "1" and "-1", while CANCEL_COURSE uses "2", so
     * collect/cancel and collected/uncollected are two separate encodings.
     */
    public static final String HAVE_LEARNED = "1";
    public static final String HAVE_NOT_LEARNED = "-1";
    public static final String COLLECTED_COURSE = "1";
    public static final String UNCOLLECTED_COURSE = "-1";

    // 推荐老师 是否推荐 1推荐
    public static final String IS_RECMD = "1";
    public static final String IS_NOT_RECMD = "-1";
    /**
     * FileUtil finds existing crash and action archives by checking whether a file name contains
     * these markers.
     */
    public static final String FLAG_CRASHFILE_ZIP = "A-crashzip-";
    public static final String FLAG_ACTIONFILE_ZIP = "A-actionzip-";

    //flutter页面路由
    public interface FlutterRoute {
        String CAN_BINDING = "/binded";

        //绘本课程
        String ANIMATION_COURSE = "/animationCourse";

        //传参直达绘本课程
        String ANIMATION_COURSE_PLAYER = "/animationCoursePlayer";
    }

    /**
     * Constant names are what name() returns, so renaming one changes any string form that is
     * stored or compared.
     */
    public enum SelectType {
        //老师类型
        teacherType,
        //课程类型
        classMethod,
        //体验课时段
        classTime,
        classFilter,
        //老师标签
        teacherLabel,

        //教材分类
        textBookClassification,
        //教材名称
        textBookName,
    }

}
