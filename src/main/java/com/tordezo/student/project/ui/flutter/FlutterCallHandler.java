/*
 * Receives each Flutter channel call forwarded by MyFlutterEngine, wrapped as a FlutterMessage.
 */
package com.tordezo.student.project.ui.flutter;

import java.io.Serializable;

public interface FlutterCallHandler extends Serializable {
    void handler(FlutterMessage message);
}
