// Stand-in for the Tencent X5 (TBS) WebView (com.tencent.smtt, served as a jar): under Robolectric
// the real one falls back to android.webkit.WebView, which loads nothing there. Like the real one
// this is a FrameLayout around an android.webkit.WebView that gets the settings, the JS interfaces
// and the page to show; the loading itself is done here: the page (GET, or POST with a redirect
// followed) and the resources it names (src=) are fetched over HTTP (OkHttp), each first offered to the
// WebViewClient's shouldInterceptRequest, with the client's onPageStarted/onPageFinished and the
// title from <title>; the page's text is shown over the inner view, which draws nothing here. There is no JavaScript engine: scripts the app runs are kept (scripts()), and
// a page's prompt(), link or answer to the app's script is played by the host (prompt(), clickLink(), answer()).
// A phone's hosts setting: the site hosts the app names (system property "web.hosts", comma
// separated) and the server's own host, in http or https, go to the server of "server.url".
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebView extends FrameLayout {

    private static final List<String> SITE_HOSTS = Arrays.asList(System.getProperty("web.hosts",
            "site.example,www.site.example,www.learning.example,www.demoschool.example,www.learn-site.example").split(","));
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL);
    private static final Pattern SRC = Pattern.compile("src=\"([^\"]+)\"");
    /** The web engine's own cookies (name to "name=value"), apart from the app's HTTP client. */
    private static final Map<String, String> COOKIES = new HashMap<>();

    private static final okhttp3.OkHttpClient HTTP = new okhttp3.OkHttpClient.Builder().followRedirects(false).build();

    private final android.webkit.WebView system;
    private final android.widget.TextView text;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<String> history = new ArrayList<>();
    private final List<String> scripts = new ArrayList<>();
    /** The callback of the app's last evaluateJavascript that waits for the page's answer. */
    private ValueCallback<String> pending;
    private WebViewClient client = new WebViewClient();
    private WebChromeClient chrome = new WebChromeClient();
    private String url, title;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        system = new android.webkit.WebView(context);
        addView(system, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        text = new android.widget.TextView(context);
        text.setPadding(24, 24, 24, 24);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public WebSettings getSettings() {
        return new WebSettings(system.getSettings());
    }

    public void setWebViewClient(WebViewClient client) {
        this.client = client;
    }

    public void setWebChromeClient(WebChromeClient chrome) {
        this.chrome = chrome;
    }

    public void addJavascriptInterface(Object object, String name) {
        system.addJavascriptInterface(object, name);
    }

    public void loadUrl(String url) {
        if (url.startsWith("javascript:")) {
            scripts.add(url);
            system.loadUrl(url);
        } else {
            load(url, null, true);
        }
    }

    public void postUrl(String url, byte[] postData) {
        load(url, postData, true);
    }

    public void evaluateJavascript(String script, final ValueCallback<String> callback) {
        scripts.add(script);
        if (callback != null) {
            pending = callback;
        }
        system.evaluateJavascript(script, callback == null ? null : callback::onReceiveValue);
    }

    public boolean canGoBack() {
        return history.size() > 1;
    }

    public void goBack() {
        if (canGoBack()) {
            history.remove(history.size() - 1);
            load(history.get(history.size() - 1), null, false);
        }
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void clearCache(boolean includeDiskFiles) {
        system.clearCache(includeDiskFiles);
    }

    public void clearHistory() {
        history.clear();
        system.clearHistory();
    }

    /** The host plays the page's script: prompt(message) as the page would call it. */
    public JsPromptResult prompt(String message) {
        JsPromptResult result = new JsPromptResult();
        chrome.onJsPrompt(this, url, message, "", result);
        return result;
    }

    /** The host plays the page's script: its answer to the app's last evaluateJavascript still waiting for one. */
    public void answer(String value) {
        ValueCallback<String> callback = pending;
        pending = null;
        if (callback != null) {
            callback.onReceiveValue(value);
        }
    }

    /** The host taps a link of the page. */
    public void clickLink(String href) {
        if (!client.shouldOverrideUrlLoading(this, href)) {
            load(href, null, true);
        }
    }

    /** The scripts the app ran in the page (javascript: URLs and evaluateJavascript), oldest first. */
    public List<String> scripts() {
        return scripts;
    }

    private void load(final String pageUrl, final byte[] post, final boolean push) {
        client.onPageStarted(this, pageUrl, null);
        new Thread(() -> {
            String[] page = fetch(pageUrl, post);
            if (page[1] != null) {
                Matcher m = SRC.matcher(page[1]);
                while (m.find()) {
                    fetch(URI.create(page[0]).resolve(m.group(1)).toString(), null);
                }
            }
            main.post(() -> {
                url = page[0];
                if (push) {
                    history.add(url);
                }
                Matcher t = TITLE.matcher(page[1] == null ? "" : page[1]);
                title = t.find() ? t.group(1).trim() : url;
                if (page[1] == null) {
                    client.onReceivedError(this, null, null);
                } else {
                    system.loadDataWithBaseURL(url, page[1], "text/html", "utf-8", null);
                    text.setText(android.text.Html.fromHtml(page[1].replaceAll("(?s)<head>.*</head>", "")).toString().trim());
                }
                chrome.onProgressChanged(this, 100);
                client.onPageFinished(this, url);
            });
        }).start();
    }

    /** {final url, body or null}: answered by the client or fetched, following redirects. */
    private String[] fetch(String target, byte[] post) {
        try {
            for (int hop = 0; hop < 5; hop++) {
                WebResourceResponse answer = client.shouldInterceptRequest(this, target);
                if (answer != null) {
                    return new String[]{target, answer.getData() == null ? "" : read(answer.getData())};
                }
                String mapped = site(target);
                if (mapped == null) {
                    return new String[]{target, null};
                }
                okhttp3.Request.Builder req = new okhttp3.Request.Builder().url(mapped);
                synchronized (COOKIES) {
                    req.header("Cookie", String.join("; ", COOKIES.values()));
                }
                if (post != null) {
                    req.post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/x-www-form-urlencoded"), post));
                }
                try (okhttp3.Response res = HTTP.newCall(req.build()).execute()) {
                    synchronized (COOKIES) {
                        for (String set : res.headers("Set-Cookie")) {
                            String pair = set.split(";")[0];
                            COOKIES.put(pair.split("=")[0], pair);
                        }
                    }
                    if (res.isRedirect()) {
                        target = URI.create(target).resolve(res.header("Location")).toString();
                        post = null;
                        continue;
                    }
                    return new String[]{target, res.isSuccessful() ? res.body().string() : null};
                }
            }
        } catch (IOException | RuntimeException e) {
            // an unreachable page is reported as an error
        }
        return new String[]{target, null};
    }

    /** The url on the stand-in server when it names a site host or the server's host, else null. */
    private static String site(String url) {
        URI u = URI.create(url);
        URI server = URI.create(System.getProperty("server.url", "http://localhost:8360/"));
        if (u.getHost() == null || !(u.getHost().equals(server.getHost()) || SITE_HOSTS.contains(u.getHost()))) {
            return null;
        }
        return server.getScheme() + "://" + server.getRawAuthority() + u.getRawPath()
                + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
