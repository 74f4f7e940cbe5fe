package com.tordezo.student;

import android.app.Application;
import android.content.Context;
import android.view.Choreographer;

import com.tordezo.student.Notification.NotificationCenter;
import com.tordezo.student.Notification.NotificationName;
import com.tordezo.student.common.AppLog;
import com.tordezo.student.common.global.LifecycleCallback;
import com.tordezo.student.common.global.LogUnCaughtHandler;
import com.tordezo.student.common.global.RemotePushManager;
import com.tordezo.student.common.global.UIFrameCallback;
import com.tordezo.student.common.global.h5.WebH5ClassManager;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.prepare.base.manager.VideoHttpProxyServerManager;
import com.tordezo.student.project.prepare.base.utils.DeviceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tordezo.student.project.ui.flutter.MyFlutterEngineManager;
import com.liulishuo.filedownloader.FileDownloader;

import org.litepal.LitePal;

/**
 * The process-wide setup: every part that the code uses but never initialises is set up here once.
 */
public class MyApplication extends Application {

    public static final String GLOBAL_ENGINE_ID = "com.global.engine";

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DeviceUtil.init(this);
        LitePal.initialize(this);
        AppLog.init();
        LogUnCaughtHandler.getInstance().initUnCaughtHandler();
        new LifecycleCallback().register(this);
        Choreographer.getInstance().postFrameCallback(new UIFrameCallback());
        FileDownloader.setup(this);
        WebH5ClassManager.getInstance().init();
        VideoHttpProxyServerManager.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        MyFlutterEngineManager.launchAnEngineWithId(GLOBAL_ENGINE_ID, "launchAnEngineEntryPoint", this, null);
        RemotePushManager.launchRemotePushSystem(Constant.getServerUrl(), null);
        NotificationCenter.defaultCenter().addObserver(NotificationName.name("loginSuccess"),
                name -> RemotePushManager.setAlias(RemotePushManager.generateAliasStringWithInString(LocalUserInfo.getUid())));
        NotificationCenter.defaultCenter().addObserver(NotificationName.name("logout"), name -> RemotePushManager.deleteAlias());
    }
}
