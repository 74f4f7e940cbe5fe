/*
 * A video entry with id, name and voice, held in ClassInfo.videos.
 */
package com.tordezo.student.project.entity;

import java.io.Serializable;

public class Videos implements Serializable {

    public String video;
    public int id;
    public String voice;
    public String name;
}
