// Stand-in for TRTC's TRTCCloudDef (com.tencent.trtc, LiteAV; not served here): only the nested
// types and fields this app uses.
package com.tencent.trtc;

public class TRTCCloudDef {

    /** Room entry parameters. */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
    }

    /** Video encoder parameters. */
    public static class TRTCVideoEncParam {
        public int videoResolution;
    }

    /** A user's network quality (userId empty or null for the local user). */
    public static class TRTCQuality {
        public String userId;
        public int quality;
    }
}
