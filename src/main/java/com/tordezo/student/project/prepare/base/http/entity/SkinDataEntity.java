/*
 * Skin response describing a themed skin package: active window by start and end time, package md5
 * and download link.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.io.Serializable;

public class SkinDataEntity extends BaseEntity{

    public Skin data;

    public static class Skin implements Serializable{
        public String begin_time;//皮肤活动开始时间, eg:2018-06-12 14:23:01
        public String end_time;//皮肤活动结束时间, eg:2018-06-22 14:23:01
        /**
         * The md5 of the package, used to check a downloaded skin package; localUrl, below,
         * records where the package is stored on the device.
         */
        public String md5;//皮肤包md5
        public String url;//皮肤包下载地址

        /** 皮肤包本地存储路径 */
        public String localUrl;
    }


}
