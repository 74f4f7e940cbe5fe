package com.tordezo.student.project.prepare.base.http.entity;

import java.io.Serializable;

/**
 * Response envelope of the prepare module's API: every entity adds its payload to errorCode and
 * errorMsg. Gson fills the fields; the two-argument form reports a local failure.
 */
public class BaseEntity implements Serializable {

    private int errorCode;
    private String errorMsg;

    public BaseEntity() {
    }

    public BaseEntity(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
