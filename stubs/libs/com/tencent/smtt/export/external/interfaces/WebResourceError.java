// Stand-in for Tencent X5 (TBS) WebView's WebResourceError (com.tencent.smtt, see sdk/WebView.java): the type
// the app's WebViewClient overrides name; the stand-in never reports one.
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceError {
}
