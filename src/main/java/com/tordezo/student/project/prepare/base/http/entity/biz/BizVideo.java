/*
 * Response for a video item: the inner Data holds video and image addresses, timestamps, intros in
 * two languages, two subtitle strings, tip strings and BizQuestion items.
 */
package com.tordezo.student.project.prepare.base.http.entity.biz;

import com.tordezo.student.project.prepare.base.http.entity.BaseEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BizVideo extends BaseEntity {

    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        @SerializedName(value = "video")
        public String videoUrl;

        @SerializedName(value = "timestamps")
        public List<Integer> timestamps;

        @SerializedName(value = "image")
        public String imageUrl;

        /**
         * id has no annotation, so it maps from the id key.
         */
        public int id;

        /**
         * The JSON key list fills this field, so getQuestion returns the items sent under list.
         */
        @SerializedName(value = "list")
        public List<BizQuestion> question;

        @SerializedName(value = "intro_cn")
        public String introCn;

        @SerializedName(value = "intro_en")
        public String introEn;

        /**
         * subtitle_en and subtitle_both arrive as plain strings, one English-only and one with
         * both languages.
         */
        @SerializedName("subtitle_en")
        public String srtEnglish;

        @SerializedName("subtitle_both")
        public String srtBoth;

        /**
         * Tips here are plain strings, not BizTip objects.
         */
        @SerializedName("tips")
        public List<String> tips;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public List<BizQuestion> getQuestion() {
            return question;
        }

        public void setQuestion(List<BizQuestion> question) {
            this.question = question;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }

}
