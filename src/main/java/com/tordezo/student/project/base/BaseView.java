/*
 * Views in this MVP setup that can also show a toast and loading indicators beyond what MvpView
 * requires.
 */
package com.tordezo.student.project.base;

import android.app.ProgressDialog;

import com.tordezo.student.mvp.MvpView;

public interface BaseView extends MvpView {


    void toast(String toast);


    ProgressDialog showLoadingProgress(String Tag, String toast);

    void showLoading(String Tag,String toast);

}
