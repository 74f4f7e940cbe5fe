package com.tordezo.student.project.prepare.base;

import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.base.BaseMvpPresenter;

/**
 * Base of the lesson-preparation screens. They call the API themselves through addSubscription
 * and getNewApiStore, inherited from the app's BaseActivity, so no presenter is created.
 */
public class PrepareBaseActivity extends BaseActivity<BaseMvpPresenter> {

    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
    }
}
