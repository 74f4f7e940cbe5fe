/*
 * Response wrapper whose data is a single UpdateInfo entity object.
 */
package com.tordezo.student.project.retrofit.pojo;

import com.tordezo.student.project.entity.UpdateInfo;

public class UpdatePOJO extends BasePOJO {

    public UpdateInfo data;
}
