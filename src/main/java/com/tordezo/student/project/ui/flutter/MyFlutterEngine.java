/*
 * Flutter engine that carries an id and one method channel shared with Dart, and fans each
 * incoming call out to a list of FlutterCallHandler objects. When automatic registration is off,
 * the constructor registers three plugins by hand, then opens the channel and installs the
 * dispatcher. setHeader and setDebug are answered here first. Every call, those two included, then
 * reaches each handler in insertion order. destroy removes the dispatcher before tearing the
 * engine down.
 */
package com.tordezo.student.project.ui.flutter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tordezo.student.MyApplication;
import com.tordezo.student.project.retrofit.OkHttpCookieStore;
import com.google.gson.Gson;
import com.tekartik.sqflite.SqflitePlugin;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.pathprovider.PathProviderPlugin;
import io.flutter.plugins.videoplayer.VideoPlayerPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFlutterEngine extends FlutterEngine{

    private String id;
    /// 自定义通信通道，Native 与 Flutter 间
    private MethodChannel customMethodChannel;
    /**
     * Filled by MyFlutterEngineManager and MyFlutterActivity; nulls are skipped but duplicates are
     * kept, so a handler added twice runs twice.
     */
    private List<FlutterCallHandler> handlers = new ArrayList<>();

    protected MyFlutterEngine(@NonNull Context context, String id, boolean autoreg) {
        // Null Dart VM arguments mean the defaults; autoreg decides whether the generated plugin
        // registrant runs.
        super(context, null, autoreg);

        if (!autoreg) {
            /// 未自动注册插件时手动注册
            PluginRegistry registry = this.getPlugins();

            registry.add(new PathProviderPlugin());
            registry.add(new SqflitePlugin());
            registry.add(new VideoPlayerPlugin());
        }

        this.id = id;
        // Built on this engine's DartExecutor, so it talks only to this engine's Dart isolate.
        customMethodChannel = new MethodChannel(this.getDartExecutor(), FlutterCenter.FlutterMethodChannels.kBaseMethodChannel);

        setCustomMethodChannel();
    }

    protected String getId(){
        return id;
    }

    protected MethodChannel getCustomMethodChannel(){
        return customMethodChannel;
    }

    protected void addHandler(FlutterCallHandler handler){
        if (handler == null) return;
        handlers.add(handler);
    }

    protected void removeHandler(FlutterCallHandler handler){
        if (handler == null) return;
        handlers.remove(handler);
    }

    private void setCustomMethodChannel() {

        MyFlutterEngine self = this;

        customMethodChannel.setMethodCallHandler((MethodCall call, MethodChannel.Result result) -> {

            FlutterMessage msg = new FlutterMessage();
            msg.mMethodCall = call;
            msg.mResult = result;

            // Special need return
            if (FlutterCenter.FlutterMethods.kSetHeader.equals(call.method)){

                // The reply is a JSON string such as {"httpHeader":{"cookie":"PHPSESSID=<id>"}},
                // taken from the stored session cookie; a null id is appended as the text null.
                OkHttpCookieStore cookieStore = new OkHttpCookieStore(MyApplication.getInstance());
                String phpSessionId = cookieStore.getPhpSessionId();
                StringBuilder cookieBuilder = new StringBuilder();
                cookieBuilder.append("PHPSESSID=");
                String cookieValue = cookieBuilder.append(phpSessionId).toString();
                Map<String, String> httpHeader = new HashMap<>();
                httpHeader.put("cookie", cookieValue);
                Map<String, Object> custom = new HashMap<>();
                custom.put("httpHeader", httpHeader);

                result.success(new Gson().toJson(custom));
            }else if(FlutterCenter.FlutterMethods.kSetDebug.equals(call.method)){

                // Always replies {"custom":{"isDebug":false}} as a JSON string.
                Map<String, Object> ret = new HashMap<>();
                Map<String, Object> custom = new HashMap<>();
                custom.put(FlutterCenter.FlutterParamKeys.FLUTTER_MK_IS_DEBUG, false);
                ret.put(FlutterCenter.FlutterParamKeys.FLUTTER_MK_CUSTOM, custom);

                result.success(new Gson().toJson(ret));
            }

            // 继续分发
            for (FlutterCallHandler handler : self.handlers){
                handler.handler(msg);
            }
        });
    }

    @Override
    public void destroy() {
        // Unhooks the dispatcher first, so no handler runs while the engine shuts down.
        customMethodChannel.setMethodCallHandler(null);

        super.destroy();
    }
}
