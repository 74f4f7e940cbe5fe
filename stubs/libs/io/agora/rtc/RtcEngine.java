// Stand-in for Agora RTC 3.x's RtcEngine (io.agora.rtc; native, cannot load here): only the members
// this app calls; the real engine renders video into the SurfaceView it creates. Nothing is rendered
// here, so the view stays empty.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

public abstract class RtcEngine {

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public static String getSdkVersion() {
        return "3.4.0";
    }
}
