// Stand-in for Tencent X5 (TBS) WebView's ValueCallback (com.tencent.smtt, see WebView.java).
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
