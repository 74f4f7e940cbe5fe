/*
 * Textbook category holding id, name, type, stype and its textbook list; it also extends
 * BaseEntity itself.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, so a whole category with its list can be passed on through Java serialization.
 */
public class TextBookDataEntity extends BaseEntity implements Serializable{
    public int cId;
    public String cName;
    public String type;
    public String stype;
    public ArrayList<TextBookEntity> data;
    public static class TextBookEntity implements Serializable{
        public String tName;
        public String tId;
        /**
         * Word counts are ints here, while MaterialEntity keeps the same counts as strings.
         */
        public int totCount;
        public int count;
        public String img_url;
        public String isRcmd;
    }
}
