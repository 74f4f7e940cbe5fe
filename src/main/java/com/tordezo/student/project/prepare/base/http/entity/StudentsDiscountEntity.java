/*
 * Response holding the student's discount state as two integers, comboClass and catalog.
 */
package com.tordezo.student.project.prepare.base.http.entity;

public class StudentsDiscountEntity extends BaseEntity{
    public Discount data;

    public static class Discount{
        public int comboClass;
        public int catalog;

    }
}
