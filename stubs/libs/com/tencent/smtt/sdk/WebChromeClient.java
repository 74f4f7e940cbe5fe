// Stand-in for Tencent X5 (TBS) WebView's WebChromeClient (com.tencent.smtt, see WebView.java).
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;

public class WebChromeClient {

    /** A page's prompt(message, defaultValue); true means the client answered it. */
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
