package com.tordezo.student.project.ui.teaching.teachingclass;

import com.tordezo.student.project.base.BaseView;
import com.tordezo.student.project.ui.teaching.whiteboard.DrawLineView;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * What TeachingClassPresenter asks of the class screen.
 */
public interface TeachingClassView extends BaseView {

    /**
     * Shows the given class fragment in place of the current one.
     */
    void setMode(ClassModeFragment fragment);

    /**
     * The video channel could not be joined (an SDK report or the 10 second watchdog).
     */
    void joinClassFailed();

    /**
     * The account was signed in elsewhere; the video channel has already been left.
     */
    void onForceOffline();

    void onNetworkChange(boolean isConnected);

    /**
     * The video channel dropped.
     */
    void disconnected();

    /**
     * 1 puts the teacher's video first, anything else the book.
     */
    void switchScreen(int isZoomIn);

    /**
     * 0 normal class, 1 award screen, 2 full-screen video.
     */
    void switchMode(int type);

    void onGenerateJsBridgeWebView(WVJBWebView webView);

    void onGenerateDrawLineView(DrawLineView drawLineView);
}
