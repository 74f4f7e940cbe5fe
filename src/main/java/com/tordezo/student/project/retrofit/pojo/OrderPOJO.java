/*
 * Response wrapper whose data is a list of Order entries.
 */
package com.tordezo.student.project.retrofit.pojo;

import com.tordezo.student.project.entity.Order;

import java.util.List;

public class OrderPOJO extends BasePOJO {

    public List<Order> data;
}
