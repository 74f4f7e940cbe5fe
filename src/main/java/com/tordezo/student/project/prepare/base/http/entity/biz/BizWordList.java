/*
 * Response carrying a list of BizWord items in data; with Gson, data stays null when the response
 * has no data key.
 */
package com.tordezo.student.project.prepare.base.http.entity.biz;

import com.tordezo.student.project.prepare.base.http.entity.BaseEntity;

import java.util.List;

public class BizWordList extends BaseEntity {

    public List<BizWord> data;

    public List<BizWord> getData() {
        return data;
    }

    public void setData(List<BizWord> data) {
        this.data = data;
    }
}
