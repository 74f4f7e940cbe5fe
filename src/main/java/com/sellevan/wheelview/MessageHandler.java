/*
 * Routes messages posted for the wheel view: code 1000 redraws it, 2000 runs the static
 * smoothScroll, and 3000 reports the selected item, with every message then passed to Handler's
 * default handling.
 */
package com.sellevan.wheelview;

import android.os.Handler;
import android.os.Message;

public final class MessageHandler extends Handler {
    final WheelView wheelView;

    MessageHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message message) {

        if (message.what == 1000) {
            wheelView.invalidate();
        }

        if (message.what == 2000) {
            WheelView.smoothScroll(this.wheelView);
        } else if (message.what == 3000) {
            wheelView.itemSelected();
        }

        super.handleMessage(message);
    }
}
