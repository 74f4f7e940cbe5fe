/*
 * Gets the outcome of a native-to-Flutter invoke: true with the result on success, otherwise false
 * and null.
 */
package com.tordezo.student.project.ui.flutter;

import androidx.annotation.Nullable;

public interface FlutterCalledHandler {
    void handler(boolean success, @Nullable Object result);
}
