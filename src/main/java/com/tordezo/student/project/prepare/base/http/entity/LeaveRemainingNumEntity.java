/*
 * Lists entries with an id, a name and a boolean isBounded. remainingNum is kept as a string, so
 * it must be parsed for counting.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.util.ArrayList;

public class LeaveRemainingNumEntity extends BaseEntity {

    public ArrayList<RemainingNumData> data;

    public static class RemainingNumData {
        public String id;
        public boolean isBounded;
        public String name;
        public String remainingNum;
    }
}
