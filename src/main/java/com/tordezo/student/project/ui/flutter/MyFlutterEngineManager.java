/*
 * Creates, caches and opens Flutter engines keyed by the FlutterCenter engine ids, and sends calls
 * to them. launchAnEngineWithId starts an engine at once, replacing and destroying any engine
 * cached under the same id. The intent builders leave the first-display work in
 * MyFlutterActivity's static loadedHandler. getIntentWithNewEngine always caches a fresh engine
 * that runs its entry point then. getIntentWithCachedEngine reuses a cached engine and sends it
 * runRoute, or builds one the same way if none exists. invoke, registerHandlerFor and
 * unregisterHandlerFor need an engine already cached under the id.
 */
package com.tordezo.student.project.ui.flutter;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.gson.Gson;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterMain;

import java.util.Map;

/**
 * 管理单独的引擎 id 标识，供跳转 Flutter
 */
public class MyFlutterEngineManager {

    private static final String TAG = "MyFlutterEngineManager";

    /*
     * 启动新引擎并执行入口，然后缓存
     */
    public static void launchAnEngineWithId(
        String engineId,
        String entryPoint,
        Context context,
        @Nullable FlutterCallHandler invokeClientHandler
    ){
        DartExecutor.DartEntrypoint entry = generateDartEntryPoint(entryPoint);
        // An engine already under this id is destroyed, and the put below replaces its cache slot.
        MyFlutterEngine previousEngine = getEngineWithEngineId(engineId);
        if (previousEngine != null){
            previousEngine.destroy();
        }
        // Only kGlobalEngine registers plugins automatically; other ids get the three that
        // MyFlutterEngine registers by hand.
        MyFlutterEngine flutterEngine = new MyFlutterEngine(context, engineId, automaticallyRegisterPluginsForEngine(engineId));
        // addHandler ignores a null handler.
        flutterEngine.addHandler(invokeClientHandler);
        // The entry point runs now with no activity attached, unlike the intent builders, which
        // wait for onCreate.
        flutterEngine.getDartExecutor().executeDartEntrypoint(entry);

        FlutterEngineCache.getInstance().put(engineId, flutterEngine);
    }

    /*
     * 打开新引擎，页面退出时销毁引擎
     */
    public static Intent getIntentWithNewEngine(
            String engineId,
            String entryPoint,
            String initialRoute,
            Context context,
            @Nullable FlutterCallHandler invokeClientHandler
    ){
        // Always builds a new engine even if one is cached under engineId, and the activity's exit
        // destroys it.
        return internal_getIntentWithEngine(engineId, entryPoint, initialRoute, context, invokeClientHandler, true);
    }

    /*
     * 打开缓存引擎
     */
    public static Intent getIntentWithCachedEngine(
            String engineId,
            String entryPoint,
            String initialRoute,
            Context context,
            @Nullable FlutterCallHandler invokeClientHandler
    ){
        // 引擎不存在时新建
        if (getEngineWithEngineId(engineId) == null){
            // This fresh engine outlives the activity because destroyEngineWithActivity is false,
            // so later opens take the cached branch.
            return internal_getIntentWithEngine(engineId, entryPoint, initialRoute, context, invokeClientHandler, false);
        }

        // The cached engine already ran its entry point, so the loaded action asks Dart to run
        // initialRoute with {"custom":{"route":initialRoute,"isInitial":true}} as a JSON string.
        Intent intent = MyFlutterActivity.withCachedEngine(engineId).destroyEngineWithActivity(false).build(context);
        MyFlutterActivity.loadedHandler = () -> invoke(FlutterCenter.FlutterMethods.kRunRoute, getRunRouteParams(initialRoute), engineId, null);
        intent.putExtra(FlutterCenter.FlutterParamKeys.kInitialRoute, initialRoute);
        // Overwrites any client handler left by an earlier launch; MyFlutterActivity clears it in
        // onDestroy.
        MyFlutterActivity.invokeClientHandler = invokeClientHandler;
        return intent;
    }

