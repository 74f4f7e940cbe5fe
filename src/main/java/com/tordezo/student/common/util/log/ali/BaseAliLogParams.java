/*
 * Base for log uploads. Subclasses supply scene, type and JSON data, and sendToServer merges them
 * with shared fields into mAliParams and posts the map. The class is its own RxJava Observer, so
 * when cacheable is set, subclasses get the result through onError and onNext. The nested
 * annotation types act only as holders for string and int constants.
 */
package com.tordezo.student.common.util.log.ali;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.tordezo.student.Constant;
import com.tordezo.student.MyApplication;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.retrofit.ApiClient3;
import com.tordezo.student.project.retrofit.ApiStores3;
import com.tordezo.student.project.retrofit.pojo.BasePOJO;
import com.google.gson.Gson;

import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseAliLogParams implements Observer<BasePOJO> {


    public @interface UType {
        String STUDENT = "1";
        String TEACHER = "2";
    }

    public static final String VALUE_DEFAULT_API_VERSION = "0.6.0";
    public static final String VALUE_DEFAULT_LOG_VERSION = "1.0.0";
    public static final String VALUE_DEFAULT_TOPIC_DEBUG = "test-platform-log";
    public static final String VALUE_DEFAULT_TOPIC_RELEASE = "prod-platform-log";

    /**
     * One map per instance. A repeated sendToServer rewrites the same keys instead of adding new
     * ones.
     */
    protected Map<String, String> mAliParams = new ArrayMap<>();
    protected final Gson mGson = new Gson();
    private boolean mCacheAble;
    protected String scene;
    protected String jsonData;

    public void sendToServer() {
        sendToServer(null);
    }

    public void setCacheAble(boolean cacheAble) {
        mCacheAble = cacheAble;
    }

    /**
     * The context argument is not used. Requests run on the io scheduler and results arrive on the
     * main thread.
     */
    public void sendToServer(Context context) {
        addAliCommonParams(mAliParams);
        Observable<BasePOJO> observable = ApiClient3.retrofit()
                .create(ApiStores3.class)
                .sendLogToALiServer(mAliParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        if (mCacheAble) {
            observable.subscribe(this);
        } else {
            // Empty callbacks still supply an error handler, so RxJava does not raise an error for
            // a missing onError when the upload fails.
            observable.subscribe(basePOJO -> {
            }, throwable -> {
            });
        }
    }

    /**
     * Fills the map with shared fields in place and ignores a null map. type, scene and data are
     * added only when the subclass returns non-empty text; the other keys are always written.
     */
    public void addAliCommonParams(Map<String, String> map) {
        if (map == null) return;
        map.put("APIVersion", VALUE_DEFAULT_API_VERSION);
        /* topic */
        boolean debuggable = (MyApplication.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Chosen from FLAG_DEBUGGABLE, so debuggable builds log to the test topic and all other
        // builds to the production topic.
        map.put("__topic__", debuggable ? VALUE_DEFAULT_TOPIC_DEBUG : VALUE_DEFAULT_TOPIC_RELEASE);
        /* type */
        String type = getLogType();
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }

        /* scene */
        String scene = getScene();
        if (!TextUtils.isEmpty(scene)) {
            map.put("scene", scene);
        }

        /* uid */
        map.put("uid", LocalUserInfo.getUid());
        /* utype */
        map.put("utype", "1");// 1.学生端 2.教师端
        /* ver */
        map.put("ver", VALUE_DEFAULT_LOG_VERSION);
        /* source */
        map.put("source", Constant.getDeviceSource());
        /* src */
        map.put("src", Constant.getDeviceSource());
        /* data 有些接口是没有 data 的*/
        String data = getJsonData();
        if (!TextUtils.isEmpty(data)) {
            map.put("data", data);
        }
    }


    protected abstract String getScene();

    protected abstract String getJsonData();

    protected abstract String getLogType();

    public @interface Scene {
        String SCENE_LOGIN = "011";
        String SCENE_COURSE_LIST = "021";
        String SCENE_CLASS = "031";
        String SCENE_LM_COURSE_OVERVIEW = "041";
        String SCENE_LM_E_MATERIAL = "042";
        String SCENE_LM_VIDEO = "043";
        String SCENE_LM_AUDIO = "044";
    }

    public @interface Type {
        String NETWORK_WARNING = "NetworkWarning";
        String EXCEPTION = "Exception";
        String HEARTBEAT = "Heartbeat";
        String SDK_DEVICE_REPORT = "SDKDeviceReport";
    }

    public @interface SdkType {
        String TENCENT = "tencent";
        String AGORA = "agora";

    }

    /**
     * Report codes from 10000 up, passed as errorCode in SDK device reports.
     */
    public @interface SdkDeviceReportCodeOthers {
        int CODE_SDK_DISCONNECT = 10000;//SDK 连接断开
        int CODE_DEVICE_DISCONNECT = 10001;// 设备导致连接断开
        int CODE_LESS_THAN_10_FPS_FRAME_RATE_FOR_1_MINUTE = 10002;// 连续1分钟收到本地SDK上报的收帧率低于10时
        int BELOW_50_DB_VOLUME_FOR_1_MINUTE = 10003;// 连续1分钟收到本地SDK上报的音量小于50db时
    }

    /**
     * The three Observer methods do nothing by default; AliLogSDKDeviceReportParams overrides
     * onError.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(BasePOJO basePOJO) {

    }
}
