/*
 * Response describing one payment card: id, title, points deducted per use, price and expiry.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.io.Serializable;

public class PaymentCardDetailsEntity extends BaseEntity{
    public PaymentCardDetailsData data;

    /**
     * A Serializable inner class, not a static one, so each instance belongs to an enclosing
     * PaymentCardDetailsEntity.
     */
    public class PaymentCardDetailsData implements Serializable {
        public String id;//卡ID",
        public String card_title;//"名称",
        public String amount;//"一次扣除点数",
        public String price;//"点卡价格",
        public String card_expire;//"有效期",
    }
}
