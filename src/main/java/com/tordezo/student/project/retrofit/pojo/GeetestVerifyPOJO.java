/*
 * Response wrapper for Geetest captcha setup: an int success plus gt and challenge strings.
 */
package com.tordezo.student.project.retrofit.pojo;

public class GeetestVerifyPOJO extends BasePOJO {

    public Data data;

    public class Data {
        public int success;
        public String gt;
        public String challenge;
    }
}
