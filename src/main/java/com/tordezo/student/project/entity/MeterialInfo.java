/*
 * One material summary with count, totCount, img_url, is_main, and the two separate fields tid and
 * tId.
 */
package com.tordezo.student.project.entity;

public class MeterialInfo {

    public int tid;
    public String tName;
    public int totCount;
    public int count;
    public String img_url;
    public int is_main;
    public int tId;
}
