/*
 * Callback that TimerScheduleManger runs on its handler's thread each time its task fires.
 */
package com.tordezo.student.common.service;

public interface TimerTriggerListener {

    void onTrigger();
}
