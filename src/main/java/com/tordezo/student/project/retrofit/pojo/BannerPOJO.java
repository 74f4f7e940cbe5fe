package com.tordezo.student.project.retrofit.pojo;

import java.util.List;

/**
 * Public/bannerList: the banners of the timetable page; data stays null when the key is absent.
 */
public class BannerPOJO extends BasePOJO {

    private List<Banner> data;

    public List<Banner> getData() {
        return data;
    }

    public static class Banner {
        /** Picture URL. */
        public String pic;
        /** Page opened on a tap; may be empty. */
        public String url;
        public String title;
    }
}
