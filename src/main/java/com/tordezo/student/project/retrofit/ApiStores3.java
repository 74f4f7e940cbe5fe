package com.tordezo.student.project.retrofit;

import com.tordezo.student.project.retrofit.pojo.BasePOJO;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Log-tracking calls to a separate host; every value is URL-encoded into the query string. In
 * sendLogToALiServer, Retrofit rejects a map holding a null key or value.
 */
public interface ApiStores3 {

    /**
     * A fixed host, not built from Constant.getServerUrl(), so switching the server environment
     * does not move these logs.
     */
    String BASE_LOGGER_TRIGGER_RUL = "https://log-tracking.log-global.aliyuncs.com/";

    /**
     * 网络环境采集
     *
     * @param APIVersion
     * @param topic
     * @param type
     * @param scene
     * @param uid
     * @param utype
     * @param data
     * @param source     from UA
     * @param src        from UA
     * @param ver        from UA
     * @return
     */
    @GET("logstores/abc360-platform-log/track")
    Observable<BasePOJO> networkLogTracking(
            @Query("APIVersion") String APIVersion,
            @Query("__topic__") String topic,
            @Query("type") String type,
            @Query("scene") String scene,
            @Query("uid") String uid,
            @Query("utype") Integer utype,
            @Query("data") String data,
            @Query("source") String source,
            @Query("src") String src,
            @Query("ver") String ver
    );

    /**
     * 通用发送log的方法
     *
     * @param params
     * @return
     */
    @GET("logstores/abc360-platform-log/track")
    Observable<BasePOJO> sendLogToALiServer(@QueryMap Map<String, String> params);
}
