/*
 * App-refresh message whose constructor sets its type code and an empty payload with target uid,
 * class, alert text and an int type.
 */
package com.tordezo.student.project.ui.teaching.message;

import java.io.Serializable;

public class MsgRefreshApp extends MsgHead {


    public Data data;

    public MsgRefreshApp(){
        this.type = TYPE_REFRESH_APP;
        data = new Data();
    }

    public class Data implements Serializable {
        public String uid;
        public String classid;
        public String alertMsg;
        public int type;
    }



}
