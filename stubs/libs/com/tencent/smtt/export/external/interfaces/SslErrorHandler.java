// Stand-in for Tencent X5 (TBS) WebView's SslErrorHandler (com.tencent.smtt, see sdk/WebView.java):
// the page load goes on (proceed) or stops (cancel) after a certificate error.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
