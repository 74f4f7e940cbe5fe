/*
 * Carries no data; only its type tells a receiver what happened.
 */
package com.tordezo.student.project.prepare.base.event;

public class NotLoginEvent {
    public NotLoginEvent() {
    }
}
