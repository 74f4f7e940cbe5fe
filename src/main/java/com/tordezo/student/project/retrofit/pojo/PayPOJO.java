/*
 * Response wrapper whose data is an untyped Object, so callers must inspect and cast it.
 */
package com.tordezo.student.project.retrofit.pojo;

public class PayPOJO extends BasePOJO {

    public Object data;
}
