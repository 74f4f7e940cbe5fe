/*
 * Contract for setting up, creating and returning a WVJBWebView JavaScript bridge, standalone or
 * inside a FrameLayout.
 */
package com.tordezo.student.project.ui.view.webview;

import wendu.webviewjavascriptbridge.WVJBWebView;

public interface IJsBridge {

    void configParms();

    WVJBWebView createJsBridgeWebView();

    WVJBWebView getJsBridgeWebView();

    WVJBWebView createJsBridgeWebViewInFrameLayout();

}
