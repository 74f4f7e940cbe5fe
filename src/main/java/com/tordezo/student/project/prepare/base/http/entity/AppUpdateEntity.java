/*
 * Holds update details. update_status starts as "-1" until a value is assigned to it.
 */
package com.tordezo.student.project.prepare.base.http.entity;

public class AppUpdateEntity extends BaseEntity {
    public Data data;

    public static class Data{
        public int version;
        public String versionName;
        public String url;
        public String[] contents;
        public String update_status = "-1";
    }
}
