/*
 * Reads lesson.json for the current course (ClassInfo.mid) from the H5 class directory and wraps
 * its parsed content with a fixed preview configuration. The whole object goes back to the page as
 * JSON through the bridge callback.
 */
package com.tordezo.student.project.ui.teaching.teachingclass.h5;

import com.tordezo.student.common.util.FileUtil;
import com.tordezo.student.project.entity.ClassInfo;
import com.tordezo.student.project.entity.H5ConfigurationEntity;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.File;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * 读取json文件，然后返回给h5页面
 */
public class ReadJsonRunnable implements Runnable {

    private static final String TAG = "ReadJsonRunnable";
    private WVJBWebView.WVJBResponseCallback<String> mCallback;


    public ReadJsonRunnable(WVJBWebView.WVJBResponseCallback<String> callback) {
        mCallback = callback;
    }
    @Override
    public void run() {
        // 根据课件id拼接json字符串所在位置，读取json文件

        String jsonStr =
            FileUtil.readFileFromPath(WebViewExecutor.H5_CLASS_ROOT_DIR + "class" + File.separator + ClassInfo.mid + File.separator + "lesson.json");

        Logger.t(TAG).i("className:ReadJsonRunnable methodName:run");

        // With no callback the file has already been read, but the result is discarded.
        if (mCallback == null) {
            Logger.t(TAG).e("className:ReadJsonRunnable methodName:run");
            return;
        }

        Gson gson = new Gson();
        H5ConfigurationEntity h5ConfigurationEntity = new H5ConfigurationEntity();
        // Parsing into Object keeps any structure generically; Gson turns JSON numbers into Double
        // here, and a null file string gives null data.
        h5ConfigurationEntity.data = gson.fromJson(jsonStr, Object.class);
        H5ConfigurationEntity.ConfigurationBean configurationBean = new H5ConfigurationEntity.ConfigurationBean();
        configurationBean.web_materials = ClassInfo.mid;
        configurationBean.isdebugger = false;
        configurationBean.nativeX = "2";
        configurationBean.extra = "#/preview";
        h5ConfigurationEntity.configuration = configurationBean;

        String callbackJson = gson.toJson(h5ConfigurationEntity);

        mCallback.onResult(callbackJson);
    }

}
