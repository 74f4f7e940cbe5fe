/*
 * Tip with Chinese and English titles and an integer show time read from the show_time key.
 */
package com.tordezo.student.project.prepare.base.http.entity.biz;

import com.google.gson.annotations.SerializedName;

public class BizTip {
    public String title;
    public String titleEn;
    @SerializedName("show_time")
    public int showTime;
}
