/*
 * Response wrapper whose data is a list of coin ledger entries; each entry keeps every value,
 * including amounts, type and time, as a string, so callers parse before doing arithmetic.
 */
package com.tordezo.student.project.retrofit.pojo;

import java.util.List;

public class ACoinLogPOJO extends BasePOJO{


    public List<ACoinLog> data;

    public static class ACoinLog{

        public  String operator_id;
        public  String id;
        public  String sid;
        public  String acoin;
        public  String acoin_left;
        public  String acoin_io_type;
        public  String acoin_io_type_show;
        public  String create_time;
        public  String remark;
        public  String operator_name;
    }
}
