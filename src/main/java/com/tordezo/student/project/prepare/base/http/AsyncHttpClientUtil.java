/*
 * Sends the app's REST calls through one shared loopj AsyncHttpClient. The verb wrappers hand
 * request() a RESTRequester, and request() may answer from fake data or the disk cache. Otherwise
 * it signs the params and, for calls that need login, either starts auto-login first or wraps the
 * handler so that a 401 triggers re-login and a resend. The *Impl methods send through the client
 * with a TextHttpResponseHandler that parses the JSON body into the caller's BaseEntity type and
 * caches bodies for CacheRestResponseHandler callers. init() must run first, and all state is
 * static and shared.
 */
package com.tordezo.student.project.prepare.base.http;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.tordezo.student.R;
import com.tordezo.student.project.prepare.base.dataoperation.cachedata.CacheUtil;
import com.tordezo.student.project.prepare.base.environment.EnvConfig;
import com.tordezo.student.project.prepare.base.event.NotLoginEvent;
import com.tordezo.student.project.prepare.base.http.entity.BaseEntity;
import com.tordezo.student.project.prepare.base.http.entity.LoginEntity;
import com.tordezo.student.project.prepare.base.manager.LoginManager;
import com.tordezo.student.project.prepare.base.userdeta.CookieStore;
import com.tordezo.student.project.prepare.base.userdeta.UserProfileManger;
import com.tordezo.student.project.prepare.base.utils.DeviceUtil;
import com.tordezo.student.project.prepare.base.utils.GsonUtil;
import com.tordezo.student.project.prepare.base.utils.NetworkUtil;
import com.tordezo.student.project.prepare.utils.AbnormalInfoFeedbackUtil;
import com.tordezo.student.project.prepare.utils.AppInfosUtil;
import com.tordezo.student.project.prepare.utils.HttpsVerifyUtil;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.utils.LogUtil;
import com.jakewharton.disklrucache.DiskLruCache;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.RequestParamsSignHelper;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

import org.apache.http.Header;

public class AsyncHttpClientUtil {

    private static final String TAG = "AsyncHttpClientUtil";
    private static final String KEY_SID = "sid";
    /**
     * Created once by init(), which must run before any *Impl method or cancel method can reach
     * the network.
     */
    private static AsyncHttpClient client;
    private static Gson gson;
    /**
     * Last Context given to init(); used to load error strings and to show the default failure
     * toast.
     */
    private static Context mContext;

    /**
     * Cache key shared across the class: the no-network path sets it before reading the cache, and
     * onSuccess sets it right before cacheRequest, which writes under whatever value it holds at
     * that moment.
     */
    private static String mKey;

    /**
     * Created when the class loads, so it posts to the looper of the thread that first touches
     * this class; the fake-data, cached and no-network callbacks all run through it.
     */
    private static Handler mainThreadOSHandler = new Handler();
    /**
     * Fake responses stay off unless EnvConfig.currentEnv() returns 3; that same value is what
     * makes init() save responses for offline mode.
     */
    private static boolean DISABLE_FAKE_HTTP_RESPONSE_GLOBALLY = (EnvConfig.currentEnv() != 3);
    private static HttpOfflineModeUtil offlineModeUtil = HttpOfflineModeUtil.instance();

    /**
     * Adds the sid header for later requests; it is ignored before init() or when sid is empty.
     */
    public static void setHeadSid(String sid){
        LogUtil.d(TAG, "setHeadSid");
        if (client != null && !TextUtils.isEmpty(sid)){
            client.addHeader(KEY_SID, sid);
        }
    }

