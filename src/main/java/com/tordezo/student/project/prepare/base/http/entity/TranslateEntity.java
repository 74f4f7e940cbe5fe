package com.tordezo.student.project.prepare.base.http.entity;

/**
 * Answer of the translate request; only the envelope is read.
 */
public class TranslateEntity extends BaseEntity {
}
