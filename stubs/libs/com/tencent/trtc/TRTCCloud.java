// Stand-in for Tencent TRTC's TRTCCloud (com.tencent.trtc, LiteAV; native, cannot load here): only
// the members this app calls; the real one is a video-call engine. Here nobody else is in the room:
// enterRoom/exitRoom report onEnterRoom(elapsed ms)/onExitRoom(0) on the main thread, local and
// remote video show nothing, and custom messages go nowhere.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {

    private static TRTCCloud instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;

    private static String[] remoteUsers() {
        String users = System.getProperty("trtc.remote.users", "");
        return users.isEmpty() ? new String[0] : users.split(",");
    }

    public static TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public static void destroySharedInstance() {
        instance = null;
    }

    public static String getSDKVersion() {
        return "13.2.0.20058";
    }

    public static void setLogDirPath(String path) {
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        mainHandler.post(() -> {
            if (listener != null) listener.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
            for (String user : remoteUsers()) {
                if (listener != null) listener.onUserVideoAvailable(user, true);
            }
        });
    }

    public void exitRoom() {
        mainHandler.post(() -> {
            for (String user : remoteUsers()) {
                if (listener != null) listener.onRemoteUserLeaveRoom(user, 0);
            }
            if (listener != null) listener.onExitRoom(0);
        });
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
    }

    public void stopLocalPreview() {
    }

    public void setLocalViewFillMode(int mode) {
    }

    public void startLocalAudio() {
    }

    public void stopLocalAudio() {
    }

    public void muteLocalVideo(boolean mute) {
    }

    public void setRemoteViewFillMode(String userId, int mode) {
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
    }

    /** Sends a custom message to the others in the room; there are none here. */
    public boolean sendCustomCmdMsg(int cmdID, byte[] data, boolean reliable, boolean ordered) {
        return true;
    }
}
