/*
 * Response wrapper exposing, only through getData, a list of dates, each with a long date_time, an
 * int class_num and a string class_num_float.
 */
package com.tordezo.student.project.retrofit.pojo;

import java.util.List;

public class BookedDatePOJO extends BasePOJO {

    private List<BookedDate> data;

    public List<BookedDate> getData() {
        return data;
    }

    public static class BookedDate {

        public long date_time;
        public int class_num;
        public String class_num_float;
    }
}
