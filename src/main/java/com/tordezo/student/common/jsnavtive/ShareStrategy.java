/*
 * Turns the parameter map into ShareData by a JSON round trip, with all values as strings. It then
 * copies link into link_url.
 */
package com.tordezo.student.common.jsnavtive;

import android.util.Log;

import com.tordezo.student.project.entity.ShareData;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import org.json.JSONObject;

/**
 *  描述: 使用ShareData去做分享的内容设置
 */
public class ShareStrategy implements JsCallNativeStrategy {

    @Override
    public ShareData doAction(HashMap<String, String> params) {
        JSONObject task = new JSONObject(params);
        String taskJson = task.toString();
        ShareData shareData = JSON.parseObject(taskJson, ShareData.class);
        // Any link_url sent in the parameters is overwritten here. If no link parameter was sent,
        // link_url becomes null.
        shareData.link_url = shareData.link;
        Log.i("ShareStrategy", ">>>>> ShareStrategy share link is " + shareData.link_url);
        return shareData;
    }
}
