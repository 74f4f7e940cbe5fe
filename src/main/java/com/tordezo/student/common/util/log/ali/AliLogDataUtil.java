/*
 * Entry points that build a specific log payload and send it at once. Network-delay logs are sent
 * without caching, so a failure is ignored. SDK device reports are marked cacheable, so a failed
 * upload goes into the retry queue.
 */
package com.tordezo.student.common.util.log.ali;

import com.orhanobut.logger.Logger;

public class AliLogDataUtil {
    private static final String TAG = "AliLogDataUtil";

    public static AliLogDataUtil getLogDataUtil() {
        return Singleton.INSTANCE;
    }

    private static class Singleton {
        private static final AliLogDataUtil INSTANCE = new AliLogDataUtil();
    }

    private AliLogDataUtil() {
    }

    /**
     * The ver and sdkType values pass straight through. Without setCacheAble, the send uses empty
     * callbacks.
     */
    public void classNetworkDelay(float pub, @BaseAliLogParams.SdkType String sdkType, String ver, int quality) {
        AliLogNetworkDelayParams aliLogNetworkDelayParams = new AliLogNetworkDelayParams(pub, sdkType, ver, quality);
        aliLogNetworkDelayParams.sendToServer();
    }


    public void uploadSDKDeviceReport(String cid, int code, String rmk) {
        Logger.t(TAG).i("className:AliLogDataUtil methodName:uploadSDKDeviceReport" + "\tcid:" + cid + "\terrorCode:" + code + "\trmk:" + rmk);
        AliLogSDKDeviceReportParams aliLogSDKDeviceReportParams = new AliLogSDKDeviceReportParams(cid, code, rmk);
        // Must come before sendToServer, which checks the flag when it subscribes.
        aliLogSDKDeviceReportParams.setCacheAble(true);
        aliLogSDKDeviceReportParams.sendToServer();
    }
}
