/*
 * Callback contract for WebView page-load start, finish and loading-progress events.
 */
package wendu.webviewjavascriptbridge;

import android.webkit.WebView;

public interface WVJBWebviewListener {

    void onPageFinished(WebView view, String url);

    void onPageStarted(WebView view, String url);

    void onProgressChanged(WebView view,int progress);
}
