/*
 * Carries the keys, tokens and expiry time for a media session.
 */
package com.tordezo.student.project.entity;

public class AgoraInfo {

    public String record_key;
    public String media_key;
    public long expired_time;
    public String sig_key;
    public String rtm_token;

}
