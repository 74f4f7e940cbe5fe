/*
 * Study circle notice list response. Each notice has an id, title, text, image, optional link and
 * time, and the display mode decides whether the text or the image is shown.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.util.ArrayList;
import java.util.List;

public class StudyCircleContentEntity extends BaseEntity{

    /**
     * Starts as an empty list, so an omitted data key still yields an iterable list.
     */
    public List<Data> data  = new ArrayList<>();

    public static class Data{
        public String id; //公告ID
        public String image; //displayMode为2显示的图片，其他显示content内容
        public String title;//公告标题
        public String content;//displayMode为1显示的文字内容
        public String url; //如果有这个链接则可以点击显示该链接的网页httpurl可以为空 如果displayMode为2 就是显示图片，如果有这个链接就跳转那个链接
        public String create_time; //显示时间 eg: 2018-11-06 12:20
    }

}
