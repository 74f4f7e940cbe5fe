// Stand-in for the iFlytek MSC SDK (not served here): only the members this app calls; the cloud
// scoring service cannot be reached, so every evaluation ends in SpeechError through the listener.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechEvaluator {

    private static final int ERROR_NOT_AVAILABLE = 21001;
    private static final String MESSAGE_NOT_AVAILABLE = "iFlytek speech evaluation is not available";

    private SpeechEvaluator() {
    }

    public static SpeechEvaluator createEvaluator(Context context, InitListener listener) {
        if (listener != null) {
            listener.onInit(ERROR_NOT_AVAILABLE);
        }
        return new SpeechEvaluator();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startEvaluating(String text, String params, EvaluatorListener listener) {
        listener.onError(new SpeechError(ERROR_NOT_AVAILABLE, MESSAGE_NOT_AVAILABLE));
        return ERROR_NOT_AVAILABLE;
    }

    /**
     * Always false: startEvaluating ends every session at once.
     */
    public boolean isEvaluating() {
        return false;
    }

    public void stopEvaluating() {
    }
}
