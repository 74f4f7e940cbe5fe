/*
 * Singleton owning one HttpProxyCacheServer for video, created lazily on the first getProxy call,
 * plus a check whether a URL's video already sits in the cache directory. init must run before
 * instance().
 */
package com.tordezo.student.project.prepare.base.manager;

import android.content.Context;
import android.text.TextUtils;

import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.file.Md5FileNameGenerator;
import com.growingio.android.sdk.utils.LogUtil;

import java.io.File;

public class VideoHttpProxyServerManager {
    private static final String TAG = "VideoHttpProxyServerManager";
    private static VideoHttpProxyServerManager inst;

    private Context ctx;

    private VideoHttpProxyServerManager(Context ctx){
        this.ctx = ctx;
    }

    public static void init(Context context){
        LogUtil.i(TAG, "init");
        inst = new VideoHttpProxyServerManager(context);
    }

    public static VideoHttpProxyServerManager instance(){
        return inst;
    }

    private HttpProxyCacheServer proxy;

    public HttpProxyCacheServer getProxy() {
        if (proxy == null) {
            proxy = newProxy(ctx);
        }
        return proxy;
    }

    private HttpProxyCacheServer newProxy(Context context) {
        // 1024 * 1024 * 1024 bytes, a 1 GiB cache limit.
        return new HttpProxyCacheServer.Builder(context)
                .maxCacheSize(1024 * 1024 * 1024L)
                .build();
    }

    public boolean isFileFullyCached(String url){
        LogUtil.d(TAG, "vw.isFileFullyCached " + url);
        // Null or empty URLs count as not cached.
        if(TextUtils.isEmpty(url))return false;
        // The path is built by hand under the app's external cache folder and must match where the
        // proxy writes its files.
        String filePath = "/sdcard/Android/data/" + ctx.getPackageName() + "/cache/video-cache/";
        Md5FileNameGenerator generator = new Md5FileNameGenerator();
        // The file name is the MD5-based name the cache library generates for the URL, so only an
        // exact match counts as cached.
        String fileName = generator.generate(url);
        filePath += fileName;
        LogUtil.d(TAG, "vw.filePath:" + filePath);
        if(new File(filePath).exists()){
            return true;
        }else{
            return false;
        }
    }
}
