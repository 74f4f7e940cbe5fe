/*
 * Holds listening data as a list of ListenData, each with one audio link, speed strings and
 * ListenDetail lines. No field is annotated, so JSON keys must match field names, and start_time
 * is read as an int.
 */
package com.tordezo.student.project.prepare.base.http.entity.biz;

import com.tordezo.student.project.prepare.base.http.entity.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class BizListenDataEntity extends BaseEntity {

    public ArrayList<ListenData> data;

    public static class ListenDetail implements Serializable {
        public String avatar;
        public String name;
        public int start_time;
        public String text;
    }

    public static class ListenData implements Serializable{
        public ArrayList<String> speed;
        public ArrayList<ListenDetail> list;
        public String audio;

    }
}
