/*
 * Shows a cached Flutter engine in an activity and reacts to the calls that engine sends.
 * MyFlutterEngineManager fills the static loadedHandler and invokeClientHandler before the launch.
 * onCreate records the initialRoute extra, shows a loading dialog until the first Flutter frame,
 * and runs loadedHandler once. configureFlutterEngine registers one handler on the engine that
 * handles route changes and popToNative here and then forwards to invokeClientHandler; onDestroy
 * removes it. Back presses pop Flutter routes until the tracked route equals the initial one.
 */
package com.tordezo.student.project.ui.flutter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.systemchannels.NavigationChannel;
import io.flutter.plugin.common.MethodCall;

import java.util.Map;

public class MyFlutterActivity extends FlutterActivity {

    /**
     * Static, so it belongs to whichever activity is alive: MyFlutterEngineManager sets it while
     * building an intent, and onDestroy clears it.
     */
    static FlutterCallHandler invokeClientHandler;
    /**
     * One-shot action set alongside the intent; notifyLoaded runs it and nulls it so a later
     * onCreate does not repeat it.
     */
    static MyFlutterActivityLoadedHandler loadedHandler;

    /**
     * Kept so onDestroy removes the exact instance that was added, since the list removes by
     * reference for a lambda.
     */
    private FlutterCallHandler handler;
    /// 当前所在路由
    private String currentRoute = "";
    /// 初始路由 为了返回键能正常退至 Native
    private String initialRoute;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle saved){
        super.onCreate(saved);

        // Runs after super.onCreate, which attaches the engine and calls configureFlutterEngine,
        // so the handler is in place before loadedHandler may start Dart code.
        tagInitialRoute();
        showLoading();
        // For a fresh engine this runs the Dart entry point; for an engine that was already cached
        // it sends runRoute instead.
        notifyLoaded();
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        addHandler();
    }

    @Override
    public void onFlutterUiDisplayed(){
        super.onFlutterUiDisplayed();

        // The loading dialog lasts from onCreate until Flutter paints its first frame.
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();

        // Clears the shared static so the client callback does not outlive this screen.
        invokeClientHandler = null;

        // getFlutterEngine may return null here; removing the handler stops later calls from
        // reaching this finished activity.
        MyFlutterEngine flutterEngine = (MyFlutterEngine)this.getFlutterEngine();
        if (flutterEngine != null)
            flutterEngine.removeHandler(handler);

        super.onDestroy();
        Log.d("MyFlutterActivity", "destroyed");
    }

    @Override
    public void onBackPressed() {
        // Example: initialRoute "/canBind" and currentRoute "/bindTime" pops one Flutter route.
        // When currentRoute is empty or "/canBind", the activity handles back itself and closes.
        NavigationChannel navigationChannel = ((MyFlutterEngine)getFlutterEngine()).getNavigationChannel();
        if (!TextUtils.isEmpty(currentRoute) && !currentRoute.equals(initialRoute) && navigationChannel != null){
            navigationChannel.popRoute();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * @return A {@link MyFlutterActivity.MyNewEngineIntentBuilder}
     */
    public static MyNewEngineIntentBuilder withNewEngine() {
        return new MyNewEngineIntentBuilder(MyFlutterActivity.class);
    }

    /**
     * The intent attaches to the engine cached under engineId and does not create one.
     */
    public static MyCachedEngineIntentBuilder withCachedEngine(@NonNull String engineId){
        return new MyCachedEngineIntentBuilder(MyFlutterActivity.class, engineId);
    }

    protected static class MyCachedEngineIntentBuilder extends CachedEngineIntentBuilder {

        protected MyCachedEngineIntentBuilder(Class<? extends FlutterActivity> activityClass, String engineId) {
            super(activityClass, engineId);
        }
    }

    protected static class MyNewEngineIntentBuilder extends NewEngineIntentBuilder {

        /**
         * Creates a NewEngineIntentBuilder, which can be used configure an {@link android.content.Intent} to
         * launch a {@code FlutterActivity}.
         *
         * @param activityClass The {@link io.flutter.embedding.android.FlutterActivity} to be launched.
         */
        protected MyNewEngineIntentBuilder(Class<? extends FlutterActivity> activityClass) {
            super(activityClass);
        }
    }

    ///////////////////////////////////////////////////////////////////////
    /////////////////////////////// Flutter message handler ////////////////////
    private void handle(FlutterMessage message){

        MethodCall call = message.mMethodCall;
        // inAndOutView must carry a JSON string; any other argument type is ignored.
        if (FlutterCenter.FlutterMethods.kInAndOutView.equals(call.method)){
            Object arguments = call.arguments;
            if (!(arguments instanceof String)){
                return;
            }
            String argumentJson = (String) arguments;
            Gson gson = new Gson();
            // Argument {"custom":{"route":"/animationCoursePlayer","isIn":true}} sets currentRoute
            // to that path and locks landscape. The custom map must be present and isIn must be a
            // boolean, or the unboxing below throws.
            Map<String, Map<String, Object>> argus = gson.fromJson(argumentJson, new TypeToken<Map<String, Map<String, Object>>>(){}.getType());
            Map<String, Object> custom = argus.get(FlutterCenter.FlutterParamKeys.FLUTTER_MK_CUSTOM);
            String route = (String)custom.get(FlutterCenter.FlutterParamKeys.FLUTTER_MK_ROUTE);
            // Updated on both entering and leaving, and this is the value onBackPressed compares
            // with initialRoute.
            currentRoute = route;
            boolean isIn = (Boolean)custom.get(FlutterCenter.FlutterParamKeys.FLUTTER_MK_IS_IN);

            if (FlutterCenter.FlutterRoutes.kRouteAnimationCoursePlayerView.equals(route)){
                if (isIn){
                    setOrientationLandscape();
                }else {
                    setOrientationPortrait();
                }
            }
        }else if (FlutterCenter.FlutterMethods.kPopToNative.equals(call.method)){
            // Closing the activity also destroys the engine when its intent was built with
            // destroyEngineWithActivity true.
            finish();
        }
    }

    private void notifyLoaded(){
        if (loadedHandler != null){
            loadedHandler.handler();
            loadedHandler = null;
        }
    }

    private void addHandler(){
        MyFlutterEngine myFlutterEngine = (MyFlutterEngine)getFlutterEngine();

        // Runs for every call on the engine's channel, after MyFlutterEngine has answered
        // setHeader or setDebug. Local handling comes before the client callback.
        handler = (FlutterMessage message) -> {

            handle(message);

            // 若有交互完成后响应
            if (invokeClientHandler != null) {
                invokeClientHandler.handler(message);
            }
        };

        myFlutterEngine.addHandler(handler);
    }

    /// 初始路由 主要为了返回键能正常退回到 Native
    private void tagInitialRoute(){
        Intent intent = getIntent();
        // Null when the intent lacks the extra, and then back keeps popping while currentRoute is
        // non-empty.
        initialRoute = intent.getStringExtra(FlutterCenter.FlutterParamKeys.kInitialRoute);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void setOrientationLandscape(){ setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE); }
    @SuppressLint("SourceLockedOrientationActivity")
    private void setOrientationPortrait(){ setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT); }

    private void showLoading(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中...");
        progressDialog.show();
        // Reports the shown dialog to the GrowingIO agent.
        VdsAgent.showDialog((Dialog) progressDialog);
    }

    private void dismissLoading(){
        // Reached from both onFlutterUiDisplayed and onDestroy, so whichever call comes second
        // does nothing.
        if (progressDialog == null){
            return;
        }
        progressDialog.dismiss();
        progressDialog = null;
    }
}
