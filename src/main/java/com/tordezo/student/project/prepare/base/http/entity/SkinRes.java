/*
 * Skin resource description covering home screen colours, the navigation bar image and the tab bar
 * icons. It stands alone and does not extend BaseEntity; colours are hex strings and images are
 * package-relative paths.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.io.Serializable;
import java.util.List;

public class SkinRes implements Serializable{

    /**
     * Holds only the home screen's skin values.
     */
    public SkinResData home;

    public static class SkinResData implements Serializable{
        public String nav_title_color; //导航栏 文字颜色("nav_title_color": "#FFFFFF")
        public String nav_image; //导航栏 背景图("nav_image": "images/nav_bar_bg_347x88.png")
        public String stu_color; //多屏页面 为了您学习背景"stu_color": "#F71027
        public String tab_title_normal_color; //底部标签栏 未选中状态文字颜色"tab_title_normal_color": "#C95758"
        public String tab_title_selected_color; //底部标签栏 选中状态文字颜色"tab_title_selected_color": "#F71027"
        public Tab tab_button;
    }

    public static class Tab implements Serializable{
        /**
         * One normal and one selected image path for each bottom tab.
         */
        public List<TabImage> image;
    }

    public static class TabImage implements Serializable{
        public String normal;//"normal": "images/index_tab_menu_original_32x44.png"
        public String selected;//"selected": "images/index_tab_menu_selected_32x44.png"
    }

}
