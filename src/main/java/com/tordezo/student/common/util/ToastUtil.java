package com.tordezo.student.common.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tordezo.student.MyApplication;

public class ToastUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Shows a short toast with the application context; a call from another thread is posted to
     * the main thread.
     */
    public static void showShort(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
