/*
 * Response wrapper whose data is a single ReviewMemo entity object.
 */
package com.tordezo.student.project.retrofit.pojo;

import com.tordezo.student.project.entity.ReviewMemo;

public class ReviewPOJO extends BasePOJO {

    public ReviewMemo data;
}
