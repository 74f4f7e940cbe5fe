/*
 * Change-class message carrying a class id. Without a constructor, type stays -1 and data stays
 * null until they are assigned.
 */
package com.tordezo.student.project.ui.teaching.message;

public class MsgChangeClass extends MsgHead {

    public ClassId data;

    public class ClassId{
        public String classid;
    }

}
