/*
 * Holds a list of acoin records in data. Each record keeps every field as a String,
 * numeric-looking ones such as acoin and acoin_left included, so callers must parse them before
 * doing arithmetic.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.util.List;

public class AcoinRecordEntity extends BaseEntity {
    public List<Data> data;

    public static class Data{

        public String id;
        public String sid;
        public String rcd_id;
        public String acoin;
        public String operator_id;
        public String type;
        public String acoin_io_type;
        public String create_time;
        public String acoin_left;
        public String remark;
    }
}
