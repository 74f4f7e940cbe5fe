/*
 * One set of RTC session data: SDK type, keys, token and expiry time.
 */
package com.tordezo.student.project.entity;

import java.io.Serializable;

public class Rtc_sdk_info implements Serializable {

    public int rtc_sdk_type;
    public String sig_key;
    public String media_key;
    public int expired_time;
    public String record_key;
    public String rtm_token;
}
