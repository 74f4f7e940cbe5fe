/*
 * Response wrapper whose data is a single UserInfo entity object.
 */
package com.tordezo.student.project.retrofit.pojo;

import com.tordezo.student.project.entity.UserInfo;

public class LoginPOJO extends BasePOJO {

    public UserInfo data;
}
