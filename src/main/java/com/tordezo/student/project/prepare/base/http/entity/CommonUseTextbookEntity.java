/*
 * Wraps one TextBookDataEntity in its data field.
 */
package com.tordezo.student.project.prepare.base.http.entity;

/**
 * userTextbook 获取常用书使用
 */
public class CommonUseTextbookEntity extends BaseEntity {
    public TextBookDataEntity data;
}
