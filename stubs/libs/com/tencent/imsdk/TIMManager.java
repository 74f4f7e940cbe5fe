// Stand-in for Tencent IM's old TIM API (com.tencent.imsdk; native, cannot load here): only the
// members this app calls; the SDK entry point (init, login, conversations, message listeners).
// No IM server is reachable here: init, login and logout succeed, and no message ever arrives.
package com.tencent.imsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TIMManager {

    private static TIMManager instance;

    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig;
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();

    public static TIMManager getInstance() {
        if (instance == null) {
            instance = new TIMManager();
        }
        return instance;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        sdkConfig = config;
        return true;
    }

    /** The config given to init, or null before it. */
    public TIMSdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public void setUserConfig(TIMUserConfig userConfig) {
        this.userConfig = userConfig;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void login(String identifier, String userSig, TIMCallBack callback) {
        if (callback != null) callback.onSuccess();
    }

    public void logout(TIMCallBack callback) {
        if (callback != null) callback.onSuccess();
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }
}
