/*
 * Wraps one acoin value, stored as a string, in data.
 */
package com.tordezo.student.project.prepare.base.http.entity;

public class GetUserAcoinEntity extends BaseEntity {

    public Acoin data;

    public static class Acoin {
        public String acoin;
    }
}
