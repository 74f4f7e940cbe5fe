/*
 * Response carrying one share item: title, image, text, link and the share method as numeric type
 * and string id.
 */
package com.tordezo.student.project.prepare.base.http.entity;

public class ShareContentItem extends BaseEntity{

    public Item data;

    public static class Item{
        public int id; //id
        public String title; //标题
        public String images; //分享图片
        /**
         * type_id is the numeric share method, and method_id is its separate string identifier.
         */
        public int type_id; //分享方式
        public String method_id; //分享方式ID
        public String content; //分享内容
        public String url; //分享链接
    }

}
