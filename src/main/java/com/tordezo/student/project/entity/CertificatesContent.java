/*
 * Describes one certificate: its name, its picture, and the education level, school and major it
 * records.
 */
package com.tordezo.student.project.entity;

public class CertificatesContent {

    public String name;
    public String pic;
    public String highest_level_of_education;
    public String universities_and_colleges;
    public String major;
}
