/*
 * Describes one past class, with its teacher, material and voices held in inner classes. Unlike
 * ClassData, it uses camel-case names and a numeric begin time.
 */
package com.tordezo.student.project.entity;

import java.util.List;

public class ClassHistory {

    public String id;
    public long beginTime;
    public String status;
    public String sid;
    public String useTool;
    public String pay;
    public Material material;
    public ClassComment classComment;
    public int classType;
    public int freeTry;
    public Teacher teacher;

    /**
     * These inner classes are non-static, so creating one needs an enclosing ClassHistory
     * instance.
     */
    public class Teacher {
        public String nickname;
        public String qq;
        public String id;
        public String fullHeadImageUrl;
        public String skype;
    }

    public class Material {
        public String materialName;
        public String fullPicUrl;
        public String fullPdfUrl;
        public List<Voice> voices;
        public String typeName;
        public AnimationCourse animation_course;
    }

    public class Voice {
        public String name;
        public String fullVoiceUrl;
    }

}
