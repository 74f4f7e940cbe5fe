/*
 * Lists course price entries and defines string codes for their catalog and buy_type values.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.util.ArrayList;

public class BuyCoursePriceListEntity extends BaseEntity {
    /**
     * These codes are Strings that match CoursePriceData.catalog and buy_type, so compare them
     * with equals rather than ==.
     */
    public static String PHILIPPINES_CATALOG = "1";
    public static String EUROPE_CATALOG = "2";

    public static String COURSE_TYPE_PACKAGE = "1";
    public static String COURSE_TYPE_FREE = "2";

    /**
     * BUY_TYPE holds "2", the same value as COURSE_TYPE_FREE.
     */
    public static String BUY_TYPE = "2";

    public ArrayList<CoursePriceData> data;

    public static class CoursePriceData{
        public String type;
        public String title;
        /**
         * 国家菲律宾1，欧洲2
         */
        public String catalog;
        /**
         * 1：课程套餐  ； 2：体验课，20元1节
         */
        public String buy_type;
        public String image;
    }
}
