/*
 * Common base of the app's screens. onCreate lists the screen and builds its presenter.
 * addSubscription runs requests on the io scheduler and delivers results on the main thread.
 * onDestroy unlists the screen, detaches the presenter, cancels the screen's requests and closes
 * any loading dialog. One progressDialog field serves the loading and progress methods, and each
 * of them dismisses the previous dialog first.
 */
package com.tordezo.student.project.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores2;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's screens: the presenter, toasts, loading and message dialogs, the requests the
 * screen started (ended in onDestroy) and the stack of open screens.
 */
public abstract class BaseActivity<P extends BaseMvpPresenter> extends ABaseActivity implements BaseView {

    /**
     * Screens in creation order, removed in onDestroy; being static, it spans every subclass.
     */
    private static final List<Activity> activities = new ArrayList<>();

    protected P mvpPresenter;
    private CompositeSubscription mCompositeSubscription;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
        // Runs after the screen is listed; a subclass may return null, which onDestroy tolerates.
        mvpPresenter = createPresenter();
    }

    protected abstract P createPresenter();

    public static List<Activity> getActivities() {
        // Returns a copy, so callers can iterate while screens remove themselves in onDestroy.
        return new ArrayList<>(activities);
    }

    public static void killAll() {
        for (Activity activity : getActivities()) {
            activity.finish();
        }
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        // Dismisses a loading dialog still open before the window goes away.
        hideLoading();
        super.onDestroy();
    }

    public void addSubscription(Observable observable, Subscriber subscriber) {
        // Created on the first request; everything added here is cancelled together in onDestroy.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    public ApiStores2 getNewApiStore() {
        return ApiClient.retrofit(ApiStores2.API_SERVER_URL).create(ApiStores2.class);
    }

    @Override
    public void toast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        showLoading(null, "加载中...");
    }

    @Override
    public void showLoading(String title, String msg) {
        showLoadingProgress(title, msg);
    }

    @Override
    public ProgressDialog showLoadingProgress(String title, String msg) {
        // Only one dialog is held; the previous one is dismissed before it is replaced.
        hideLoading();
        // A finishing screen gets no dialog, and the caller receives null.
        if (isFinishing()) {
            return null;
        }
        // Indeterminate and cancelable with the back key.
        progressDialog = ProgressDialog.show(this, title, msg, true, true);
        return progressDialog;
    }

    /** A horizontal progress dialog that the caller moves with setProgress. */
    public ProgressDialog showProgressDialog(String title, boolean cancelable, String negText, DialogInterface.OnClickListener listener) {
        hideLoading();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(title);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // setProgress values therefore run from 0 to 100.
        progressDialog.setMax(100);
        progressDialog.setCancelable(cancelable);
        if (negText != null) {
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, negText, listener);
        }
        progressDialog.show();
        return progressDialog;
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when already hidden, so a later call does not dismiss a stale dialog.
        progressDialog = null;
    }

    public void showNoPremissionDialog(String msg) {
        showDialog("权限申请", msg, null, true);
    }

    public void showDialog(CharSequence msg) {
        showDialog("提示", msg, null, true);
    }

    public void showDialog(String title, CharSequence msg, DialogInterface.OnClickListener listener, boolean cancelable) {
        showDialog(title, msg, listener, "确定", cancelable);
    }

    public AlertDialog showDialog(String title, CharSequence msg, DialogInterface.OnClickListener listener, String btnText, boolean cancelable) {
        return showDialog(title, msg, listener, btnText, null, null, cancelable);
    }

    public AlertDialog showDialog(String title, CharSequence msg, DialogInterface.OnClickListener posListener, String posText,
                                  DialogInterface.OnClickListener negListener, String negText, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
                .setCancelable(cancelable).setPositiveButton(posText, posListener);
        // Without negText the dialog has only the positive button.
        if (negText != null) {
            builder.setNegativeButton(negText, negListener);
        }
        return builder.show();
    }

    /** Scrolls the content up while the keyboard covers the given view. */
    public void addKeyboardBelowView(final View view) {
        final View root = getWindow().getDecorView();
        // Runs on every layout pass, so the scroll follows the keyboard opening and closing; the
        // listener is not removed here.
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int[] location = new int[2];
            view.getLocationInWindow(location);
            View content = findViewById(android.R.id.content);
            // Pixels by which the view's bottom lies below the visible frame, in unscrolled terms
            // by adding back the current scroll; e.g. view top 900, scroll 0, height 100 and
            // visible bottom 800 give 200, so the content scrolls up 200.
            int hidden = location[1] + content.getScrollY() + view.getHeight() - visible.bottom;
            // A negative value means the view is visible, so the scroll goes back to 0.
            content.scrollTo(0, Math.max(0, hidden));
        });
    }
}
