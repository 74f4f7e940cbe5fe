/*
 * Response wrapper whose data is a list of HistoryMsg entries.
 */
package com.tordezo.student.project.retrofit.pojo;

import com.tordezo.student.project.entity.HistoryMsg;

import java.util.List;

public class ChatHistoryPOJO extends BasePOJO {

    public List<HistoryMsg> data;
}
