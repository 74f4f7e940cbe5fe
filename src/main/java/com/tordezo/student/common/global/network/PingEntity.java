package com.tordezo.student.common.global.network;

public class PingEntity {
    public String tag;
    public String url;

    public PingEntity(String tag, String url) {
        this.tag = tag;
        this.url = url;
    }
}
