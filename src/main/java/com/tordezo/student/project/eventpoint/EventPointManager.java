/*
 * Builds small JSON property sets about classroom entry, media quality and errors, and sends each
 * as a GrowingIO tracking event. Every public method creates a fresh JSONObject, fills it, prints
 * and swallows any JSONException, then calls track with a fixed event name. The agora-prefixed
 * methods report to event names without a suffix and the tx-prefixed ones to names ending in "2",
 * so the two paths produce separate event streams. The only state is the lazily created singleton,
 * so the methods can be called in any order.
 */
package com.tordezo.student.project.eventpoint;

import com.growingio.android.sdk.collection.GrowingIO;

import org.json.JSONException;
import org.json.JSONObject;

public class EventPointManager {

    private static EventPointManager instance;

    private EventPointManager(){}

    /**
     * Creates the instance on the first call and returns that same object afterwards; there is no
     * locking around the null check.
     */
    public static EventPointManager getInstance(){
        if(instance == null){
            instance = new EventPointManager();
        }
        return instance;
    }

    /**
     * 声网进入课堂成功
     */
    public void agoraEnterClassSuccess(String classId){
        JSONObject params = new JSONObject();
        // If a put throws, the stack trace is printed and the event is still tracked with whatever
        // keys were added before the failure.
        try {
            params.put("class_status", "enterClass");
            params.put("classId",classId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        GrowingIO.getInstance().track("class_status_android", params);
    }

    /**
     * 腾讯进入课堂成功
     */
    public void txEnterClassSuccess(String classId){
        JSONObject params = new JSONObject();
        try {
            params.put("class_status", "enterClass");
            params.put("classId",classId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        GrowingIO.getInstance().track("class_status_android2", params);
    }

    /**
     * 声网进入教室失败
     */
    public void agoraEnterClassFailed(String classId, String errorMsg){
        JSONObject params = new JSONObject();
        try {
            // Uses the same class_status key and event name as the success method, so success and
            // failure differ only by this value ("enterClass" versus "disconnected").
            params.put("class_status", "disconnected");
            params.put("classId",classId);
            params.put("erroMsg",errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GrowingIO.getInstance().track("class_status_android", params);
    }

    /**
     * 腾讯进入教室失败
     */
    public void txEnterClassFailed(String classId, String errorMsg){
        JSONObject params = new JSONObject();
        try {
            params.put("class_status", "disconnected");
            params.put("classId",classId);
            params.put("erroMsg",errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GrowingIO.getInstance().track("class_status_android2", params);
    }


    /**
     * 腾讯音视频速率
     */
    public void txVideoRate(String classId,int loseRate,int rate){

        // A rate of zero sends nothing at all, so no event is recorded for that sample.
        if(rate == 0){
            return;
        }

        JSONObject params = new JSONObject();
        try {
            // Rate alone picks the status: 150 gives "bad", while 200 or more gives "normal".
            if (rate < 200) {
                params.put("video_status", "bad");
            } else {
                params.put("video_status", "normal");
            }
            params.put("videoLost", loseRate);
            params.put("txVideoRate", rate);
            params.put("classId",classId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        GrowingIO.getInstance().track("video_rate_android2", params);
    }


    /**
     * 声网音画速率
     */
    public void agoraVideoRate(String classId,int delay, int videoLost, int share) {
        JSONObject params = new JSONObject();
        try {
            // Only the loss value picks the status: 41 gives "bad", 40 gives "normal"; delay and
            // share are recorded but never judged.
            if (videoLost > 40) {
                params.put("video_status", "bad");
            } else {
                params.put("video_status", "normal");
            }
            params.put("videoLost", videoLost);
            params.put("videoDelay", delay);
            params.put("videoRate", share);
            params.put("classId",classId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        GrowingIO.getInstance().track("video_rate_android", params);
    }

    /**
     * 错误代码上报
     */
    public void errorMsg(String classId,String errorMsg){
        // Error reports carry no class_status key, just the class id and the message text.
        JSONObject params = new JSONObject();
        try {
            params.put("classId",classId);
            params.put("erroMsg", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GrowingIO.getInstance().track("class_error_msg_android", params);
    }

}
