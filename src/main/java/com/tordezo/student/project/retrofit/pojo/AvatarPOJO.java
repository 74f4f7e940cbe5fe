/*
 * Response wrapper whose data is a single AvatarInfo entity object.
 */
package com.tordezo.student.project.retrofit.pojo;

import com.tordezo.student.project.entity.AvatarInfo;

public class AvatarPOJO extends BasePOJO{

    public AvatarInfo data;
}
