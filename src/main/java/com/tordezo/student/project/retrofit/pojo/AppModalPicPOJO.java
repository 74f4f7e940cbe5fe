/*
 * Response wrapper whose data is a single AppModalPicEntity object.
 */
package com.tordezo.student.project.retrofit.pojo;

import com.tordezo.student.project.entity.AppModalPicEntity;

public class AppModalPicPOJO extends BasePOJO {
    public AppModalPicEntity data;
}
