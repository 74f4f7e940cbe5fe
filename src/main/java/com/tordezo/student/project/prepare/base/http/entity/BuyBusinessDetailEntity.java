/*
 * Nests three levels of data. data holds a BusinessDetail, which has a list of BusinessData groups
 * plus text lines in content. Each group lists Price options, whose fields match
 * BusinessPackageContentEntity.BusinessPackageDetail.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.io.Serializable;
import java.util.List;

public class BuyBusinessDetailEntity extends BaseEntity {
    public BusinessDetail data;

    public static class BusinessDetail implements Serializable {
        public List<BusinessData> data;
        public List<String> content;

        public static class BusinessData implements Serializable{
            public String id;
            public String name;
            public String type;
            public List<Price> data;

            /**
             * Price has the same fields as BusinessPackageDetail but is a separate type, so one
             * cannot be assigned to the other.
             */
            public static class Price implements Serializable{
                public String id;
                public String amount;
                public String name;
                public String pic;
                public String price;
                public String card_expire;
            }
        }
    }
}
