/*
 * Holds a dubbing response. Data carries a video link, a background audio link, local path fields
 * without annotations and a list of SubTitle lines. Besides its start and end times, each SubTitle
 * has duration, audio file, recording and highlight fields with no annotation, so Gson fills them
 * only from keys of the same name. Both toString methods list every field.
 */
package com.tordezo.student.project.prepare.base.http.entity.biz;

import com.tordezo.student.project.prepare.base.http.entity.BaseEntity;
import com.tordezo.student.project.prepare.base.utils.ToStringUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BizDubEntity extends BaseEntity {


    public Data data;

    public static class SubTitle implements Serializable {
        /**
         * Times are kept in milliseconds as read; durationMilliSecs is a separate field and is not
         * computed from them here.
         */
        @SerializedName("start_time")
        public long startTimeMilliSecs;// 开始时间
        @SerializedName("end_time")
        public long endTimeMilliSecs;// 结束时间

        public long durationMilliSecs;

        public String subtitle_en;// 英文字幕
        public String subtitle_cn;// 中文字幕

        public String audioFilePath;

        /**
         * No key sets these unless the JSON uses these exact names; otherwise they stay false.
         */
        public boolean isCurrentItem;
        public boolean isHighlighted;

        public long recordingStartMilliSecs;// 录音开始时间
        public long recordingDurationMilliSecs;// 录音时长

        @Override
        public String toString() {
            return "SubTitle{" +
                    "startTimeMilliSecs=" + startTimeMilliSecs +
                    ", endTimeMilliSecs=" + endTimeMilliSecs +
                    ", durationMilliSecs=" + durationMilliSecs +
                    ", subtitle_en='" + subtitle_en + '\'' +
                    ", subtitle_cn='" + subtitle_cn + '\'' +
                    ", audioFilePath='" + audioFilePath + '\'' +
                    ", isCurrentItem=" + isCurrentItem +
                    ", isHighlighted=" + isHighlighted +
                    ", recordingStartMilliSecs=" + recordingStartMilliSecs +
                    ", recordingDurationMilliSecs=" + recordingDurationMilliSecs +
                    '}';
        }
    }

    public static class Data implements Serializable {
        public String description;// 描述
        @SerializedName("video")
        public String videoUrl;// 视频地址
        @SerializedName("audio")
        public String backgroundAudioUrl;// 背景音频地址

        public String videoLocalPath;
        public String audioLocalPath;
        public String dubDirPath;

        public ArrayList<SubTitle> list;

        /**
         * Starts list empty. Because Gson calls this constructor, a JSON object with no list key
         * leaves an empty list rather than null.
         */
        public Data() {
            list = new ArrayList<>();
        }

        @Override
        public String toString() {
            // Formats list through ToStringUtil.listToString rather than the list's own toString.
            return "Data{" +
                    "description='" + description + '\'' +
                    ", videoUrl='" + videoUrl + '\'' +
                    ", backgroundAudioUrl='" + backgroundAudioUrl + '\'' +
                    ", videoLocalPath='" + videoLocalPath + '\'' +
                    ", audioLocalPath='" + audioLocalPath + '\'' +
                    ", dubDirPath='" + dubDirPath + '\'' +
                    ", list=" + ToStringUtil.listToString(list) +
                    '}';
        }
    }
}
