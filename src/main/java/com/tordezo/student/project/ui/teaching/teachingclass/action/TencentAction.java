/*
 * Pairs an Events handler that ignores every event with a click listener that only passes clicks
 * to the VdsAgent hook.
 */
package com.tordezo.student.project.ui.teaching.teachingclass.action;

import android.view.View;

import com.tordezo.student.common.rxjava.Events;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import rx.functions.Action1;

public class TencentAction implements Action1<Events<?>>, View.OnClickListener {

    @Override
    public void call(Events<?> events) {
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is forwarded to VdsAgent, with no other handling.
        VdsAgent.onClick(this, v);
    }
}
