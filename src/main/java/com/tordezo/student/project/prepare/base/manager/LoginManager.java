/*
 * Keeps the login state as a singleton and runs token-based auto-login. tryAutoLogin skips the
 * request while one is pending or after success; the reply goes either to saveUserAuthSuccess,
 * which stores the user and then calls onLoginOk, or to onLoginFailed. Both notify the queued
 * OnLoginListener objects and then empty the queue, so a listener must register again for a later
 * attempt. init must run before instance(), which otherwise returns null.
 */
package com.tordezo.student.project.prepare.base.manager;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.tordezo.student.project.prepare.base.GlobalVariables;
import com.tordezo.student.project.prepare.base.http.Apis;
import com.tordezo.student.project.prepare.base.http.AsyncHttpClientUtil;
import com.tordezo.student.project.prepare.base.http.entity.BaseEntity;
import com.tordezo.student.project.prepare.base.http.entity.LoginEntity;
import com.tordezo.student.project.prepare.base.userdeta.UserProfileManger;
import com.tordezo.student.project.prepare.base.utils.ActionLogUtil;
import com.tordezo.student.project.prepare.base.utils.DeviceUtil;
import com.tordezo.student.project.prepare.utils.AppInfosUtil;
import com.growingio.android.sdk.utils.LogUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.ConcurrentLinkedQueue;

public class LoginManager {
    private static final String TAG = "LoginManager";
    private static LoginManager inst;

    private Context ctx;

    private LoginManager(Application ctx){
        this.ctx = ctx;
    }

    public static void init(Application application){
        LogUtil.i(TAG, "init");
        inst = new LoginManager(application);
    }

    public static LoginManager instance(){
        return inst;
    }

    /**
     * True only while an auto-login request is outstanding; both callbacks clear it before
     * dispatching.
     */
    boolean isLogin;

    /**
     * Outcome of the last completed login; reset() and a failure set it false.
     */
    boolean logined;


    public boolean isLogined() {
        return logined;
    }

    public void setLogined(boolean logined) {
        this.logined = logined;
    }

    public void tryAutoLogin() {
        LogUtil.d(TAG, "tryAutoLogin");
        // A call while a request is pending returns early instead of sending a duplicate request.
        if (isLogin) {
            LogUtil.d(TAG, "isLogin");
            return;
        } else if (logined) {
            LogUtil.d(TAG, "already logined");
            return;
        }
        autoLoginImpl();
    }

    private void autoLoginImpl() {
        LogUtil.i(TAG, "autoLoginImpl");
        LogUtil.d(TAG, "set isLogin");
        isLogin = true;
        Apis.getInstance().autoLogin(ctx, UserProfileManger.getInstance().getToken(), new AsyncHttpClientUtil.RestResponseHandler<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity resultBean) {
                LogUtil.i(TAG, "autoLogin Ok");
                isLogin = false;
                // A successful reply carrying error code 404 is treated as a failed login, not as
                // saved auth.
                if (resultBean.getErrorCode() == 404) {
                    onLoginFailed(resultBean);
                } else {
                    saveUserAuthSuccess(ctx, resultBean);
                }
            }

            @Override
            public void onFailed(BaseEntity entity) {
                LogUtil.i(TAG, "autoLogin failed");
                LogUtil.d(TAG, "reset isLogin");
                isLogin = false;
                onLoginFailed(entity);
            }
        });
    }

    /**
     * Returns quietly on null, but resultBean.data must be non-null; all state is written before
     * onLoginOk so listeners see the saved user.
     */
    public static void saveUserAuthSuccess(Context context, LoginEntity resultBean) {
        if (resultBean == null) return;

        AsyncHttpClientUtil.setHeadSid(resultBean.data.getId());
        GlobalVariables.userBean = resultBean.data;
        UserProfileManger.getInstance().saveProfileFromBean(resultBean);
        ActionLogUtil.deviceInfo(instance().getDeviceInfo(resultBean.data.getNickname()));
        CrashReport.setUserId(resultBean.data.getId());

        instance().onLoginOk();
    }

    public interface OnLoginListener {
        void onLoginOk();
        void onLoginFailed(BaseEntity baseEntity);
    }

    /**
     * One-shot listeners: the queue is cleared after each success or failure dispatch.
     */
    ConcurrentLinkedQueue<LoginManager.OnLoginListener> listenerList = new ConcurrentLinkedQueue<>();

    public void addOnLoginListener(OnLoginListener listener) {
        // While failure callbacks run, new listeners are refused and the caller's stack trace is
        // logged, so none slip into the queue about to be cleared.
        if(noNeedToRequestNext) {
            LogUtil.e(TAG, "noNeedToRequestNext == true ,cause=" + Log.getStackTraceString(new Throwable()));
            return;
        }
        // Duplicates are skipped by equals; a null listener makes ConcurrentLinkedQueue.add throw
        // NullPointerException.
        if(!listenerList.contains(listener)) {
            listenerList.add(listener);
        }
    }

    public void onLoginOk() {
        LogUtil.d(TAG, "switchConfigOnLoginOk");
        setLogined(true);
        for (OnLoginListener listener : listenerList) {
            if (listener != null)
                listener.onLoginOk();
        }
        listenerList.clear();
    }

    /*
    分发登录失败回调期间禁止添加新的监听
     */
    boolean noNeedToRequestNext = false;

    public void onLoginFailed(BaseEntity baseEntity) {
        LogUtil.d(TAG, "onLoginFailed");
        setLogined(false);
        noNeedToRequestNext = true;
        for (OnLoginListener listener : listenerList) {
            if (listener != null)
                listener.onLoginFailed(baseEntity);
        }
        listenerList.clear();
        noNeedToRequestNext = false;
    }


    /**
     * Drops listeners without notifying them; isLogin is untouched, so a pending request's
     * callbacks still run.
     */
    public void reset() {
        LogUtil.d(TAG, "reset");
        setLogined(false);
        listenerList.clear();
    }

    /**
     * Joins eight values with " -- " and no trailing separator, e.g. id -- model -- versionCode --
     * network -- appVersion -- ip -- nick -- false; a null nickname appears as null.
     */
    private String getDeviceInfo(String nickName){
        StringBuilder sb = new StringBuilder();
        sb.append(DeviceUtil.getDeviceId()).append(" -- ");

        sb.append(DeviceUtil.getDeviceMode()).append(" -- ");
        sb.append(DeviceUtil.getDeviceVersionCode()).append(" -- ");

        sb.append(DeviceUtil.getNetworkDetailType()).append(" -- ");
        sb.append(AppInfosUtil.getAPPVersion()).append(" -- ");

        sb.append(DeviceUtil.getIp()).append(" -- ");
        sb.append(nickName).append(" -- ");
        sb.append(DeviceUtil.isRoot());

        return sb.toString();
    }
}
