/*
 * The content for a share action: link, title, summary and image.
 */
package com.tordezo.student.project.entity;

public class ShareData {

    public String link;
    public String link_url;
    public String title;
    public String summary;
    public String image;

}
