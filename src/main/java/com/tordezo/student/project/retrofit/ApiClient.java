/*
 * Builds one Retrofit per base URL and caches it. All of them share a single OkHttpClient with the
 * OkHttpCookieStore cookie jar, ProgressManager progress tracking, an interceptor that redirects
 * the playback host, and 15 s connect and 30 s read timeouts. Both caches are static, guarded by
 * the class lock, and discarded whenever MyApplication returns a different context.
 */
package com.tordezo.student.project.retrofit;

import android.content.Context;

import com.tordezo.student.Constant;
import com.tordezo.student.MyApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.progressmanager.ProgressManager;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit on OkHttp with the persistent session cookies, Gson and RxJava 1.
 */
public class ApiClient {

    /**
     * Keyed by base URL; every entry uses the shared client below.
     */
    private static final Map<String, Retrofit> retrofits = new HashMap<>();
    private static OkHttpClient client;
    /**
     * The context the cached client was built for, compared by identity on each call.
     */
    private static Context clientContext;

    public static Retrofit retrofit() {
        return retrofit(ApiStores.API_SERVER_URL);
    }

    public static synchronized Retrofit retrofit(String baseUrl) {
        if (clientContext != MyApplication.getContext()) {
            // A client belongs to the application whose cookies it keeps.
            clientContext = MyApplication.getContext();
            client = null;
            // Cached Retrofits hold the old client, so they are dropped with it and rebuilt on
            // demand.
            retrofits.clear();
        }
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    /**
     * Created lazily on first use; retrofit already holds the class lock when it calls this, and
     * the lock is reentrant.
     */
    static synchronized OkHttpClient client() {
        if (client == null) {
            client = ProgressManager.getInstance().with(new OkHttpClient.Builder())
                    .cookieJar(new OkHttpCookieStore(MyApplication.getContext()))
                    .addInterceptor(chain -> {
                        // ApiStores names the playback server by a fixed host; the setting gives its address.
                        Request request = chain.request();
                        if ("playback.example".equals(request.url().host())) {
                            HttpUrl to = HttpUrl.parse(Constant.getPlaybackUrl());
                            // Only scheme, host and port are replaced, so the request's path and
                            // query reach the configured server unchanged.
                            request = request.newBuilder().url(request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build()).build();
                        }
                        return chain.proceed(request);
                    })
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
