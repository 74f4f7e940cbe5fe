/*
 * Response wrapper whose data is a single int rather than an object.
 */
package com.tordezo.student.project.retrofit.pojo;

public class BuyServicePOJO extends BasePOJO {

    public int data;//A币余额
}
