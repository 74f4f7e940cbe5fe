/*
 * Holds a level id and an error code, both kept as strings.
 */
package com.tordezo.student.project.prepare.entity;

public class LevelProgress {
    public String levelId;
    public String errorCode;
}
