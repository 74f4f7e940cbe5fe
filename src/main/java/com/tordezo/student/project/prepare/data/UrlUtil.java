/*
 * Builds the prepare module's endpoint URLs by appending fixed API paths to the server address
 * from Constant; each value is computed once, when the class loads.
 */
package com.tordezo.student.project.prepare.data;

import com.tordezo.student.Constant;

public class UrlUtil {
    public static String ROOT = Constant.getServerUrl() + "NV1/SmiledailyApi/";

    public static String GET_LEVEL_PROGRESS = ROOT + "getLevelProgress";
    public static String GET_LESSON_LIST = ROOT + "getLessonList";
    public static String GET_LESSON_DETAIL = ROOT + "getLessonDetail";
    public static String FINISH_PREPARE = ROOT + "finishPrepare";
    public static String GET_SCORE = ROOT + "getScore";
    public static String SAVE_WRONG_WORD = ROOT + "saveTipResult";
    public static String GET_WRONG_WORD = ROOT + "newGetTipResult";
    public static String DELETE_WRONG_WORD = ROOT + "delTipResult";
    public static String GET_WRONG_SET = ROOT + "getWrongSet";

    /**
     * LOGIN skips ROOT and uses its own path under the same server address.
     */
    public static String LOGIN = Constant.getServerUrl() + "demo/api/tool/login"; // the stand-in server, not a fixed IP
}
