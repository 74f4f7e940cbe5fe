/*
 * Response wrapper carrying a time string next to a list of ClassData entries.
 */
package com.tordezo.student.project.retrofit.pojo;

import com.tordezo.student.project.entity.ClassData;

import java.util.ArrayList;

public class BookedClassPOJO extends BasePOJO {

    public String time;
    public ArrayList<ClassData> data;
}
