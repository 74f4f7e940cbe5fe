// Stand-in for Tencent IM's old TIM API (com.tencent.imsdk; native, cannot load here): the
// result of a call with a value.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
