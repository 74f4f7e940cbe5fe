/*
 * Response wrapper holding a list of groups, each named by cName and listing MeterialInfo entries,
 * with an int stype and a string type.
 */
package com.tordezo.student.project.retrofit.pojo;

import com.tordezo.student.project.entity.MeterialInfo;

import java.util.List;

public class MeterialListPOJO extends BasePOJO {

    public List<MeterialFater> data;

    public static class MeterialFater{
        public List<MeterialInfo> data;
        public String cName;
        public int stype;
        public String type;
    }
}