    /*
     * 与 Flutter 通信
     */
    public static void invoke(String method, @Nullable Object arguments, String engineId, @Nullable FlutterCalledHandler resultBlock){
        // Needs an engine cached under engineId; the reply arrives later on resultBlock, and a
        // null resultBlock ignores it.
        MyFlutterEngine myFlutterEngine = (MyFlutterEngine)FlutterEngineCache.getInstance().get(engineId);
        myFlutterEngine.getCustomMethodChannel().invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(@Nullable Object result) {
                if (resultBlock != null){
                    // 成功
                    resultBlock.handler(true, result);
                }
            }

            // Error details are dropped, so resultBlock sees the same false and null for a Dart
            // error as for an unknown method.
            @Override
            public void error(String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
                if (resultBlock != null){
                    // 失败
                    resultBlock.handler(false, null);
                }
            }

            @Override
            public void notImplemented() {
                if (resultBlock != null){
                    // 无法处理
                    resultBlock.handler(false, null);
                }
            }
        });
    }

    // 注册消息接收器
    public static void registerHandlerFor(String engineId, @Nullable FlutterCallHandler handler){
        // Needs a cached engine; the handler stays in that engine's list until unregistered or the
        // engine is replaced.
        MyFlutterEngine myFlutterEngine = getEngineWithEngineId(engineId);
        myFlutterEngine.addHandler(handler);
    }

    // 注销消息接收器
    public static void unregisterHandlerFor(String engineId, @Nullable FlutterCallHandler handler){
        MyFlutterEngine myFlutterEngine = getEngineWithEngineId(engineId);
        myFlutterEngine.removeHandler(handler);
    }

    protected static boolean isExist(String engineId){
        return FlutterEngineCache.getInstance().get(engineId) != null;
    }

    protected static MyFlutterEngine getEngineWithEngineId(String engineId){
        return (MyFlutterEngine)FlutterEngineCache.getInstance().get(engineId);
    }

    ////////////////////////////////////////////////////////////////////////////////
    /////////////////////////// Private ///////////////
    private static Intent internal_getIntentWithEngine(
            String engineId,
            String entryPoint,
            String initialRoute,
            Context context,
            @Nullable FlutterCallHandler invokeClientHandler,
            boolean destroyEngineWithActivity
    ) {
        // The new engine takes the cache slot for engineId, and any engine cached there before is
        // not destroyed here.
        MyFlutterEngine engine = new MyFlutterEngine(context, engineId, automaticallyRegisterPluginsForEngine(engineId));
        FlutterEngineCache.getInstance().put(engineId, engine);
        DartExecutor.DartEntrypoint dartEntrypoint = generateDartEntryPoint(entryPoint);
        // The initial route must be set before Dart starts, so running the entry point waits for
        // loadedHandler.
        engine.getNavigationChannel().setInitialRoute(initialRoute);

        // Both paths build a cached-engine intent; the flag decides whether the activity's exit
        // also destroys the engine.
        Intent intent = MyFlutterActivity.withCachedEngine(engineId).destroyEngineWithActivity(destroyEngineWithActivity).build(context);
        // Flutter Loaded 后执行
        MyFlutterActivity.loadedHandler = () -> engine.getDartExecutor().executeDartEntrypoint(dartEntrypoint);
        MyFlutterActivity.invokeClientHandler = invokeClientHandler;
        // MyFlutterActivity reads this extra to know at which route back leaves Flutter.
        intent.putExtra(FlutterCenter.FlutterParamKeys.kInitialRoute, initialRoute);
        return intent;
    }

    private static DartExecutor.DartEntrypoint generateDartEntryPoint(String entryPoint){
        // findAppBundlePath locates the bundled Dart code, and entryPoint names a top-level
        // function in it, such as main.
        return new DartExecutor.DartEntrypoint(FlutterMain.findAppBundlePath(), entryPoint);
    }

    private static MyFlutterEngine getMyFlutterEngine(String engineId, Context context){
        // Already exists
        MyFlutterEngine myFlutterEngine = getEngineWithEngineId(engineId);
        if (myFlutterEngine != null){
            return myFlutterEngine;
        }

        myFlutterEngine = new MyFlutterEngine(context, engineId, automaticallyRegisterPluginsForEngine(engineId));

        // Engine caching
        FlutterEngineCache.getInstance().put(engineId, myFlutterEngine);

        return myFlutterEngine;
    }

    private static boolean automaticallyRegisterPluginsForEngine(String engineId){
        // kGlobalEngine yields true; kAnimationCourse and kBindEngine yield false.
        return engineId.equals(FlutterCenter.FlutterEngineId.kGlobalEngine);
    }

    private static String getRunRouteParams(String route){
        // For route "/animationCourse" the JSON holds custom.route "/animationCourse" and
        // custom.isInitial true.
        Map<String, Object> res = new ArrayMap<>();
        Map<String, Object> custom = new ArrayMap<>();
        custom.put("route", route);
        custom.put("isInitial", true);
        res.put("custom", custom);
        return new Gson().toJson(res);
    }
}
