// Stand-in for the iFlytek MSC SDK (not served here): only the members this app calls; holds the scoring result text.
package com.iflytek.cloud;

public class EvaluatorResult {

    private final String resultString;

    public EvaluatorResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
