// Stand-in for Tencent IM's old TIM API (com.tencent.imsdk; native, cannot load here): the
// listener for the user being forced offline or the signature expiring.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
