/*
 * Response wrapper holding one ADImage, which carries a secretary string and a list of PicInfo
 * entries, each with source, size, name and its own secretary string.
 */
package com.tordezo.student.project.retrofit.pojo;

import java.util.List;

public class ADImagePOJO extends BasePOJO{

    public ADImage data;

    public static class ADImage{
        public String secretary;
        public List<PicInfo> pics;
    }

    public static class PicInfo{
        public String src;
        public String size;
        public String secretary;
        public String name;
    }
}
