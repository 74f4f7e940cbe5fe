/*
 * Response wrapper whose data is a single MySettingInfo entity object.
 */
package com.tordezo.student.project.retrofit.pojo;

import com.tordezo.student.project.entity.MySettingInfo;

public class MySettingInfoPOJO extends BasePOJO {

    public MySettingInfo data;
}
