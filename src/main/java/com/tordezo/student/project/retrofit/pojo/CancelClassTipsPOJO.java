/*
 * Response wrapper whose data bundles a tip's content string with the list of values and the color
 * that go with it.
 */
package com.tordezo.student.project.retrofit.pojo;

import java.util.List;

public class CancelClassTipsPOJO extends BasePOJO {

    public CancelClassTipsData data;

    public class CancelClassTipsData {
        public List<String> replace;//需要替换的数据
        public String content;//内容
        public String color; // 颜色
    }
}
