/*
 * Builds the JSON for an SDK/device report and, when cacheable, hands failed uploads to the retry
 * queue. The constructor fills the scene and jsonData fields that the base class reads while it
 * assembles parameters. onError is the only route from a failed send into
 * AliFailureRequestCacheManager.
 */
package com.tordezo.student.common.util.log.ali;

import android.text.TextUtils;

import com.tordezo.student.common.AppLog;
import com.tordezo.student.common.util.log.ali.entity.AliSDKDeviceReportEntity;
import com.tordezo.student.project.prepare.base.event.RTCVideoMangerType;
import com.tordezo.student.project.prepare.base.utils.DeviceUtil;
import com.tordezo.student.project.ui.teaching.message.msgManager.RTCBaseVideoManger;
import com.orhanobut.logger.Logger;
import com.tencent.trtc.TRTCCloud;

import io.agora.rtc.RtcEngine;

public class AliLogSDKDeviceReportParams extends BaseAliLogParams {
    private static final String TAG = "AliLogSDKDeviceReportPa";

    public AliLogSDKDeviceReportParams(String cid, String sdk, String sdkVersion, int errorCode, String rmk, boolean useRtcSdk) {
        // When useRtcSdk is true, the sdk and sdkVersion arguments are replaced by the name and
        // version of the engine selected in RTCBaseVideoManger.type.
        if (useRtcSdk) {
            if (RTCBaseVideoManger.type == RTCVideoMangerType.TRTC) {
                sdk = SdkType.TENCENT;
                sdkVersion = TRTCCloud.getSDKVersion();

            } else if (RTCBaseVideoManger.type == RTCVideoMangerType.AGORA) {
                sdk = SdkType.AGORA;
                sdkVersion = RtcEngine.getSdkVersion();
            } else {
                // If no known engine is selected, nothing is set. scene and jsonData stay null, so
                // addAliCommonParams leaves out the scene and data keys.
                return;
            }
        }

        AliSDKDeviceReportEntity aliLogEntity = new AliSDKDeviceReportEntity();
        // An empty or null cid is sent as "0".
        aliLogEntity.cid = TextUtils.isEmpty(cid) ? "0" : cid;
        aliLogEntity.sdk = sdk;
        aliLogEntity.v = sdkVersion;//当前使用SDK的版本
        aliLogEntity.code = errorCode;
        aliLogEntity.rmk = rmk;
        // Epoch seconds, truncated to int.
        aliLogEntity.systime = (int) (System.currentTimeMillis() / 1000);
        aliLogEntity.ua = DeviceUtil.getUAShort();
        String json = aliLogEntity.toString(mGson);
        Logger.t(TAG).i("className:AliLogSDKDeviceReportParams methodName:" + "AliLogSDKDeviceReportParams" + "\tjson:" + json);
        scene = Scene.SCENE_CLASS;

        jsonData = json;
    }

    public AliLogSDKDeviceReportParams(String cid, int errorCode, String rmk) {
        // Always resolves the SDK from the active RTC engine; the blank sdk and version given here
        // are overwritten.
        this(cid, "", "", errorCode, rmk, true);
    }

    @Override
    protected String getScene() {
        return scene;
    }

    @Override
    protected String getJsonData() {
        return jsonData;
    }

    /**
     * Runs only when the owner set cacheable, because only then does sendToServer subscribe this
     * object as the Observer.
     */
    @Override
    public void onError(Throwable e) {
        super.onError(e);
        Logger.t(TAG).e("className:AliLogSDKDeviceReportParams methodName:onError" + AppLog.getStackTraceString(e));
        if (!AliFailureRequestCacheManager.getInstance().isAliRequestSuccess(e)) {
            Logger.t(TAG).e("className:AliLogSDKDeviceReportParams methodName:onError 阿里请求失败");
            AliFailureRequestCache aliFailureRequestCache = new AliFailureRequestCache();
            // mAliParams already holds the common parameters that were added in sendToServer. The
            // cache entry keeps this same map.
            aliFailureRequestCache.setRequestMap(mAliParams);
            aliFailureRequestCache.setLogType(getLogType());
            AliFailureRequestCacheManager.getInstance().addFailureRequest(aliFailureRequestCache);
        }
    }

    @Override
    protected String getLogType() {
        return Type.SDK_DEVICE_REPORT;
    }
}
