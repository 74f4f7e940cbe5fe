/*
 * Base fragment that ties the fragment's view lifecycle to an MVP presenter and passes UI feedback
 * calls on to its host activity. onViewCreated builds the presenter through the subclass's
 * createPresenter and casts the host to BaseActivity, and onDestroyView detaches that presenter's
 * view. The toast, loading, dialog, progress and subscription helpers each delegate to the stored
 * activity. When no activity is stored, each helper does nothing or returns null, which is the
 * case before onViewCreated and when the cast failed.
 */
package com.tordezo.student.project.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import rx.Observable;
import rx.Subscriber;

public abstract class BaseFragment<P extends BaseMvpPresenter> extends Fragment {


    /**
     * Set in onAttach, so it is non-null from attachment onward.
     */
    protected Context context; //上下文

    protected P mvpPresenter;

    protected BaseActivity activity;


    @Override
    public void onAttach(Context context) {
        // Stored before the superclass call so it is available from the start of onAttach.
        this.context = context;
        super.onAttach(context);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the view was destroyed before onViewCreated ran or when createPresenter
        // returned null.
        if (mvpPresenter != null)
            mvpPresenter.detachView();
    }




    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is made each time the view is created, so a rebuilt view gets a fresh
        // one after the old one was detached in onDestroyView.
        mvpPresenter = createPresenter();
        try {
            // A host that is not a BaseActivity throws ClassCastException, which is caught below;
            // activity then stays null and every helper does nothing.
            activity = (BaseActivity) getActivity();
        }catch(Exception e){
            e.printStackTrace();
        }

    }


    protected abstract P createPresenter();


    public void toast(String toast) {
            if(activity != null)
            activity.toast(toast);
    }

    public void showLoading() {
        if(activity != null)
            activity.showLoading();

    }

    public void showLoading(String title, String message) {
        if(activity != null)
            activity.showLoading(title,message);
    }

    public void showDialog(String message) {
        if(activity != null)
            activity.showDialog(message);
    }

    /**
     * Returns null when no BaseActivity is stored, so callers must check the result before using
     * the dialog.
     */
    public ProgressDialog showLoadingProgress(String title, String message) {
        if(activity != null)
            return activity.showLoadingProgress(title,message);
        return null;
    }

    public void showNoPremissionDialog(String message) {
        if(activity != null)
            activity.showNoPremissionDialog(message);
    }

    public ProgressDialog showProgressDialog(String title, boolean cancelable, String message, DialogInterface.OnClickListener listener) {
        if(activity != null)
            return activity.showProgressDialog(title,cancelable,message,listener);
        return null;
    }



    public void hideLoading() {
        if(activity != null)
            activity.hideLoading();
    }


    /**
     * The subscription is silently dropped when no activity is stored.
     */
    public void addSubscription(Observable observable, Subscriber subs) {
        if(activity != null)
            activity.addSubscription(observable,subs);
    }
    @Override
    public void onResume() {
        super.onResume();

    }


}
