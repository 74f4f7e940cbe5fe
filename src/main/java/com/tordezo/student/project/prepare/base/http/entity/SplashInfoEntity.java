package com.tordezo.student.project.prepare.base.http.entity;

/**
 * Answer of the splash-info request; only the envelope is read.
 */
public class SplashInfoEntity extends BaseEntity {
}
