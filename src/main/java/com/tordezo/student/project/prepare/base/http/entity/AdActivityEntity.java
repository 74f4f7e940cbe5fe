/*
 * Describes ad activities as a list of Activity entries. Each entry has an image, a show type, an
 * operation type and optional Share details. Both nested classes override toString to print every
 * field.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.util.ArrayList;
import java.util.List;

public class AdActivityEntity extends BaseEntity {
    /**
     * These are int codes, but Activity.operationType is a String, so comparing them needs Integer
     * parsing or String.valueOf.
     */
    public static final int OPERATION_TYPE_H5 = 1;
    public static final int OPERATION_TYPE_SHARE = 2;
    public static final int OPERATION_TYPE_OPEN_MAIN_AD_ACTIVITY = 3;
    /**
     * Starts as an empty list, so an instance created without any payload holds zero activities
     * rather than null.
     */
    public List<Activity> data = new ArrayList<Activity>();

    public static class Activity {
        public String image;
        public String show_type;
        public String operationType;
        public Share share;

        @Override
        public String toString() {
            // share is printed through Share.toString, or as the text null when it is absent.
            return "Activity{" +
                    "image='" + image + '\'' +
                    ", show_type='" + show_type + '\'' +
                    ", operationType='" + operationType + '\'' +
                    ", share=" + share +
                    '}';
        }
    }

    /**
     * Share details nested inside an Activity. Every field is a String, method_id included.
     */
    public static class Share {
        public String id;
        public String title;
        public String image;
        public String url;
        public String content;
        public String method_id;

        @Override
        public String toString() {
            return "Share{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", image='" + image + '\'' +
                    ", url='" + url + '\'' +
                    ", content='" + content + '\'' +
                    ", method_id='" + method_id + '\'' +
                    '}';
        }
    }
}
