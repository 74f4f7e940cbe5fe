/*
 * The result of an app update check: force and need flags as ints, update notes, download link and
 * version.
 */
package com.tordezo.student.project.entity;

public class UpdateInfo {

    public int isforce;
    public int needupdate;
    public String updateInfo;
    public String download;
    public String version;

}
