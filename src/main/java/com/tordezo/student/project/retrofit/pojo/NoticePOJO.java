/*
 * Response wrapper whose data is a list of Mail entries.
 */
package com.tordezo.student.project.retrofit.pojo;

import com.tordezo.student.project.entity.Mail;

import java.util.List;

public class NoticePOJO extends BasePOJO{

    public List<Mail> data;
}
