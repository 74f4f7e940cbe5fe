// Stand-in for Tencent IM's old TIM API (com.tencent.imsdk; native, cannot load here): the
// result of a call with no value (login, logout).
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
