/*
 * Tracks whether any activity of the app is visible by counting started minus stopped activities,
 * and tells the Flutter side when the app moves between foreground and background. register must
 * be called with the application before any callback arrives. The foreground and background hooks
 * then send a JSON message such as {"custom":{"isActive":true}} through MyFlutterEngineManager.
 */
package com.tordezo.student.common.global;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tordezo.student.MyApplication;
import com.tordezo.student.project.ui.flutter.MyFlutterEngineManager;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class LifecycleCallback implements Application.ActivityLifecycleCallbacks{

    /**
     * Number of activities currently between onStart and onStop; activity callbacks are delivered
     * on the main thread, which is the only place it changes.
     */
    private int mCount;

    private static final String TAG = "ActivityLifecycleCallback";

    public LifecycleCallback() {
        Logger.t(TAG).i("className:"+TAG+ " methodName:"+TAG +":\t" +"register ActivityLifecycleCallbacks");
    }

    public void register(MyApplication app){
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the 0 to 1 step signals foreground; a second activity starting while one is visible
        // just raises the count to 2.
        mCount++;
        if (mCount == 1){
            //说明从后台回到了前台
            applicationWillEnterForeground(activity.getApplication());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only the step back to 0 signals background; with two visible activities, the first stop
        // leaves 1 and sends nothing.
        mCount--;
        if (mCount == 0){
            //说明从前台回到了后台
            applicationDidEnterBackground(activity.getApplication());
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    private void applicationWillEnterForeground(Application app) {
        syncAppStateToFlutter(true);
        Logger.t(TAG).i("className:"+TAG+ " methodName:onActivityStarted"+":\t" +"back to main app");
    }

    private void applicationDidEnterBackground(Application app) {
        syncAppStateToFlutter(false);
        Logger.t(TAG).i("className:"+TAG+ " methodName:onActivityStopped"+":\t" +"app to retires from the foreground to background ");
    }

    /**
     * Builds the nested map so Gson yields {"custom":{"isActive":false}} for background; the null
     * callback means the result of the invoke is ignored.
     */
    private void syncAppStateToFlutter(boolean isActive){
        Map<String,Boolean> state = new HashMap<>();
        state.put("isActive",isActive);
        Map<String,Object> arg = new HashMap<>();
        arg.put("custom",state);
        MyFlutterEngineManager.invoke("syncAppState", new Gson().toJson(arg), "com.global.engine", null);
    }
}
