/*
 * Serializable share payload with id, title, image, link, text and method; it stands alone and
 * does not extend BaseEntity like the responses here.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.io.Serializable;

public class ShareEntity implements Serializable{

    public String id; //分享内容id
    public String title; //分享标题
    public String image; //分享图片
    public String url; //分享链接
    public String content; //分享文字
    public String method_id; //分享方式

    /**
     * Each string field is quoted in single quotes, so a null field prints as 'null' and an empty
     * one as ''.
     */
    @Override
    public String toString() {
        return "ShareEntity{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", url='" + url + '\'' +
                ", content='" + content + '\'' +
                ", method_id='" + method_id + '\'' +
                '}';
    }


}
