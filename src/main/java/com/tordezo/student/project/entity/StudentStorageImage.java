/*
 * A stored image's numeric id and full URL.
 */
package com.tordezo.student.project.entity;

public class StudentStorageImage {

    public int id;
    public String fullUrl;
}
