// Stand-in for Tencent X5 (TBS) WebView's WebSettings (com.tencent.smtt, see WebView.java): hands
// each setting on to the android.webkit.WebView inside.
package com.tencent.smtt.sdk;

/**
 * Keeps no state: setters write through, so every wrapper getSettings makes changes the same inner
 * view.
 */
public class WebSettings {
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;

    private final android.webkit.WebSettings s;

    WebSettings(android.webkit.WebSettings s) {
        this.s = s;
    }

    public void setJavaScriptEnabled(boolean on) {
        s.setJavaScriptEnabled(on);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean on) {
        s.setJavaScriptCanOpenWindowsAutomatically(on);
    }

    public void setDomStorageEnabled(boolean on) {
        s.setDomStorageEnabled(on);
    }

    public void setAllowFileAccess(boolean on) {
        s.setAllowFileAccess(on);
    }

    public void setUseWideViewPort(boolean on) {
        s.setUseWideViewPort(on);
    }

    public void setLoadWithOverviewMode(boolean on) {
        s.setLoadWithOverviewMode(on);
    }

    public void setCacheMode(int mode) {
        s.setCacheMode(mode);
    }
}
