/*
 * Holds one postal address entry with a contact name, phone, region fields and a status code.
 */
package com.tordezo.student.project.entity;

public class AddressInfo {

    public Integer id;
    public String name;
    public String phone;
    public String province;
    public String city;
    public String address_detail;
    public Integer status;


}
