/*
 * Response wrapper whose data is a list of AddressInfo entities.
 */
package com.tordezo.student.project.retrofit.pojo;

import com.tordezo.student.project.entity.AddressInfo;

import java.util.List;

public class AddressListPOJO extends BasePOJO {

    public List<AddressInfo> data;
}
