package com.tordezo.student.mvp;

/**
 * The least a presenter's view offers.
 */
public interface MvpView {

    void showLoading();

    void hideLoading();
}
