package com.tordezo.student.project.retrofit;

import com.tordezo.student.common.AppLog;

import rx.Subscriber;

/**
 * A request's subscriber: onSuccess with the reply, onFailure with the error's text, and onFinish
 * after either.
 */
public abstract class ApiCallback<M> extends Subscriber<M> {

    public abstract void onSuccess(M model);

    public abstract void onFailure(String msg);

    public abstract void onFinish();

    @Override
    public void onNext(M model) {
        onSuccess(model);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(AppLog.getStackTraceString(e));
        onFinish();
    }

    @Override
    public void onCompleted() {
        onFinish();
    }
}
