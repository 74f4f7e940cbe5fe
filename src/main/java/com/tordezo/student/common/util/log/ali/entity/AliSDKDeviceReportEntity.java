package com.tordezo.student.common.util.log.ali.entity;

import com.google.gson.Gson;

/**
 * Data of an SDK/device report log.
 */
public class AliSDKDeviceReportEntity {

    /**
     * Class id, "0" when there is none.
     */
    public String cid;
    /**
     * SDK name and version.
     */
    public String sdk;
    public String v;
    public int code;
    /**
     * Remark.
     */
    public String rmk;
    /**
     * Seconds since the epoch.
     */
    public int systime;
    public String ua;

    public String toString(Gson gson) {
        return gson.toJson(this);
    }
}
