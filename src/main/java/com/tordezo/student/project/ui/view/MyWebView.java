package com.tordezo.student.project.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tordezo.student.common.jsnavtive.SavePhotoJS;
import com.tordezo.student.project.base.BaseActivity;

/**
 * The X5 WebView of the web screens: JavaScript and DOM storage on, the page fitted to the screen,
 * and the native save/share-picture bridge (SavePhotoJS) exposed to the page once the hosting
 * activity is known.
 */
public class MyWebView extends WebView {

    /** Name under which the page reaches SavePhotoJS (window.android.saveToAlbum(...)). */
    private static final String JS_NAME = "android";

    private final SavePhotoJS savePhotoJS = new SavePhotoJS();

    public MyWebView(Context context) {
        super(context);
        initSettings();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * The activity the bridge saves pictures with and shows the share popup on.
     */
    public void setBaseActivity(BaseActivity activity) {
        savePhotoJS.setActivity(activity);
        addJavascriptInterface(savePhotoJS, JS_NAME);
    }
}
