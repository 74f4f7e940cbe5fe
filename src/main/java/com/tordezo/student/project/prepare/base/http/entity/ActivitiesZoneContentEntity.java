/*
 * Carries a list of content items, each with text, an image, a link, a long create_time and an int
 * type code.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivitiesZoneContentEntity extends BaseEntity {

    /**
     * Known values for Data.type. Nothing here rejects codes outside 1 to 5, so readers of type
     * must handle unknown values themselves.
     */
    public static final int MSG_TYPE_SNS_HOME                 = 1;
    public static final int MSG_TYPE_ACTIVITY_WEB             = 2;
    public static final int MSG_TYPE_COURSE_ASSISTANT         = 3;
    public static final int MSG_TYPE_BULLETIN_LIST            = 4;
    public static final int MSG_TYPE_ONLY_WEB_LINK            = 5;

    public List<Data> data;

    public static class Data{
        public String id;
        public String title;
        public String description;
        public long create_time;
        public String image;
        public String url;
        /**
         * Gson fills type from the msg_type key; every other field is read from a key matching its
         * own name.
         */
        @SerializedName("msg_type")
        public int type;

    }
}
