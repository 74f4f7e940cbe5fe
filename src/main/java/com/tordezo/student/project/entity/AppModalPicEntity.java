/*
 * Describes a modal picture by its size, size ratio, image source and link.
 */
package com.tordezo.student.project.entity;

public class AppModalPicEntity {

    public String size;
    public String size_ratio;
    public String src;
    public String url;

}