    /**
     * Client setup runs only on the first call, but mContext and the offline flags are reset on
     * every call, so the latest Context wins. Saving offline responses is on only in environment
     * 3, and reading them stays off until setUseOfflineMode(true) is called after this.
     */
    public static void init(Context context) {
        if (client == null) {
            client = new AsyncHttpClient();
            client.addHeader("Accept", "application/json,text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
            //添加设备id
            client.addHeader("Device-ID", DeviceUtil.getDeviceId());
            client.setCookieStore(CookieStore.getCookieStore(context));
            client.setTimeout(15000);
            client.setUserAgent(getUserAgent(context));
            HttpsVerifyUtil.addQNCertificate(client.getHttpClient());
        }
        if (gson == null) {
            gson = new Gson();
        }

        mContext = context;
        offlineModeUtil.setSaveForOfflineMode(EnvConfig.currentEnv() == 3);
        offlineModeUtil.setUseOfflineMode(false);
    }

    /**
     * 登入信息有效时刷新user agent
     */
    public static void saveUserAgent(LoginEntity entity, Context context) {
        // Only a login result carrying a non-empty user id refreshes the agent; a null entity,
        // null data or an uninitialised client leave it as it was.
        if (entity != null && entity.data != null) {
            if (!TextUtils.isEmpty(entity.data.getId())) {
                if (client != null) {
                    client.setUserAgent(getUserAgent(context));
                }
            }
        }
    }

    /**
     * 生成user agent
     */
    private static String getUserAgent(Context context) {
        final String deviceName = DeviceUtil.getDeviceMode();
        // Joins app and device details with File.separator, which is "/" on Android; for name A,
        // version 2.1, version code 28 and model M the result is "A/2.1/ Android/28(M)", with the
        // space coming from the literal.
        return new StringBuilder().append(AppInfosUtil.getAppName()).append(File.separator).append(AppInfosUtil.getAPPVersion()).append(File.separator)
                .append(" Android/").append(DeviceUtil.getDeviceVersionCode())
                .append("(").append(deviceName).append(")")
                .toString();

    }

    /**
     * Fakes a full callback cycle of onStart, onFailed and onFinish for failures that never
     * reached the server, then posts a NotLoginEvent. Both callers, the failed auto-login and the
     * delayed no-network failure, therefore raise that event; a null handler raises nothing.
     */
    private static void manualOnFailed(RestResponseHandler handler, BaseEntity baseEntity) {
        if (handler == null) {
            LogUtil.e(TAG, "empty handler");
            return;
        }
        handler.onStart();
        handler.onFailed(baseEntity);
        handler.onFinish();
        EventBus.getDefault().post(new NotLoginEvent());
    }

    /**
     * @param loginType       是否是登录后才可以调用
     */
    public static <T extends BaseEntity> void request(final int loginType, final Context context, final String url, final RequestParams params,
                                                       final Class<T> clazz, final RestResponseHandler handler, final RESTRequester requester) {

        // Checks run in a fixed order: fake data, then network availability, then the login
        // requirement, and each early branch returns, so only one of them answers a call.
        // requester is dereferenced here, so it must be non-null.
        final String methodName = requester.methodName();

        LogUtil.d(TAG, "request -> " + methodName + ":url:" + url + " , params:" + getParamsString(params));

        // Fake data wins even when the device is offline.
        if (handleFakeData(url, clazz, handler)) {
            LogUtil.d(TAG, "return fakeData");
            return;
        }

        // Availability is checked with mContext from init(), not the caller's context; with no
        // handler the call is dropped without any callback.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            LogUtil.e(TAG, "failed, no network");
            if (handler != null) {
                // Built the same way onSuccess builds the key when caching, from the url and the
                // signed params, so a body stored by an earlier successful call is found again.
                mKey = getKey(url, getParamSign(params));
                final String cacheData = getCacheResponse(mKey);
                // Only CacheRestResponseHandler callers get cached data; other handlers, and cache
                // misses, get the no-network failure.
                if (!TextUtils.isEmpty(cacheData) && handler instanceof CacheRestResponseHandler) {
                    mainThreadOSHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onStart();
                            try {
                                // The cached entity goes to onCacheResponse before the raw string
                                // goes to onSuccess(String); a parse failure reports -1233, the
                                // same code the fake-data path uses.
                                BaseEntity entity = gson.fromJson(cacheData, clazz);
                                ((CacheRestResponseHandler) handler).onCacheResponse(entity);
                                handler.onSuccess(cacheData);//兼容使用onSuccess(String) 的接口
                            } catch (Exception e) {
                                LogUtil.e(TAG, "json解析出错：" + e.getMessage());
                                handler.onFailed(new BaseEntity(-1233, mContext.getString(R.string.error_json_analysis)));
                            }
                            handler.onFinish();
                        }
                    });
                } else {
                    // Reported after one second through manualOnFailed with -1234, the same code
                    // onFailure uses when no headers came back.
                    mainThreadOSHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            manualOnFailed(handler, new BaseEntity(-1234, mContext.getString(R.string.tip_no_network)));
                        }
                    }, 1000);
                }
            }
            return;
        }

        // Only LOGIN_NOT_NEED skips login handling; any other loginType value is treated as
        // needing login.
        if (loginType == LOGIN_NOT_NEED) {
            //不需要登录即可调用的请求
            LogUtil.d(TAG, "login not need");
            requester.request(context, url, getParamSign(params), clazz, handler);
            return;
        }

        //需要登入才可以调用
        AuthFailHandler authFailHandler = new AuthFailHandler() {
            @Override
            public void onAuthFail() {
                LoginManager.instance().addOnLoginListener(new LoginManager.OnLoginListener() {
                    @Override
                    public void onLoginOk() {
                        LogUtil.d(TAG, methodName + ":url:" + url + " -> auto login ok");
                        requester.request(context, url, getParamSign(params), clazz, handler);
                    }

                    @Override
                    public void onLoginFailed(BaseEntity entity) {
                        LogUtil.e(TAG, methodName + ":url:" + url + " auto login failed." + "entity:" + entity);
                        if (handler != null) {
                            manualOnFailed(handler, entity);
                        }
                    }
                });
                LoginManager.instance().tryAutoLogin();
            }
        };

        // An empty token means no session, so auto-login starts before anything is sent.
        String token = UserProfileManger.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            //未登录
            authFailHandler.onAuthFail();
            return;
        }

        LogUtil.d(TAG, methodName + ":already login");
        // The wrapper from getAuthTimeFailHandler intercepts a 401 so the call can be resent after
        // auto-login.
        requester.request(context, url, getParamSign(params), clazz, getAuthTimeFailHandler(handler, authFailHandler));
    }

    /**
     * Mutates and returns the caller's params, or a new object when params is null. Any earlier
     * sign is removed first so it is not fed into the new signature, which lets the same params be
     * signed again on a resend.
     */
    private static RequestParams getParamSign(RequestParams params) {
        if (params == null) {
            params = new RequestParams();
        }
        if (params.has("sign")) {
            params.remove("sign");
        }
        params.add("sign", RequestParamsSignHelper.getSignString(params));
        return params;
    }

    /**
     * Returns true only when a fake body was scheduled, and request() then stops. It needs fake
     * responses enabled and both handler and clazz non-null; when offline mode is in use, the
     * stored offline response takes precedence over the handler's false data.
     */
    private static <T extends BaseEntity> boolean handleFakeData(final String url, final Class<T> clazz, final RestResponseHandler handler) {
        if (DISABLE_FAKE_HTTP_RESPONSE_GLOBALLY) {
            LogUtil.i(TAG, "DISABLE_FAKE_HTTP_RESPONSE_GLOBALLY, no fake response used");
            return false;
        }
        if (handler != null && clazz != null) {
            String fakeData = null;
            if (offlineModeUtil.isUseOfflineMode()) {
                fakeData = offlineModeUtil.getResponse(url);
            }
            if (TextUtils.isEmpty(fakeData)) {
                fakeData = handler.getFalseData();
            }

            if (!TextUtils.isEmpty(fakeData)) {
                final String finalFakeData = fakeData;
                // After 10 ms the callbacks run in order: onStart, onSuccess(String), then
                // onSuccess(entity) or onFailed with -1233 if parsing fails, and finally onFinish.
                mainThreadOSHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.onStart();
                        handler.onSuccess(finalFakeData);
                        BaseEntity entity = null;
                        try {
                            entity = gson.fromJson(finalFakeData, clazz);
                        } catch (Exception e) {
                            LogUtil.e(TAG, "json解析出错：" + finalFakeData);
                            LogUtil.e(TAG, "json解析出错：" + e.getMessage());
                            handler.onFailed(new BaseEntity(-1233, mContext.getString(R.string.error_json_analysis)));
                            handler.onFinish();
                            return;
                        }
                        handler.onSuccess(entity);
                        handler.onFinish();
                    }
                }, 10);

                return true;
            }
        }
        return false;
    }

    /**
     * The plain verb wrappers pass LOGIN_NEED; request() itself only compares against
     * LOGIN_NOT_NEED.
     */
    public static final int LOGIN_NEED = 1;
    public static final int LOGIN_NOT_NEED = 0;

    /**
     * 不需要登入就可以调用的过程
     */
    public static <T extends BaseEntity> void postBeforeLogin(Context context, String url, RequestParams params, Class<T> clazz, RestResponseHandler handler) {
        // The BeforeLogin variants pass LOGIN_NOT_NEED, so no token check or auto-login happens;
        // the plain variants require a login.
        post(LOGIN_NOT_NEED, context, url, params, clazz, handler);
    }

    public static <T extends BaseEntity> void post(Context context, String url, RequestParams params, Class<T> clazz, RestResponseHandler handler) {
        post(LOGIN_NEED, context, url, params, clazz, handler);
    }

    public static <T extends BaseEntity> void getBeforeLogin(Context context, String url, RequestParams params, Class<T> clazz, RestResponseHandler handler) {
        get(LOGIN_NOT_NEED, context, url, params, clazz, handler);
    }

    public static <T extends BaseEntity> void get(Context context, String url, RequestParams params, Class<T> clazz, RestResponseHandler handler) {
        get(LOGIN_NEED, context, url, params, clazz, handler);
    }

    public static <T extends BaseEntity> void putBeforeLogin(Context context, String url, RequestParams params, Class<T> clazz, RestResponseHandler handler) {
        put(LOGIN_NOT_NEED, context, url, params, clazz, handler);
    }

    public static <T extends BaseEntity> void put(Context context, String url, RequestParams params, Class<T> clazz, RestResponseHandler handler) {
        put(LOGIN_NEED, context, url, params, clazz, handler);
    }

    public static <T extends BaseEntity> void deleteBeforeLogin(Context context, String url, RequestParams params, Class<T> clazz, RestResponseHandler handler) {
        delete(LOGIN_NOT_NEED, context, url, params, clazz, handler);
    }

    public static <T extends BaseEntity> void delete(Context context, String url, RequestParams params, Class<T> clazz, RestResponseHandler handler) {
        delete(LOGIN_NEED, context, url, params, clazz, handler);
    }

    /**
     * @param loginType 0不需要登录也可调用。1需要登录才可以调用
     */
    public static <T extends BaseEntity> void post(int loginType, final Context context, final String url, final RequestParams params, final Class<T> clazz,
                                                    final RestResponseHandler handler) {
        // The verb methods differ only in the RESTRequester they pass: request() runs the shared
        // checks and calls back into the matching *Impl, and methodName() labels the log lines.
        request(loginType, context, url, params, clazz, handler, new RESTRequester() {
            @Override
            public <T extends BaseEntity> void request(Context context, String url, RequestParams params, Class<T> clazz, RestResponseHandler handler) {
                postImpl(context, url, params, clazz, handler);
            }

            @Override
            public String methodName() {
                return "post";
            }
        });
    }

    public static <T extends BaseEntity> void get(int loginType, final Context context, final String url, final RequestParams params, final Class<T> clazz,
                                                   final RestResponseHandler handler) {
        request(loginType, context, url, params, clazz, handler, new RESTRequester() {
            @Override
            public <T extends BaseEntity> void request(Context context, String url, RequestParams params, Class<T> clazz, RestResponseHandler handler) {
                getImpl(context, url, params, clazz, handler);
            }

            @Override
            public String methodName() {
                return "get";
            }
        });
    }

    public static <T extends BaseEntity> void put(int loginType, final Context context, final String url, final RequestParams params, final Class<T> clazz,
                                                   final RestResponseHandler handler) {
        request(loginType, context, url, params, clazz, handler, new RESTRequester() {
            @Override
            public <T extends BaseEntity> void request(Context context, String url, RequestParams params, Class<T> clazz, RestResponseHandler handler) {
                putImpl(context, url, params, clazz, handler);
            }

            @Override
            public String methodName() {
                return "put";
            }
        });
    }

    public static <T extends BaseEntity> void delete(int loginType, final Context context, final String url, final RequestParams params, final Class<T> clazz,
                                                      final RestResponseHandler handler) {
        LogUtil.d(TAG, "delete request url:" + url);
        request(loginType, context, url, params, clazz, handler, new RESTRequester() {
            @Override
            public <T extends BaseEntity> void request(Context context, String url, RequestParams params, Class<T> clazz, RestResponseHandler handler) {
                deleteImpl(context, url, params, clazz, handler);
            }

            @Override
            public String methodName() {
                return "delete";
            }
        });
    }

    /**
     * The *Impl methods send directly through the client with no fake-data, network, login or
     * signing step; calls coming through request() arrive with params already signed.
     */
    public static <T extends BaseEntity> void postImpl(Context context, String url, RequestParams params, Class<T> clazz, RestResponseHandler handler) {
        LogUtil.d(TAG, "post request url:" + url + " , params:" + getParamsString(params));
        client.post(context, url, params, getAsyncHttpResponseHandler(url, params, clazz, handler));
    }

    private static <T extends BaseEntity> void getImpl(Context context, String url, RequestParams params, Class<T> clazz, RestResponseHandler handler) {
        LogUtil.d(TAG, "get request url:" + url + " , params:" + getParamsString(params));
        client.get(context, url, params, getAsyncHttpResponseHandler(url, params, clazz, handler));
    }

    public static <T extends BaseEntity> void putImpl(Context context, String url, RequestParams params, Class<T> clazz, RestResponseHandler handler) {
        LogUtil.d(TAG, "put request url:" + url + " , params:" + getParamsString(params));
        client.put(context, url, params, getAsyncHttpResponseHandler(url, params, clazz, handler));
    }

    public static <T extends BaseEntity> void deleteImpl(Context context, String url, RequestParams params, Class<T> clazz, RestResponseHandler handler) {
        LogUtil.d(TAG, "delete request url:" + url);
        // Passes null headers to reach the delete overload that accepts params.
        client.delete(context, url, (Header[]) null, params, getAsyncHttpResponseHandler(url, params, clazz, handler));
    }

    public static void cancelRequests(Context context) {
        // Defaults to interrupting requests that are already running.
        cancelRequests(context, true);
    }

    /**
     * Cancels only the requests that were sent with this Context; it does nothing before init().
     */
    public static void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        if (client != null) {
            client.cancelRequests(context, mayInterruptIfRunning);
        }
    }

    public static void cancelAllRequests(boolean mayInterruptIfRunning) {
        if (client != null) {
            client.cancelAllRequests(mayInterruptIfRunning);
        }
    }

    /**
     * Wraps the caller's handler and forwards every callback except a 401 failure. A 401 marks the
     * session as logged out and runs authFailHandler to auto-login and resend, and the caller
     * never sees that onFailed. The wrapper's onFailed does not call super, so the wrapper shows
     * no toast of its own.
     */
    private static <T extends BaseEntity> RestResponseHandler getAuthTimeFailHandler(final RestResponseHandler handler, final AuthFailHandler authFailHandler) {
        return new RestResponseHandler<T>() {
            @Override
            public void setFalseData(String falseData) {
                super.setFalseData(falseData);
                if (handler != null) {
                    handler.setFalseData(falseData);
                }
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (handler != null) {
                    handler.onSuccess(response);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (handler != null) {
                    handler.onStart();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (handler != null) {
                    handler.onFinish();
                }
            }

            @Override
            public void onFailed(BaseEntity baseEntity) {
                // Both server body codes and HTTP status failures arrive here, because onFailure
                // builds a BaseEntity from the HTTP status code.
                if (baseEntity != null && authFailHandler != null && baseEntity.getErrorCode() == 401) {
                    //已登入但鉴权失败，重新自动登入
                    LoginManager.instance().setLogined(false);
                    authFailHandler.onAuthFail();
                }
                if (baseEntity.getErrorCode() != 401) {
                    if (handler != null) {
                        handler.onFailed(baseEntity);
                    }
                }
            }

            @Override
            public void onCancel() {
                super.onCancel();
                if (handler != null) {
                    handler.onCancel();
                }
            }

            @Override
            public String getFalseData() {
                // Delegates so the network handler's fake-data checks see the caller's false data
                // rather than the wrapper's own field.
                return handler != null ? handler.getFalseData() : super.getFalseData();
            }

            @Override
            public void onSuccess(T entity) {
                if (handler != null) {
                    handler.onSuccess(entity);
                }
            }
        };
    }


    /**
     * Bridges loopj callbacks to a RestResponseHandler: start, cancel and finish are forwarded, a
     * received body becomes onSuccess(String) followed by onSuccess(entity) or onFailed, and
     * transport failures become onFailed with a message chosen by status.
     */
    private static <T extends BaseEntity> TextHttpResponseHandler getAsyncHttpResponseHandler(final String url, final RequestParams params, final Class<T> clazz, final RestResponseHandler handler) {
        return new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                if (handler != null) {
                    handler.onStart();
                }
            }

            @Override
            public void onCancel() {
                if (handler == null) {
                    return;
                }
                handler.onCancel();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d(TAG, "AsyncHttp onSuccess url:" + url);
                if (handler == null) {
                    LogUtil.e(TAG, "has received response but handler == null");
                    return;
                }

                //发布环境不用假数据
                if (!DISABLE_FAKE_HTTP_RESPONSE_GLOBALLY) {
                    String fakeData = handler.getFalseData();
                    if (fakeData != null && !fakeData.equals("")) {
                        responseString = fakeData;
                    }
                }

                // Called before any parsing, so the caller gets the raw body even when parsing or
                // the error code leads to onFailed afterwards.
                handler.onSuccess(responseString);
                LogUtil.d(TAG, "received response success:" + responseString);

                // Saves the raw text (fake data if it was substituted) before the "&amp;"
                // replacement below.
                if (offlineModeUtil.isSaveForOfflineMode()) {
                    offlineModeUtil.saveResponse(url, responseString);
                }

                // With no target class the caller gets only onSuccess(String); neither
                // onSuccess(entity) nor onFailed follows.
                if (clazz == null) {
                    LogUtil.e(TAG, "类型为null");
                    return;
                }
                BaseEntity baseEntity = null;
                try {
                    // An empty body fails with the HTTP status as its code and is reported through
                    // AbnormalInfoFeedbackUtil, just as a parse error is.
                    if (TextUtils.isEmpty(responseString)) {
                        LogUtil.e(TAG, "json为空：" + responseString);
                        handler.onFailed(new BaseEntity(statusCode, mContext.getString(R.string.response_data_is_null)));
                        AbnormalInfoFeedbackUtil.postJsonParseError(url, params, responseString);
                        return;
                    }
                    baseEntity = gson.fromJson(responseString, clazz);
                } catch (Exception e) {
                    LogUtil.e(TAG, "json解析出错：" + responseString);
                    LogUtil.e(TAG, "json解析出错：" + e.getMessage());
                    handler.onFailed(new BaseEntity(statusCode, mContext.getString(R.string.error_json_analysis)));
                    AbnormalInfoFeedbackUtil.postJsonParseError(url, params, responseString);
                    return;
                }
                // Success is decided by the error code inside the body, not by HTTP status;
                // isDataGetSuccess accepts 100, 0, 99, 1, 200 and 404.
                int errorCode = baseEntity.getErrorCode();
                if (isDataGetSuccess(errorCode)) {
                    // Must be set before cacheRequest, which reads mKey; getKey also adds sid to
                    // params when it is missing.
                    mKey = getKey(url, params);
                    if (responseString.contains("&amp;")) {
                        LogUtil.e(TAG, "received response from " + url + " contains '&amp;',response:" + responseString);
                    }
                    // Only the cached copy gets "&amp;" replaced. baseEntity was parsed earlier,
                    // so its strings still hold "&amp;", and the raw string given to
                    // onSuccess(String) and saved for offline mode is unchanged too.
                    responseString = responseString.replaceAll("&amp;", "&");
                    if (handler instanceof CacheRestResponseHandler) {
                        cacheRequest(responseString);
                    }

                    long now = new Date().getTime();
                    // The entity returned by GsonUtil.setDefaultValue replaces the parsed one
                    // before it is delivered, and the time this takes is logged.
                    baseEntity = GsonUtil.setDefaultValue(baseEntity);
                    LogUtil.e(TAG, "setDefaultValue cost time:" + (new Date().getTime() - now));
                    handler.onSuccess(baseEntity);
                } else {
                    // A 401 body goes to onFailed like any other failure code; when the handler is
                    // the login wrapper, that is where re-login starts.
                    if (errorCode == 401) {
                        LogUtil.e(TAG, "find not login error code");
                    }
                    handler.onFailed(baseEntity);
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d(TAG, "AsyncHttp onFailure url:" + url);
                if (handler == null) {
                    LogUtil.e(TAG, "has received response failed but handler == null");
                    return;
                }

                // Treated as a failure when fake responses are off or no false data is set.
                // Otherwise the failure is replayed through onSuccess, which substitutes non-empty
                // false data; an empty false data string is not substituted, so the error body
                // itself gets parsed.
                if (DISABLE_FAKE_HTTP_RESPONSE_GLOBALLY || handler.getFalseData() == null) {
                    LogUtil.e(TAG, "get response errorCode:" + statusCode + ",responseMsg:" + responseString);

                    // Missing headers mean no HTTP response arrived, so the code becomes -1234 and
                    // the no-network message is shown; a 500 keeps its 500 code but falls to the
                    // same message below.
                    if (headers == null) {
                        LogUtil.e(TAG, "no headers, so network is down");
                        statusCode = -1234;
                    }


                    if (statusCode == 401) {
                        handler.onFailed(new BaseEntity(statusCode, mContext.getString(R.string.login_failed)));
                    } else if (statusCode == 405) {
                        handler.onFailed(new BaseEntity(statusCode, mContext.getString(R.string.request_method_error)));
                    } else {
                        handler.onFailed(new BaseEntity(statusCode, mContext.getString(R.string.tip_no_network)));
                    }
                } else {
                    onSuccess(statusCode, headers, responseString);
                }
            }

            @Override
            public void onFinish() {
                if (handler != null) {
                    handler.onFinish();
                }
            }
        };
    }

    /**
     * 缓存请求结果
     *
     * @param response 缓存的json数据
     */
    private static void cacheRequest(String response) {
        // Writes the body as entry 0 under mKey in the request DiskLruCache. Nothing is cached if
        // the cache is unavailable or edit returns null, which DiskLruCache does while another
        // edit of that key is open.
        LogUtil.d(TAG, "cacheRequest   response=" + response);
        DiskLruCache cache = CacheUtil.getRequestCache();
        if (cache == null) {
            return;
        }
        DiskLruCache.Editor edit = null;
        OutputStream os = null;
        try {
            edit = cache.edit(mKey);
            if (edit == null) {
                return;
            }
            os = edit.newOutputStream(0);
            os.write(response.getBytes());
            os.close();
            // Cleared after a successful close so the catch block does not close the stream a
            // second time.
            os = null;
            edit.commit();
        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly(os);
            if (edit != null) {
                try {
                    // Aborting releases the entry so a later edit of the same key can proceed.
                    edit.abort();
                } catch (IOException | IllegalStateException ignored) {
                    // abort throws IllegalStateException when commit failed after releasing the entry.
                }
            }
        }

    }


    /**
     * Close errors are swallowed because this runs only while an earlier IOException is already
     * being handled.
     */
    private static void closeQuietly(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 根据key获取已经缓存的响应数据
     *
     * @param key
     */
    private static String getCacheResponse(String key) {
        // Returns null when the cache is unavailable, the key is empty, the lookup throws or
        // nothing is stored. If reading the stored string throws, an empty string comes back,
        // which request() treats as a miss.
        DiskLruCache cache = CacheUtil.getRequestCache();
        if (cache == null || TextUtils.isEmpty(key)) {
            return null;
        }

        DiskLruCache.Snapshot snapshot = null;
        try {
            snapshot = cache.get(key);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (snapshot == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        try {
            builder.append(snapshot.getString(0));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    private static String getParamsString(RequestParams params) {
        if (params == null) {
            return "";
        }
        return params.toString();
    }

    /**
     * Adds a sid parameter holding the current user id when it is absent, mutating the caller's
     * params, so cached bodies are kept per user; an existing sid is left as it is.
     */
    public static String getKey(String requestUrl, RequestParams params) {
        String id = UserProfileManger.getInstance().getId();
        if (params != null && !params.has("sid")) {
            params.put("sid", id);
        } else if (params == null) {
            params = new RequestParams();
            params.put("sid", id);
        }

        StringBuilder builder = new StringBuilder();
        // For url "u" and params "a=1" the builder holds "u{a=1,", dropping the last character and
        // appending "}" gives "u{a=1}", and CacheUtil.getKey turns that into the final key.
        builder.append(requestUrl).append("{").append(params.toString()).append(",");
        builder.deleteCharAt(builder.length() - 1);
        builder.append("}");
        return CacheUtil.getKey(builder.toString());
    }


    private static boolean isDataGetSuccess(int code) {
        return code == 100 || code == 0 || code == 99 || code == 1 || code == 200 || code == 404;
    }


    /**
     * 鉴权失败时的回调
     */
    private interface AuthFailHandler<T extends BaseEntity> {
        /**
         * Run when there is no token or a call comes back with 401; request() builds the
         * implementation used here.
         */
        void onAuthFail();
    }

    /**
     * Lets request() apply the same checks to every HTTP verb: request() sends the call and
     * methodName() only labels the logs.
     */
    private interface RESTRequester {
        <T extends BaseEntity> void request(Context context, String url, RequestParams params, Class<T> clazz, RestResponseHandler handler);

        String methodName();
    }

    /**
     * Caller-side callbacks, of which only onSuccess(T) must be implemented. For a network call
     * the order is onStart, onSuccess(String), then onSuccess(T) or onFailed, then onFinish;
     * transport failures skip onSuccess(String).
     */
    public static abstract class RestResponseHandler<T extends BaseEntity> {

        /**
         * Fake body read by handleFakeData and by the network handler, but only while fake
         * responses are enabled.
         */
        private String falseData;

        public RestResponseHandler() {
        }

        public RestResponseHandler(String defaultData) {
            this.falseData = defaultData;
        }

        /***
         * 设置假数据，用于替代真实响应
         *
         * @param falseData
         */
        public void setFalseData(String falseData) {
            this.falseData = falseData;
        }

        public String getFalseData() {
            return falseData;

        }

        public void onStart() {
        }

        public abstract void onSuccess(T baseEntity);

        public void onSuccess(String responseString) {

        }

        public void onCancel() {

        }


        public void onFailed(BaseEntity baseEntity) {
            // No toast is shown before init(), while mContext is still null.
            if (mContext != null) {
                Toast toast = Toast.makeText(mContext, baseEntity.getErrorMsg(), Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        }

        public void onFinish() {

        }
    }

    /**
     * Subclassing this opts a call into the disk cache: successful bodies are stored, and with no
     * network a stored body is parsed and delivered through onCacheResponse and then
     * onSuccess(String).
     */
    public static abstract class CacheRestResponseHandler<T extends BaseEntity> extends RestResponseHandler<T> {

        public CacheRestResponseHandler() {
            super();
        }

        public CacheRestResponseHandler(String falseData) {
            super(falseData);
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        /**
         * 无网络时读取到缓存数据的回调
         *
         * @param baseEntity
         */
        public void onCacheResponse(T baseEntity) {
            // By default cached data is handled like a fresh result; override this to tell the two
            // apart.
            onSuccess(baseEntity);
        }
    }

}
