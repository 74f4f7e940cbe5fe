/*
 * Records and replays HTTP response bodies keyed by URL path, in a ConfigUtil store named
 * "http_fake_response". init must run before instance(), which returns null until then. Turning
 * either flag on creates the store; until that happens, saves are dropped and reads return null.
 * The two is* checks also require currentEnv() to equal ENV_DEV, which it does not, so both report
 * false; saveResponse and getResponse check neither flag.
 */
package com.tordezo.student.project.prepare.base.http;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.tordezo.student.project.prepare.base.environment.EnvConfig;
import com.tordezo.student.project.prepare.base.utils.ConfigUtil;
import com.growingio.android.sdk.utils.LogUtil;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 网络请求离线模式：按 URL 路径保存和读取请求的返回结果，仅开发环境生效
 */
public class HttpOfflineModeUtil {
    private static final String TAG = "HttpOfflineModeUtil";
    private Context ctx;
    // 需要将网络请求保存到本地以备调试用
    private boolean saveForOfflineMode;
    // 使用离线保存的结果作为网络请求的返回结果以备调试
    private boolean useOfflineMode;
    private ConfigUtil configUtil;
    /**
     * Each init call replaces this instance, discarding its flags and store.
     */
    private static HttpOfflineModeUtil inst;

    public static void init(Application ctx) {
        LogUtil.i(TAG, "init");
        inst = new HttpOfflineModeUtil(ctx);
    }

    private HttpOfflineModeUtil(Context ctx) {
        this.ctx = ctx;
    }

    public static HttpOfflineModeUtil instance() {
        return inst;
    }

    public boolean isSaveForOfflineMode() {
        return EnvConfig.currentEnv() == EnvConfig.ENV_DEV && saveForOfflineMode;
    }

    public void setSaveForOfflineMode(boolean saveForOfflineMode) {
        this.saveForOfflineMode = saveForOfflineMode;
        if (saveForOfflineMode) {
            LogUtil.d(TAG, "setSaveForOfflineMode true");
            // The store is created only when a flag is enabled; setting the flag back to false
            // keeps the store and its entries.
            createConfigUtil();
        }
    }

    private void createConfigUtil() {
        if (this.configUtil == null) {
            LogUtil.d(TAG, "createConfigUtil");
            this.configUtil = new ConfigUtil(ctx, "http_fake_response");
        }
    }

    public boolean isUseOfflineMode() {
        return EnvConfig.currentEnv() == EnvConfig.ENV_DEV && useOfflineMode;
    }

    public void setUseOfflineMode(boolean useOfflineMode) {
        this.useOfflineMode = useOfflineMode;
        if (useOfflineMode) {
            LogUtil.d(TAG, "setUseOfflineMode true");
            createConfigUtil();
        }
    }

    /**
     * 保存网络请求的返回结果
     */
    public void saveResponse(String url, String result) {
        String key = makeKey(url);
        if (TextUtils.isEmpty(key)) {
            LogUtil.e(TAG, "no key for url:" + url);
            return;
        }
        save(key, result);
    }

    /**
     * 获取保存的网络请求返回结果
     */
    public String getResponse(String url) {
        LogUtil.d(TAG, "getResponse url:" + url);
        String key = makeKey(url);
        if (TextUtils.isEmpty(key)) {
            LogUtil.d(TAG, "no key for url:" + url);
            return null;
        }
        // A null store means neither mode was ever enabled.
        if (configUtil == null) {
            return null;
        }
        String response = configUtil.getString(key, "");
        LogUtil.d(TAG, "response:" + response);
        return response;
    }

    private void save(String key, String result) {
        if (configUtil == null) {
            return;
        }
        LogUtil.d(TAG, "save key:" + key + ", response:" + result);
        configUtil.putString(key, result);
    }

    private String makeKey(String urlString) {
        LogUtil.d(TAG, "makeKey url:" + urlString);
        URL url = null;
        try {
            // A string without a known protocol, such as "/api/user", throws here and yields a
            // null key, so relative URLs are neither saved nor read.
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "MalformedURLException url:" + urlString + ", e:" + e);
            return null;
        }
        String path = url.getPath();
        LogUtil.d(TAG, "path:" + path);
        if (TextUtils.isEmpty(path)) {
            LogUtil.d(TAG, "path is empty");
            return null;
        }
        int index = path.indexOf("?");
        if (index == -1) {
            LogUtil.d(TAG, "no ? mark");
            return path;
        }
        return path.substring(0, index);
    }
}
