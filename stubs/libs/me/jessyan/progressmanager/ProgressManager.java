// Stand-in for ProgressManager (me.jessyan:progressmanager, not served here): only the members this
// app calls. with() adds an OkHttp network interceptor that wraps the body of a response whose URL
// has listeners, counts the bytes as they are read and reports the progress on the main thread.
// Listeners are used for the next response of their URL and then dropped.
package me.jessyan.progressmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import me.jessyan.progressmanager.body.ProgressInfo;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public class ProgressManager {
    /**
     * Put in the URL fragment, which OkHttp never sends, so the server sees the plain URL.
     */
    private static final String IDENTIFIER = "#progress=";

    private static volatile ProgressManager instance;

    private final Map<String, List<ProgressListener>> responseListeners = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AtomicLong ids = new AtomicLong();

    private ProgressManager() {
    }

    public static ProgressManager getInstance() {
        if (instance == null) {
            synchronized (ProgressManager.class) {
                if (instance == null) {
                    instance = new ProgressManager();
                }
            }
        }
        return instance;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                // Each URL's listeners are removed here once its response is wrapped, so a
                // listener hears only one response; the real ProgressManager keeps them registered
                // for the URL.
                List<ProgressListener> listeners = take(chain.request().url().toString());
                if (listeners == null || response.body() == null) {
                    return response;
                }
                return response.newBuilder().body(new ProgressBody(response.body(), listeners)).build();
            }
        });
    }

    public void addResponseListener(String url, ProgressListener listener) {
        String key = key(url);
        synchronized (responseListeners) {
            List<ProgressListener> list = responseListeners.get(key);
            if (list == null) {
                list = new ArrayList<>();
                responseListeners.put(key, list);
            }
            list.add(listener);
        }
    }

    /**
     * Returns the URL to request instead of url, so this listener hears only that request.
     */
    public String addDiffResponseListenerOnSameUrl(String url, ProgressListener listener) {
        String newUrl = url + IDENTIFIER + ids.incrementAndGet();
        addResponseListener(newUrl, listener);
        return newUrl;
    }

    // the form OkHttp gives back from request.url()
    private static String key(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        return parsed != null ? parsed.toString() : url;
    }

    private List<ProgressListener> take(String url) {
        synchronized (responseListeners) {
            return responseListeners.remove(url);
        }
    }

    private void post(final List<ProgressListener> listeners, final ProgressInfo info, final long id, final Exception error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ProgressListener listener : listeners) {
                    if (error != null) {
                        listener.onError(id, error);
                    } else {
                        listener.onProgress(info);
                    }
                }
            }
        });
    }

    private class ProgressBody extends ResponseBody {
        private final ResponseBody delegate;
        private final List<ProgressListener> listeners;
        private final long id = ids.incrementAndGet();
        private BufferedSource source;

        ProgressBody(ResponseBody delegate, List<ProgressListener> listeners) {
            this.delegate = delegate;
            this.listeners = listeners;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(delegate.source()) {
                    long read;
                    int lastPercent = -1;
                    boolean finished;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long n;
                        try {
                            n = super.read(sink, byteCount);
                        } catch (IOException e) {
                            post(listeners, null, id, e);
                            throw e;
                        }
                        if (n == -1) {
                            if (!finished) {
                                finished = true;
                                post(listeners, new ProgressInfo(read, contentLength(), true), id, null);
                            }
                            return n;
                        }
                        read += n;
                        ProgressInfo info = new ProgressInfo(read, contentLength(), false);
                        // A progress update is posted each time the whole-number percent changes;
                        // the real library posts updates at a fixed refresh interval instead.
                        if (info.getPercent() != lastPercent) {
                            lastPercent = info.getPercent();
                            post(listeners, info, id, null);
                        }
                        return n;
                    }
                });
            }
            return source;
        }
    }
}
