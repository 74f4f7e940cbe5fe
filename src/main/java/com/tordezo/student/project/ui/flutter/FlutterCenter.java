/*
 * Groups the string constants that native code and the Flutter side must agree on: engine cache
 * ids, Dart entry point names, intent and message keys, the channel name, method names and route
 * paths. MyFlutterEngineManager uses the engine ids to pick cache entries and decide plugin
 * registration. MyFlutterEngine and MyFlutterActivity match incoming call.method values against
 * FlutterMethods, and the param keys name fields of the JSON sent over the channel. A value
 * changed on one side only breaks matching silently, because every lookup is plain string
 * equality.
 */
package com.tordezo.student.project.ui.flutter;

public class FlutterCenter {

    /**
     * Keys for FlutterEngineCache; only kGlobalEngine gets automatic plugin registration, and
     * every other id has three plugins registered by hand in MyFlutterEngine.
     */
    public class FlutterEngineId {
        // 整个 App 全局的引擎
        public static final String kGlobalEngine      = "com.global.engine";
        // 动画课模块引擎
        public static final String kAnimationCourse   = "com.animation.course.module.engine";
        // 绑定模块引擎
        public static final String kBindEngine   = "com.bind.module.engine";
    }

    /**
     * Names of top-level Dart functions handed to DartEntrypoint, which looks them up inside the
     * app bundle.
     */
    public class FlutterVMEntryPoint {

        /// 默认的main dart入口
        public static final String mainEntryPoint = "main";
        /// 自定义入口
        public static final String launchAnEngineEntryPoint = "launchAnEngineEntryPoint";
    }

    public class FlutterParamKeys {
        // 以下是在 Native 内部使用 ———— Native 间传参
        public static final String INTENT_FLUTTER_MK_CLASS_ID =  "INTENT_FLUTTER_MK_CLASS_ID";
        public static final String INTENT_FLUTTER_ROUTE = "INTENT_FLUTTER_ROUTE";

        // 以下是必须跟 Flutter 约定好使用 ———— Flutter 侧发送的数据遵循此格式
        public static final String FLUTTER_MK_CUSTOM = "custom";
        /**
         * Read from the custom map of an inAndOutView call, for example
         * {"custom":{"route":"/animationCoursePlayer","isIn":true}}, where route becomes the
         * activity's current route.
         */
        public static final String FLUTTER_MK_ROUTE = "route";
        /**
         * getRunRouteParams writes the literal keys "custom", "route" and "isInitial" directly, so
         * these values must stay in step with it.
         */
        public static final String FLUTTER_MK_INITIAL_ROUTE = "isInitial";
        public static final String FLUTTER_MK_CLASS_ID = "class_id";
        public static final String FLUTTER_MK_IS_IN = "isIn";
        /*
         * 是否 debug 模式
         * type: bool
         */
        public static final String FLUTTER_MK_IS_DEBUG = "isDebug";
        /*
         * Flutter 打开特定引擎特定路由(View)时需要
         * type: string
         */
        public static final String kInitialRoute = "initialRoute";
    }

    protected class FlutterHandlerKeys {
        // loaded 完成的回调
        public static final String kLoadedHandler = "loadedHandler";
    }

    /**
     * MyFlutterEngine opens this channel name on each engine's DartExecutor, and the Dart side
     * must listen on the same name.
     */
    public class FlutterMethodChannels {
        public static final String kBaseMethodChannel = "com.dy.base.methodChannel";
    }

    /**
     * Compared with MethodCall.method. setHeader and setDebug are answered in MyFlutterEngine,
     * inAndOutView and popToNative are acted on in MyFlutterActivity, and runRoute is sent toward
     * Flutter; any other name only reaches registered handlers.
     */
    public class FlutterMethods {
        /// 设置请求头
        public static final String kSetHeader = "setHeader";
        /// 设置日志
        public static final String kSetDebug = "setDebug";
        /// 同步 App 状态
        public static final String kSyncAppState = "syncAppState";
        /// 是否允许横竖旋转
        public static final String kAllowManualRotateScreen = "allowManualRotateScreen";
        /// 标识是否进入、离开 VM__In、VM__Out
        public static final String kInAndOutView = "inAndOutView";
        /// 旋转屏幕方向
        public static final String kRotateScreenOrientation = "rotateScreenOrientation";
        /// 跳转页面
        public static final String kRunRoute = "runRoute";
        /// 预览
        public static final String kPushToPreview = "pushToPreview";
        /// 回退至 Native
        public static final String kPopToNative   = "popToNative";

        /// 动画课，获取该节课 id
        public static final String kFetchAnimationCourseClassId = "fetchAnimationCourseClassId";
        /// 引擎从 Native 获取【远程推送消息】数
        public static final String kFetchRemoteNotificationsCount = "fetchRemoteNotificationsCount";

        /// 清除绑定的 jpush 信息： alias and tags
        public static final String kDeleteJPushAliasAndTags = "deleteJPushAliasAndTags";
        /// 设置 jpush alias or tags
        public static final String kSetJPushAliasOrTags = "setJPushAliasOrTags";
        /// engine remote push System
        public static final String kEngineRemotePushSystem = "engineRemotePushSystem";
    }

    /**
     * kRouteAnimationCoursePlayerView is the one route MyFlutterActivity checks: entering it turns
     * to landscape and leaving it turns to portrait. The others reach Flutter only as initialRoute
     * strings.
     */
    public class FlutterRoutes {

        // GlobalEngine
        public static final String kRouteRemoteNotificationCenterView = "/remoteNotificationCenter";
        public static final String kRouteRemoteNotificationCenterDetailView = "/remoteNotificationCenterDetail";

        // BindEngine
        public static final String kRouteCanBindView                    = "/canBind";
        public static final String kRouteBindedView                     = "/binded";
        public static final String kRouteBindMaterialView               = "/bindMaterial";
        public static final String kRouteSearchView                     = "/search";
        public static final String kRouteFiltrateTeacherView            = "/filtrateTeacher";
        public static final String kRouteFiltrateTimeView               = "/filtrateTime";
        public static final String kRouteBindTimeView                   = "/bindTime";

        // AnimationCourseEngine
        public static final String kRouteAnimationCourseView            = "/animationCourse";
        public static final String kRouteAnimationCoursePlayerView      = "/animationCoursePlayer";
    }
}
