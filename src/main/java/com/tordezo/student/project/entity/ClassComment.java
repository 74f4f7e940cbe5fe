/*
 * Holds the single choice value of a class comment.
 */
package com.tordezo.student.project.entity;

public class ClassComment {

    public int choice;
}
