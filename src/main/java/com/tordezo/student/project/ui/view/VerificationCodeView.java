/*
 * Chains two server calls on a tap and then drives a countdown on the button text. Two pieces of
 * state gate taps: requesting blocks them while a call is in flight, and a non-null timer blocks
 * them during the countdown. setMobileEdt must run first, or every tap does nothing. Calls run on
 * the io scheduler and deliver results on the main thread. All subscriptions and the timer are
 * dropped on detach.
 */
package com.tordezo.student.project.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.tordezo.student.project.retrofit.pojo.BasePOJO;
import com.tordezo.student.project.retrofit.pojo.GeetestVerifyPOJO;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The "get code" button of the login, register and reset-password screens. A tap sends the SMS
 * code to the number typed in the bound phone field: it asks the server for a captcha challenge
 * (Students/getGeetestVerify) and sends it with the number and the option to
 * Students/smsCodeGeetest. After a sent code the button counts down 60 s before it can resend.
 * The screens' own click handlers still run (performClick calls super).
 */
public class VerificationCodeView extends AppCompatTextView {

    /**
     * Length of the resend lockout. With 1 s ticks the first label shows 60 s.
     */
    private static final long COUNT_DOWN_MS = 60 * 1000;

    private EditText mobileEdt;
    /** 4 login / bind phone, 3 register, 1 reset password. */
    private int option;
    /**
     * Restored when the countdown ends. It is taken from the layout's text, or a default label
     * when that is empty.
     */
    private CharSequence normalText;
    private CountDownTimer timer;
    private boolean requesting;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalText = TextUtils.isEmpty(getText()) ? "获取验证码" : getText();
        setText(normalText);
    }

    /**
     * option is passed unchanged to the SMS request.
     */
    public void setMobileEdt(EditText mobileEdt, int option) {
        this.mobileEdt = mobileEdt;
        this.option = option;
    }

    @Override
    public boolean performClick() {
        sendCode();
        // The request is started before the normal click handling, so the screen's listeners run
        // whether or not a request went out.
        return super.performClick();
    }

    private void sendCode() {
        // Ignores duplicate taps: nothing happens while a call runs or while the countdown is
        // active.
        if (mobileEdt == null || requesting || timer != null) {
            return;
        }
        final String mobile = mobileEdt.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            toast("请输入手机号");
            return;
        }
        // The button stays disabled from here until failed() or the end of the countdown enables
        // it again.
        requesting = true;
        setEnabled(false);
        final ApiStores apiStores = ApiClient.retrofit().create(ApiStores.class);
        subscribe(apiStores.getGeetestVerify(), new ApiCallback<GeetestVerifyPOJO>() {
            @Override
            public void onSuccess(GeetestVerifyPOJO model) {
                if (!model.isSuccess()) {
                    failed(model.getErrorMsg());
                    return;
                }
                // A missing data block sends an empty challenge instead of failing.
                String challenge = model.data == null ? "" : model.data.challenge;
                // No captcha widget runs here, so validate and seccode go empty and the server
                // decides on the challenge alone.
                subscribe(apiStores.smsCodeGeetest(mobile, option, challenge, "", ""), new ApiCallback<BasePOJO>() {
                    @Override
                    public void onSuccess(BasePOJO result) {
                        if (result.isSuccess()) {
                            // requesting clears here, but startCountDown sets timer, so taps stay
                            // blocked until the countdown ends.
                            requesting = false;
                            toast("验证码已发送");
                            startCountDown();
                        } else {
                            failed(result.getErrorMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Transport failures ignore msg and show the generic retry text.
                        failed(null);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                failed(null);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Clears the flag and enables the button so the user can tap again. A null or empty message
     * falls back to the generic text.
     */
    private void failed(String msg) {
        requesting = false;
        setEnabled(true);
        toast(TextUtils.isEmpty(msg) ? "验证码发送失败，请检查网络后重试" : msg);
    }

    private void startCountDown() {
        setEnabled(false);
        timer = new CountDownTimer(COUNT_DOWN_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up: 59,001 ms shows 60 s and 1 ms shows 1 s.
                setText("重新获取(" + (millisUntilFinished + 999) / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                // Clearing the timer is what lets sendCode run again.
                timer = null;
                setText(normalText);
                setEnabled(true);
            }
        };
        timer.start();
    }

    private <T> void subscribe(Observable<T> observable, ApiCallback<T> callback) {
        // Added to the composite so detaching unsubscribes calls that are still in flight.
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback));
    }

    private void toast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear unsubscribes but leaves the composite usable, so requests work again after the
        // view is reattached.
        subscriptions.clear();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
