/*
 * Wraps a single start time, held as a string in data.time.
 */
package com.tordezo.student.project.prepare.base.http.entity;

public class CourseStartTimeEntity extends BaseEntity {
    public CourseStartTimeData data;

    public static class CourseStartTimeData {
        public String time;
    }
}
