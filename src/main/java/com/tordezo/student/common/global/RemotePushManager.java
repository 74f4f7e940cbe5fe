/*
 * Forwards push-related requests to the Flutter side through MyFlutterEngineManager.invoke, always
 * addressing "com.global.engine". Arguments travel as JSON of the form {"custom":{"alias":value}},
 * built by getArgJsonStringWith. Only launchRemotePushSystem reports back, and only with the
 * success flag.
 */
package com.tordezo.student.common.global;

import androidx.annotation.Nullable;

import com.tordezo.student.project.ui.flutter.MyFlutterEngineManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class RemotePushManager {

    /**
     * 远程推送系统启动后触发的回调
     */
    public interface RemotePushManagerHandler{
        void handler(boolean isSuccess);
    }

    /**
     * 通过flutter引擎启动远程推送系统
     */
    public static void launchRemotePushSystem(String serverTag,@Nullable RemotePushManagerHandler handler){
        MyFlutterEngineManager.invoke("engineRemotePushSystem",
            getArgJsonStringWith(serverTag),
            "com.global.engine", (success, data) -> {
                // The callback's data is dropped and a null handler is allowed, so the launch can
                // be fire-and-forget.
                if (handler != null) handler.handler(success);
            });
    }

    /**
     * 生成别名字符串
     */
    public static String generateAliasStringWithInString(String inString){
        // For example, "1024" becomes "s1024", and a null input gives "snull".
        return "s" + inString;
    }

    /**
     * 向聚合器设置别名
     */
    public static void setAlias(String alias){
        MyFlutterEngineManager.invoke("setJPushAliasOrTags",
            getArgJsonStringWith(alias),
            "com.global.engine", null);
    }

    /**
     * 向聚合器删除别名
     */
    public static void deleteAlias(){
        MyFlutterEngineManager.invoke("deleteJPushAliasAndTags",
            null,
            "com.global.engine", null);
    }

    /**
     * The serverTag from launchRemotePushSystem goes under the same alias key as a real alias.
     */
    private static String getArgJsonStringWith(String inString){
        Map<String, Object> arg = new HashMap<>();
        Map<String,String> custom = new HashMap<>();
        custom.put("alias",inString);
        arg.put("custom", custom);
        Gson gson = new Gson();
        return gson.toJson(arg);
    }
}
