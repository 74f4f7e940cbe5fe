/*
 * Wraps a single acoin value, stored as a string, in data.
 */
package com.tordezo.student.project.prepare.base.http.entity;

public class AcoinEntity extends BaseEntity {

    public AcoinCount data;

    public static class AcoinCount{
        public String acoin;
    }
}
