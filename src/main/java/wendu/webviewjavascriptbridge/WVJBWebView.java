package wendu.webviewjavascriptbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A WebView with a two-way message bridge between the page and native code.
 * <p>
 * After each page load the bridge script is injected. It gives the page
 * {@code window.WebViewJavascriptBridge} with {@code registerHandler(name, function(data, respond))}
 * and {@code callHandler(name, data, callback)}, runs the functions queued in
 * {@code window.WVJBCallbacks} and fires a {@code WebViewJavascriptBridgeReady} event. Page messages
 * arrive through a {@link JavascriptInterface} object and are handed to the registered native
 * handlers on the main thread; native messages and responses go to the page with
 * evaluateJavascript. Messages are JSON: {@code {handlerName, data, callbackId}} for a call and
 * {@code {responseId, responseData}} for an answer. Native calls made before the bridge script is
 * in the page wait until it is.
 * <p>
 * Page data reaches a handler as a String, Number, Boolean, JSONObject or JSONArray, and null when
 * absent. The page-load callbacks are also passed to the {@link WVJBWebviewListener}.
 */
public class WVJBWebView extends WebView {

    private static final String INTERFACE_NAME = "WVJBNative";

    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},seq=0;"
            + "function send(m){" + INTERFACE_NAME + ".send(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,cb){"
            + "if(typeof data=='function'){cb=data;data=null;}"
            + "var m={handlerName:name,data:data};"
            + "if(cb){var id='js_'+(++seq);callbacks[id]=cb;m.callbackId=id;}"
            + "send(m);},"
            + "_handleMessageFromNative:function(json){"
            + "var m=JSON.parse(json);"
            + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];if(cb){cb(m.responseData);}return;}"
            + "var h=handlers[m.handlerName];"
            + "var respond=function(d){if(m.callbackId){send({responseId:m.callbackId,responseData:d});}};"
            + "if(h){h(m.data,respond);}}"
            + "};"
            + "var q=window.WVJBCallbacks;window.WVJBCallbacks=[];"
            + "if(q){for(var i=0;i<q.length;i++){q[i](WebViewJavascriptBridge);}}"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));"
            + "})();";

    public interface WVJBResponseCallback<T> {
        void onResult(T data);
    }

    public interface WVJBHandler<T, R> {
        void handler(T data, WVJBResponseCallback<R> callback);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, WVJBHandler> handlers = new HashMap<>();
    private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<>();
    private List<String> pendingMessages = new ArrayList<>();
    private long uniqueId = 0;
    private WVJBWebviewListener wvjbWebviewListener;

    public WVJBWebView(Context context) {
        super(context);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeInterface(), INTERFACE_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new document has no bridge until it is injected again.
                if (pendingMessages == null) {
                    pendingMessages = new ArrayList<>();
                }
                if (wvjbWebviewListener != null) {
                    wvjbWebviewListener.onPageStarted(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                evaluateJavascript(BRIDGE_JS, null);
                List<String> messages = pendingMessages;
                pendingMessages = null;
                if (messages != null) {
                    for (String message : messages) {
                        dispatchToPage(message);
                    }
                }
                if (wvjbWebviewListener != null) {
                    wvjbWebviewListener.onPageFinished(view, url);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (wvjbWebviewListener != null) {
                    wvjbWebviewListener.onProgressChanged(view, newProgress);
                }
            }
        });
    }

    public void setWvjbWebviewListener(WVJBWebviewListener listener) {
        this.wvjbWebviewListener = listener;
    }

    public <T, R> void registerHandler(String handlerName, WVJBHandler<T, R> handler) {
        handlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    /**
     * May be called from any thread; the page's answer, if any, reaches responseCallback on the
     * main thread.
     */
    public <T> void callHandler(final String handlerName, final Object data, final WVJBResponseCallback<T> responseCallback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject message = new JSONObject();
                try {
                    message.put("handlerName", handlerName);
                    message.put("data", JSONObject.wrap(data));
                    if (responseCallback != null) {
                        String callbackId = "native_" + (++uniqueId);
                        responseCallbacks.put(callbackId, responseCallback);
                        message.put("callbackId", callbackId);
                    }
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
                sendToPage(message.toString());
            }
        });
    }

    /**
     * Runs on the main thread; the message is queued while the page has no bridge yet.
     */
    private void sendToPage(String message) {
        if (pendingMessages != null) {
            pendingMessages.add(message);
        } else {
            dispatchToPage(message);
        }
    }

    private void dispatchToPage(String message) {
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(message) + ");", null);
    }

    /**
     * Runs on the main thread.
     */
    @SuppressWarnings("unchecked")
    private void handleMessageFromPage(String json) throws JSONException {
        JSONObject message = new JSONObject(json);
        if (message.has("responseId")) {
            WVJBResponseCallback callback = responseCallbacks.remove(message.getString("responseId"));
            if (callback != null) {
                callback.onResult(valueOf(message, "responseData"));
            }
            return;
        }
        WVJBHandler handler = handlers.get(message.optString("handlerName"));
        if (handler == null) {
            return;
        }
        final String callbackId = message.has("callbackId") ? message.getString("callbackId") : null;
        handler.handler(valueOf(message, "data"), new WVJBResponseCallback<Object>() {
            @Override
            public void onResult(final Object data) {
                if (callbackId == null) {
                    return;
                }
                // Handlers may answer from any thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject response = new JSONObject();
                        try {
                            response.put("responseId", callbackId);
                            response.put("responseData", JSONObject.wrap(data));
                        } catch (JSONException e) {
                            throw new IllegalArgumentException(e);
                        }
                        sendToPage(response.toString());
                    }
                });
            }
        });
    }

    private static Object valueOf(JSONObject message, String name) {
        Object value = message.opt(name);
        return value == JSONObject.NULL ? null : value;
    }

    private class NativeInterface {
        @JavascriptInterface
        public void send(final String json) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        handleMessageFromPage(json);
                    } catch (JSONException e) {
                        // A page's message that is not JSON is dropped.
                    }
                }
            });
        }
    }
}
