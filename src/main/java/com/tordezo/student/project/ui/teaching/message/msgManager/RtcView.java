/*
 * Wraps the render view for one video SDK: an Agora SurfaceView or a TRTC TXCloudVideoView, chosen
 * by type in the constructor.
 */
package com.tordezo.student.project.ui.teaching.message.msgManager;

import android.content.Context;
import android.view.SurfaceView;

import com.tordezo.student.project.prepare.base.event.RTCVideoMangerType;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.agora.rtc.RtcEngine;

public class RtcView {

    private int type;
    private SurfaceView surfaceView;
    private TXCloudVideoView rtcView;

    /**
     * Only the view matching type is built; any other type leaves both getters returning null.
     */
    public RtcView(Context context, int type) {
        this.type = type;
        if (type == RTCVideoMangerType.AGORA) {
            surfaceView = RtcEngine.CreateRendererView(context);
        }

        if (type == RTCVideoMangerType.TRTC) {
            rtcView = new TXCloudVideoView(context);
        }
    }

    public int getType() {
        return type;
    }

    public TXCloudVideoView getRtcView() {
        return rtcView;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

}
