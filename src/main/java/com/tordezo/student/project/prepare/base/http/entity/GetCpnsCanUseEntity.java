/*
 * Lists coupons in data. The nested type is named coupon in lower case, and every field is a
 * string, amount and deadline included.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.util.List;

public class GetCpnsCanUseEntity extends BaseEntity {
    public List<coupon> data;

    public static class coupon {
        public String id;
        public String if_use;
        public String deadline;
        public String sid;
        public String amount;
        public String type;
        public String status;
        public String combo_type;
        public String id_code;
    }
}
