/*
 * One-shot action that MyFlutterActivity runs once in onCreate and then discards.
 */
package com.tordezo.student.project.ui.flutter;

import java.io.Serializable;

interface MyFlutterActivityLoadedHandler extends Serializable {
    void handler();
}
