/*
 * Wraps one MsgControlMeasures so it can be passed as a single event object; it does not extend
 * MsgHead.
 */
package com.tordezo.student.project.ui.teaching.message;

public class MsgControlEvent {

    public MsgControlMeasures msgControlMeasures;

    public MsgControlEvent(MsgControlMeasures msgControlMeasures) {
        this.msgControlMeasures = msgControlMeasures;
    }
}
