// Stand-in for Tencent X5 (TBS) WebView's JsPromptResult (com.tencent.smtt, see sdk/WebView.java):
// answers a page's prompt(); the stand-in keeps the answer.
package com.tencent.smtt.export.external.interfaces;

public class JsPromptResult {
    private String value;
    private boolean done;

    public void confirm() {
        done = true;
    }

    public void confirm(String result) {
        value = result;
        done = true;
    }

    public void cancel() {
        done = true;
    }

    /** Whether the prompt was answered, and with what (null for none). */
    public boolean isDone() {
        return done;
    }

    public String getValue() {
        return value;
    }
}
