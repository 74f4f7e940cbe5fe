/*
 * Response wrapper whose data pairs a page string with a ShareData object.
 */
package com.tordezo.student.project.retrofit.pojo;

import com.tordezo.student.project.entity.ShareData;

public class InviteFriendPOJO extends BasePOJO {

    public Data data;

    public class Data {
        public String page;
        public ShareData share;
    }
}
