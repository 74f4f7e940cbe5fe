/*
 * Base presenter. The constructor stores the view, builds the API from the default retrofit client
 * and takes a context from an Activity or Fragment view. addSubscription runs requests on the io
 * scheduler and delivers results on the main thread. detachView drops the view and cancels every
 * request still pending.
 */
package com.tordezo.student.project.base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the presenters: holds the view, the API and the requests it started, which end with it.
 */
public class BaseMvpPresenter<V> {

    protected V mvpView;
    protected ApiStores apiStores;
    protected Context context;
    private CompositeSubscription mCompositeSubscription;

    public BaseMvpPresenter(V view) {
        this.mvpView = view;
        apiStores = ApiClient.retrofit().create(ApiStores.class);
        if (view instanceof Activity) {
            // The context stays null for a view that is neither an Activity nor a Fragment; a
            // Fragment not yet attached also gives null.
            context = (Activity) view;
        } else if (view instanceof Fragment) {
            context = ((Fragment) view).getActivity();
        }
    }

    public void detachView() {
        this.mvpView = null;
        onUnsubscribe();
    }

    public void onUnsubscribe() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        // Nulled so that a later addSubscription builds a fresh composite, since an unsubscribed
        // composite would cancel anything added to it.
        mCompositeSubscription = null;
    }

    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }
}
