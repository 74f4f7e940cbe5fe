/*
 * Wraps a FlutterActivity reference so it can be passed along as an event object.
 */
package com.tordezo.student.project.prepare.base.event;

import io.flutter.embedding.android.FlutterActivity;

public class FlutterEvent {

    public FlutterActivity activity;

    public FlutterEvent(FlutterActivity activity) {
        this.activity = activity;
    }
}
