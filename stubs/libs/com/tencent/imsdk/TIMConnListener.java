// Stand-in for Tencent IM's old TIM API (com.tencent.imsdk; native, cannot load here): the
// connection-state listener.
package com.tencent.imsdk;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
