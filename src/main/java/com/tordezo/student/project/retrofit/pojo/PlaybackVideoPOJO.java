/*
 * Response wrapper for class playback: data holds the class details, a list of ClassAction entries
 * and a list of VideoData entries.
 */
package com.tordezo.student.project.retrofit.pojo;

import com.tordezo.student.project.entity.ClassAction;
import com.tordezo.student.project.entity.PlaybackClassData;
import com.tordezo.student.project.entity.VideoData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaybackVideoPOJO extends BasePOJO {

    public PlaybackData data;

    public class PlaybackData {
        /**
         * The JSON key is "class", a Java keyword, so SerializedName maps it onto the field
         * classX; renaming the field without this annotation would stop it from being filled.
         */
        @SerializedName("class")
        public PlaybackClassData classX;
        public List<ClassAction> action;
        public List<VideoData> video;
    }
}
