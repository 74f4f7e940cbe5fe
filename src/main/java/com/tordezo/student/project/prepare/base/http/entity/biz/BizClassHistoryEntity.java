/*
 * Wraps a response whose data key is a list of the same BookClassInfo records that BizBookClass
 * carries singly; data stays null when the key is absent.
 */
package com.tordezo.student.project.prepare.base.http.entity.biz;

import com.tordezo.student.project.prepare.base.http.entity.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class BizClassHistoryEntity extends BaseEntity implements Serializable {

    public ArrayList<BizBookClass.BookClassInfo> data;

    public ArrayList<BizBookClass.BookClassInfo> getData() {
        return data;
    }

    public void setData(ArrayList<BizBookClass.BookClassInfo> data) {
        this.data = data;
    }

}
