/*
 * An audio URL with a nullable loop flag.
 */
package com.tordezo.student.project.entity;

public class VoiceInfo {

    public String url;
    public Boolean loop;
}
