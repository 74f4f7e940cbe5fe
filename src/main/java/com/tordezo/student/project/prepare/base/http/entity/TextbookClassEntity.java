/*
 * Wraps one TextBookDataEntity as data, so the category is read from the response's data object.
 */
package com.tordezo.student.project.prepare.base.http.entity;

public class TextbookClassEntity extends BaseEntity {

    public TextBookDataEntity data   ;

}
