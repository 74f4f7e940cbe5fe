/*
 * Describes one animation course file: its name, main and backup URLs, and MD5 checksum.
 */
package com.tordezo.student.project.entity;

public class AnimationCourse {


    public String name;
    public String main_url;
    public String backup_url;
    public String file_md5;
}
