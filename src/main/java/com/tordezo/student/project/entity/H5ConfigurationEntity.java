/*
 * Holds the web material configuration plus an untyped data payload.
 */
package com.tordezo.student.project.entity;

import com.google.gson.annotations.SerializedName;

public class H5ConfigurationEntity {

    public ConfigurationBean configuration;

    public Object data;

    public static class ConfigurationBean {

        public String extra;
        public boolean isdebugger;
        public String web_materials;
        /**
         * Gson maps the JSON key native to this field, because native is a reserved word in Java.
         */
        @SerializedName("native")
        public String nativeX;

    }
}
