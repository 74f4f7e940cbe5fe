/*
 * Extends ApiCallback with empty success, finish and failure handlers, ignoring every outcome.
 */
package com.tordezo.student.project.retrofit;

public class NoDealCallback extends ApiCallback {
    @Override
    public void onSuccess(Object basePOJO) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onFailure(String error) {

    }
}
