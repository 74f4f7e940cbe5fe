/*
 * Describes a micro lesson by its title, description and mid name. It also holds a list of videos,
 * each with a source URL and a poster image.
 */
package com.tordezo.student.project.entity;

import java.util.List;

public class MicroClassInfo {

    public String mid_name;
    public String description;
    public String title;
    public List<VideoInfo> video_list;

    public class VideoInfo {
        public String source_url;
        public String poster;
    }
}
