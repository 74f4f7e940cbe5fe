/*
 * Response wrapper whose data is a single MicroClassInfo entity object.
 */
package com.tordezo.student.project.retrofit.pojo;

import com.tordezo.student.project.entity.MicroClassInfo;

public class MicroClassPOJO extends BasePOJO {

    public MicroClassInfo data;
}
