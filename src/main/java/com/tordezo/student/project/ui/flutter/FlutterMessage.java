/*
 * Pairs an incoming MethodCall with the Result that handlers may reply through.
 */
package com.tordezo.student.project.ui.flutter;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Flutter {@link MethodChannel} 的消息封装
 */
public class FlutterMessage {
    public MethodCall mMethodCall;
    public MethodChannel.Result mResult;
}
