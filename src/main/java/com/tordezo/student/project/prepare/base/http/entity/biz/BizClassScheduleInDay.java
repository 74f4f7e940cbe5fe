/*
 * Holds one day of a schedule as Gson reads it: a long date from the date key and, from the list
 * key, the BizClassScheduleItem entries for that day.
 */
package com.tordezo.student.project.prepare.base.http.entity.biz;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BizClassScheduleInDay implements Serializable {
    /**
     * Kept as the raw long from JSON; no time zone or unit handling happens here.
     */
    @SerializedName("date")
    public long date;
    // 单天的时间列表
    @SerializedName("list")
    public List<BizClassScheduleItem> timeList;

    /**
     * 返回的是时间戳
     */
    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public List<BizClassScheduleItem> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<BizClassScheduleItem> timeList) {
        this.timeList = timeList;
    }
}
