/*
 * Common envelope every response class here extends: an error code and message, read only through
 * getters, with helpers that classify the code.
 */
package com.tordezo.student.project.retrofit.pojo;

public class BasePOJO {

    public static final int CODE_CANCEL_CLASS  = 420;

    //CODE_TIME_NOT_ALLOW_ENTER_CLASS 表示教室不存在或者不允许进入
    public static final int CODE_TIME_NOT_ALLOW_ENTER_CLASS = 203;


    private int errorCode;
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        // A null message is returned as an empty string, so callers can show or concatenate it
        // without null checks.
        if (errorMsg == null) {
            return "";
        }
        return errorMsg;

    }

    public boolean isSuccess() {
        // Both 200 and 0 count as success, so a response whose errorCode was never set, left at
        // the int default 0, also reads as success.
        return errorCode == 200 || errorCode == 0;
    }
    public boolean isExpired() {
        // Only code 401 marks the session as expired; isSuccess is false for it.
        return errorCode == 401;
    }

}
