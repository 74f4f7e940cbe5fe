/*
 * Lists business packages. data starts as an empty list, and each detail keeps amount, price and
 * card_expire as strings.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BusinessPackageContentEntity extends BaseEntity {

    public List<BusinessPackageDetail> data = new ArrayList<>();

    public static class BusinessPackageDetail implements Serializable{
        public String id;
        public String amount;
        public String name;
        public String pic;
        public String price;
        public String card_expire;
    }
}
