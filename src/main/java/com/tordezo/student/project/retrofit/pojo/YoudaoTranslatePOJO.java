package com.tordezo.student.project.retrofit.pojo;

import java.util.List;

/**
 * Youdao translate reply: the query, its translations and, for single words, the dictionary part.
 * errorCode "0" means success (read by BasePOJO).
 */
public class YoudaoTranslatePOJO extends BasePOJO {

    public String query;
    public List<String> translation;
    public Basic basic;

    public static class Basic {
        public String phonetic;
        public List<String> explains;
    }
}
