/*
 * Serializable record for one sound: category, name, checksum, id and url; toString prints all
 * five fields.
 */
package com.tordezo.student.project.prepare.entity;

import java.io.Serializable;

public class SoundFile implements Serializable {
    public String strClassid; //分类ID
    public String SoundName;  //声音名称
    public String SoundMd5;   //md5码
    public String SoundID;    //声音ID
    public String url;

    /**
     * Sets only the id and url; the other three fields stay null.
     */
    public SoundFile(String sid, String url) {
        this.SoundID = sid;
        this.url = url;
    }

    /**
     * No-arg constructor leaves every field null for field-by-field filling.
     */
    public SoundFile() {

    }

    @Override
    public String toString() {
        return "SoundFile{" +
                "strClassid='" + strClassid + '\'' +
                ", SoundName='" + SoundName + '\'' +
                ", SoundMd5='" + SoundMd5 + '\'' +
                ", SoundID='" + SoundID + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

}
