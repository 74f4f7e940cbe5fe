/*
 * Holds one schedule slot with a time string and an open type, both read by Gson as strings.
 */
package com.tordezo.student.project.prepare.base.http.entity.biz;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BizClassScheduleItem implements Serializable {
    /**
     * openType is a String, so compare it with these int codes only after parsing. For example,
     * "1" parses to OPEN_TYPE_HALF_OPEN.
     */
    public static final int OPEN_TYPE_ClOSE_OR_DISABLE = -1;
    public static final int OPEN_TYPE_ALL_OPEN = 0;
    public static final int OPEN_TYPE_HALF_OPEN = 1;
    @SerializedName("open_type")
    private String openType;
    private String time;

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
