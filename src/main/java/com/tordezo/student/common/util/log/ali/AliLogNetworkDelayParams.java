/*
 * Network-quality log: it builds the JSON payload once in the constructor. The base class then
 * merges that payload into the upload parameters as the data field.
 */
package com.tordezo.student.common.util.log.ali;

import com.tordezo.student.common.util.NumberUtil;
import com.tordezo.student.common.util.log.ali.entity.AliLogEntity;

public class AliLogNetworkDelayParams extends BaseAliLogParams {

    private final String mJson;

    public AliLogNetworkDelayParams(float pub, @SdkType String sdk, String ver, int worseNet) {
        AliLogEntity aliLogEntity = new AliLogEntity();
        // The value is formatted to two decimals as text and parsed back to a double before it is
        // stored.
        aliLogEntity.perf.net.pub = Double.parseDouble(NumberUtil.formatTwoDecimal(pub));
        aliLogEntity.perf.net.sdk.quality = worseNet;
        aliLogEntity.perf.net.sdk.type = sdk;
        aliLogEntity.perf.net.sdk.ver = ver;
        // mGson is a base-class field initializer, so it is already set when this subclass
        // constructor body runs.
        mJson = aliLogEntity.toString(mGson);
    }

    @Override
    protected String getScene() {
        return Scene.SCENE_CLASS;
    }

    @Override
    protected String getJsonData() {
        return mJson;
    }

    @Override
    protected String getLogType() {
        return Type.NETWORK_WARNING;
    }
}
