// Stand-in for TRTC's TXCloudVideoView (com.tencent.rtmp, LiteAV; not served here): only the members
// this app calls; the view the TRTC SDK renders local and remote video into. No video is rendered
// here, so it is a plain dark pane.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
        setBackgroundColor(0xFF263238);
    }
}
